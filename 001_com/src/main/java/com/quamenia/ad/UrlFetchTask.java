/*
 * Fetches one URL as a background task. When the result is a successful 302 with a Location value,
 * it starts a new task for that location.
 */
package com.quamenia.ad;

import android.text.TextUtils;

import java.net.HttpURLConnection;

public class UrlFetchTask extends BaseTask {

    private String url;

    public UrlFetchTask(String url) {
        super(false, false);
        this.url = url;
    }

    /**
     * When offline, the URL is handed to OnlineChecker's queue instead of being fetched. When
     * online, the task runs on ThreadPoolManager's fourth pool.
     */
    public void execute() {
        OnlineChecker checker = OnlineChecker.getInstance(AppHolder.getInstance().getContext());
        if (checker.isOnline(AppHolder.getInstance().getContext())) {
            executeOnExecutor(ThreadPoolManager.getInstance().getFourthPool());
        } else {
            checker.enqueue(url, AppHolder.getInstance().getContext());
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void handleResult(HttpResult result) {
        if (result != null && result.isSuccess()) {
            int responseCode = result.getStatusCode();
            String location = result.getLocation();
            if(responseCode == HttpURLConnection.HTTP_MOVED_TEMP &&
                !TextUtils.isEmpty(location)) {
                //302重定向
                new UrlFetchTask(location).execute();
            }
        }
    }

    @Override
    public void onPostExecute(Object object) {
        handleResult((HttpResult)object);
    }
}
