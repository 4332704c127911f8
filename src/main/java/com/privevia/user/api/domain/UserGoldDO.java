/*
 * User gold balance record: a boxed id, user id and gold amount, the creation time as text, and a
 * primitive gold_rate that defaults to 0 rather than null.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class UserGoldDO implements Serializable {
    public Integer id;
    public Integer user_id;
    public Integer gold;
    public String create_time;
    public int gold_rate;

    public String getCreate_time() {
        return create_time;
    }

    /**
     * Returns the boxed value, so a caller that unboxes a missing amount gets a
     * NullPointerException.
     */
    public Integer getGold() {
        return gold;
    }

    public int getGold_rate() {
        return gold_rate;
    }

    public Integer getId() {
        return id;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setGold(Integer gold) {
        this.gold = gold;
    }

    public void setGold_rate(int gold_rate) {
        this.gold_rate = gold_rate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Prints every field and quotes only create_time; a null gold shows as gold=null.
        StringBuilder builder = new StringBuilder("UserGoldDO{");
        builder.append("id=").append(id);
        builder.append(", user_id=").append(user_id);
        builder.append(", gold=").append(gold);

        builder.append(", create_time='").append(create_time).append('\'');
        builder.append(", gold_rate=").append(gold_rate);
        builder.append('}');
        return builder.toString();
    }
}
