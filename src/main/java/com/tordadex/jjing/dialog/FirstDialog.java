/*
 * Shows the first-launch consent text with two clickable document links and two buttons. The
 * dialog cannot be cancelled by back or by a tap outside, so only the agree and refuse buttons
 * close it. Each button dismisses first and then calls the listener. setListener must be called
 * before the dialog is shown, because the buttons call the listener directly.
 */
package com.tordadex.jjing.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tordadex.jjing.R;
import com.tordadex.jjing.activity.ProtocolActivity;
import com.tordadex.net.util.PublicUtil;

/**
 * The privacy dialog of the first launch: its text links to the user agreement and the privacy
 * policy; agreeing or refusing is the only way out.
 */
public class FirstDialog extends Dialog {
    private ProtocolClickListener listener;

    public interface ProtocolClickListener {
        void onConsent();

        void onReject();
    }

    public FirstDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
    }

    public FirstDialog setListener(ProtocolClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first);
        TextView content = findViewById(R.id.tvContent);
        SpannableStringBuilder text = new SpannableStringBuilder("感谢您使用" + PublicUtil.getAppName(getContext())
                + "！请您在使用前仔细阅读");
        // Type 1 opens the user agreement and type 2 the privacy policy through ProtocolActivity;
        // each link is appended in order between the plain text.
        appendLink(text, "《用户协议》", 1);
        text.append("和");
        appendLink(text, "《隐私政策》", 2);
        text.append("。我们会在您授权后使用定位等信息为您提供街景与地图服务。点击“同意”即表示您已阅读并同意上述协议。");
        content.setText(text);
        // Without LinkMovementMethod the ClickableSpans would still be drawn but would not respond
        // to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btnAgree).setOnClickListener(v -> {
            dismiss();
            listener.onConsent();
        });
        findViewById(R.id.btnRefuse).setOnClickListener(v -> {
            dismiss();
            listener.onReject();
        });
    }

    private void appendLink(SpannableStringBuilder text, String label, int type) {
        // The spans run from the length before the append to the length after it, so they cover
        // only the label: for example, appended at 20, 《用户协议》 spans 20 to 26. EXCLUSIVE_EXCLUSIVE
        // keeps text later added at either edge outside the link.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ProtocolActivity.startIntent(getContext(), type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(Color.parseColor("#3967FF")), start, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
