/*
 * Parcelable creator that rebuilds BoardView.SavedState objects from a Parcel and allocates typed
 * arrays of them when board view state is restored.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.views.draglistview;

import android.os.Parcel;
import android.os.Parcelable;

public final class BoardViewCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new BoardView.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BoardView.SavedState[size];
    }
}
