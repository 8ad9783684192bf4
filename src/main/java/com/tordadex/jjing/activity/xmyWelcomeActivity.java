/*
 * Runs the launch screen: it asks for privacy consent once, then sets up analytics, crash
 * reporting, the map and remote config, shows a splash ad, and finally signs in with cached
 * credentials before opening xmyMainActivity. After consent, control runs initAll, then the config
 * request, then a worker thread that starts the ad SDK, then showAdOrLogin back on the UI thread.
 * From there the ad listener, the 10-second timer and onResume can each call login. The isToMain
 * flag lets only the first of those calls proceed, and the disposable field holds the pending
 * timer so it can be cancelled.
 */
package com.tordadex.jjing.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.databinding.ActivityWelcomeBinding;
import com.tordadex.jjing.dialog.FirstDialog;
import com.tordadex.jjing.util.rxjava.RequestListener;
import com.tordadex.jjing.util.rxjava.RetrofitUtils;
import com.tordadex.net.BaseDto;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.DataResponse;
import com.tordadex.net.common.dto.RegisterUserDto;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.util.PublicUtil;
import com.tordadex.net.util.SharePreferenceUtils;
import com.yingyongduoduo.ad.config.AdHelper;
import com.yingyongduoduo.ad.interfaces.AdListener;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class xmyWelcomeActivity extends BaseActivity<ActivityWelcomeBinding> implements
        View.OnClickListener {
    /**
     * Set when the splash ad is tapped; onAdDismissed then skips login, and onResume calls it when
     * the user comes back from the ad.
     */
    private boolean isClickAd = false;
    /**
     * The pending 10-second fallback timer, or null when none is running or it has been cancelled.
     */
    private Disposable disposable;
    /**
     * Counts splash ad failures: failures one to three each retry the ad, and the fourth calls
     * login, so at most four attempts are made.
     */
    private int failCount;
    /**
     * One-way guard that stops a second path (timer, dismissal, failure, resume) from starting
     * another login or opening the main screen twice.
     */
    private boolean isToMain;

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        ((TextView) findViewById(R.id.tvAppName)).setText(PublicUtil.getAppName(context));
        ((ImageView) findViewById(R.id.ivIcon)).setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);

        // The flag defaults to false, so a first launch shows the dialog, and no SDK is
        // initialised until the user consents.
        boolean isRead = (Boolean) SharePreferenceUtils.get("IS_READ_PRIVACY", Boolean.FALSE);
        if (!isRead) {
            showPrivacyDialog();
        } else {
            initAll();
        }
    }

    /**
     * Empty and without a super call, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposed here so the timer cannot call login after the activity is destroyed.
        cancelCountDown();
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isClickAd) {
            login();
        }
    }

    private void cancelCountDown() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Fallback in case neither the ad nor its failure handling leads on: after 10 seconds on the
     * main thread it calls login. onAdPresent cancels it so a visible ad is not cut short, and a
     * late firing is harmless because of isToMain.
     */
    private void countDownInMain() {
        //超过10秒，直接进入主页
        disposable = Observable.timer(10L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        login();
                        cancelCountDown();
                    }
                });
    }

    //获取进程名
    private static String getProcessName(int pid) {
        // Reads the first line of /proc/<pid>/cmdline; trim also strips the trailing NUL padding,
        // because it removes every character at or below a space. Any error is printed and null is
        // returned.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Fetches remote config and caches it on success. The splash ad is started only from
     * onComplete, so it waits until the request has finished.
     */
    private void initAds() {
        RetrofitUtils.requestData(context, false,
                RetrofitUtils.getRetrofit().configs(new BaseDto()), new RequestListener<DataResponse<Map<String, String>>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        showAd();
                    }

                    @Override
                    public void onSuccess(DataResponse<Map<String, String>> response) {
                        CacheUtils.setConfigs(response.getData());
                    }
                });
    }

    private void initAll() {
        // Started first so the 10-second fallback is running even if the config request or the ad
        // SDK stalls.
        countDownInMain();
        // The channel returned here, including the 360 remapping, is reused for the crash
        // reporter.
        String channel = initUmeng();
        initBugly(getApplicationContext(), channel);
        BaseApplication.getContext().initMap();
        initAds();
    }

    //设置Bugly
    private void initBugly(Context context, String channel) {
        String packageName = context.getPackageName();
        String processName = getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        strategy.setAppPackageName(context.getPackageName());
        // Reports upload only from the main process, whose name equals the package name, or when
        // the name could not be read (null).
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    //设置友盟SDK
    private String initUmeng() {
        String channel = PublicUtil.metadata(xmyWelcomeActivity.this, "UMENG_CHANNEL");
        // A channel of "360" is passed to both SDKs as "c360".
        if ("360".equals(channel)) {
            channel = "c360";
        }
        UMConfigure.init(xmyWelcomeActivity.this, PublicUtil.metadata(xmyWelcomeActivity.this, "UMENG_APPKEY"), channel,
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        return channel;
    }

    private void jump() {
        startActivity(new Intent(xmyWelcomeActivity.this, xmyMainActivity.class));
        // Finishing here means back from the main screen does not return to the splash.
        finish();
    }


    private void login() {
        // Every exit route funnels through here; only the first call passes.
        if (isToMain) {
            return;
        }
        isToMain = true;
        String username = CacheUtils.getUserPassword().getUserName();
        String password = CacheUtils.getUserPassword().getPassword();
        // If either cached credential is empty, it goes straight to the main screen with no
        // network call.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            jump();
            return;
        }
        // jump sits in onComplete, so the main screen opens once the login request finishes;
        // onSuccess caches the session and saves the credentials again.
        RetrofitUtils.requestData(context, false,
                RetrofitUtils.getRetrofit().login(new RegisterUserDto(username, password)), new RequestListener<DataResponse<LoginVO>>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        jump();
                    }

                    @Override
                    public void onSuccess(DataResponse<LoginVO> response) {
                        CacheUtils.setLoginData(response.getData());
                        CacheUtils.setUserNamePassword(username, password);
                    }
                });
    }

    // 是否开启广告
    private void showAdOrLogin() {
        // When ads are disabled, it logs in at once and does not wait for the timer.
        if (AdHelper.isAdEnabled()) {

            adControl.showSplashAd(xmyWelcomeActivity.this,
                    viewBinding.adsRl, null, listener);
        } else {
            login();
        }
    }

    private void initAdSdkAndShow() {
        // Runs on the worker thread started by showAd; the UI work is then posted back to the main
        // thread because showing the ad attaches views to adsRl.
        AdHelper.init(context, new BaseDto().application);
        runOnUiThread(this::showAdOrLogin);

    }

    private void showAd() {
        new Thread(this::initAdSdkAndShow).start();
    }

    AdListener listener = new AdListener() {
        @Override
        public void onAdClick() {
            Log.i("RSplashActivity", "onAdClick");
            isClickAd = true;
        }

        @Override
        public void onAdDismissed() {
            // After a click, login waits for onResume so the ad's target is not interrupted.
            if (!isClickAd) {
                login();
            }
        }

        @Override
        public void onAdFailed(String s) {
            failCount++;
            if(failCount>3){
                login();
            }else{
                adControl.showSplashAd(xmyWelcomeActivity.this,
                        viewBinding.adsRl, null, listener);
            }

        }

        @Override
        public void onAdPresent() {
            // Once an ad is on screen the fallback timer is cancelled, and leaving depends on
            // dismissal or onResume.
            cancelCountDown();
        }

        @Override
        public void onAdTick(long l) {

        }
    };

    private void showPrivacyDialog() {
        FirstDialog firstDialog = new FirstDialog(context);
        firstDialog.setListener(new FirstDialog.ProtocolClickListener() {

            @Override
            public void onConsent() {
                // Saved before initAll so later launches skip the dialog.
                SharePreferenceUtils.put("IS_READ_PRIVACY", Boolean.TRUE);
                initAll();
            }

            @Override
            public void onReject() {
                // Rejecting closes the screen with nothing initialised.
                finish();
            }
        }).show();
    }
}
