// Stand-in for AgentWeb's WebViewClient: the page-event client handed to the AgentWeb builder.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
