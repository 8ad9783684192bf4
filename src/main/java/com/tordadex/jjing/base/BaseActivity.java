/*
 * Holds what every screen shares: a context, the binding, an ad controller and a lazily made
 * progress dialog. onCreate wires the optional back view, ad banner and EventBus before the init
 * hooks, so the hooks find them ready. onDestroy undoes the EventBus and ad work and closes the
 * dialog. Subclasses override the hooks rather than onCreate, so viewBinding already exists when
 * their code runs.
 */
package com.tordadex.jjing.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tordadex.jjing.R;
import com.yingyongduoduo.ad.ADControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Sets the screen's layout, binds it into VB, then runs initView, initData and initViewObservable.
 */
public abstract class BaseActivity<VB> extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null before then.
     */
    protected Context context;
    /**
     * Filled by ViewBindings from the subclass's type argument, so a subclass's VB must be the
     * binding class of the layout that initContentView returns.
     */
    protected VB viewBinding;
    protected ADControl adControl = new ADControl();
    private ProgressDialog progressDialog;

    protected abstract int initContentView(Bundle savedInstanceState);

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initViewObservable() {
    }

    /**
     * True shows the ad stand-in's banner in the layout's adLinearLayout, where it has one.
     */
    public boolean isUserADControl() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(initContentView(savedInstanceState));
        // Must follow setContentView, because the content frame's first child is the layout's root
        // view, which the binding's bind receives and casts.
        viewBinding = ViewBindings.bind(getClass(), BaseActivity.class,
                ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        // Layouts without an llReturn view get no back handler.
        View back = findViewById(R.id.llReturn);
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        if (isUserADControl() && findViewById(R.id.adLinearLayout) instanceof LinearLayout) {
            adControl.addAd((LinearLayout) findViewById(R.id.adLinearLayout), this);
        }
        if (useEventBus()) {
            // Registered before the init hooks, so subscribers are live while they run, and
            // onDestroy unregisters under the same check.
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initViewObservable();
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        adControl.destroy();
        // Closing the dialog before super.onDestroy keeps it from outliving the screen's window.
        hideProgress();
        super.onDestroy();
    }

    /**
     * EventBus refuses to register a class without a subscriber method; screens that register
     * before they subscribe to anything rely on this one.
     */
    @Subscribe
    public void onBaseEvent(BaseActivity<?> ignored) {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A null title leaves the centered title empty.
        setTitleCenter(title == null ? "" : title.toString());
    }

    public void setTitleCenter(String title) {
        TextView textView = findViewById(R.id.tvTitleCenter);
        if (textView != null) {
            textView.setText(title);
        }
    }

    public void setTitleRight(String text) {
        TextView textView = findViewById(R.id.tvTitleRight);
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void showProgress() {
        // Made once and then reused; it is not cancelable, so only hideProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(false);
        }
        // No dialog is shown for a finishing screen, and a second call while it is showing does
        // nothing.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
