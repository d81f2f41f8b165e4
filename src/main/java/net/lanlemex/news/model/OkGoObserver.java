/*
 * Supplies empty onSubscribe and onComplete, so subclasses implement only onNext and onError.
 */
package net.lanlemex.news.model;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * @ClassName: 过滤onSubscribe、onComplete
 */

public abstract class OkGoObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onComplete() {

    }

}
