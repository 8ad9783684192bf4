/*
 * Binds the setting fragment's views. inflate builds the layout and hands its root LinearLayout to
 * bind, which finds an ImageView, a TextView and seven LinearLayout rows by id and keeps them all
 * in final fields. The rows are named for feedback, share, about, user agreement, privacy, account
 * deletion and exit.
 */
package com.tordadex.jjing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.tordadex.jjing.R;

/**
 * The views of res/layout/fragment_setting.xml, as view binding generates them.
 */
public final class FragmentSettingBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView ivUserType;
    @NonNull
    public final TextView tvUserName;
    /**
     * Each ll field here is a whole LinearLayout row rather than a single widget.
     */
    @NonNull
    public final LinearLayout llFeedback;
    @NonNull
    public final LinearLayout llShare;
    @NonNull
    public final LinearLayout llAbout;
    @NonNull
    public final LinearLayout llUserAgreement;
    @NonNull
    public final LinearLayout llPrivacy;
    @NonNull
    public final LinearLayout llDeleteAccount;
    @NonNull
    public final LinearLayout llExit;

    private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUserType, @NonNull TextView tvUserName, @NonNull LinearLayout llFeedback, @NonNull LinearLayout llShare, @NonNull LinearLayout llAbout, @NonNull LinearLayout llUserAgreement, @NonNull LinearLayout llPrivacy, @NonNull LinearLayout llDeleteAccount, @NonNull LinearLayout llExit) {
        this.rootView = rootView;
        this.ivUserType = ivUserType;
        this.tvUserName = tvUserName;
        this.llFeedback = llFeedback;
        this.llShare = llShare;
        this.llAbout = llAbout;
        this.llUserAgreement = llUserAgreement;
        this.llPrivacy = llPrivacy;
        this.llDeleteAccount = llDeleteAccount;
        this.llExit = llExit;
    }

    /**
     * Returns the same LinearLayout that was passed to bind.
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // root is the inflated LinearLayout itself because attachToRoot is false; parent only
        // supplies layout parameters.
        View root = inflater.inflate(R.layout.fragment_setting, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingBinding bind(@NonNull View rootView) {
        // Seven lookups return LinearLayouts and are matched to fields only by position, so the id
        // list must stay in the constructor's order.
        return new FragmentSettingBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.ivUserType),
                rootView.findViewById(R.id.tvUserName),
                rootView.findViewById(R.id.llFeedback),
                rootView.findViewById(R.id.llShare),
                rootView.findViewById(R.id.llAbout),
                rootView.findViewById(R.id.llUserAgreement),
                rootView.findViewById(R.id.llPrivacy),
                rootView.findViewById(R.id.llDeleteAccount),
                rootView.findViewById(R.id.llExit));
    }
}
