/*
 * Fetches a URL; when the result is successful with status 302 and a non-empty Location, it starts
 * a new task for that location, so each redirect hop is its own task.
 */
package com.quamenia.ad;

import android.text.TextUtils;

public class RedirectFollowTask extends BaseTask {
    private String url;

    public RedirectFollowTask(String url) {
        super(false, false);
        this.url = url;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void handleResult(HttpResult result) {
        if (result != null && result.isSuccess()) {
            int code = result.getStatusCode();
            String location = result.getLocation();
            // Only 302 is followed; any other code, or an empty location, ends the chain.
            if (code == 302 && !TextUtils.isEmpty(location)) {
                new RedirectFollowTask(location).execute();
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        handleResult((HttpResult) result);
    }
}
