package com.quamenia.ad;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.syvevan.entity.LatestVersion;
import com.syvevan.widget.UpdateDialog;

/**
 * Asks the server whether this version of the app is the newest and offers the update if not.
 */
public class UpdateManager {
    private static UpdateManager instance;
    private final Context context;

    private UpdateManager(Context context) {
        this.context = context;
    }

    /** The manager of this screen (the dialog opens on it). */
    public static synchronized UpdateManager getInstance(Context context) {
        if (instance == null || instance.context != context) {
            instance = new UpdateManager(context);
        }
        return instance;
    }

    /** silent: say nothing when the app is already the newest. */
    public void checkUpdate(final boolean silent) {
        OkGo.<String>get(ApiUrls.GET_CHECK_UPDATE + "/?update_type=app&version=" + AppUtils.getAppVersionName())
                .tag(context)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.code() != 200) {
                            return;
                        }
                        JsonElement json = new JsonParser().parse(response.body());
                        if (json == null || !json.isJsonObject()) {
                            return;
                        }
                        JsonObject answer = json.getAsJsonObject();
                        if (answer.get("latest").getAsBoolean()) {
                            if (!silent) {
                                ToastUtils2.showMessage("已是最新版本");
                            }
                        } else {
                            LatestVersion latestVersion = new Gson().fromJson(answer.get("latest_version"), LatestVersion.class);
                            new UpdateDialog(context, latestVersion).show();
                        }
                    }
                });
    }
}
