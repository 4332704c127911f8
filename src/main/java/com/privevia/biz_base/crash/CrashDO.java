/*
 * Serializable crash report record: user, app identity, crash log text, device info and creation
 * time, kept as public fields.
 */
package com.privevia.biz_base.crash;

import java.io.Serializable;

public class CrashDO implements Serializable {

    public Integer id ;
    public Integer user_id ;
    public String user_phone ;//用户手机号
    public String app_name ;//应用名称
    public String app_package ;//应用包名
    public String crash_info ;//崩溃日志信息
    public String device_info ;//设备信息
    public String create_time ;//创建时间

}
