/*
 * Holds a login outcome as a Parcelable so it can travel as an extra or an event. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, with each boolean
 * stored as one byte where non-zero means true. CREATOR lets the platform rebuild instances and
 * arrays from a parcel.
 */
package com.ui.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A login's outcome, as the backend answers it and as it is posted on "logInSuccess" or handed to
 * the camera screen as the "loginBean" extra.
 */
public class EventBusLoginBean implements Parcelable {
    public String token;
    public boolean isLoginSuccess;
    public boolean isRegister;
    public boolean isSigned;
    public int registerGold;
    public int registerGoldVideo;

    public EventBusLoginBean() {
    }

    /**
     * The read order must match writeToParcel field for field. A new field has to go at the same
     * spot in both, or every value after it is misread.
     */
    protected EventBusLoginBean(Parcel in) {
        token = in.readString();
        isLoginSuccess = in.readByte() != 0;
        isRegister = in.readByte() != 0;
        isSigned = in.readByte() != 0;
        registerGold = in.readInt();
        registerGoldVideo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeByte((byte) (isLoginSuccess ? 1 : 0));
        dest.writeByte((byte) (isRegister ? 1 : 0));
        dest.writeByte((byte) (isSigned ? 1 : 0));
        dest.writeInt(registerGold);
        dest.writeInt(registerGoldVideo);
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields holds a file descriptor.
        return 0;
    }

    public static final Creator<EventBusLoginBean> CREATOR = new Creator<EventBusLoginBean>() {
        @Override
        public EventBusLoginBean createFromParcel(Parcel in) {
            return new EventBusLoginBean(in);
        }

        @Override
        public EventBusLoginBean[] newArray(int size) {
            return new EventBusLoginBean[size];
        }
    };
}
