/*
 * Shows a web page in an embedded WebView, taking the URL from the "protocolUrl" extra and the
 * title bar text from "protocolName". onCreate must run initView before initData and
 * initBackListener, because both use the views it looks up. The on-screen back button and the
 * hardware back key each step back through the page history first, and close the activity only
 * when there is no history left.
 */
package com.syvevan.mvp.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.syvevan.R;
import com.quamenia.ad.StatusBarUtil;

public class ProtocolActivity extends AppCompatActivity {
    private RelativeLayout backButton;
    private TextView titleView;
    private WebView webView;

    /**
     * Static accessor used by the anonymous click listener to read the webView field.
     */
    public static WebView getWebView (ProtocolActivity protocolActivity){
        return protocolActivity.webView ;
    }
    private void initData(){
        Intent intent = getIntent();
        String url = intent.getStringExtra("protocolUrl");
        String title = intent.getStringExtra("protocolName");
        titleView.setText(title);

        webView.getSettings().setJavaScriptEnabled(true);//支持JavaScript交互
        webView.getSettings().setSupportZoom(true);//支持支持变焦，有变焦控件
        webView.getSettings().setBuiltInZoomControls(true); //支持变焦，支持双击变焦
        // Every load goes to the network, so a changed page is never served from cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不能使用缓存
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//如果网页中有window.open（）函数，并想要做点什么事的话，必须再加setSupportMultipleWindows
        // Setting a WebViewClient keeps clicked links inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    private void initView(){
        backButton = findViewById(R.id.tendinsv_demo_protocol_back);
        titleView = findViewById(R.id.tendinsv_demo_protocol_title);
        webView = findViewById(R.id.tendinsv_demo_protocol_web);
    }

    private void initBackListener(){
        backButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Falls back to finish when the WebView is missing, so a layout without it still
                // closes.
                if (ProtocolActivity.getWebView(ProtocolActivity.this) != null){
                    if (ProtocolActivity.getWebView(ProtocolActivity.this).canGoBack()){
                        ProtocolActivity.getWebView(ProtocolActivity.this).goBack();
                    }else {
                        finish();
                    }
                }else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.white), true);
        setContentView(R.layout.activity_protocol);
        initView();
        initData();
        initBackListener();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()){
            webView.goBack();
            return true;
        }
        // Only the first event of a held back key closes the screen; repeats go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0){
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
