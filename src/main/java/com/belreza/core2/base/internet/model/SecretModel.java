/*
 * Response model that carries a single string field, result.
 */
package com.belreza.core2.base.internet.model;

import androidx.annotation.Keep;

/**
 * @description: 加密响应Model
 **/

@Keep
public class SecretModel extends BaseModel {

    public String result;
}
