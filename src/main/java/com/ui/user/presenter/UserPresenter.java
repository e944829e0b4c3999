package com.ui.user.presenter;

import com.base.BasePresenter;

import app.lib.core.rx.SchedulerProvider;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * The user screens' backend calls: each answer reaches the screen on the main thread; a failed
 * call hands it null. Calls still running are dropped when the screen goes.
 */
public class UserPresenter extends BasePresenter<Object> {

    public <T> void call(Observable<T> call, Consumer<T> onResult) {
        disposables.add(call.subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onResult, error -> onResult.accept(null)));
    }
}
