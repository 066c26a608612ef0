/*
 * Data model for a string-keyed map of string-keyed string lists, with a latest flag and two
 * version counters.
 */
package com.adsdk.core.ast.analytic.app;

import android.util.ArrayMap;

import com.belreza.core2.base.internet.model.BaseModel;

import java.util.List;

public class AppBlackListConfigModel extends BaseModel {
    public boolean is_latest = false;
    public ArrayMap<String,ArrayMap<String,List<String>>> library;
    public long version = 0;
    public long loacl_version = 0;

}
