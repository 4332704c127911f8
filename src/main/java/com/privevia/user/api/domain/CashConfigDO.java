/*
 * Cash-out configuration: a rate, an open flag and a list of cards, each pairing a gold coin
 * amount with a cash amount.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;
import java.util.List;

public class CashConfigDO implements Serializable {
    public int rate;
    public boolean open;
    public List<CashcardDO> list;

    public static class CashcardDO implements Serializable {
        private int goldcoin;
        private int cash;
        /**
         * Selection state kept on each card object itself, starting as false.
         */
        public boolean isSelected = false;

        public int getCash() {
            return cash;
        }

        public int getGoldcoin() {
            return goldcoin;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public void setGoldcoin(int goldcoin) {
            this.goldcoin = goldcoin;
        }
    }
}
