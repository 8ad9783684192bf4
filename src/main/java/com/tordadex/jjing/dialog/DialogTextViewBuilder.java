/*
 * Shows an AlertDialog with a title, a message, a required first button and an optional second.
 * The Builder collects these values, and build shows the dialog and returns it. A tap on either
 * button closes the dialog, as AlertDialog does, and then calls oneClick or twoClick on the
 * listener.
 */
package com.tordadex.jjing.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * A message dialog with one or two buttons; each button dismisses it and calls its method.
 */
public class DialogTextViewBuilder {

    public interface DialogOnClickListener {
        void oneClick();

        void twoClick();
    }

    /**
     * Empty implementations, so a caller can override only the click it needs; it is also the
     * Builder's default listener.
     */
    public static class ListenerRealize implements DialogOnClickListener {
        @Override
        public void oneClick() {
        }

        @Override
        public void twoClick() {
        }
    }

    public static class Builder {
        private final Context context;
        private final String title;
        private final String content;
        private final String oneButtonText;
        private String twoButtonText;
        /**
         * Starts as a do-nothing listener, so the button handlers have a listener to call unless
         * null is passed to listener.
         */
        private DialogOnClickListener listener = new ListenerRealize();

        public Builder(Context context, String title, String content, String oneButtonText) {
            this.context = context;
            this.title = title;
            this.content = content;
            this.oneButtonText = oneButtonText;
        }

        public Builder twoButton(String text) {
            this.twoButtonText = text;
            return this;
        }

        public Builder listener(DialogOnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public AlertDialog build(boolean cancelable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(content)
                    .setCancelable(cancelable)
                    .setPositiveButton(oneButtonText, (DialogInterface dialog, int which) -> listener.oneClick());
            // With no second text the dialog has only the positive button.
            if (twoButtonText != null) {
                builder.setNegativeButton(twoButtonText, (DialogInterface dialog, int which) -> listener.twoClick());
            }
            return builder.show();
        }
    }
}
