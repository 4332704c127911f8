/*
 * Holds one day of the sign-in calendar: display date, exact yyyy-MM-dd date, weekday, status and
 * coin reward. Equality and ordering both depend only on exactDate, which getTimeStamp parses at
 * the start of that day in the device's default time zone. isToday compares the formatted current
 * date as text.
 */
package com.privevia.user.sign;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 签到item 实体
 */
public class SignEntity implements Serializable,Comparable<SignEntity>{
    /**
     * 显示的日期
     */
    public String date;
    /**
     * 真实时间：yyyy-MM-dd
     */
    public String exactDate;
    /**
     * 星期
     */
    public String weekDay;
    /**
     * 签到状态
     */
    public Status status;
    /**
     * 获得金币
     */
    public int gold;

    @Override
    public boolean equals(Object obj) {
        // Entries with the same exactDate are equal even when their status or gold differ.
        SignEntity signEntity = (SignEntity) obj;
        return signEntity.exactDate.equals(this.exactDate);
    }

    /**
     * 获取时间戳
     */
    public Long getTimeStamp() {
        Date date = null;
        // A new formatter is built on each call, using the default time zone, so the result is
        // local midnight of exactDate.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = simpleDateFormat.parse(exactDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that cannot be parsed gives 0, which sorts before every valid date in compareTo.
        long timeStamp = date != null ? date.getTime() : 0;
        return timeStamp;
    }

    /**
     * 是否高于今天时间
     */
    public boolean isAboveToday() {
        // The stamp is the start of the day, so today's entry is not above today once the day has
        // begun, while tomorrow's is.
        return getTimeStamp() > System.currentTimeMillis();
    }

    /**
     * 是否是今天
     */
    public boolean isToday() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(date);
        // Plain string comparison, so exactDate must use the same zero-padded yyyy-MM-dd form to
        // match.
        if (exactDate.equals(currentDate)) {
            return true;
        }
        return false;
    }

    public enum Status implements Serializable {
        SIGNED("已签到"),
        RESIGN("可补签"),
        UNSIGN("未签到");
        private String value;

        Status(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    @Override
    public int compareTo(SignEntity signEntity) {
        // Orders entries by ascending date.
        return this.getTimeStamp().compareTo(signEntity.getTimeStamp());
    }
}
