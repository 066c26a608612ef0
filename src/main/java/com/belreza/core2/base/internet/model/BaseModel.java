/*
 * Abstract Serializable base that ResponseModel and SecretModel extend; it declares nothing but
 * serialVersionUID.
 */
package com.belreza.core2.base.internet.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * @description: Model基类
 **/

@Keep
public abstract class BaseModel implements Serializable {
    public static final long serialVersionUID = 1L;
}
