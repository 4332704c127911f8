/*
 * Generic envelope for a server reply: a numeric status code, a message and a typed payload; only
 * code 0 counts as success.
 */
package com.privevia.network.api.smart;

import java.io.Serializable;

/**
 * @description: 服务器返回结果统一用该格式封装
 */

public class ApiResult<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
    public boolean isSuccess() {
        return this.code == 0;
    }
}
