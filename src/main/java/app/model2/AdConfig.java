/*
 * Holds one ad configuration entry. The ratio, label and level are fixed, while count, tag, hits
 * and controllerAdType can change. The constructor sets every field except hits and
 * controllerAdType, which start at 0.
 */
package app.model2;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

public final class AdConfig {
    public final double ratio;
    public final String label;
    public int count = 0;
    public String tag = DecodeUtils.a("");
    public int hits;
    public int controllerAdType;

    public final int level;

    public AdConfig(double ratio, String label, int count, String tag, int level) {
        this.ratio = ratio;
        this.label = label;
        this.count = count;
        this.tag = tag;
        this.level = level;
    }

    @Override
    public String toString() {
        // Builds the text through OutlineUtil: the ratio first, then the label passed with a quote
        // character, then the count passed with a closing brace.
        StringBuilder sb = OutlineUtil.getString(DecodeUtils.a(""));
        sb.append(this.ratio);
        sb.append(DecodeUtils.a(""));
        String separator = DecodeUtils.a("");
        OutlineUtil.appendString(sb, this.label, '\'', separator);
        return OutlineUtil.appendString(sb, this.count, '}');
    }
}
