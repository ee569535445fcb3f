/*
 * Picks a page router from the launching intent's "intentKey" extra and wraps it in an
 * ActivityPresenterImpl. Only "rewardMedia" selects MediaPageRouter; "landingPage", any other
 * value or a missing extra all get DefaultPageRouter.
 */
package com.pelvavik.plugin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class ActivityAdProvider implements ActivityPresenterFactory {

    @Override
    public ActivityPresenter create(final Activity activity) {
        Intent intent = activity.getIntent();
        String stringExtra = intent.getStringExtra("intentKey");
        PageRouter defautRouter = new DefaultPageRouter();
        // TextUtils.equals is null-safe, so a missing extra falls through to the default router.
        if (TextUtils.equals(stringExtra, "landingPage")) {
            defautRouter = new DefaultPageRouter();
        } else if (TextUtils.equals(stringExtra, "rewardMedia")) {
            defautRouter = new MediaPageRouter();
        }
        return new ActivityPresenterImpl(defautRouter);
    }

}
