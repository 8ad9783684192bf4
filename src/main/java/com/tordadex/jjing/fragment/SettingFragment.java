/*
 * Settings page whose header and rows follow the cached login state. resetUserData reads login
 * status, user name and MAP_VR access from CacheUtils and sets the name label, the user icon and
 * whether the delete and logout rows show. It is called again on resume, on login or payment
 * events posted on the EventBus, after logout, and from the delete dialog's listener. Clicks go
 * through one onClick switch by view id and open feedback, protocol, share, about or login
 * screens, or dialogs for account deletion and logout.
 */
package com.tordadex.jjing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tordadex.jjing.R;
import com.tordadex.jjing.activity.FeedbackActivity;
import com.tordadex.jjing.activity.ProtocolActivity;
import com.tordadex.jjing.activity.ShareActivity;
import com.tordadex.jjing.activity.xmyAboutActivity;
import com.tordadex.jjing.activity.xmyLoginActivity;
import com.tordadex.jjing.base.BaseFragment;
import com.tordadex.jjing.databinding.FragmentSettingBinding;
import com.tordadex.jjing.dialog.DialogEdittext;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;
import com.tordadex.jjing.event.LoginSucceedEvent;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.constants.FeatureEnum;
import com.tordadex.net.event.PayResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置界面
 */
public class SettingFragment extends BaseFragment<FragmentSettingBinding> implements View.OnClickListener {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_setting;
    }

    @Override
    protected boolean useEventBus() {
        // Must stay true so the @Subscribe login and payment handlers receive their events.
        return true;
    }

    @Override
    protected void initViewObservable() {
        viewBinding.llFeedback.setOnClickListener(this);
        viewBinding.llDeleteAccount.setOnClickListener(this);
        viewBinding.llExit.setOnClickListener(this);
        viewBinding.llPrivacy.setOnClickListener(this);
        viewBinding.llUserAgreement.setOnClickListener(this);
        viewBinding.llShare.setOnClickListener(this);
        viewBinding.llAbout.setOnClickListener(this);
        // The user-name label is clickable too; onClick opens login from it only when logged out.
        viewBinding.tvUserName.setOnClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSucceed(LoginSucceedEvent loginSucceedEvent) {
        resetUserData();
    }

    @Override
    public void onResume() {
        super.onResume();
        resetUserData();
    }

    private void resetUserData() {
        boolean login = CacheUtils.isLogin();
        boolean canUse = CacheUtils.canUse(FeatureEnum.MAP_VR);
        // The user name is read even when logged out. It is shown only while logged in.
        String userName = CacheUtils.getUserPassword().getUserName();
        String text = !login ? "登录/注册" : userName;
        viewBinding.tvUserName.setText(text);
        if (login) {
            // A logged-in user with MAP_VR access gets the VIP icon; other logged-in users get the
            // plain login icon.
            viewBinding.ivUserType.setImageResource(canUse ? R.drawable.login_vip_icon : R.drawable.login_status_icon);
        } else {
            viewBinding.ivUserType.setImageResource(R.drawable.not_login_icon);
        }
        // The delete row becomes INVISIBLE and keeps its space, while the logout row uses GONE and
        // collapses, so the layout changes differently for the two.
        viewBinding.llDeleteAccount.setVisibility(login ? View.VISIBLE : View.INVISIBLE);
        viewBinding.llExit.setVisibility(!login ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent payEvent) {
        resetUserData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFeedback:
                startActivity(new Intent(rootView.getContext(), FeedbackActivity.class));
                break;
            case R.id.llDeleteAccount:
                // Delete and logout both check login again at click time, since the rows can still
                // receive clicks before resetUserData runs.
                if (!CacheUtils.isLogin()) {
                    ToastUtils.show("请先登录");
                    break;
                }
                new DialogEdittext(rootView.getContext())
                        .setLoginListener(this::resetUserData)
                        .show();
                break;
            case R.id.llExit:
                if (!CacheUtils.isLogin()) {
                    ToastUtils.show("请先登录");
                    break;
                }
                DialogTextViewBuilder.Builder builder = new DialogTextViewBuilder.Builder(context, "退出提示",
                        "是否退出登录？", "退出").twoButton("取消").listener(new DialogTextViewBuilder.ListenerRealize() {

                    @Override
                    public void oneClick() {
                        // The cache is cleared first, so resetUserData then reads logged-out state
                        // and hides the delete and logout rows.
                        CacheUtils.exitLogin();
                        resetUserData();
                    }

                });
                builder.build(false);
                break;
            case R.id.llPrivacy:
                // ProtocolActivity chooses the document by this number: 2 for the privacy row, 1
                // for the user agreement row.
                ProtocolActivity.startIntent(getContext(), 2);
                break;
            case R.id.llUserAgreement:
                ProtocolActivity.startIntent(getContext(), 1);
                break;
            case R.id.llShare:
                openActivity(ShareActivity.class);
                break;
            case R.id.llAbout:
                openActivity(xmyAboutActivity.class);
                break;
            case R.id.tvUserName:
                // When already logged in, tapping the name does nothing.
                if (!CacheUtils.isLogin()) {
                    startActivity(new Intent(context, xmyLoginActivity.class));
                }
                break;
        }
    }
}
