/*
 * Shows a 120dp QR code of the configured "app_download_url" and shares the app when the button is
 * tapped. With no URL configured, the QR code encodes the app name instead, and the share sends
 * the APK file rather than the download link.
 */
package com.tordadex.jjing.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityShareBinding;
import com.tordadex.jjing.util.ShareFileUtils;
import com.tordadex.jjing.util.ZxingUtils;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.util.PublicUtil;

public class ShareActivity extends BaseActivity<ActivityShareBinding> implements View.OnClickListener {

    @Override
    protected void initView() {
        setTitle("分享应用");
        viewBinding.btShare.setOnClickListener(this);

        // The fallback here is the app name, while shareApp falls back to an empty string. A
        // missing URL therefore still yields a QR code, but a shared file instead of a link.
        Bitmap bitmap = ZxingUtils.createQRImage(CacheUtils.getLoginData()
                .getConfig("app_download_url", PublicUtil.getAppName(this)), SmartUtil.dp2px(120.0F), SmartUtil.dp2px(120.0F), null);
        viewBinding.imageView.setImageBitmap(bitmap);
    }

    private void shareApp() {
        String url = CacheUtils.getLoginData().getConfig("app_download_url", "");
        if (TextUtils.isEmpty(url)) {
            ShareFileUtils.shareApkFile(this);
        } else {
            ShareFileUtils.shareDownloadUrl(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btShare) {
            shareApp();
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
