package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb's settings hook: bindAgentWebSupport runs once the web view exists.
 */
public abstract class AbsAgentWebSettings {
    private WebSettings webSettings;

    protected abstract void bindAgentWebSupport(AgentWeb agentWeb);

    public AbsAgentWebSettings toSetting(WebView webView) {
        webSettings = webView.getSettings();
        return this;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }
}
