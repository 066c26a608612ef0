/*
 * A data class for an optional flag with a label and a description. toString builds its text on an
 * OutlineUtil builder, appending enabled, label and description in that order, and returns the
 * String from OutlineUtil.appendString.
 */
package app.model.flags

import com.obdezo.studio.encode_lib.DecodeUtils
import com.belreza.core2.base.utils.OutlineUtil
import strings.StringAppender

data class FlagSettings(
    var enabled: Boolean? = null,
    var label: String? = null,
    var description: String? = null,
) {
    override fun toString(): String {
        val string = OutlineUtil.getString(DecodeUtils.a(""))
        string.append(enabled)
        string.append(DecodeUtils.a(""))
        StringAppender.appendField(string, label, "")
        return OutlineUtil.appendString(string, description, DecodeUtils.a(""))
    }
}
