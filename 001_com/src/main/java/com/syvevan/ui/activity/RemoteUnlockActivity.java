/*
 * Shows an incoming remote-unlock call screen for one lock: it rings, vibrates, shows the lock
 * name and visitor kind, and lets the user unlock or ignore. The call data comes either from a
 * parcelable "remote_unlock" extra or from the query parameters of the intent's data URI, and a
 * new intent replaces the current call. A countdown derived from the call time and expiry ends the
 * call when it runs out, stopping the ringing and disabling the unlock button. A self-reposting
 * runnable animates trailing dots on the main-thread handler, paused in onPause and resumed in
 * onResume. Unlocking posts a JSON request and closes the screen on an HTTP 200 reply.
 */
package com.syvevan.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.android.tpush.XGPushManager;
import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.RemoteUnlock;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;

import java.io.IOException;

public class RemoteUnlockActivity extends BaseActivity {

    @BindView(R.id.tv_lock_name)
    public TextView mLockName;
    @BindView(R.id.tv_visitor)
    public TextView mVisitor;
    @BindView(R.id.tv_ringing)
    public TextView mCallStatus;
    @BindView(R.id.tv_ellipsis)
    public TextView mEllipsis;
    @BindView(R.id.iv_unlock)
    public ImageView mUnlock;

    private MaterialDialog loadingDialog;
    /**
     * Read from the "notification_id" extra with -1 as the default, so only a positive id ever
     * reaches the push manager's cancel call.
     */
    private int notificationId;
    /**
     * Replaced wholesale by onNewIntent when a new call arrives; each method that reads it expects
     * it to be non-null.
     */
    private RemoteUnlock remoteUnlock;
    private CountDownTimer countDownTimer;
    private MediaPlayer mediaPlayer;
    private Vibrator vibrator;
    private AudioManager audioManager;
    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity, which is the main thread that owns the views.
     */
    private Handler handler = new Handler();
    /**
     * Non-null while the call is live; endCallNoResponse sets it to null, which stops onResume
     * from reposting it and lets startCall build a fresh one.
     */
    private EllipsisTicker ellipsisTicker = new EllipsisTicker();


    /**
     * 呼叫无响应
     */
    private void endCallNoResponse() {
        // Pending ticks must be removed before dropping the reference, because the runnable
        // reposts itself and would keep updating the dots.
        handler.removeCallbacks(ellipsisTicker);
        ellipsisTicker = null;
        mCallStatus.setText("呼叫未响应");
        mEllipsis.setText("");
        mUnlock.setEnabled(false);
        cancelNotification();
        stopRinging();
    }

    /**
     * 停止响铃
     */
    private void stopRinging() {
        // Each resource is released and nulled, so a second call (for example from onDestroy after
        // a timeout) does nothing for the parts already stopped.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // Undoes the keep-screen-on flag that startRinging adds.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (audioManager != null) {
            // Gives back the transient focus requested in startRinging, using the same null
            // listener.
            audioManager.abandonAudioFocus(null);
        }
    }

    /**
     * 取消通知
     */
    private void cancelNotification() {
        if (notificationId > 0) {
            XGPushManager.cancelNotifaction(this, notificationId);
        }
    }

    /**
     * 获取默认铃声的Uri
     *
     * @return 系统设置的默认铃声的Uri
     */
    private Uri getDefaultRingtoneUri() {
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * 显示锁具信息
     */
    private void showLockInfo() {
        mLockName.setText(remoteUnlock.getLock().getName());
        // Visitor codes "1" to "4" map to take-out, courier, visitor and owner labels; any other
        // code shows the unknown label.
        switch (remoteUnlock.getVisitor()) {
            case "1":
                mVisitor.setText("外卖");
                break;
            case "2":
                mVisitor.setText("快递");
                break;
            case "3":
                mVisitor.setText("访客");
                break;
            case "4":
                mVisitor.setText("业主");
                break;
            default:
                mVisitor.setText("未知");
                break;
        }
    }

    /**
     * 开始呼叫
     */
    private void startCall() {
        showLockInfo();
        startCountdown();
        startRinging();
        // A ticker exists here unless the previous call ended with no response, so this branch
        // only restarts the dots and re-enables the unlock button after a timeout.
        if (ellipsisTicker == null) {
            ellipsisTicker = new EllipsisTicker();
            handler.post(ellipsisTicker);
            mCallStatus.setText("正在呼叫");
            mUnlock.setEnabled(true);
        }
    }

    /**
     * 响铃
     */
    private void startRinging() {
        // Transient focus that allows other audio to duck while the call sound plays.
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        }
        mediaPlayer = new MediaPlayer();
        try {
            AssetManager am = getAssets();
            AssetFileDescriptor afd;
            // Picks the announcement sound by the same visitor codes as showLockInfo; unknown
            // codes fall back to the visitor sound.
            switch (remoteUnlock.getVisitor()) {
                case "1":
                    afd = am.openFd("take_out.mp3");
                    break;
                case "2":
                    afd = am.openFd("courier.mp3");
                    break;
                case "3":
                    afd = am.openFd("visitor.mp3");
                    break;
                case "4":
                    afd = am.openFd("owner.mp3");
                    break;
                default:
                    afd = am.openFd("visitor.mp3");
                    break;
            }
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            // The descriptor is closed only after setDataSource has taken the offset and length.
            afd.close();

        } catch (IOException e) {
            // On an asset read failure the method returns early, so no looping, vibration or
            // keep-screen-on flag is set, though the unprepared player stays in the field for
            // stopRinging to release.
            return;
        }
        mediaPlayer.setLooping(true); // 设置为循环播放
        try {
            mediaPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Playback starts only once asynchronous preparation completes.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) { // 设置震动
            // Waits 1000 ms, vibrates for 500 ms, and repeat index 0 loops the whole pattern until
            // cancel.
            long[] pattern = new long[]{1000, 500};
            vibrator.vibrate(pattern, 0); // 一直重复上面的pattern，如果只想震动一次 index设置-1
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 开始呼叫计时
     */
    private void startCountdown() {
        // Call time and expiry are in seconds, so the current time is converted to seconds too.
        long now = System.currentTimeMillis() / 1000;
        // Example: callAt 1000, expireTime 60 and now 1015 give remain = 60 - 15 = 45 seconds, so
        // a 45000 ms timer.
        long remain = remoteUnlock.getExpireTime() - (now - remoteUnlock.getCallAt());
        // Ticks are ignored; only onFinish matters, and a remain of zero or less makes the timer
        // finish at once, ending the call without ringing for long.
        countDownTimer = new CountDownTimer(remain * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                endCallNoResponse();
            }
        };
        countDownTimer.start();
    }

    /**
     * 忽略响铃
     */
    @OnClick(R.id.iv_ignore)
    public void ignore() {
        // Ignoring clears the notification but leaves the ringing and timer to onDestroy after
        // finish.
        cancelNotification();
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Lets the call screen appear over the lock screen and wakes the display for an incoming
        // call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD  // 解锁
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);  // 点亮屏幕

        super.onCreate(savedInstanceState);

        loadingDialog = new MaterialDialog.Builder(this)
                .progress(true, 100)
                .content("正在请求远程开锁...")
                .canceledOnTouchOutside(false)
                .build();

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // -1 when the extra is absent, which cancelNotification treats as no notification.
        notificationId = getIntent().getIntExtra("notification_id", -1);

        // Without a data URI the call comes as a parcelable extra; with one, the RemoteUnlock is
        // rebuilt field by field from its query parameters.
        Uri uri = getIntent().getData();
        if (uri == null) {
            remoteUnlock = getIntent().getParcelableExtra("remote_unlock");
        } else {
            remoteUnlock = new RemoteUnlock();
            RemoteUnlock.Lock lock = new RemoteUnlock.Lock();
            lock.setId(uri.getQueryParameter("lock_id"));
            lock.setName(uri.getQueryParameter("lock_name"));
            remoteUnlock.setLock(lock);

            String callAt = uri.getQueryParameter("call_at");
            // A missing "call_at" or "expire_time" parameter leaves the model's default value in
            // place.
            if (callAt != null) {
                remoteUnlock.setCallAt(Long.parseLong(callAt));
            }

            String expireTime = uri.getQueryParameter("expire_time");
            if (expireTime != null) {
                remoteUnlock.setExpireTime(Long.parseLong(expireTime));
            }

            remoteUnlock.setType(uri.getQueryParameter("type"));
            remoteUnlock.setVisitor(uri.getQueryParameter("visitor"));
        }
        // The dots are not posted here; onResume posts the ticker built at field initialisation.
        showLockInfo();
        startCountdown();
        startRinging();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so onFinish cannot touch views after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopRinging();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        RemoteUnlock newRemoteUnlock;
        if (uri == null) {
            newRemoteUnlock = intent.getParcelableExtra("remote_unlock");
        } else {
            newRemoteUnlock = new RemoteUnlock();
            RemoteUnlock.Lock lock = new RemoteUnlock.Lock();
            lock.setId(uri.getQueryParameter("lock_id"));
            lock.setName(uri.getQueryParameter("lock_name"));
            newRemoteUnlock.setLock(lock);

            String callAt = uri.getQueryParameter("call_at");
            if (callAt != null) {
                newRemoteUnlock.setCallAt(Long.parseLong(callAt));
            }

            String expireTime = uri.getQueryParameter("expire_time");
            if (expireTime != null) {
                newRemoteUnlock.setExpireTime(Long.parseLong(expireTime));
            }

            newRemoteUnlock.setType(uri.getQueryParameter("type"));
            newRemoteUnlock.setVisitor(uri.getQueryParameter("visitor"));
        }

        // A new intent with no call payload is ignored and the current call keeps running.
        if (newRemoteUnlock != null) {
            cancelNotification();
            // The old ringing, timer and notification are torn down before the new call restarts
            // them, so two players or timers never run together.
            stopRinging();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            // Read from the new intent, so the notification cancelled later is the new call's one.
            notificationId = intent.getIntExtra("notification_id", -1);
            remoteUnlock = newRemoteUnlock;
            startCall();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ellipsisTicker != null) {
            // Only pauses the dots; the ticker reference is kept so onResume can restart it.
            handler.removeCallbacks(ellipsisTicker);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ellipsisTicker != null) {
            // Removing before posting keeps a single copy of the runnable in the queue, so the
            // dots never advance at double speed.
            handler.removeCallbacks(ellipsisTicker);
            handler.post(ellipsisTicker);
        }
    }

    /**
     * 动态省略号
     */
    public class EllipsisTicker implements Runnable {
        @Override
        public void run() {
            String prev = mEllipsis.getText().toString();
            StringBuilder buf = new StringBuilder(prev).append(".");

            // Example: prev "......" clears the text; prev "..." becomes "....".
            if ("......".equals(prev)) {
                mEllipsis.setText("");
            } else {
                mEllipsis.setText(buf.toString());
            }

            // Reposts itself every 400 ms, so a full seven-step cycle takes 2.8 seconds until its
            // callbacks are removed.
            handler.postDelayed(this, 400);
        }
    }

    /**
     * 远程开锁
     */
    @OnClick(R.id.iv_unlock)
    public void unlock() {
        // Request body is {"type":"acv2","lock_id":<lock id>,"scene":2}, built from the current
        // call's lock.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", "acv2");
        jsonObject.addProperty("lock_id", remoteUnlock.getLock().getId());
        jsonObject.addProperty("scene", 2);
        // Tagged with the activity so the request can be matched to this screen by the HTTP
        // client's tag.
        OkGo.<String>post(ApiUrls.POST_REMOTE_UNLOCK)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(this) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (loadingDialog != null) {
                            loadingDialog.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only an HTTP 200 reply clears the notification and closes the screen;
                        // other replies leave the call open.
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("远程开锁请求成功");
                            cancelNotification();
                            RemoteUnlockActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_remote_unlock;
    }


}
