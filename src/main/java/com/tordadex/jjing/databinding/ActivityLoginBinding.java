/*
 * Holds typed references to the login layout's slogan text, user name and password fields, login
 * button and register text, found once under the root by bind; inflate creates the layout and then
 * binds it.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_login.xml, as view binding generates them.
 */
public final class ActivityLoginBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView tvWelcomeSlogan;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextView register;

    /**
     * Two EditTexts and two TextViews stand side by side in the parameter list, so bind must keep
     * this order or the fields get each other's views.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWelcomeSlogan, @NonNull EditText etUserName, @NonNull EditText etPassword, @NonNull Button btnLogin, @NonNull TextView register) {
        this.rootView = rootView;
        this.tvWelcomeSlogan = tvWelcomeSlogan;
        this.etUserName = etUserName;
        this.etPassword = etPassword;
        this.btnLogin = btnLogin;
        this.register = register;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached returns the layout's own root; attachToParent true adds that root
        // to parent, which must then be non-null.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The cast requires a LinearLayout root.
        return new ActivityLoginBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.tvWelcomeSlogan),
                rootView.findViewById(R.id.etUserName),
                rootView.findViewById(R.id.etPassword),
                rootView.findViewById(R.id.btnLogin),
                rootView.findViewById(R.id.register));
    }
}
