/*
 * LitePal model for one saved scene. LitePalSupport supplies persistence for its id, owner userId,
 * name, image and the sounds text column.
 */
package com.belrirel.asmr.pojo.db;

import org.litepal.crud.LitePalSupport;

/**
 * 用户自定义的场景，保存在本地数据库；sounds 为声音列表的 JSON
 */
public class SceneDB extends LitePalSupport {

    /**
     * Readable here but has no setter. userId has a setter but no getter.
     */
    private int id;
    private int userId;
    private String name;
    private String image;
    private String sounds;

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSounds() {
        return sounds;
    }

    public void setSounds(String sounds) {
        this.sounds = sounds;
    }
}
