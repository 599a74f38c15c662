/*
 * Base for SDK requests, where a subclass supplies handleIMCall. execute runs it on the caller's
 * thread; enqueue runs it on a shared worker pool. On the enqueue path, a BaseResponse or
 * BaseCmdRsp whose code differs from IMCode.CODE_SUCCESS becomes an IMException, and the outcome
 * reaches OnIMResponse on the main thread. Each enqueue adds its subscription to one
 * CompositeDisposable, which cancel clears.
 */
package com.renvivex.imsdk;

import android.util.Log;

import com.renvivex.rtmq.base.jni.BaseResponse;
import com.renvivex.rtmq.im.jni.BaseCmdRsp;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;

public abstract class IMCall<T> implements Call<T> {

    private static final String TAG = "IMCall";

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * All calls share one fixed pool with one thread per available processor.
     */
    private static final Scheduler mScheduler = Schedulers.from(Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors()));

    @Override
    public T execute() {
        // No code check on this path: a failed response is returned as it is.
        return handleIMCall();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void enqueue(OnIMResponse response) {
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<T>) emitter -> {
            T t = handleIMCall();

            if (t instanceof BaseResponse) {
                BaseResponse baseResponse = (BaseResponse) t;

                if (baseResponse.code != IMCode.CODE_SUCCESS) {
                    // Once onError is emitted the emitter is disposed, so the onNext and
                    // onComplete below are ignored and only the error reaches the subscriber.
                    emitter.onError(new IMException(baseResponse.code, baseResponse.toString()));
                }
            }

            if (t instanceof BaseCmdRsp) {
                BaseCmdRsp baseCmdRsp = (BaseCmdRsp) t;

                if (baseCmdRsp.code != IMCode.CODE_SUCCESS) {
                    emitter.onError(new IMException(baseCmdRsp.code, baseCmdRsp.toString()));
                }
            }

            emitter.onNext(t);
            emitter.onComplete();
        }).subscribeOn(mScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    response.onReceived(t);
                }, throwable -> {
                    if (throwable instanceof IMException) {
                        response.onError((IMException) throwable);
                    } else {
                        // Errors other than IMException, such as a runtime exception from
                        // handleIMCall, are only logged, and the response gets no callback.
                        Log.e(TAG, "enqueue: ", throwable);
                    }
                }));
    }

    @Override
    public void cancel() {
        if (mCompositeDisposable != null) {
            // clear disposes pending subscriptions but keeps the container usable, so enqueue
            // still works after cancel.
            mCompositeDisposable.clear();
        }
    }

    public abstract T handleIMCall();
}
