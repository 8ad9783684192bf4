/*
 * Login screen: checks the username and password locally, sends them to the login endpoint, and on
 * success stores the credentials and login data, broadcasts a LoginSucceedEvent on EventBus, and
 * closes. Registration opens for a result, and the username and password it returns are filled
 * back into the form.
 */
package com.tordadex.jjing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.tordadex.jjing.R;
import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.databinding.ActivityLoginBinding;
import com.tordadex.jjing.event.LoginSucceedEvent;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.jjing.util.rxjava.RequestListener;
import com.tordadex.jjing.util.rxjava.RetrofitUtils;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.DataResponse;
import com.tordadex.net.common.dto.RegisterUserDto;
import com.tordadex.net.common.vo.LoginVO;
import com.tordadex.net.util.PublicUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class xmyLoginActivity extends BaseActivity<ActivityLoginBinding> {

    /**
     * Also checked in onActivityResult to recognise the registration result.
     */
    public static int REGISTER_REQUEST_CODE = 1001;//请求码

    private void onLoginClick(View view) {
        onLogin();
    }

    private void onRegisterClick(View view) {
        Intent intent = new Intent(context, RegisterActivity.class);
        startActivityForResult(intent, REGISTER_REQUEST_CODE);
    }

    /**
     * Returns true if the string contains any one of the listed ASCII or full-width punctuation
     * characters; other characters pass.
     */
    private Boolean hasSpecialCharacter(String str) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * Both inputs are trimmed before the length checks. For example, " abc " counts as 3
     * characters and passes the 3–11 username rule. Each failed check shows a toast and stops
     * before any request is sent.
     */
    private void onLogin() {
        String username = viewBinding.etUserName.getText().toString().trim();
        String password = viewBinding.etPassword.getText().toString().trim();
        if (username.length() < 3 || username.length() > 11) {
            ToastUtils.show("请输入3-11位的用户名");
            return;
        }

        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show("请输入6-16位的密码");
            return;
        }

        if (hasSpecialCharacter(password)) {
            ToastUtils.show("密码只能输入字母和数字");
            return;
        }
        // The success callback runs only for a successful response. It saves the username and
        // password, stores the returned LoginVO, posts the event so other screens can refresh, and
        // then closes this screen.
        RetrofitUtils.requestData(context, true, RetrofitUtils.getRetrofit().login(new RegisterUserDto(username, password)), new RequestListener<DataResponse<LoginVO>>() {
            @Override
            public void onSuccess(DataResponse<LoginVO> responseData) {
                CacheUtils.setUserNamePassword(username, password);
                CacheUtils.setLoginData(responseData.getData());
                EventBus.getDefault().post(new LoginSucceedEvent());
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        setTitle("立即登录");
        setTitleRight("注册");
        viewBinding.tvWelcomeSlogan.setText("欢迎登录" + PublicUtil.getAppName(context) + "！");
        viewBinding.btnLogin.setOnClickListener(this::onLoginClick);
        viewBinding.register.setOnClickListener(this::onRegisterClick);

    }

    /**
     * Only a RESULT_OK answer to the registration request with data is used. Each extra is filled
     * in on its own, so a missing value leaves its field as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //注册成功，获取用户名和密码
        if (requestCode == REGISTER_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String username = data.getStringExtra("username");
            String password = data.getStringExtra("password");

            //自动填充用户名和密码
            if (username != null) {
                viewBinding.etUserName.setText(username);
            }
            if (password != null) {
                viewBinding.etPassword.setText(password);
            }
        }
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }
}
