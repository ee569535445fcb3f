/*
 * Forwards analytics events to SdkManager when it is enabled and the event rules allow them. It
 * also counts sub-events through a callback.
 */
package com.pelvavik.plugin;

import java.util.Map;

import org.json.JSONObject;

public class EventReporter implements Reporter {
    public final EventCallback listener = new EventCallback() {
        @Override
        public void onEvent(String eventName, String subEventName) {

            // Each sub-event is counted under its name with EventConstants.SUFFIX appended.
            String key = subEventName + EventConstants.SUFFIX;
            SdkManager.getInstance().count(key);
        }

    };

    @Override
    public void report(String eventName, String subEventName, JSONObject data, Map<String, Object> map, String extra) {
        // Any throwable from SdkManager, the rules or the JSON step is caught, so report never
        // fails to its caller.
        try {
            if (SdkManager.getInstance().isEnabled()) {
                EventRules rules = EventRules.Holder.DEF;
                // 未配置规则或规则匹配时上报
                if (rules.getLimit(eventName, subEventName) == 0 || rules.matches(eventName, subEventName, map)) {
                    AppContext.putJson(data, "", extra);
                    // Mode 1 sets the flag sent with the report, along with the limit read from
                    // the rules.
                    boolean flag = SdkManager.getInstance().getMode() == 1;

                    SdkManager.getInstance().report(eventName, subEventName, EventRules.Holder.DEF.getLimit(eventName, subEventName), flag, data);
                }
            }

        } catch(Throwable t) { }
    }
}
