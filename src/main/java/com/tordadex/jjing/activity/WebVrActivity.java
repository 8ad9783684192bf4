/*
 * Shows the page named by the "url" extra in an AgentWeb view below an ADControl banner, with the
 * "title" extra in the title bar, and repeatedly injects JavaScript that hides chosen page
 * elements. The first onPageStarted runs hideVRLogo at once and posts EVENT_HIDE_LOGO; the Handler
 * then reruns hideVRLogo every 50 ms until onDestroy removes its messages. Unlike
 * WebGoogleActivity, it lets every request through untouched, lays pages out with a wide viewport
 * and loads without the cache.
 */
package com.tordadex.jjing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.tordadex.jjing.R;
import com.yingyongduoduo.ad.ADControl;

public class WebVrActivity extends Activity implements View.OnClickListener {

    private AgentWeb mAgentWeb;
    private WebView mWebView;

    /**
     * Both extras are read back in initViews, which onCreate calls after showing the banner.
     */
    public static void startMe(Context context, String url, String title) {
        Intent intent = new Intent(context, WebVrActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // On the first page start the elements are hidden at once and the handler takes over
            // repeats; while a message is pending, later page starts add nothing.
            if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                hideVRLogo();
                mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
            }
        }
    };

    private ADControl mADControl;

    private void initViews() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        // The title goes to setText as is, so a missing extra shows as an empty title.
        tvTitle.setText(title);
        LinearLayout webLayout = findViewById(R.id.web_layout);
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(webLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).useDefaultIndicator().setWebViewClient(mWebViewClient).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setAgentWebWebSettings(new AbsAgentWebSettings() {

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {

                WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();

                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setBlockNetworkImage(false);
                // A wide viewport plus overview mode lays the page out at its own declared width
                // and zooms out to fit; LOAD_NO_CACHE sends every load to the network.
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            }
        }).createAgentWeb().ready().go(url);
    }

    private static final int EVENT_HIDE_LOGO = 1;
    /**
     * Runs on the main thread's looper; each message reruns hideVRLogo and schedules the next one
     * 50 ms later.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideVRLogo();
            sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
        }
    };

    /**
     * Runs four hiding steps in turn, each made of separate javascript: loads, so one step failing
     * inside the page does not stop the next.
     */
    private void hideVRLogo() {
        hideAd();
        hideBottom();
        hideLogo();
        hideTop();
    }

    /**
     * Hides every element of the class, so it does nothing when none match, whereas the helpers
     * that take element [0] throw inside the page in that case.
     */
    private void hideTop() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideTop() {var btnRight = document.getElementsByClassName('TitleContainer_author_3Po4nX');" +
                "for(var index = 0; index < btnRight.length; index++) {" +
                "btnRight[index].style.display = 'none';" +
                "}}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideTop()");
    }

    private void hideLogo() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" + "function hideLogo() {var btnRight = document.getElementsByClassName('TitleContainer_title_3n-dyo');btnRight[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideLogo()");
    }

    private void hideBottom() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" + "function hideBottom() {var btnRight = document.getElementsByClassName('Theme1_component_k85rpQ');btnRight[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideBottom()");
    }

    /**
     * Defines hideAd twice, first directly on the WebView and then through the url loader; once
     * both have run, the later definition is the one the final call uses, and it also hides the
     * first Button_btn_3I1HLL element.
     */
    private void hideAd() {
        mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:" +
                "function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "adDiv[0].style.display='none'" +
                "}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideAd() {" +
                "var adDiv = document.getElementsByClassName('Ads_ads_2vcYaB');" +
                "if(adDiv != null) {adDiv[0].style.display='none';}" +
                " else { alert('addiv is null')}" +
                "document.getElementsByClassName('Button_btn_3I1HLL')[0].style.display = 'none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideAd();");
    }

    /**
     * Hides only the first element of class RightBtnContainer_container_2TnlAa.
     */
    private void hideRight() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" +
                "function hideRight() {" +
                "var btnRight = document.getElementsByClassName('RightBtnContainer_container_2TnlAa');" +
                "btnRight[0].style.display = 'none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideRight()");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as WebGoogleActivity, so initViews finds iv_back, tv_title and web_layout
        // there.
        setContentView(R.layout.activity_web_jingse);
        mADControl = new ADControl();
        mADControl.showAd((LinearLayout) findViewById(R.id.adLinearLayout), this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Messages go first so that no queued hideVRLogo call reaches an AgentWeb that is being
        // destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }
        if (mADControl != null) {
            mADControl.destroy();
        }
        super.onDestroy();
    }
}
