/*
 * Invite code record whose numeric fields are all boxed, so each can be null when absent, plus the
 * creation time as text. The invite code itself is held as an Integer rather than a String.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class InviteCodeDO implements Serializable {
    public Integer id;
    public Integer user_id;
    public Integer invite_code;
    public Double award;
    public Integer use_invite_code;
    public Double add_award;
    public String create_time;
    /**
     * Getters return the boxed values as stored, so a caller that unboxes one must handle null.
     */
    public Double getAdd_award() {
        return add_award;
    }
    public String getCreate_time() {
        return create_time;
    }

    public Integer getId() {
        return id;
    }

    public Integer getInvite_code() {
        return invite_code;
    }

    public Integer getUse_invite_code() {
        return use_invite_code;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setAdd_award(Double add_award) {
        this.add_award = add_award;
    }

    public void setAward(Double award) {
        this.award = award;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setInvite_code(Integer invite_code) {
        this.invite_code = invite_code;
    }

    public void setUse_invite_code(Integer use_invite_code) {
        this.use_invite_code = use_invite_code;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Boxed nulls print as null, so an unset award shows as award=null; only create_time is
        // quoted.
        return "InviteCodeDO{" +
                "id=" + id +
                ", user_id=" + user_id +
                ", invite_code=" + invite_code +
                ", award=" + award +
                ", use_invite_code=" + use_invite_code +
                ", add_award=" + add_award +
                ", create_time='" + create_time + '\'' +
                '}';
    }
}
