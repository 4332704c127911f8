/*
 * Plain data holder for a user's VIP term fields, read and written directly through public fields.
 */
package com.belrirel.asmr.pojo.api.domain;

import java.io.Serializable;

public class VipExtraDO implements Serializable {

    public int user_id;
    public int vip_year;
    public int is_long_vip;

}
