package com.applovin.impl.sdk.ad;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * The usage report's share capture: draws the given view into a bitmap of its size and emits it.
 */
public final class o_2 implements ObservableOnSubscribe<Bitmap> {
    public final View view;

    public o_2(View view) {
        this.view = view;
    }

    @Override
    public final void subscribe(ObservableEmitter<Bitmap> emitter) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            emitter.onNext(bitmap);
            emitter.onComplete();
        } catch (Throwable t) {
            emitter.onError(t);
        }
    }
}
