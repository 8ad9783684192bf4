/*
 * Checks and asks for runtime permissions from a fragment. isAllAccredit holds only when every
 * permission is granted. requestFragmentPermission calls back at once in that case. Otherwise it
 * shows a non-cancellable explanation: its first button opens the app's settings page, and its
 * second reports refusal. The settings path does not call the listener, so the fragment must check
 * again in onActivityResult under REQUEST_SETTINGS.
 */
package com.tordadex.jjing.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tordadex.jjing.base.BaseApplication;
import com.tordadex.jjing.dialog.DialogTextViewBuilder;

/**
 * Location permission: checks, and a request that explains itself and leads to the app's system
 * settings, whose return comes to the fragment's onActivityResult under REQUEST_SETTINGS.
 */
public class PermissionUtil {
    public static final int REQUEST_SETTINGS = 9001;
    /**
     * Fine and coarse location together; a check needs both of them to be granted.
     */
    public static final String[] locationPermission = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String locationPermissionDescribe = "需要定位权限来显示您的位置、测量和查找附近街景，请在设置中允许定位权限";

    public interface OnGrantedListener {
        void onConsent();

        void onReject();
    }

    /**
     * Empty callbacks for callers that care about only one outcome.
     */
    public static class OnGrantedListenerRealize implements OnGrantedListener {
        @Override
        public void onConsent() {
        }

        @Override
        public void onReject() {
        }
    }

    public static boolean isAccredit(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public static boolean isAllAccredit(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (!isAccredit(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Consent at once when every permission is held; otherwise the description, and on agreeing
     * the app's settings screen.
     */
    public static void requestFragmentPermission(Fragment fragment, String describe, String[] permissions, OnGrantedListener listener) {
        Context context = fragment.requireContext();
        if (isAllAccredit(context, permissions)) {
            listener.onConsent();
            return;
        }
        // build(false) keeps back and outside taps from closing the dialog, so the user must pick
        // a button.
        new DialogTextViewBuilder.Builder(context, "权限申请", describe, "去设置").twoButton("取消")
                .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                    @Override
                    public void oneClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // Started from the fragment so that the result comes back to the
                        // fragment's own onActivityResult.
                        fragment.startActivityForResult(intent, REQUEST_SETTINGS);
                    }

                    @Override
                    public void twoClick() {
                        listener.onReject();
                    }
                }).build(false);
    }

    /**
     * Runs the task when location permission is already held.
     */
    public static void jumpAwardLocationPermission(Runnable task) {
        // Without the permissions the task is dropped silently, with no request and no callback.
        if (isAllAccredit(BaseApplication.getContext(), locationPermission)) {
            task.run();
        }
    }
}
