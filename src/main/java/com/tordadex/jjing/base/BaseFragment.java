/*
 * Subclasses name a layout and override the hooks, which run only after the binding exists. When
 * useEventBus is true, EventBus registration spans onViewCreated to onDestroyView, so it follows
 * the view's life rather than the fragment's. openActivity starts a screen from the context kept
 * at attach time.
 */
package com.tordadex.jjing.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Inflates the fragment's layout, binds it into VB, then runs initBundle, initData and
 * initViewObservable once the view exists.
 */
public abstract class BaseFragment<VB> extends Fragment {
    protected Context context;
    protected View rootView;
    protected VB viewBinding;

    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected void initBundle(Bundle bundle) {
    }

    protected void initData() {
    }

    protected void initViewObservable() {
    }

    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept from onAttach, so context and openActivity have nothing to work with before the
        // fragment is attached.
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
        viewBinding = ViewBindings.bind(getClass(), BaseFragment.class, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check skips a second registration, which EventBus refuses.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getArguments() is null for a fragment made without arguments, so initBundle must allow
        // null.
        initBundle(getArguments());
        initData();
        initViewObservable();
    }

    @Override
    public void onDestroyView() {
        if (useEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    public void openActivity(Class<?> activity) {
        startActivity(new Intent(context, activity));
    }
}
