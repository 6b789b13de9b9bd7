// Stand-in for the JAnalytics SDK's event (cn.jiguang, not on Maven Central): an id with key-values.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

public class Event {
    private final String eventId;
    private final Map<String, String> values = new LinkedHashMap<>();

    protected Event(String eventId) {
        this.eventId = eventId;
    }

    public Event addKeyValue(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Event addExtMap(Map<String, String> map) {
        values.putAll(map);
        return this;
    }

    @Override
    public String toString() {
        return eventId + " " + values;
    }
}
