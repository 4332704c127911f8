/*
 * Holds one scene parsed from JSON by fastjson, whose @JSONField names map the server keys onto
 * these fields, and carries it between components as a Parcelable, with Serializable as a second
 * route. The scene's sounds are nested Sound objects, parceled with Sound's own CREATOR.
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order:
 * id, name, desc, isVip, image, count, then the sound list.
 */
package com.belrirel.asmr.pojo.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Scene implements Parcelable, Serializable {

    /**
     * Rebuilds a Scene through the Parcel constructor; ScenePlayService gets the scene it plays
     * from an intent extra this way.
     */
    public final static Creator<Scene> CREATOR = new Creator() {
        public Scene createFromParcel(Parcel source) {
            return new Scene(source);
        }

        public Scene[] newArray(int size) {
            return new Scene[size];
        }
    };
    /**
     * Has no JSON key and is not written to the parcel, so an unparceled copy always has 0 here.
     */
    private int dbId;

    @JSONField(name = "scene_id")
    private int id;

    @JSONField(name = "scene_title")
    private String name;

    @JSONField(name = "scene_desc")
    private String desc;

    @JSONField(name = "vip_sign")
    private int isVip;

    @JSONField(name = "scene_icon")
    private String image;

    @JSONField(name = "play_count")
    private int count;

    @JSONField(name = "musicList")
    private List<Sound> sounds = new ArrayList<>();


    public Scene() {
    }

    public Scene(Parcel in) {
        id = in.readInt();
        name = in.readString();
        desc = in.readString();
        isVip = in.readInt();
        image = in.readString();
        count = in.readInt();
        sounds = in.createTypedArrayList(Sound.CREATOR);
    }

    public int getCount() {
        return count;
    }

    public int getDbId() {
        return dbId;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getName() {
        return name;
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDbId(int dbId) {
        this.dbId = dbId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(desc);
        dest.writeInt(isVip);
        dest.writeString(image);
        dest.writeInt(count);
        dest.writeTypedList(sounds);
    }
}
