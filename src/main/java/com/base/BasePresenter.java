package com.base;

import io.reactivex.disposables.CompositeDisposable;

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
        disposables.clear();
    }

    public V getView() {
        return view;
    }
}
