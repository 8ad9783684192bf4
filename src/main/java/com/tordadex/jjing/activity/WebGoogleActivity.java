package com.tordadex.jjing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.tordadex.jjing.R;
import com.yingyongduoduo.ad.ADControl;
import com.yingyongduoduo.ad.config.AdHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class WebGoogleActivity extends Activity implements View.OnClickListener {

    /**
     * Set once in initView; hideGoogleLogo calls it, and that only starts after go(url) has
     * triggered onPageStarted.
     */
    private AgentWeb mAgentWeb;
    private WebView mWebView;

    /**
     * Sets only the url extra, so initView leaves the layout's default title text in place.
     */
    public static void startMe(Context context, String url) {
        Intent intent = new Intent(context, WebGoogleActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startMe(Context context, String url, String title) {
        Intent intent = new Intent(context, WebGoogleActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Keeps a single repeating chain: handleMessage reposts itself, so without this check
            // each page start would add another 50 ms loop.
            if (!mHandler.hasMessages(EVENT_HIDE_LOGO)) {
                mHandler.sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

            // WebView calls this on a worker thread, not the UI thread, so the blocking
            // HttpURLConnection work below does not freeze the screen.
            String requestUrl = request.getUrl().toString();
            Log.i("shouldInterceptRequest", requestUrl);
            //这里提取url中的关键词来判断,如果是,则自己重新请求url;如果不是则交给父类处理
            if (!requestUrl.startsWith("http://localhost") && (requestUrl.contains("en90.com") || AdHelper.isAdUrl(requestUrl))) {
                InputStream inputStream = null;
                try {
                    //通过JAVA当方式,请求url,得到服务端的数据
                    URL url = new URL(requestUrl);
                    // Only a GET with a 5 s connect timeout is sent, whatever the page's own
                    // method was, and the page's request headers are not passed on.
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setRequestMethod("GET");
                    // Any other status, for example 404, falls through to return null, and WebView
                    // then loads the url by itself.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {//code==200时,说明返回数据正常
                        inputStream = connection.getInputStream();
                        // The charset given to WebView is always UTF-8, whatever the server
                        // declared.
                        String encoding = "UTF-8";
                        //获取服务端响应头中的Content-Type
                        String mimeType = connection.getHeaderField("Content-Type");
                        if (StringUtils.isEmpty(mimeType)) {
                            mimeType = connection.getHeaderField("content-type");
                        }
                        // When neither header lookup yields a type, the stream is sniffed;
                        // guessContentTypeFromStream returns null if the stream lacks mark support
                        // or the bytes are not recognised.
                        if (StringUtils.isEmpty(mimeType)) {
                            mimeType = URLConnection.guessContentTypeFromStream(inputStream);
                        }

                        //返回给WebView的跨域响应头
                        Map<String, String> responseHeaders = new HashMap<String, String>(){
                            {
                                // These headers let scripts from any origin read the response, so
                                // a page can fetch these urls across origins.
                                put("Access-Control-Allow-Origin","*");
                                put("Access-Control-Allow-Headers","X-Requested-With");
                                put("Access-Control-Allow-Methods","POST, GET, OPTIONS, DELETE");
                                put("Access-Control-Allow-Credentials","true");
                            }
                        };
                        // Status and reason are fixed at 200 and "ok", and the open connection
                        // stream becomes the response body that WebView reads.
                        return new WebResourceResponse(mimeType, encoding, 200, "ok", responseHeaders, inputStream);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A malformed url or any I/O failure also ends here, so WebView fetches the url
                // normally.
                return null;
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }
    };
    private ADControl mADControl;

    /**
     * Needs setContentView to have run, because every view it looks up comes from
     * activity_web_jingse; go(url) starts the load that later fires onPageStarted.
     */
    protected void initView() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        // A null or empty title keeps the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        LinearLayout webLayout = findViewById(R.id.web_layout);
        mAgentWeb = AgentWeb.with(this).setAgentWebParent(webLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)).useDefaultIndicator().setWebViewClient(mWebViewClient).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setAgentWebWebSettings(new AbsAgentWebSettings() {

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {

                // The settings come from the base class's toSetting on AgentWeb's own WebView, so
                // the calls below override those defaults.
                WebSettings webSettings = super.toSetting(agentWeb.getWebCreator().getWebView()).getWebSettings();

                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setBlockNetworkImage(false);
                // With the wide viewport off, the page is laid out at the view's width rather than
                // at a desktop-sized viewport.
                webSettings.setUseWideViewPort(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }
        }).createAgentWeb().ready().go(url);
    }

    private static final int EVENT_HIDE_LOGO = 1;
    /**
     * Created while the activity is being built on the main thread, so it handles messages there
     * and the javascript loads run on the UI thread; each message schedules the next one.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            hideGoogleLogo();
            sendEmptyMessageDelayed(EVENT_HIDE_LOGO, 50);
        }
    };

    /**
     * Each pair first defines a JavaScript function through a javascript: url and then calls it.
     * Every gm-style-cc element is hidden, but only the first gm-iv-address and the first
     * searchAround element; when no element has that class, the function throws inside the page,
     * while the other loads still run as separate evaluations.
     */
    private void hideGoogleLogo() {
        mAgentWeb.getUrlLoader().loadUrl("javascript:" + "function hideGoogleBottom() {var btnRight = document.getElementsByClassName('gm-style-cc');for(var i = 0; i < btnRight.length; i++) {btnRight[i].style.display='none'}}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideGoogleBottom()");
        mAgentWeb.getUrlLoader().loadUrl("javascript:" + "function hideGoogleTop() {var btnRight = document.getElementsByClassName('gm-iv-address');btnRight[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideGoogleTop()");
        mAgentWeb.getUrlLoader().loadUrl("javascript:" + "function hideQQSearch() {var btnRight = document.getElementsByClassName('searchAround');btnRight[0].style.display='none'}");
        mAgentWeb.getUrlLoader().loadUrl("javascript:hideQQSearch()");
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
        // The layout must be in place before showAd and initView look up adLinearLayout and the
        // other views.
        setContentView(R.layout.activity_web_jingse);
        mADControl = new ADControl();
        mADControl.showAd((LinearLayout) findViewById(R.id.adLinearLayout), this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removing messages first stops the 50 ms loop from calling hideGoogleLogo on an AgentWeb
        // that is being destroyed.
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
