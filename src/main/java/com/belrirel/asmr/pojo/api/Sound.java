/*
 * Holds one playable sound: the server fields mapped by fastjson through @JSONField, plus
 * client-side state for selection, playback and volume. Identity rests on soundId, name, url and
 * icon only, so other state can change without altering equality. The Parcel constructor and
 * writeToParcel must keep the same field order, and volume is not carried across a parcel.
 */
package com.belrirel.asmr.pojo.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Objects;

public class Sound implements Parcelable, Serializable {

    @JSONField(name = "id")
    private int soundId;

    @JSONField(name = "sort_id")
    private int classifyId;

    @JSONField(name = "music_name")
    private String name;

    @JSONField(name = "music_url")
    private String url;

    @JSONField(name = "music_icon")
    private String icon;

    @JSONField(name = "background_video")
    private String bgVideo;

    @JSONField(name = "background_img")
    private String bgImage;

    @JSONField(name = "vip_sign")
    private int isVip;

    @JSONField(name = "play_count")
    private int count;

    /**
     * isSelect and isPlay have no JSON key; they are client state that the parcel carries as
     * bytes.
     */
    private boolean isSelect;

    private boolean isPlay;

    /**
     * Defaults to 100 and is neither parceled nor part of equals, so a Sound rebuilt from a parcel
     * is back at 100 whatever it was set to.
     */
    private int volume = 100;

    public Sound() {
    }

    public Sound(Parcel in) {
        soundId = in.readInt();
        classifyId = in.readInt();
        name = in.readString();
        url = in.readString();
        icon = in.readString();
        bgVideo = in.readString();
        bgImage = in.readString();
        isVip = in.readInt();
        count = in.readInt();
        // The two flags are read back in the order writeToParcel wrote them; any non-zero byte
        // reads as true.
        isSelect = in.readByte() != 0;
        isPlay = in.readByte() != 0;
    }

    public static final Creator<Sound> CREATOR = new Creator<Sound>() {
        @Override
        public Sound createFromParcel(Parcel in) {
            return new Sound(in);
        }

        @Override
        public Sound[] newArray(int size) {
            return new Sound[size];
        }
    };

    @Override
    public String toString() {
        return "Sound{" +
                "soundId=" + soundId +
                ", classifyId=" + classifyId +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", icon='" + icon + '\'' +
                ", bgVideo='" + bgVideo + '\'' +
                ", bgImage='" + bgImage + '\'' +
                ", isVip=" + isVip +
                ", count=" + count +
                ", isSelect=" + isSelect +
                ", isPlay=" + isPlay +
                ", volume=" + volume +
                '}';
    }

    public int getSoundId() {
        return soundId;
    }

    public int getClassifyId() {
        return classifyId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getBgVideo() {
        return bgVideo;
    }

    public String getBgImage() {
        return bgImage;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBgVideo(String bgVideo) {
        this.bgVideo = bgVideo;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Compares classes exactly rather than with instanceof, so a subclass instance never equals a
     * Sound; two sounds with the same soundId but a different url are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Sound sound = (Sound) o;
        return soundId == sound.soundId && Objects.equals(name, sound.name) && Objects.equals(url, sound.url) && Objects.equals(icon, sound.icon);
    }

    @Override
    public int hashCode() {
        return Objects.hash(soundId, name, url, icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(soundId);
        dest.writeInt(classifyId);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(icon);
        dest.writeString(bgVideo);
        dest.writeString(bgImage);
        dest.writeInt(isVip);
        dest.writeInt(count);
        // Each flag is written as a single byte, 1 or 0.
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isPlay ? 1 : 0));
    }
}
