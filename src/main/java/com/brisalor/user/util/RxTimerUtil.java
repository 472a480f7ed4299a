/*
 * Holds one Disposable per instance: timer and interval cancel the old one before storing their
 * own, and cancel disposes it. The timer fires on RxJava's own scheduler and hops to the main
 * thread before the action runs. A running interval keeps going, and keeps its action alive, until
 * cancel is called.
 */
package com.brisalor.user.util;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * One-shot and repeating timers on RxJava. The action runs on the main thread, so it may touch
 * views. Each instance runs one timer at a time: starting a new one cancels the previous.
 */
public class RxTimerUtil {

    /** The action of a timer; number is the tick count (0 for a one-shot timer). */
    public interface IRxNext {
        void doNext(long number);
    }

    private Disposable disposable;

    /** Runs next once after milliseconds. */
    public void timer(long milliseconds, IRxNext next) {
        cancel();
        // Observable.timer emits a single 0L, and that is the number doNext receives.
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> next.doNext(number));
    }

    /** Runs next after initialDelay ms, then every period ms, with the tick count 0, 1, 2, ... */
    public void interval(long initialDelay, long period, IRxNext next) {
        cancel();
        // An interval never completes, so it runs until cancel or until the next timer or interval
        // replaces it.
        disposable = Observable.interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> next.doNext(number));
    }

    /** Stops the running timer, if any. */
    public void cancel() {
        // A second cancel finds the Disposable already disposed and does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /** Same as cancel(); from names who cancels, for the log. */
    public void cancel(String from) {
        ILog.p("RxTimerUtil cancel from " + from);
        cancel();
    }
}
