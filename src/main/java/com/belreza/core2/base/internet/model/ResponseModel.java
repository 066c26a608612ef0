/*
 * Generic response envelope made of public fields: a success flag, a status code, a message and a
 * payload of type T.
 */
package com.belreza.core2.base.internet.model;

import androidx.annotation.Keep;

/**
 * @description: 响应Model
 **/

@Keep
public class ResponseModel<T> extends BaseModel {

    public boolean success;
    public int code;
    public T data;
    public String msg;
}
