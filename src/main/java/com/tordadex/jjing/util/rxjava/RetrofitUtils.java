/*
 * Connects screens to the backend. getRetrofit gives the ApiService proxy, and requestData
 * subscribes to one of its Observables. The request runs on an IO thread while every callback runs
 * on the main thread. An optional progress indicator on the calling BaseActivity is shown when the
 * subscription starts and hidden when it completes.
 */
package com.tordadex.jjing.util.rxjava;

import android.content.Context;
import android.text.TextUtils;

import com.tordadex.jjing.base.BaseActivity;
import com.tordadex.jjing.util.ToastUtils;
import com.tordadex.net.ApiResponse;
import com.tordadex.net.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class RetrofitUtils {

    /**
     * Asks the shared HttpUtils instance for a fresh ApiService proxy on every call.
     */
    public static ApiService getRetrofit() {
        return HttpUtils.getInstance().getService(ApiService.class);
    }

    /**
     * Runs the call off the main thread and answers on it. A failed reply shows the server's
     * message, a failed connection a network error; the listener completes either way.
     */
    public static <T extends ApiResponse> void requestData(Context context, boolean showProgress,
                                                           Observable<T> observable, RequestListener<T> listener) {
        // A progress indicator appears only when one is requested and the context is a
        // BaseActivity; otherwise activity is null and no indicator shows.
        BaseActivity<?> activity = showProgress && context instanceof BaseActivity ? (BaseActivity<?>) context : null;
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // onSubscribe runs before the request starts, so the indicator is already
                        // up while the call is in flight.
                        if (activity != null) {
                            activity.showProgress();
                        }
                    }

                    @Override
                    public void onNext(T response) {
                        // Success here means code 0. Any other code reaches only the toast, never
                        // onSuccess.
                        if (response.success()) {
                            listener.onSuccess(response);
                        } else {
                            // When the server sends no message, a fixed failure text is shown
                            // instead.
                            ToastUtils.show(TextUtils.isEmpty(response.getMsg()) ? "请求失败" : response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show("网络错误，请检查网络后重试");
                        // RxJava never calls onComplete after onError. Calling it here is what
                        // hides the indicator and runs listener.onComplete after a failed
                        // connection.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (activity != null) {
                            activity.hideProgress();
                        }
                        listener.onComplete();
                    }
                });
    }
}
