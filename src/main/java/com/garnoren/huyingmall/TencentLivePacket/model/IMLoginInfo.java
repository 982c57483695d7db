/*
 * Carries an app id and four login strings for a user, and is Parcelable so it can be passed in an
 * Intent or a Bundle.
 */
package com.garnoren.huyingmall.TencentLivePacket.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IMLoginInfo implements Parcelable{
    public  long    sdkAppId;
    public  String  userId;
    public  String  userSig;
    public  String  accType;
    public  String  userName;

    public IMLoginInfo() {
    }

    /**
     * Reads the app id and the strings in the same order writeToParcel writes them.
     */
    protected IMLoginInfo(Parcel in) {
        sdkAppId = in.readLong();
        userId = in.readString();
        userSig = in.readString();
        accType = in.readString();
        userName = in.readString();
    }

    public static final Creator<IMLoginInfo> CREATOR = new Creator<IMLoginInfo>() {
        @Override
        public IMLoginInfo createFromParcel(Parcel in) {
            return new IMLoginInfo(in);
        }

        @Override
        public IMLoginInfo[] newArray(int size) {
            return new IMLoginInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long comes first and the strings follow in a fixed order. The parcel constructor
        // must read them in the same sequence, or the values shift into the wrong fields.
        dest.writeLong(sdkAppId);
        dest.writeString(userId);
        dest.writeString(userSig);
        dest.writeString(accType);
        dest.writeString(userName);
    }
}
