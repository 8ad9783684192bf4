/*
 * Collects feedback made of a phone number and a remark, checks them on the submit button, and
 * runs a two-second simulated submission. The remark field updates a character counter as the user
 * types. After the checks pass, commitInfo shows progress, waits on a CountDownTimer, then hides
 * progress, clears both fields and shows a success toast.
 */
package com.tordadex.jjing.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityFeedbackBinding;
import com.tordadex.jjing.util.AppValidationMgr;
import com.tordadex.jjing.util.ToastUtils;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding> implements View.OnClickListener {
    /**
     * 提交信息
     */
    private void commitInfo() {
        showProgress();
        // Runs 2000 ms with 1000 ms ticks; onTick is empty, so only onFinish has any effect.
        new CountDownTimer(2000, 1000) {
            //计时完毕时触发
            @Override
            public void onFinish() {
                hideProgress();
                // Both inputs are emptied only after the timer ends, so a new form starts blank.
                viewBinding.etPhone.setText("");
                viewBinding.etRemark.setText("");
                Toast.makeText(FeedbackActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
            }
            //计时过程显示
            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();
    }


    @Override
    protected void initView() {
        viewBinding.btCommit.setOnClickListener(this);
    }

    /***********************************数据的初始化************************************/

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //设置标题
        setTitle("意见反馈");

        viewBinding.etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200; 35 typed characters give "35/200". This only
                // displays the count and does not limit input.
                viewBinding.tvInputNumber.setText(s.length()+"/200");
            }
        });
    }

    /***********************************数据的监听************************************/

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCommit) {
            // The checks run in order and stop at the first failure; trimming means input made
            // only of spaces counts as empty.
            if (TextUtils.isEmpty(viewBinding.etPhone.getEditableText().toString().trim())) {
                // An empty error message still marks the field with the error icon, while the
                // toast gives the reason.
                viewBinding.etPhone.setError("");
                ToastUtils.show("请输入手机号码");
            } else if (!AppValidationMgr.isPhone(viewBinding.etPhone.getEditableText().toString().trim())) {
                viewBinding.etPhone.setError("");
                ToastUtils.show("请输入正确的手机号码");
            } else if (TextUtils.isEmpty(viewBinding.etRemark.getEditableText().toString().trim())) {
                ToastUtils.show("请输入反馈内容");
            } else {
                // Reached only when both fields are non-empty and the phone number is valid.
                commitInfo();
            }
        }
    }
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }
}
