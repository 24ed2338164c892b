package com.eltevio.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Runs requests on io threads and answers on the main thread.
 */
public class SchedulerUtil {
    static final Scheduler MAIN = Schedulers.from(new MainExecutor());

    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new IoMainTransformer<>();
    }
}

/**
 * Posts work to the main looper.
 */
class MainExecutor implements Executor {
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}

/**
 * Subscribes on io and observes on the main thread; an error comes after the answers sent before
 * it (a cached answer is not dropped when the network fails right after it).
 */
class IoMainTransformer<T> implements Observable.Transformer<T, T> {
    @Override
    public Observable<T> call(Observable<T> source) {
        return source.subscribeOn(Schedulers.io()).observeOn(SchedulerUtil.MAIN, true);
    }
}
