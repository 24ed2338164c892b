package com.eltevio.api;

import rx.Subscriber;

/**
 * A request's subscriber that receives its failure as an ApiException.
 */
public abstract class ApiSubscriber<T> extends Subscriber<T> {
    @Override
    public void onError(Throwable e) {
        // A plain failure is wrapped once; an ApiException is passed on as it is.
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    protected abstract void onError(ApiException apiException);
}
