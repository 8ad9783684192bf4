/*
 * Shows the app's launcher icon, name and version, plus a customer-service QQ number read from
 * manifest metadata, on a screen whose isUserADControl returns true. initContentView names the
 * activity_about layout and initView fills it. A long press on the version text opens a dialog
 * that lists package details and several metadata values, one per line.
 */
package com.tordadex.jjing.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityAboutBinding;
import com.tordadex.net.util.PublicUtil;

public class xmyAboutActivity extends BaseActivity<ActivityAboutBinding> {

    private void initTitle() {
        setTitle("关于我们");
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    protected void initView() {
        // The icon comes from the package's own applicationInfo, so it always matches the icon the
        // app declares.
        initTitle();
        ((ImageView) findViewById(R.id.ivIcon)).setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        // A version name of 1.2 is shown as V1.2.
        viewBinding.tvAppVersion.setText("V" + PublicUtil.getVersionName(this));
        // The number is read from the KEFU_QQ metadata entry, the same key the long-press dialog
        // lists.
        viewBinding.tvQQ.setText("客服QQ：" + PublicUtil.metadata(this, "KEFU_QQ"));
        // Returning true consumes the long press, so no ordinary click follows it.
        viewBinding.tvAppVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Built fresh on every long press from PackageInfo fields and metadata keys, in a
                // fixed order, one "label：value" pair per line.
                String message =
                        "APP名：" + PublicUtil.getAppName(xmyAboutActivity.this) + "\n"
                                + "包名：" + PublicUtil.getAppInfo(xmyAboutActivity.this).packageName + "\n"
                                + "版本名：" + PublicUtil.getAppInfo(xmyAboutActivity.this).versionName + "\n"
                                + "版本号：" + PublicUtil.getAppInfo(xmyAboutActivity.this).versionCode + "\n"
                                + "主体：" + PublicUtil.metadata(xmyAboutActivity.this, "COMPANY_NAME") + "\n"
                                + "UMENG_APPKEY：" + PublicUtil.metadata(xmyAboutActivity.this, "UMENG_APPKEY") + "\n"
                                + "UMENG_CHANNEL：" + PublicUtil.metadata(xmyAboutActivity.this, "UMENG_CHANNEL") + "\n"
                                + "AGENCY_CHANNEL：" + PublicUtil.metadata(xmyAboutActivity.this, "AGENCY_CHANNEL") + "\n"
                                + "KEFU_QQ：" + PublicUtil.metadata(xmyAboutActivity.this, "KEFU_QQ") + "\n"
                                + "GAODE_KEY：" + PublicUtil.metadata(xmyAboutActivity.this, "GAODE_KEY") + "\n"
                                + "BAIDUKEY：" + PublicUtil.metadata(xmyAboutActivity.this, "com.baidu.lbsapi.API_KEY") + "\n"
                                + "BAIDU_MCODE：" + PublicUtil.metadata(xmyAboutActivity.this, "baidu_mcode") + "\n"
                                + "BAIDUID：" + PublicUtil.metadata(xmyAboutActivity.this, "com.baidu.APPId") + "\n";
                // A null listener on the positive button means OK just closes the dialog.
                new AlertDialog.Builder(xmyAboutActivity.this)
                        .setTitle("CMD")
                        .setMessage(message)
                        .setPositiveButton("OK", null)
                        .show();
                return true;
            }
        });
    }
}
