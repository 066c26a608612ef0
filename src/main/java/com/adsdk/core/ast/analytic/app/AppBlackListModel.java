/*
 * Data model for a list of library strings, with a latest flag and two version counters. Its
 * toString output starts with a decoded prefix, joins the four fields with decoded separators and
 * ends with a closing brace.
 */
package com.adsdk.core.ast.analytic.app;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.BaseModel;
import com.belreza.core2.base.utils.OutlineUtil;

import java.util.List;

public class AppBlackListModel extends BaseModel {
    public boolean is_latest = false;
    public List<String> library;
    public long version = 0;
    public long localVersion = 0;

    @Override
    public String toString() {
        // The builder starts from a decoded prefix, and each field after the first is preceded by
        // its own decoded separator.
        StringBuilder builder = OutlineUtil.getString(DecodeUtils.a(""));
        builder = builder.append(this.is_latest);
        builder = builder.append(DecodeUtils.a(""));
        builder = builder.append(this.version);
        builder = builder.append(DecodeUtils.a(""));
        builder = builder.append(this.localVersion);
        builder = builder.append(DecodeUtils.a(""));
        builder = builder.append(this.library);
        builder = builder.append('}');
        return builder.toString();
    }
}
