/*
 * Login profile whose fastjson @JSONField names bind each field to the JSON key of the same name;
 * every field is a String, id and sex included.
 */
package com.privevia.user.api.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class LoginDO implements Serializable {
    @JSONField(name = "address")
    public String address;
    @JSONField(name = "headimg")
    public String headimg;
    @JSONField(name = "id")
    public String id;
    @JSONField(name = "nickname")
    public String nickname ;
    @JSONField(name = "phone")
    public String phone ;
    @JSONField(name = "sex")
    public String sex ;
}
