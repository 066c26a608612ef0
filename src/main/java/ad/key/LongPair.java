/*
 * Immutable pair of two long values with value-based equality and hashing; the only constructor
 * sets both values to zero.
 */
package ad.key;

import com.obdezo.studio.encode_lib.DecodeUtils;
import com.belreza.core2.base.utils.OutlineUtil;

import support.json.annotation.JsonExpose;

import common.lang.annotation.Nullable2;

public final class LongPair {
    public final long first;
    public final long second;
    public LongPair() {
        this.first = 0L;
        this.second = 0L;
    }

    @Override
    public final boolean equals(@Nullable2 Object o) {
        // The same instance is equal at once; otherwise the other object must be a LongPair whose
        // first and second values both match.
        boolean equal = true;
        if (this != o) {
            if (!(o instanceof LongPair)) {
                return false;
            }
            LongPair other = (LongPair) o;
            if (this.first != other.first || this.second != other.second) {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    @JsonExpose
    public final String toString() {
        StringBuilder builder = OutlineUtil.getString(DecodeUtils.a("")).append(this.first)
                .append(DecodeUtils.a(""));
        String suffix = DecodeUtils.a("");
        return OutlineUtil.appendString(builder, this.second, suffix);
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as first times 31 plus second, so pairs that are equal always share
        // a hash; the zero pair hashes to 0.
        int result = Long.hashCode(this.first);
        return result * 31 + Long.hashCode(this.second);
    }

}
