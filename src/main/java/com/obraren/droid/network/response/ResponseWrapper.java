package com.obraren.droid.network.response;

/**
 * 返回结果封装
 */
public class ResponseWrapper<T> {

    /**
     * 返回结果码
     */
    private int resultCode;

    /**
     * 返回结果信息
     */
    private String resultMessage;

    /**
     * 具体的业务返回结果
     */
    private T data;
}
