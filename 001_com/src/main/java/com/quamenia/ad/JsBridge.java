/*
 * Receives calls from JavaScript running in a WebView and relays them to the host screen through a
 * single JsCallback. Each method exposed with @JavascriptInterface checks that a callback has been
 * registered through setmJsFunctionBack and silently drops the call otherwise, so the host must
 * register before page scripts start calling. Some methods pass their string argument straight
 * through, tel_integral_go_home parses it as JSON first, and several ignore it entirely.
 */
package com.quamenia.ad;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.syvevan.mvp.web.bean.IntegralBean;

public class JsBridge {
    /**
     * Implemented by the host. Calls reach it from JavaScript on a WebView background thread
     * rather than the UI thread, so implementations that touch views must post their work to the
     * main thread.
     */
    public interface JsCallback {
        //刷新token
        void refreshToken();

        //设置标题
        void setTitle(String title);

        //app拨打电话
        void appTel(String tel);

        //app支付
        void appPay(String url);

        //打开app首页
        void goHome();

        //打开app登录
        void goLogin();

        //领取金币是否打开首页
        void telIntegralGoHome(boolean isBack);
        //关闭当前界面
        void app_page_close();
        //刷新商城首页
        void app_home_refresh();

        //返回上一层页面
        void backPrePage(String backUrl);

        //小游戏分享部落
        void miniGameToTribe(String extraData);

        //果园（小游戏） 领取水滴
        void openShare(String ext);
        //打开商店
        void openShop(String ext);
    }

    /**
     * Null until setmJsFunctionBack is called; every bridge method except get_token checks it and
     * does nothing while it is null.
     */
    private JsCallback callback;

    /**
     * 领取金币是否打开首页
     */
    @JavascriptInterface
    public void tel_integral_go_home(String isBack){
        if (callback != null){
            Gson gson = new Gson();
            // isBack should be a JSON object string; empty or malformed input is ignored. Only
            // the isIntegral() flag is passed on.
            IntegralBean integralBean;
            try {
                integralBean = gson.fromJson(isBack, IntegralBean.class);
            } catch (JsonParseException e) {
                return;
            }
            // Gson returns null rather than throwing for an empty or blank string, so this check
            // is what keeps such input from reaching the callback.
            if (integralBean != null) {
                callback.telIntegralGoHome(integralBean.isIntegral());
            }
        }

    }
    //返回上一层页面
    @JavascriptInterface
    public void back_pre_page(String isBack){
        if (callback != null){
            Log.i("返回两层webview--->>>", "String");
            // The isBack argument from the page is discarded; backPrePage always receives the same
            // constant value whatever the script sends.
            callback.backPrePage("");
        }
    }
    //小游戏分享到部落
    @JavascriptInterface
    public void miniGameToTribe(String extraData){
        if (callback != null){
            Log.i("小游戏分享到部落--->>>", extraData);
            callback.miniGameToTribe(extraData);
        }
    }
    //果园（小游戏） 领取水滴
    @JavascriptInterface
    public void openShare(String ext){
        if (callback != null){
            Log.i("果园小游戏领水任务--->>>", ext);
            callback.openShare(ext);
        }
    }
    //打开商店
    @JavascriptInterface
    public void openShop(String ext){
        if (callback != null){
            Log.i("果园小游戏领水任务--->>>", ext);
            callback.openShop(ext);
        }
    }

    //获取Token
    @JavascriptInterface
    public String get_token() {
        return "";
    }

    //刷新Token
    @JavascriptInterface
    public void refresh_token() {
        if (callback != null) {
            callback.refreshToken();
        }
    }

    //设置标题
    @JavascriptInterface
    public void set_title(String title) {
        if (callback != null) {
            callback.setTitle(title);
        }
    }

    //拨打电话
    @JavascriptInterface
    public void app_tel(String tel) {
        if (callback != null) {
            callback.appTel(tel);
        }
    }

    //支付
    @JavascriptInterface
    public void app_pay(String url) {
        if (callback != null) {
            callback.appPay(url);
        }
    }

    //返回首页
    @JavascriptInterface
    public void app_mine(String params) {
        // app_mine and app_home behave identically: both ignore params and call goHome.
        if (callback != null) {
            callback.goHome();
        }
    }

    //返回首页
    @JavascriptInterface
    public void app_home(String params) {
        if (callback != null) {
            callback.goHome();
        }
    }
    //刷新首页
    @JavascriptInterface
    public void app_home_refresh(String params) {
        if (callback != null) {
            // The params argument is ignored; only the refresh request itself reaches the host.
            callback.app_home_refresh();
        }
    }

    //需要登录
    @JavascriptInterface
    public void app_login(String params) {
        Log.i("webViewUrl-->>商城", "需要登录");
        if (callback != null) {
            callback.goLogin();
        }
    }
    //关闭当前界面
    @JavascriptInterface
    public void app_page_close() {
        if (callback != null) {
            callback.app_page_close();
        }
    }

    /**
     * Replaces any previously registered callback; passing null detaches the host so that later
     * JavaScript calls become no-ops.
     */
    public void setmJsFunctionBack(JsCallback callback) {
        this.callback = callback;
    }


}
