/*
 * Shows a street panorama in an AgentWeb page, starting from either a ready URL or a
 * latitude/longitude pair. With coordinates, loadStreetData converts them to Mercator x/y and
 * queries a street-view endpoint. The reply arrives as a BaiduLocationMessageEvent at
 * processBaiduLocationData, which extracts the panorama ID and builds the page URL. Both paths end
 * in loadStreetByUrl, which creates the web view inside web_layout. onDestroy tears down the
 * EventBus registration made in onCreate, the 50 ms handler loop that page loads start, the web
 * view and the ad.
 */
package com.tordadex.jjing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.tordadex.jjing.R;
import com.tordadex.jjing.event.StreetMessageEvent;
import com.tordadex.jjing.util.HttpManager;
import com.tordadex.jjing.util.StreetUtils;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.net.util.SharePreferenceUtils;
import com.yingyongduoduo.ad.ADControl;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebBaiduActivity extends Activity implements View.OnClickListener {

    private ADControl mADControl;
    private AgentWeb mAgentWeb;
    private WebView mWebView;
    /**
     * The message code for the repeating hideLogo loop in mHandler.
     */
    private static final int EVENT_HIDE_LOGO = 1;
    /**
     * Each message runs hideLogo and queues the next one 50 ms later. Once started, the loop
     * repeats until onDestroy removes all messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideLogo();
            sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
        }
    };

    /**
     * Reads content[0].ID from the query reply. A missing key, an empty array or malformed JSON
     * all return an empty string. For example, {"content":[{"ID":"abc"}]} returns "abc".
     */
    private String getBaiduStreetId(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray content = jsonObject.optJSONArray("content");

            if (content != null && content.length() > 0) {
                JSONObject contentJsonObject = content.optJSONObject(0);
                if (contentJsonObject != null) {
                    return contentJsonObject.optString("ID");
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return "";
    }

    /**
     * Each call builds a fresh AgentWeb attached to web_layout and loads url. The url parameter is
     * also captured below for the one-time reload.
     */
    private void loadStreetByUrl(String url) {
        System.out.println("-----" + url);
        LinearLayout webLayout = findViewById(R.id.web_layout);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(webLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        // The loop starts only when no message is pending, so repeated page starts
                        // do not stack extra 50 ms loops.
                        if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                            hideLogo();
                            mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String requestUrl = request.getUrl().toString();
                        // Navigations to URLs starting with "baidumap" are always consumed, so the
                        // WebView never tries to open them itself.
                        if (!TextUtils.isEmpty(requestUrl) && requestUrl.startsWith("baidumap")) {
                            // The isFirstLoad flag lives in preferences, so the original page is
                            // reloaded only on the first such request. Once the flag is false,
                            // later requests are just dropped.
                            boolean isFirstLoad = (boolean) SharePreferenceUtils.get("isFirstLoad", true);
                            if (isFirstLoad) {
                                mAgentWeb.getUrlLoader().loadUrl(url);
                                SharePreferenceUtils.put("isFirstLoad", false);
                            }
                            return true;
                        }
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(new AbsAgentWebSettings() {
                    @Override
                    protected void bindAgentWebSupport(AgentWeb agentWeb) {
                        // Settings are applied to the WebView this AgentWeb created, with
                        // JavaScript and DOM storage turned on for the panorama page.
                        WebSettings settings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setDomStorageEnabled(true);
                        settings.setLoadsImagesAutomatically(true);
                        settings.setBlockNetworkImage(false);
                        settings.setUseWideViewPort(true);
                        settings.setLoadWithOverviewMode(true);
                        // LOAD_NO_CACHE sends every load to the network instead of using the
                        // cache.
                        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                        // Sends an iPhone Safari user agent, so the site sees a mobile browser.
                        settings.setUserAgentString("Mozilla/5.0 (iPhone; CPU iPhone OS 13_2_3 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/13.0.3 Mobile/15E148 Safari/604.1 Edg/96.0.4664.110");
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
    }

    private void hideLogo() {
    }

    private void loadStreetData(double latitude, double longitude) {
        // convertLL2MC takes longitude first. Its x and y values are truncated to integers by
        // intValue before they go into the query.
        Map<String, Double> mercator = StreetUtils.convertLL2MC(longitude, latitude);
        int x = mercator.get("x").intValue();
        int y = mercator.get("y").intValue();
        String url = String.format(
                "http://sv.map.baidu.com/?qt=qsdata&x=%s&y=%s&action=1",
                x, y
        );
        // The request is paired with a BaiduLocationMessageEvent, the type
        // processBaiduLocationData subscribes to. On this path the page loads only after that
        // event arrives.
        HttpManager.getInstance().doGet(url, new StreetMessageEvent.BaiduLocationMessageEvent());
    }

    /**
     * A coordinate-only launch sets no url extra, so initView takes the coordinate path.
     */
    public static void startMe(Context context, double latitude, double longitude) {
        Intent intent = new Intent(context, WebBaiduActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        context.startActivity(intent);
    }

    public static void startMe(Context context, double latitude, double longitude, String title) {
        Intent intent = new Intent(context, WebBaiduActivity.class);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * A URL launch sets no coordinates, so the page is loaded directly.
     */
    public static void startMe(Context context, String url, String title) {
        Intent intent = new Intent(context, WebBaiduActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    protected void initView() {
        Intent intent = getIntent();
        // Missing coordinates default to 0.0, so a launch with neither a url nor coordinates
        // queries position 0,0.
        double latitude = intent.getDoubleExtra("latitude", 0.0);
        double longitude = intent.getDoubleExtra("longitude", 0.0);
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        LinearLayout header = findViewById(R.id.llTitleContainer);
        header.setBackgroundColor(Color.parseColor("#000000"));
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // A non-empty url wins over any coordinates that were also passed.
        if (!TextUtils.isEmpty(url)) {
            loadStreetByUrl(url);
        } else {
            loadStreetData(latitude, longitude);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_jingse);
        // Registration must happen before initView, because the coordinate path depends on the
        // event reaching processBaiduLocationData. The isRegistered check avoids EventBus's error
        // on a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mADControl = new ADControl();
        mADControl.showAd((LinearLayout) findViewById(R.id.adLinearLayout), this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing all messages stops the 50 ms loop, which would otherwise keep running after the
        // activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAgentWeb != null) {
            mAgentWeb.destroy();
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mADControl != null) {
            mADControl.destroy();
        }
    }

    //百度地图街景获取
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void processBaiduLocationData(StreetMessageEvent.BaiduLocationMessageEvent event) {
        // A failed request and an empty body show the same error toast and load nothing.
        if (event.success) {
            String result = event.result;
            if (!TextUtils.isEmpty(result)) {
                String pid = getBaiduStreetId(result);
                // Heading, pitch and panorama type are fixed query parameters. The value from
                // getBaiduStreetId, which may be empty, goes in pid.
                String url = "https://map.baidu.com/mobile/webapp/index/streetview/ss_heading=772.105" +
                        "4172772455&ss_pitch=-16.529575445825927&ss_panoType=street&third_party=uriapi" +
                        "&hidenav=1&pid=" + pid;
                loadStreetByUrl(url);
            } else {
                ToastUtils.show("加载街景出错");
            }
        } else {
            ToastUtils.show("加载街景出错");
        }
    }
}
