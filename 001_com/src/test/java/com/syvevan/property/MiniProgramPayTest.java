package com.syvevan.property;

import static com.syvevan.property.PropertyTests.click;
import static com.syvevan.property.PropertyTests.start;
import static com.syvevan.property.PropertyTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.syvevan.R;
import com.syvevan.mvp.web.order.OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramPayTest {

    private static OrderActivity payPage(long limitFromNowMs) {
        String limit = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis() + limitFromNowMs));
        return start(OrderActivity.class, new Intent().putExtra("payTotal", "19.9").putExtra("createTime", "2026-12-16 08:00:00")
                .putExtra("payLimitTime", limit).putExtra("subject", "新鲜草莓 500g").putExtra("WxPath", "pages%2Fapp%2Fpay%3FtradeId%3Dt1"));
    }

    private static void installWeChat() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    @Test
    public void payingHandsTheOrderToWeChatAndCloses() {
        installWeChat();
        OrderActivity page = payPage(600_000);
        assertEquals("新鲜草莓 500g", text(page, R.id.tv_name));
        assertEquals("¥19.9", text(page, R.id.tv_money_value));
        click(page, R.id.tv_wx_pay);
        assertTrue(page.isFinishing());
    }

    @Test
    public void anOrderPastItsPayTimeIsNotPaid() {
        installWeChat();
        OrderActivity page = payPage(-60_000);
        click(page, R.id.tv_wx_pay);
        assertEquals("支付已超时，请重新提交订单", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void theCountdownKeepsTheHoursOfAPayTimeHoursAway() {
        OrderActivity page = payPage(2 * 3_600_000 + 600_000);
        assertEquals("0", text(page, R.id.tv_hour_decade));
        assertEquals("2", text(page, R.id.tv_hour_unit));
        payPage(3 * 86_400_000L);
    }
}
