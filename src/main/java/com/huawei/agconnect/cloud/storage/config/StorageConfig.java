package com.huawei.agconnect.cloud.storage.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.huawei.agconnect.AGConnectInstance;

import java.util.Locale;

/**
 * Storage configuration
 *
 */
public class StorageConfig {

    /**
     * All fields are set once in the constructor from the instance options and never change.
     */
    public final String appId;

    public final String baseUrl;

    public final String clientId;

    public final String productId;

    public final String userAgent;

    /**
     * Create a configuration information object.
     *
     * @param agConnectInstance AGConnect instance
     */
    public StorageConfig(AGConnectInstance agConnectInstance) {
        Context context = agConnectInstance.getContext();
        // A missing context fails construction before any option is read.
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        appId = agConnectInstance.getOptions().getString("client/app_id");
        clientId = agConnectInstance.getOptions().getString("client/client_id");
        productId = agConnectInstance.getOptions().getString("client/product_id");
        // Depends on the route name from the options' route policy; see getUrlForRoute for the
        // mapping and the fallback.
        baseUrl = getUrlForRoute(agConnectInstance, agConnectInstance.getOptions().getRoutePolicy().getRouteName());
        userAgent = buildUserAgent(context);
    }

    /**
     * Get the HMS Core version number.
     *
     * @param context The Context.
     * @return The version of the installed HMS Core. [No HMS native app] means that HMS Core is not installed.
     */
    private String getHmsVersion(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        String version = null;
        try {
            // versionName can be null even when the package exists, so null is handled below as
            // well as the missing-package case.
            version = packageManager.getPackageInfo("com.huawei.hwid", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AGConnectStorageConfig", "Unable to find HMSCore in package manager", e);
        }
        if (version == null) {
            return "[No HMS native app]";
        } else {
            return version;
        }
    }

    /**
     * Create the user agent header field.
     *
     * @param context Context
     * @return HTTP User-Agent
     */
    private String buildUserAgent(Context context) {
        return String.format("com.huawei.agconnect.cloud.storage/%s (OS %s; %s; %s; %s) HMS/%s", "1.5.0.100",
            Build.VERSION.RELEASE,
            Build.MODEL, Build.MANUFACTURER, Build.DISPLAY, getHmsVersion(context));
    }

    /**
     * Get the service URL address.
     *
     * @return The service URL address.
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Obtain the service URL address based on the region.
     *
     * @param agConnectInstance The {@link AGConnectInstance}.
     * @param routePolicy backend country or a region where the routing address is located
     * @return The service URL address
     */
    public String getUrlForRoute(AGConnectInstance agConnectInstance, String routePolicy) {
        // Checked again because this method is public and can be called without going through the
        // constructor.
        if (agConnectInstance.getContext() == null) {
            throw new IllegalArgumentException("context == null");
        }
        // routePolicy must not be null. Matching ignores case, so "SG" and "sg" pick the same
        // host.
        switch (routePolicy.toLowerCase(Locale.getDefault())) {
            case "cn":
                return "https://agc-storage-drcn.platform.dbankcloud.cn";
            case "cn_back":
                return "https://agc-storage-drcn.cloud.huawei.com.cn";
            case "sg":
                return "https://ops-dra.agcstorage.link";
            case "sg_back":
                return "https://agc-storage-dra.cloud.huawei.asia";
            case "ru":
                return "https://ops-drru.agcstorage.link";
            case "ru_back":
                return "https://agc-storage-drru.cloud.huawei.ru";
            case "de":
                return "https://ops-dre.agcstorage.link";
            case "de_back":
                return "https://agc-storage-dre.cloud.huawei.eu";
            // Any other route name, including an empty one, uses the storage_url option from the
            // configuration.
            default:
                return agConnectInstance.getOptions().getString("service/cloudstorage/storage_url");
        }
    }

    /**
     * Obtaining the Application Identification
     *
     * @return The client/app_id option value
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Obtain the client identifier.
     *
     * @return The client/client_id option value
     */
    public String getClientId() {
        return clientId;
    }

    /**
     * Obtain the product identifier.
     *
     * @return The client/product_id option value
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Obtain the HTTP User-Agent .
     *
     * @return HTTP User-Agent header field
     */
    public String getUserAgent() {
        return userAgent;
    }
}
