package com.just.agentweb;

/**
 * Stand-in for AgentWeb's web view client: the platform's own.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
