/*
 * Holds an anchor's user id, name, accelerate URL and avatar, and can be passed between components
 * as a Parcelable. The parcel constructor reads the four strings in exactly the order
 * writeToParcel writes them, so any field that is added or reordered must be changed in both
 * places.
 */
package com.garnoren.huyingmall.TencentLivePacket.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * 该类描述了主播的基本信息
 *
 */
public class AnchorInfo implements Parcelable {
    public String userId;             //用户ID
    public String userName;           //用户昵称
    public String accelerateUrl;
    public String userAvatar;       //用户头像


    public AnchorInfo() {
    }

    protected AnchorInfo(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        accelerateUrl = in.readString();
        userAvatar = in.readString();
    }

    public static final Creator<AnchorInfo> CREATOR = new Creator<AnchorInfo>() {
        @Override
        public AnchorInfo createFromParcel(Parcel in) {
            return new AnchorInfo(in);
        }

        @Override
        public AnchorInfo[] newArray(int size) {
            return new AnchorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(accelerateUrl);
        dest.writeString(userAvatar);
    }

    /**
     * The hash depends only on userId, which must be non-null here. equals is not overridden, so
     * two instances with the same hash are still unequal unless they are the same object.
     */
    @Override
    public int hashCode() {
        return userId.hashCode();
    }

    @Override
    public String toString() {
        return "AnchorInfo{" +
                "userID='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", accelerateURL='" + accelerateUrl + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                '}';
    }
}
