/*
 * Plain data holder for a user's VIP record, with public fields whose names serve as their keys
 * and the dates kept as strings.
 */
package com.belrirel.asmr.pojo.api.domain;

import java.io.Serializable;

public class UserVipInfoDO implements Serializable {

    public int id;
    public String user_id;
    public String user_phone;
    public String vip_start;
    public String vip_end;
    public String create_time;
    public int delete;
    public int vip_year;
    public int is_long_vip;

}
