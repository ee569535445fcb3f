// Stand-in for Tangram's BaseCell: one item of a card, with its type and JSON data; clicks go to the click support.
package com.tmall.wireless.tangram.structure;

import android.view.View;

import com.tmall.wireless.tangram.support.SimpleClickSupport;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseCell implements View.OnClickListener {
    public String stringType;
    public JSONObject extras = new JSONObject();
    public JSONObject style = new JSONObject();
    public int pos;
    public SimpleClickSupport clickSupport;

    public String optStringParam(String key) {
        if (extras.has(key)) {
            return extras.optString(key);
        }
        return style.optString(key);
    }

    public double optDoubleParam(String key) {
        if (extras.has(key)) {
            return extras.optDouble(key);
        }
        return style.optDouble(key);
    }

    public JSONArray optJsonArrayParam(String key) {
        if (extras.has(key)) {
            return extras.optJSONArray(key);
        }
        return style.optJSONArray(key);
    }

    @Override
    public void onClick(View v) {
        if (clickSupport != null) {
            clickSupport.onClick(v, this, 0);
        }
    }
}
