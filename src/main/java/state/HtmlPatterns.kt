package state

import java.util.regex.Pattern

/**
 * Where injectScript may put a script tag in an HTML page, tried in this order: after the opening
 * head tag (pattern2), before the closing head tag (pattern1), after the opening body tag
 * (pattern4), before the closing body tag (pattern3), after the opening html tag (pattern6),
 * before the closing html tag (pattern5), before the first element (pattern7). Tags inside HTML
 * comments do not count.
 */
object HtmlPatterns {
    @JvmField
    val pattern1: Pattern = Pattern.compile("</head\\s*>", Pattern.CASE_INSENSITIVE)
    @JvmField
    val pattern2: Pattern = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    @JvmField
    val pattern3: Pattern = Pattern.compile("</body\\s*>", Pattern.CASE_INSENSITIVE)
    @JvmField
    val pattern4: Pattern = Pattern.compile("<body(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    @JvmField
    val pattern5: Pattern = Pattern.compile("</html\\s*>", Pattern.CASE_INSENSITIVE)
    @JvmField
    val pattern6: Pattern = Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE)
    @JvmField
    val pattern7: Pattern = Pattern.compile("<[a-z][^>]*>", Pattern.CASE_INSENSITIVE)

    /** Puts the script right after the first match outside a comment into sb; false if none. */
    @JvmStatic
    fun replaceByPattern(html: String, sb: StringBuilder, pattern: Pattern, script: String, comments: Array<IntArray>): Boolean {
        val matcher = findOutside(html, pattern, comments) ?: return false
        sb.append(html, 0, matcher.end()).append(script).append(html, matcher.end(), html.length)
        return true
    }

    /** Puts the script right before the first match outside a comment into sb; false if none. */
    @JvmStatic
    fun replaceByPatternAlt(html: String, sb: StringBuilder, pattern: Pattern, script: String, comments: Array<IntArray>): Boolean {
        val matcher = findOutside(html, pattern, comments) ?: return false
        sb.append(html, 0, matcher.start()).append(script).append(html, matcher.start(), html.length)
        return true
    }

    private fun findOutside(html: String, pattern: Pattern, comments: Array<IntArray>): java.util.regex.Matcher? {
        val matcher = pattern.matcher(html)
        while (matcher.find()) {
            if (comments.none { matcher.start() >= it[0] && matcher.start() <= it[1] }) {
                return matcher
            }
        }
        return null
    }
}
