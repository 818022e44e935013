// Stand-in for RxBinding 1.x's RxView (not served on Maven Central), on the real RxJava 1: a
// view's clicks as an Observable.
package com.jakewharton.rxbinding.view;

import android.view.View;
import rx.Observable;
import rx.subscriptions.Subscriptions;

public final class RxView {
    public static Observable<Void> clicks(final View view) {
        return Observable.unsafeCreate(subscriber -> {
            view.setOnClickListener(v -> {
                if (!subscriber.isUnsubscribed()) subscriber.onNext(null);
            });
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }
}
