// Stands in for com.huawei.agconnect.AGCRoutePolicy (AGConnect core SDK): the region whose servers the app uses.
package com.huawei.agconnect;

public enum AGCRoutePolicy {
    UNKNOWN("UNKNOWN"),
    CHINA("CN"),
    GERMANY("DE"),
    RUSSIA("RU"),
    SINGAPORE("SG");

    private final String routeName;

    AGCRoutePolicy(String routeName) {
        this.routeName = routeName;
    }

    public String getRouteName() {
        return routeName;
    }
}
