/*
 * Shows a payment screen for one order built from intent extras and counts down to the payment
 * deadline. Tapping the pay button opens a WeChat mini program at a path given in the extras.
 * onCreate fills the texts and sets remainingSeconds from the deadline. The countdown view's end
 * callback sets remainingSeconds back to -1, and onClick refuses to pay unless it is still
 * positive. Analytics tracking starts in onCreate and ends in onDestroy.
 */
package com.syvevan.mvp.web.order;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.web.bean.WXPaySuccessBean;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.EventTracker;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.TimeUtils;
import com.quamenia.ad.ToastUtils2;
import com.quamenia.ad.UrlUtils2;

import java.util.Map;

public class OrderActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_title_back)
    public ImageView iv_title_back;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.timerView)
    public RushBuyCountDownTimerView timerView;
    @BindView(R.id.tv_wx_pay)
    public TextView tv_wx_pay;
    @BindView(R.id.tv_money_value)
    public TextView tv_money_value;
    @BindView(R.id.tv_create_time)
    public TextView tv_create_time;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    
    /**
     * Always this activity. It is stored so anonymous classes and calls that need a Context or
     * Activity can use it.
     */
    private Activity activity;
    /**
     * Seconds left to pay. A value of zero or less blocks payment. It stays at -1 until onCreate
     * computes it and returns to -1 when the countdown finishes.
     */
    private long remainingSeconds = -1;
    
    @Override
    public int setLayoutId() {
        return R.layout.activity_order;
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        
        activity = this;
        
        iv_title_back.setOnClickListener(this);
        tv_wx_pay.setOnClickListener(this);
        tv_title.setText("支付订单");
        // Paired with burialPointEnd in onDestroy.
        EventTracker.getInstance().burialPointStart();
        
        String totalPrice = getIntent().getStringExtra("payTotal");
        String createTime = getIntent().getStringExtra("createTime");
        String payLimitTime = getIntent().getStringExtra("payLimitTime");
        String subject = getIntent().getStringExtra("subject");
        tv_name.setText(subject);
        tv_money_value.setText("¥" + totalPrice);
        tv_create_time.setText(createTime);
        tv_wx_pay.setText("确认支付 " + totalPrice);
        
        // The current time is divided by 1000 so both sides of the subtraction below are in the
        // same seconds unit as the deadline timestamp.
        long payLimitTimeStamp = Long.parseLong(TimeUtils.getTimestamp(payLimitTime, "yyyy-MM-dd HH:mm:ss"));
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> map = TimeUtils.timeConversion(payLimitTimeStamp - now);
        remainingSeconds = payLimitTimeStamp - now;
        if (remainingSeconds > 0) {
            String day = map.get("day");
            String hour = map.get("hour");
            String minutes = map.get("minutes");
            String sencond = map.get("sencond");
            // The timer receives days folded into hours (at most 59, all it shows), plus minutes and
            // seconds. If minutes or seconds is empty the timer never starts, and remainingSeconds
            // keeps its positive value.
            if (!StringUtils2.isEmpty(minutes) && !StringUtils2.isEmpty(sencond)) {
                // Days are folded into hours because the timer has only hour, minute and second
                // digits. For example, day "1" and hour "3" give 27 hours, while day "2" and hour
                // "13" give 61 hours, which is shown as 59.
                int hours = (StringUtils2.isEmpty(day) ? 0 : Integer.parseInt(day)) * 24
                        + (StringUtils2.isEmpty(hour) ? 0 : Integer.parseInt(hour));
                timerView.setTime(Math.min(hours, 59), Integer.parseInt(minutes), Integer.parseInt(sencond));
                timerView.start();
                // The listener is attached after start, but that is still in time. The timer's
                // ticks reach the view through a main-thread Handler, so no tick can run before
                // onCreate returns.
                timerView.setTimeEndListener(new RushBuyCountDownTimerView.TimeEndListener() {
                    @Override
                    public void timeEnd() {
                        remainingSeconds = -1;
                    }
                });
            }
        }
        
    }
    
    /**
     * Returns true only when the package manager has information for the name. An empty name, or
     * any exception from the lookup (such as the package not being installed), gives false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        if (StringUtils2.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_back:
                // Before leaving, other components are told the current WXPayType, but only when
                // it is 0 or 2.
                if (ZkApp.WXPayType == 0 || ZkApp.WXPayType == 2) {
                    EventBus.getDefault().post(new WXPaySuccessBean(ZkApp.WXPayType));
                }
                finish();
                break;
            case R.id.tv_wx_pay:
                // The WeChat package must be present, since the payment happens inside its mini
                // program.
                if (!isPackageInstalled(activity, "com.tencent.mm")) {
                    ToastUtils2.showMessage("尚未安装微信，请安装后再试");
                    return;
                }
                if (remainingSeconds <= 0) {
                    ToastUtils2.showMessage("支付已超时，请重新提交订单");
                    return;
                }
                // The mini program path arrives URL-encoded in the extra and is decoded before
                // use.
                String WxPath = UrlUtils2.toURLDecoder(getIntent().getStringExtra("WxPath"));
                
                IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                // Opens the released build of the mini program, not a test or preview build.
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;
                req.path = WxPath;
                api.sendReq(req);
                EventTracker.getInstance().burialPoint(activity, "app_jump_to_pay_mall");
                // The activity closes right after sending the request, whatever its outcome. Any
                // payment result must therefore reach the app by some other route.
                finish();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onDestroy() {
        EventTracker.getInstance().burialPointEnd(activity, "h5_mall_pay_order");
        super.onDestroy();
        // Cancels the countdown's Timer so it stops posting ticks after the screen is gone. stop
        // does nothing if the timer was never started.
        if (timerView != null) {
            timerView.stop();
        }
    }
}
