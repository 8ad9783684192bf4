/*
 * Collects a user name, password and confirmation, checks them locally in a fixed order, and sends
 * a registration request through RetrofitUtils only when every check passes. initView sets the
 * title, builds the tappable agreement text and wires the three buttons. The register button runs
 * register(), while the login and return buttons only close the screen. On success the typed name
 * and password go back to the calling activity as RESULT_OK extras.
 */
package com.tordadex.jjing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityRegisterBinding;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.jjing.util.rxjava.RequestListener;
import com.tordadex.jjing.util.rxjava.RetrofitUtils;
import com.tordadex.net.ApiResponse;
import com.tordadex.net.common.dto.RegisterUserDto;
import com.tordadex.net.util.PublicUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    private void onRegisterClick(View view){
        register();
    }

    private void onLoginClick(View view){
        finish();
    }

    private void onReturnClick(View view){
        finish();
    }

    //判断是否包含特殊字符
    private Boolean hasSpecialCharacter(String  str){
        // Any character other than an ASCII letter or digit is special; find() rejects on the
        // first one anywhere.
        String regex = "[^A-Za-z0-9]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        // Example: "abc_12" returns true at the '_', while "Abc123" returns false.
        return m.find();
    }

    private void initProtocol(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The text has 15 characters. Indexes 2 to 7 hold the first bracketed title and 9 to 14
        // the second; the character at 8 stays plain, since each span's end index is exclusive.
        ssb.append("同意《用户协议》和《隐私政策》");
        //设置文字的单击事件
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                // A tap on the first title opens ProtocolActivity with 1, and the second title's
                // span passes 2.
                ProtocolActivity.startIntent(context, 1);
            }
        };
        //设置文字的单击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                ProtocolActivity.startIntent(context, 2);
            }
        };
        //设置文字的前景色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#3967FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#3967FF"));
        //设置部分文字点击事件
        ssb.setSpan(clickableSpan, 2, 8,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, 9, ssb.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewBinding.cbProtocol.setText(ssb);
        ssb.setSpan(colorSpan, 2, 8,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan2, 9, ssb.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes touches on the text to the ClickableSpans; without it the
        // titles would not react to taps.
        viewBinding.cbProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        // The text is set again after the colour spans are added, so the shown text carries them.
        viewBinding.cbProtocol.setText(ssb);
    }

    private void register() {
        // All three inputs are trimmed, so the length limits below count characters without
        // leading or trailing spaces.
        String userName = viewBinding.etUserName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString().trim();
        String passwordConfirm = viewBinding.etPasswordConfirm.getText().toString().trim();

        // Both bounds are inclusive: "ab" is rejected and "abc" passes. The checks run in order,
        // and the first failure shows one toast and stops.
        if(userName.length() < 3 || userName.length() > 11){
            ToastUtils.show("请输入3-11位的用户名");
            return;
        }
        // Example: "12345" (5) is rejected, and "123456" (6) up to 16 characters passes on to the
        // character check.
        if(password.length() < 6 || password.length() > 16){
            ToastUtils.show("请输入6-16位的密码");
            return;
        }
        if(hasSpecialCharacter(password)){
            ToastUtils.show("密码只能输入字母和数字");
            return;
        }
        // Compares the trimmed confirmation, so a trailing space typed in either field does not
        // cause a mismatch.
        if(!password.equals(passwordConfirm)){
            ToastUtils.show("两次输入的密码不一致");
            return;
        }
        if(!viewBinding.cbProtocol.isChecked()){
            ToastUtils.show("请先勾选同意用户协议和隐私政策");
            return;
        }
        RegisterUserDto registerUserDto = new RegisterUserDto(
                userName,
                password);
        // Only onSuccess is overridden here.
        RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().register(registerUserDto), new RequestListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                ToastUtils.show("注册成功！");
                Intent intent = new Intent();
                // The caller reads these from its activity result under the keys "username" and
                // "password".
                intent.putExtra("username", viewBinding.etUserName.getText().toString());
                intent.putExtra("password", viewBinding.etPassword.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitle("用户注册");
        initProtocol();
        viewBinding.tvWelcomeSlogan.setText("请注册" + PublicUtil.getAppName(context) + "！");

        viewBinding.btnRegister.setOnClickListener(this::onRegisterClick);
        viewBinding.login.setOnClickListener(this::onLoginClick);
        viewBinding.ivReturn.setOnClickListener(this::onReturnClick);
    }
}
