/*
 * Serializable record of one cash-out application, made of public fields with plain getters and
 * setters. It holds the record and user ids, the gold and cash requested, a phone number, a
 * numeric status and the creation time.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class CashRecordDO implements Serializable {
    public int id;
    public int user_id;
    public int apply_gold;
    public int apply_cash;
    public String phone;
    public int status;
    /**
     * Kept as a String; no date parsing happens in this class.
     */
    public String create_time;

    public int getApply_cash() {
        return apply_cash;
    }

    public int getApply_gold() {
        return apply_gold;
    }

    public String getCreate_time() {
        return create_time;
    }

    public int getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setApply_cash(int apply_cash) {
        this.apply_cash = apply_cash;
    }

    public void setApply_gold(int apply_gold) {
        this.apply_gold = apply_gold;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Lists every field and quotes only phone and create_time; a null string shows as 'null'
        // inside the quotes.
        return "CashRecordDO{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", apply_gold=" + apply_gold +
                ", apply_cash=" + apply_cash +
                ", phone='" + phone + '\'' +
                ", status=" + status +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
