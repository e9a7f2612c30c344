package cn.com.lnyun.bdy.basic.retrofit;

import android.content.Context;

import java.io.IOException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a server call: onSuccess with the answer, onNetError when the server cannot be
 * reached, onOtherError on any other failure, and onFinish at the end either way.
 */
public abstract class RetrofitObserver<T> implements Observer<T> {
    public RetrofitObserver(Context context) {
    }

    public abstract void onSuccess(T t);

    public abstract void onFinish();

    public void onNetError() {
    }

    public void onOtherError() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        // A Retrofit call emits one item, so this runs once per answer.
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        // An unreachable server or a broken connection comes as IOException; an HTTP error status
        // comes as HttpException and goes to onOtherError.
        if (e instanceof IOException) {
            onNetError();
        } else {
            onOtherError();
        }
        // onFinish follows either error handler, as it follows onComplete on success.
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }
}
