/*
 * Holds one picture URL from the server's image_url key together with a local selection flag, and
 * can travel between components as a Parcelable.
 */
package com.belrirel.asmr.pojo.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SelectedPicture implements Parcelable {

    @JSONField(name = "image_url")
    private String url;

    /**
     * Has no JSON key; it exists only on the client and is carried across parceling.
     */
    private boolean isSelect;

    public SelectedPicture() {
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public SelectedPicture(Parcel in) {
        url = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true; this order must match writeToParcel.
        isSelect = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    public static final Creator<SelectedPicture> CREATOR = new Creator<SelectedPicture>() {
        @Override
        public SelectedPicture createFromParcel(Parcel in) {
            return new SelectedPicture(in);
        }

        @Override
        public SelectedPicture[] newArray(int size) {
            return new SelectedPicture[size];
        }
    };
}
