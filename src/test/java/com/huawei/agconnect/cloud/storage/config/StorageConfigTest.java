/*
 * Checks that StorageConfig takes the app and client ids from the instance options and picks its
 * base URL from the instance's route policy. Each named route maps to its own fixed host.
 * getUrlForRoute accepts a route name string, which reaches routes outside the enum. Any other
 * policy falls back to the storage_url option.
 */
package com.huawei.agconnect.cloud.storage.config;

import android.app.Application;

import com.huawei.agconnect.AGCRoutePolicy;
import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.AGConnectOptionsBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageConfigTest {

    /**
     * Builds a fresh instance from the test application's options, with only the route policy
     * changed, so each assertion sees a single route.
     */
    private static AGConnectInstance instance(AGCRoutePolicy route) {
        Application app = RuntimeEnvironment.getApplication();
        return AGConnectInstance.buildInstance(new AGConnectOptionsBuilder().setRoutePolicy(route).build(app));
    }

    @Test
    public void readsOptionsAndMapsEachRoute() {
        StorageConfig config = new StorageConfig(instance(AGCRoutePolicy.CHINA));
        assertEquals("https://agc-storage-drcn.platform.dbankcloud.cn", config.getBaseUrl());
        // The two ids come straight from the options of the test configuration, not from the
        // route.
        assertEquals("000000000", config.getAppId());
        assertEquals("000000000000000000", config.getClientId());
        assertEquals("https://ops-dre.agcstorage.link", new StorageConfig(instance(AGCRoutePolicy.GERMANY)).getBaseUrl());
        assertEquals("https://ops-drru.agcstorage.link", new StorageConfig(instance(AGCRoutePolicy.RUSSIA)).getBaseUrl());
        assertEquals("https://ops-dra.agcstorage.link", new StorageConfig(instance(AGCRoutePolicy.SINGAPORE)).getBaseUrl());
        // The route is given here by name, "CN_BACK", which maps to a host differing from the
        // CHINA policy's base URL.
        assertEquals("https://agc-storage-drcn.cloud.huawei.com.cn",
                config.getUrlForRoute(instance(AGCRoutePolicy.CHINA), "CN_BACK"));
        // any other route falls back to the storage_url option
        assertEquals("https://agc-storage.example.invalid", new StorageConfig(instance(AGCRoutePolicy.UNKNOWN)).getBaseUrl());
    }
}
