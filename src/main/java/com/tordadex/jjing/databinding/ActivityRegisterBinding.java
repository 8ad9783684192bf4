/*
 * Gives typed access to the registration layout's views. inflate creates the view tree and hands
 * its root to bind, which looks up nine child views by id and stores them, with the root, in final
 * fields. Callers read the public fields directly and get the root through getRoot.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/activity_register.xml, as view binding generates them.
 */
public final class ActivityRegisterBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView ivReturn;
    @NonNull
    public final TextView tvTitleCenter;
    @NonNull
    public final TextView tvWelcomeSlogan;
    @NonNull
    public final EditText etUserName;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPasswordConfirm;
    @NonNull
    public final CheckBox cbProtocol;
    @NonNull
    public final Button btnRegister;
    @NonNull
    public final TextView login;

    /**
     * Assigns each argument to the field of the same name; this parameter order is what bind
     * depends on.
     */
    private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull TextView ivReturn, @NonNull TextView tvTitleCenter, @NonNull TextView tvWelcomeSlogan, @NonNull EditText etUserName, @NonNull EditText etPassword, @NonNull EditText etPasswordConfirm, @NonNull CheckBox cbProtocol, @NonNull Button btnRegister, @NonNull TextView login) {
        this.rootView = rootView;
        this.ivReturn = ivReturn;
        this.tvTitleCenter = tvTitleCenter;
        this.tvWelcomeSlogan = tvWelcomeSlogan;
        this.etUserName = etUserName;
        this.etPassword = etPassword;
        this.etPasswordConfirm = etPasswordConfirm;
        this.cbProtocol = cbProtocol;
        this.btnRegister = btnRegister;
        this.login = login;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater use parent for layout
        // parameters, yet still return the inflated LinearLayout itself, which bind needs.
        View root = inflater.inflate(R.layout.activity_register, parent, false);
        // A true flag needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegisterBinding bind(@NonNull View rootView) {
        // Arguments go by position, and several are TextView or EditText, so swapping two ids
        // would still compile yet bind the wrong views; each lookup searches rootView and its
        // descendants.
        return new ActivityRegisterBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ivReturn),
                rootView.findViewById(R.id.tvTitleCenter),
                rootView.findViewById(R.id.tvWelcomeSlogan),
                rootView.findViewById(R.id.etUserName),
                rootView.findViewById(R.id.etPassword),
                rootView.findViewById(R.id.etPasswordConfirm),
                rootView.findViewById(R.id.cbProtocol),
                rootView.findViewById(R.id.btnRegister),
                rootView.findViewById(R.id.login));
    }
}
