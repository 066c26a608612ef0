/*
 * A data class pairing a name with per-key counts. Only toString is overridden; it builds text
 * from a prefix, the name, the map and a closing part.
 */
package app.model.counts

import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.utils.OutlineUtil
import strings.StringAppender

data class TagCounts(
    var name: String? = null,
    var values: HashMap<String, Int>? = null,
) {
    override fun toString(): String {
        val string = OutlineUtil.getString(DecodeUtils.a(""))
        StringAppender.appendField(string, name, "")
        // values prints through HashMap.toString, as in {a=1, b=2}, with entries in hash order
        // rather than insertion order.
        return string.append(values).append(DecodeUtils.a("")).toString()
    }
}
