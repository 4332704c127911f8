/*
 * Serializable bean for one sound category: a numeric id, a name and the category's Sound list.
 */
package com.belrirel.asmr.pojo.api;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 声音分类及其下的声音
 */
public class Classify implements Serializable {

    private int id;

    private String name;

    /**
     * Starts as an empty list, so getSounds is non-null unless setSounds(null) is called.
     */
    private List<Sound> sounds = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Sound> getSounds() {
        return sounds;
    }

    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }
}
