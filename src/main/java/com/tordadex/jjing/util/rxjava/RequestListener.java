package com.tordadex.jjing.util.rxjava;

/**
 * What a screen does with a backend reply: onSuccess for a successful one; onComplete always
 * follows, after a failure too.
 */
public abstract class RequestListener<T> {

    public abstract void onSuccess(T response);

    public void onComplete() {
    }
}
