/*
 * A serializable holder for the login token string; toString prints the token inside the braces.
 */
package com.privevia.user.api.domain;

import java.io.Serializable;

/**
 * 登录凭证，随 UserDO 一起返回和保存
 */
public class UserTokenDO implements Serializable {
    public String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "UserTokenDO{token='" + token + "'}";
    }
}
