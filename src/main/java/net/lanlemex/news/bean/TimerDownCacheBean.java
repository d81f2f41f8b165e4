/*
 * Turns the start time of an SMS countdown and its code into a Parcel, and back again.
 */
package net.lanlemex.news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * When an SMS code countdown started, with the code it was for. Cached as a Parcelable so the
 * countdown resumes when the screen is opened again.
 */
public class TimerDownCacheBean implements Parcelable {

    /**
     * Parcelable needs this static CREATOR. It rebuilds each instance through the protected Parcel
     * constructor.
     */
    public static final Creator<TimerDownCacheBean> CREATOR = new Creator<TimerDownCacheBean>() {
        @Override
        public TimerDownCacheBean createFromParcel(Parcel source) {
            return new TimerDownCacheBean(source);
        }

        @Override
        public TimerDownCacheBean[] newArray(int size) {
            return new TimerDownCacheBean[size];
        }
    };

    private long timeStamp;
    private String verificationCode;

    public TimerDownCacheBean(long timeStamp, String verificationCode) {
        this.timeStamp = timeStamp;
        this.verificationCode = verificationCode;
    }

    /**
     * Must read in the exact order writeToParcel writes: the long first, then the string. Changing
     * the order on one side only makes the other misread the data.
     */
    protected TimerDownCacheBean(Parcel in) {
        this.timeStamp = in.readLong();
        this.verificationCode = in.readString();
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.timeStamp);
        // Parcel.writeString accepts null, so a null code comes back as null from readString.
        dest.writeString(this.verificationCode);
    }
}
