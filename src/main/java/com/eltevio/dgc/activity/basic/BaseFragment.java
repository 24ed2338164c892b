/*
 * Gives pages a fixed order of hooks and a lifecycle that requests can be bound to. A
 * PublishSubject receives DESTROY_VIEW and DESTROY from the matching callbacks, and
 * LifecycleTransformer ends a bound request when its event arrives. bindToLifecycle picks
 * DESTROY_VIEW, so a request ends with the page's view even while the fragment itself lives on, as
 * pages in a pager can.
 */
package com.eltevio.dgc.activity.basic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.eltevio.api.lifecycle.LifecycleEvent;
import com.eltevio.api.lifecycle.LifecycleTransformer;
import com.eltevio.dgc.widget.custom.LoadingDialog;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A page: inflates getLayoutId(), then calls initViews and initData; requests can be bound to its lifecycle.
 */
public abstract class BaseFragment extends Fragment {
    private final PublishSubject<LifecycleEvent> lifecycle = PublishSubject.create();
    private LoadingDialog loadingDialog;

    public int getLayoutId() {
        // Subclasses must return a real layout; the default 0 names no resource for the inflater.
        return 0;
    }

    public void initViews(View view) {
    }

    public void initData() {
    }

    public ListView getListView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public <T> Observable.Transformer<T, T> bindUntilEvent(LifecycleEvent event) {
        return new LifecycleTransformer<>(lifecycle, event);
    }

    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return bindUntilEvent(LifecycleEvent.DESTROY_VIEW);
    }

    public LoadingDialog getLoadingDialog() {
        // Made on first use and reused afterwards, built with the activity the page is attached to
        // at that time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        return loadingDialog;
    }

    public void showLoadingDialog(String text) {
        getLoadingDialog().showLoading(text);
    }

    public void showToast(String text) {
        // Skips the toast when the page is no longer attached, as an answer can arrive after it
        // has left.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String text) {
        showToast(text);
    }

    @Override
    public void onDestroyView() {
        // Emitted before super so bound requests end while the view still exists.
        lifecycle.onNext(LifecycleEvent.DESTROY_VIEW);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycle.onNext(LifecycleEvent.DESTROY);
        super.onDestroy();
    }
}
