/*
 * Shows a dialog that asks for the account password before the account is removed. On confirm, an
 * empty or all-blank entry only shows a toast. Otherwise the cached user name and the typed
 * password go to the server's deleteUser request. Only its onSuccess clears the login, closes the
 * dialog and tells the optional listener.
 */
package com.tordadex.jjing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.tordadex.jjing.R;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.jjing.util.rxjava.RequestListener;
import com.tordadex.jjing.util.rxjava.RetrofitUtils;
import com.tordadex.net.ApiResponse;
import com.tordadex.net.CacheUtils;
import com.tordadex.net.common.dto.RegisterUserDto;

/**
 * Deletes the account once its password is given: the server checks it, then the user is logged
 * out and the listener called.
 */
public class DialogEdittext extends Dialog {
    private LoginListener loginListener;

    public interface LoginListener {
        void onLoginChanged();
    }

    public DialogEdittext(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this so the call can be chained after the constructor; the listener may stay null,
     * which onSuccess checks.
     */
    public DialogEdittext setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edittext);
        EditText password = findViewById(R.id.etPassword);
        findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // trim makes a password of only spaces count as empty, so "  " is rejected and " abc "
            // is sent as "abc".
            String text = password.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show("请输入密码");
                return;
            }
            RegisterUserDto user = new RegisterUserDto(CacheUtils.getUserPassword().getUserName(), text);
            RetrofitUtils.requestData(getContext(), true, RetrofitUtils.getRetrofit().deleteUser(user),
                    new RequestListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            CacheUtils.exitLogin();
                            ToastUtils.show("账号已注销");
                            dismiss();
                            if (loginListener != null) {
                                loginListener.onLoginChanged();
                            }
                        }
                    });
        });
    }
}
