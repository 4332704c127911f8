/*
 * Pairs a boxed id, which can be null, with a primitive gold coin count that defaults to 0.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

public class GoldCoinDO implements Serializable {
    public Long id;
    public int goldcoin;
    public int getGoldcoin() {
        return goldcoin;
    }
    public Long getId() {
        return id;
    }
    public void setGoldcoin(int goldcoin) {
        this.goldcoin = goldcoin;
    }
    public void setId(Long id) {
        this.id = id;
    }
}
