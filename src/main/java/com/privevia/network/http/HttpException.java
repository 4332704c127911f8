/*
 * A checked exception for failed network requests. It carries either a message or a wrapped cause.
 */
package com.privevia.network.http;

/**
 * 网络请求失败（连接、超时、非2xx响应、解析错误）
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        // The cause must not be null, because its getMessage supplies this exception's message.
        super(cause.getMessage(), cause);
    }
}
