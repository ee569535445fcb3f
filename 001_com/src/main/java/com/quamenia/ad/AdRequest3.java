package com.quamenia.ad;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the ad server for the direct ads of one position; the reply is {"code":0,"ads":[...]}.
 */
public class AdRequest3 extends BaseRequest<List<AdBean>> {

    public final String posId;
    public final RequestParams params;

    public AdRequest3(String posId, RequestParams params, ResponseCallbacks.Listener<List<AdBean>> listener, ResponseCallbacks.ErrorListener errorListener) {
        super(AdManager4.getServerUrl() + "/open/ads", listener, errorListener);
        this.posId = posId;
        this.params = params;
    }

    @Override
    public String getBody() {
        JsonObject body = new Gson().toJsonTree(params).getAsJsonObject();
        body.addProperty("posId", posId);
        return body.toString();
    }

    @Override
    public List<AdBean> parse(String response) throws RequestError {
        JsonObject reply = new Gson().fromJson(response, JsonObject.class);
        if (reply == null || !reply.has("code") || reply.get("code").getAsInt() != 0) {
            throw new RequestError(reply != null && reply.has("code") ? reply.get("code").getAsInt() : -1, "no ad");
        }
        List<AdBean> ads = reply.has("ads")
                ? new Gson().fromJson(reply.get("ads"), new TypeToken<List<AdBean>>() {}.getType())
                : null;
        return ads == null ? new ArrayList<>() : ads;
    }

    /**
     * What the ad server is told about the app and the device.
     */
    public static class RequestParams {
        public String packageName;
        public String appVersion;
        public String osVersion;
        public String model;
        public int screenWidth;
        public int screenHeight;
    }
}
