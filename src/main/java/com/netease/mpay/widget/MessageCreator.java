/*
 * Parcelable creator that rebuilds a MessageBar.Message from a parcel and makes arrays of that
 * type.
 */
package com.netease.mpay.widget;

import android.os.Parcel;
import android.os.Parcelable;

class MessageCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new MessageBar.Message(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new MessageBar.Message[size];
    }
}
