package com.syvevan.property;

import static com.syvevan.property.PropertyTests.click;
import static com.syvevan.property.PropertyTests.login;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.tap;
import static com.syvevan.property.PropertyTests.text;
import static com.syvevan.property.PropertyTests.waitFor;
import static com.syvevan.property.PropertyTests.withText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.syvevan.R;
import com.syvevan.mvp.mine.activity.MineNewActivity;
import com.syvevan.ui.activity.RemoteUnlockActivity;
import com.syvevan.widget.LongDoorDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RemoteUnlockTest {

    @Test
    public void anIntercomCallIsAnsweredByOpeningTheDoor() throws Exception {
        login("13900000008");
        // The phone plays the ring tone it is given.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        long now = System.currentTimeMillis() / 1000;
        Uri call = Uri.parse("app://remote-unlock?lock_id=L9&lock_name=" + Uri.encode("东门") + "&type=visitor&visitor="
                + Uri.encode("快递员") + "&call_at=" + now + "&expire_time=" + (now + 60));
        RemoteUnlockActivity page = start(RemoteUnlockActivity.class, new Intent(Intent.ACTION_VIEW, call));
        assertEquals("东门", text(page, R.id.tv_lock_name));

        click(page, R.id.iv_unlock);
        waitFor(page::isFinishing);
        assertEquals("远程开锁请求成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMinePagesRemoteDoorsAreListedAndOneOpens() throws Exception {
        login("13900000028");
        MineNewActivity mine = start(MineNewActivity.class, new Intent());
        // The community (with its access control) loads first; the doors are its key cases' doors.
        waitFor(() -> withText(mine.getWindow().getDecorView(), "示例社区") != null);
        tap(mine.getWindow().getDecorView(), "远程开门");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof LongDoorDialog
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "东门") != null);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "东门");
        waitFor(() -> "东门门已开".equals(ShadowToast.getTextOfLatestToast()));
    }
}
