/*
 * Shows the text as a short toast through the application-wide context, so callers need no context
 * of their own.
 */
package com.tordadex.jjing.util;

import android.widget.Toast;

import com.tordadex.jjing.base.BaseApplication;

public class ToastUtils {

    public static void show(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
