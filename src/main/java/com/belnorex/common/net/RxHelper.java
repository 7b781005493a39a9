package com.belnorex.common.net;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxHelper {

    /**
     * Unwraps the envelope: success emits data (even null), anything else fails with the server's msg.
     * Work runs on the io scheduler and results arrive on the main thread.
     */
    public static <T> Observable.Transformer<BaseModel<T>, T> handleResult() {
        return new Observable.Transformer<BaseModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseModel<T>> upstream) {
                return upstream.flatMap(new Func1<BaseModel<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseModel<T> model) {
                        if (model != null && model.isSuccess()) {
                            return Observable.just(model.data);
                        }
                        String msg = model == null || model.msg == null ? "服务器返回数据异常" : model.msg;
                        return Observable.error(new ServerException(msg));
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static class ServerException extends RuntimeException {
        public ServerException(String msg) {
            super(msg);
        }
    }
}
