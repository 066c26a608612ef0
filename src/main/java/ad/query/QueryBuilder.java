/*
 * Builds query text from a table-like name, a selector and optional arguments, runs it through the
 * DatabaseHelper in the public repository field and returns the rows as string arrays. One shared
 * instance is created lazily through the holder class.
 */
package ad.query;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import storage.db.DatabaseHelper;

import java.util.ArrayList;

public final class QueryBuilder {
    public static final class InstanceHolder {
        public static final QueryBuilder INSTANCE;

        static {
            INSTANCE = new QueryBuilder();
        }
    }

    public DatabaseHelper repository;

    /**
     * With no arguments, s2 and s fill a two-slot format. Otherwise the arguments are joined with
     * a separator placed only between them, so three values give a, sep, b, sep, c. The joined
     * text is then passed as the format's third value.
     */
    public final ArrayList<String[]> query(final String s, final String s2, final String... array) {
        if (array.length == 0) {
            return this.repository.queryRows(String.format(DecodeUtils.a(""), s2, s));
        }
        final StringBuilder sb = OutlineUtil.appendString(DecodeUtils.a(""), s2, DecodeUtils.a(""), s, DecodeUtils.a(""));
        for (int i = 0; i < array.length; ++i) {
            sb.append(array[i]);
            if (i != array.length - 1) {
                sb.append(DecodeUtils.a(""));
            }
        }
        return this.repository.queryRows(String.format(DecodeUtils.a(""), s2, s, sb.toString()));
    }
}
