/*
 * Serializable holder for one app configuration entry; fastjson maps each public field to the JSON
 * key named in its @JSONField annotation.
 */
package com.privevia.biz_base.appconfig;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class AppConfigDO implements Serializable {
    /**
     * A Java field cannot be named package, so the JSON key "package" is mapped onto packageName
     * here.
     */
    @JSONField(name = "package")
    public String packageName;

    @JSONField(name = "config_key")
    public String config_key ;  //配置 key
    @JSONField(name = "config_value")
    public String config_value ;  //配置 value

    @JSONField(name = "config_channel")
    public String config_channel;

    @JSONField(name = "config_version")
    public String config_version ;//配置 version

}
