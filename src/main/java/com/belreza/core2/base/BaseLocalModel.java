/*
 * Empty serializable base for local model classes that fixes serialVersionUID at 1.
 */
package com.belreza.core2.base;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public abstract class BaseLocalModel implements Serializable {
     public static final long serialVersionUID = 1L;
}
