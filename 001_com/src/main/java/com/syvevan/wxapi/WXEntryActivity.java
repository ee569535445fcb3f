package com.syvevan.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.quamenia.ad.WxLoginEvent;
import com.syvevan.ZkApp;
import com.syvevan.mvp.web.bean.WXPaySuccessBean;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat hands its answers to this activity (it looks for it under this name). ZkApp.WXEntryType tells what was asked
 * for: 1 a sign-in, whose code goes to the screen that asked; 3 the game page's pay, whose return goes to the pay pages
 * (ZkApp.WXPayType tells which); a share's answer (2) is the share SDK's own. The activity shows nothing and finishes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZkApp.getInstance().getWXApi().handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (ZkApp.WXEntryType == 1 && resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxLoginEvent(((SendAuth.Resp) resp).code));
        } else if (ZkApp.WXEntryType == 3) {
            EventBus.getDefault().post(new WXPaySuccessBean(ZkApp.WXPayType));
        }
    }
}
