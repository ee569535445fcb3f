package com.syvevan.mvp.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.syvevan.R;
import com.syvevan.mvp.mine.activity.AboutUsActivity;
import com.syvevan.mvp.mine.activity.SystemSetringsActivity;
import com.syvevan.widget.UpdateDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SystemSettingsTest {

    @BeforeClass
    public static void backend() {
        MineBackend.get();
    }

    @Test
    public void theCacheIsClearedAnUpdateIsOfferedAndTheVersionShown() throws IOException {
        MineBackend.signIn();
        File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "picture.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        MineBackend.store().documents.put("latest_version_app", JsonParser.parseString(
                "{\"version\":\"9.9.9\",\"content\":\"更快的开门\",\"url\":\"https://app.service-host.example/download\","
                        + "\"update_policy\":\"remind\",\"update_action\":\"visit\"}"));
        SystemSetringsActivity activity = Robolectric.buildActivity(SystemSetringsActivity.class).setup().get();
        TextView size = activity.findViewById(R.id.tv_cache_size);
        assertEquals("2.00KB", size.getText().toString());

        MineBackend.tap(activity.findViewById(R.id.ll_clear_cache));
        Dialog confirm = ShadowDialog.getLatestDialog();
        MineBackend.tap(MineBackend.find(confirm.getWindow().getDecorView(), "清除"));
        MineBackend.waitFor("the cache size", () -> "0.00B".equals(size.getText().toString()));
        assertTrue(!cached.exists());

        MineBackend.tap(activity.findViewById(R.id.ll_check_update));
        MineBackend.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("v9.9.9", ((TextView) update.findViewById(R.id.tv_new_version)).getText().toString());
        assertEquals("更快的开门", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());

        update.dismiss();
        MineBackend.tap(activity.findViewById(R.id.ll_about_us));
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertTrue(MineBackend.shows(aboutUs, "v1.0"));
    }
}
