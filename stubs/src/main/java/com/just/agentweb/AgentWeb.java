// Stand-in for AgentWeb: a platform WebView (with an optional progress bar) placed into a parent, plus its helpers.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;
import java.util.Map;

public class AgentWeb {
    private final WebView webView;
    private final FrameLayout frame;

    private AgentWeb(AgentBuilder b) {
        Context context = b.context;
        frame = new FrameLayout(context);
        webView = new WebView(context);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(b.webViewClient != null ? b.webViewClient : new WebViewClient());
        WebChromeClient chrome = b.webChromeClient != null ? b.webChromeClient : new WebChromeClient();
        if (b.indicator) {
            ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * context.getResources().getDisplayMetrics().density)));
            chrome.indicator = bar;
        }
        webView.setWebChromeClient(chrome);
        for (Map.Entry<String, Object> js : b.jsObjects.entrySet()) {
            webView.addJavascriptInterface(js.getValue(), js.getKey());
        }
        if (b.parentLayoutParams != null) {
            b.parent.addView(frame, b.index, b.parentLayoutParams);
        } else {
            b.parent.addView(frame, b.index);
        }
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            @Override
            public void onResume() {
                webView.onResume();
                webView.resumeTimers();
            }

            @Override
            public void onPause() {
                webView.onPause();
                webView.pauseTimers();
            }

            @Override
            public void onDestroy() {
                if (frame.getParent() instanceof ViewGroup) {
                    ((ViewGroup) frame.getParent()).removeView(frame);
                }
                webView.stopLoading();
                webView.destroy();
            }
        };
    }

    public IAgentWebSettings getAgentWebSettings() {
        return new IAgentWebSettings() {
            @Override
            public WebSettings getWebSettings() {
                return webView.getSettings();
            }
        };
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder() {
            @Override
            public JsInterfaceHolder addJavaObject(String name, Object object) {
                webView.addJavascriptInterface(object, name);
                return this;
            }
        };
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
                webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
            }
        };
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            @Override
            public WebView getWebView() {
                return webView;
            }
        };
    }

    public interface WebLifeCycle {
        void onResume();

        void onPause();

        void onDestroy();
    }

    public interface IAgentWebSettings {
        WebSettings getWebSettings();
    }

    public interface JsInterfaceHolder {
        JsInterfaceHolder addJavaObject(String name, Object object);
    }

    public interface IUrlLoader {
        void loadUrl(String url);

        void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
    }

    public interface WebCreator {
        WebView getWebView();
    }

    /** Collects the settings; createAgentWeb().ready().go(url) builds the view and loads the page. */
    public static final class AgentBuilder {
        final Context context;
        ViewGroup parent;
        ViewGroup.LayoutParams parentLayoutParams;
        int index = -1;
        boolean indicator = true;
        WebViewClient webViewClient;
        WebChromeClient webChromeClient;
        final Map<String, Object> jsObjects = new LinkedHashMap<>();
        private AgentWeb agentWeb;

        AgentBuilder(Context context) {
            this.context = context;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.parentLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            this.index = index;
            return setAgentWebParent(parent, layoutParams);
        }

        public AgentBuilder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public AgentBuilder closeIndicator() {
            indicator = false;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public AgentBuilder addJavascriptInterface(String name, Object object) {
            jsObjects.put(name, object);
            return this;
        }

        public AgentBuilder createAgentWeb() {
            return this;
        }

        public AgentBuilder ready() {
            if (agentWeb == null) {
                agentWeb = new AgentWeb(this);
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null && !url.isEmpty()) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
