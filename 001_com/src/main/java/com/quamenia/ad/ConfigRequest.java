package com.quamenia.ad;

import com.google.gson.Gson;

/**
 * Fetches the ad config of one app id from the ad server.
 */
public class ConfigRequest extends BaseRequest<AppConfig2> {

    public ConfigRequest(String appId, ResponseCallbacks.Listener<AppConfig2> listener, ResponseCallbacks.ErrorListener errorListener) {
        super(AdManager4.getServerUrl() + "/open/config?appId=" + appId, listener, errorListener);
    }

    @Override
    public AppConfig2 parse(String response) throws RequestError {
        AppConfig2 config = new Gson().fromJson(response, AppConfig2.class);
        if (config == null || config.positions == null) {
            throw new RequestError(-1, "empty config");
        }
        return config;
    }
}
