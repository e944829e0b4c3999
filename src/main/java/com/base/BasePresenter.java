/*
 * Keeps a view reference and a set of running Rx subscriptions. call subscribes on the io
 * scheduler and delivers on the main thread. detachView clears the view and cancels everything
 * that call added.
 */
package com.base;

import app.lib.core.rx.SchedulerProvider;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * A presenter bound to its view between attachView and detachView; the calls it keeps in
 * disposables are dropped on detach.
 */
public class BasePresenter<V> {

    private V view;
    protected final CompositeDisposable disposables = new CompositeDisposable();

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear, unlike dispose, leaves the composite usable, so the presenter can be attached
        // again and keep making calls.
        disposables.clear();
    }

    public V getView() {
        // Returns null before attachView and after detachView.
        return view;
    }

    /**
     * Makes a backend call: its answer reaches onResult on the main thread; a failed call hands it
     * null.
     */
    public <T> void call(Observable<T> call, Consumer<T> onResult) {
        // onResult is used for both outcomes, so it must accept null. The error path hides the
        // cause of the failure.
        disposables.add(call.subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onResult, error -> onResult.accept(null)));
    }
}
