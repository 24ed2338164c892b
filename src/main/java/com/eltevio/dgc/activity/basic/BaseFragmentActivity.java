/*
 * Subclasses fill in the hooks that onCreate calls, and lifecycle events go through a
 * PublishSubject watched by LifecycleTransformer, so a request composed with bindToLifecycle ends
 * in onDestroy.
 */
package com.eltevio.dgc.activity.basic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.lifecycle.LifecycleTransformer;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A screen: onCreate runs its template hooks in order; requests can be bound to its lifecycle.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    private final PublishSubject<LifecycleEvent> lifecycle = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: the layout is set before views are found, views exist before
        // listeners use them, and loadData comes last with everything ready.
        initContentView();
        initViews();
        initListeners();
        initData();
        initParams();
        loadData();
    }

    protected void initContentView() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initData() {
    }

    protected void initParams() {
    }

    protected void loadData() {
    }

    public <T> Observable.Transformer<T, T> bindUntilEvent(LifecycleEvent event) {
        return new LifecycleTransformer<>(lifecycle, event);
    }

    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        // Screens end requests on DESTROY, the only event this class emits.
        return bindUntilEvent(LifecycleEvent.DESTROY);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows a short tip on any screen. */
    public static void showTip(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Emitted before super.onDestroy so bound requests stop first; a PublishSubject hands it
        // only to subscribers present at that moment.
        lifecycle.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }
}
