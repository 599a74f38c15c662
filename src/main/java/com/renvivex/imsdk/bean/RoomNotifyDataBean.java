/*
 * Holds one room notification as Gson parses it. Gson fills each private field from the JSON key
 * named in its SerializedName annotation, not from the field name. The getters and setters only
 * read and write those fields and check nothing.
 */
package com.renvivex.imsdk.bean;

import com.google.gson.annotations.SerializedName;

public class RoomNotifyDataBean {

    @SerializedName("roomid")
    private String mRoomid;

    @SerializedName("appid")
    private String mAppid;

    @SerializedName("uid")
    private String mUid;

    @SerializedName("platform")
    private int mPlatform;

    @SerializedName("reason")
    private int mReason;

    @SerializedName("message")
    private String mMessage;

    /**
     * Gson reads the JSON key name into mRoomName, so renaming the field is harmless, but changing
     * the annotation value stops the field from being filled.
     */
    @SerializedName("name")
    private String mRoomName;

    /**
     * Kept as a String although it holds a size, so callers must parse it before any numeric use.
     */
    @SerializedName("max_size")
    private String mRoomMaxSize;

    public String getRoomid() {
        return mRoomid;
    }

    public void setRoomid(String mRoomid) {
        this.mRoomid = mRoomid;
    }

    public String getAppid() {
        return mAppid;
    }

    public void setAppid(String mAppid) {
        this.mAppid = mAppid;
    }

    public String getUid() {
        return mUid;
    }

    public void setUid(String mUid) {
        this.mUid = mUid;
    }

    public int getPlatform() {
        return mPlatform;
    }

    public void setPlatform(int mPlatform) {
        this.mPlatform = mPlatform;
    }

    public int getReason() {
        return mReason;
    }

    public void setReason(int mReason) {
        this.mReason = mReason;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public void setRoomName(String mRoomName) {
        this.mRoomName = mRoomName;
    }

    public String getRoomMaxSize() {
        return mRoomMaxSize;
    }

    public void setRoomMaxSize(String mRoomMaxSize) {
        this.mRoomMaxSize = mRoomMaxSize;
    }
}
