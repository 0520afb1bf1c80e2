/*
 * RxJava error consumer that reduces any Throwable to one of three codes and hands both to the
 * subclass's onHttpError.
 */
package com.renbetra.net.error;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.HttpException;

public abstract class HttpErrorHandler implements Consumer<Throwable> {

    // Passes 401 and 400 through; every other failure is reported as 0.
    @Override
    public void accept(Throwable throwable) throws Exception {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        if (throwable instanceof HttpException) {
            int statusCode = ((HttpException) throwable).code();
            switch(statusCode) {
                case 401:
                    onHttpError(throwable, 401);
                    break;
                case 400:
                    onHttpError(throwable, 400);
                    break;
                default:
                    onHttpError(throwable, 0);
            }
        } else {
            onHttpError(throwable, 0);
        }
    }

    /**
     * Receives the original throwable and 401, 400 or 0. A 404 or 500 HttpException, or a non-HTTP
     * error, arrives as 0.
     */
    public abstract void onHttpError(Throwable e, int httpCode);

}
