package com.quamenia.ad;

import android.app.Activity;
import android.content.Intent;

import com.garrevik.communityworld.OverrideUnityActivity;

/**
 * Opens the game host (OverrideUnityActivity) at a scene: the scene name and its arguments go in
 * the intent's extras ("scene", "args").
 */
public class GameLauncher {

    /** A scene with up to three arguments (e.g. "door" with its position index). */
    public GameLauncher(Activity activity, String scene, String arg1, String arg2, String arg3) {
        launch(activity, scene, arg1, arg2, arg3);
    }

    /** A mini game at its address. */
    public GameLauncher(Activity activity, String scene, String url) {
        launch(activity, scene, url);
    }

    /** A tribe of a community: the user, the community and the tribe. */
    public GameLauncher(Activity activity, String userId, String communityId, String tribeId) {
        launch(activity, "tribe", userId, communityId, tribeId);
    }

    /** A scene with its parameters as JSON; finish closes the calling activity. */
    public GameLauncher(Activity activity, String scene, boolean finish, String extraParam) {
        launch(activity, scene, extraParam);
        if (finish) {
            activity.finish();
        }
    }

    /** A scene without arguments; finish closes the calling activity (after a door opened). */
    public GameLauncher(Activity activity, String scene, boolean finish) {
        this(activity, scene, finish, "");
    }

    /** A mini game at its address; finish closes the calling activity. */
    public GameLauncher(Activity activity, String scene, String url, boolean finish) {
        launch(activity, scene, url);
        if (finish) {
            activity.finish();
        }
    }

    private static void launch(Activity activity, String scene, String... args) {
        Intent intent = new Intent(activity, OverrideUnityActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("args", args);
        activity.startActivity(intent);
    }
}
