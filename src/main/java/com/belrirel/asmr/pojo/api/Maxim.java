/*
 * Serializable bean carrying one maxim string through a getter and setter.
 */
package com.belrirel.asmr.pojo.api;

import java.io.Serializable;

/**
 * 场景页、声音页顶部的一句格言
 */
public class Maxim implements Serializable {

    private String maxim;

    public String getMaxim() {
        return maxim;
    }

    public void setMaxim(String maxim) {
        this.maxim = maxim;
    }
}
