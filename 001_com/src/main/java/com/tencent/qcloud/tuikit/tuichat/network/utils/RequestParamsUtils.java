/*
 * Hand-builds a JSON object string from a map. Values of the three named keys are written
 * unquoted, and every other value is written as a quoted string.
 */
package com.tencent.qcloud.tuikit.tuichat.network.utils;

import java.util.HashMap;
import java.util.Set;

public class RequestParamsUtils {

    /**
     * For example, {a=1, b=x} with intOne "a" gives {"a":1,"b":"x"}, with key order following
     * HashMap iteration. An empty map gives {}.
     */
    public String mapToJson(HashMap<String, Object> params, String intOne, String intTwo, String intThree) {
        Set<String> set = params.keySet();    //获取所有键
        StringBuilder json = new StringBuilder("{");
        int i = 0;
        for (String key : set) {
            json.append("\"");
            json.append(key);
            json.append("\":");
            if (intOne.equals(key) ||
                    intTwo.equals(key) ||
                    intThree.equals(key)) {
                json.append(params.get(key));
            } else {
                json.append("\"").append(params.get(key)).append("\"");
            }
            // The counter skips the comma after the last key, so n keys get n-1 commas.
            if (i != set.size() - 1) {
                json.append(",");
            }
            i++;
        }
        json.append("}");
        return json.toString();
    }

}
