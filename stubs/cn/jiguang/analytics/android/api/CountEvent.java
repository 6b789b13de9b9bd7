// Stand-in for the JAnalytics SDK's count event (cn.jiguang, not on Maven Central).
package cn.jiguang.analytics.android.api;

public class CountEvent extends Event {
    public CountEvent(String eventId) {
        super(eventId);
    }
}
