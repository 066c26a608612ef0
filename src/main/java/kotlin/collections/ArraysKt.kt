/*
 * Thin named wrappers over the standard library's array functions: range copies with copyInto,
 * fills, bracketed string formatting, joins and a ranged sort. In the WithDefaults variants, each
 * set bit of a mask replaces one argument with the standard default, so the value passed for that
 * argument is ignored. The file annotations merge these functions into the ArraysKt JVM class.
 */
@file:JvmMultifileClass
@file:JvmName("ArraysKt")

package kotlin.collections

import java.util.Comparator

/**
 * Copies source[startIndex, endIndex) into destination from destinationOffset on. For example,
 * start 2, end 4 and offset 1 put source[2] and source[3] into destination[1] and destination[2].
 * Out-of-range indices throw IndexOutOfBoundsException, and a startIndex above endIndex throws
 * IllegalArgumentException.
 */
@SinceKotlin("1.3")
public fun copyCharsInto(
    source: CharArray,
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Follows the same range rules, but the copy always starts at destination index 0.
 */
@SinceKotlin("1.3")
public fun copyFloatsInto(
    source: FloatArray,
    destination: FloatArray,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, 0, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun copyIntsInto(
    source: IntArray,
    destination: IntArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun copyLongsInto(
    source: LongArray,
    destination: LongArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
public fun copyShortsInto(
    source: ShortArray,
    destination: ShortArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * The destination offset keeps its default of 0.
 */
public fun copyBytesInto(
    source: ByteArray,
    destination: ByteArray,
    startIndex: Int,
    endIndex: Int
) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

/**
 * Copies the first endIndex elements of source to the start of destination, so endIndex 3 copies
 * indices 0 to 2.
 */
public fun copyIntsPrefixInto(source: IntArray, destination: IntArray, endIndex: Int) {
    source.copyInto(destination, endIndex = endIndex)
}

// Bit 3 of defaultsMask selects the default end index instead of the given one.
public fun copyFloatsIntoWithDefaults(
    source: FloatArray,
    destination: FloatArray,
    endIndex: Int,
    defaultsMask: Int
): FloatArray =
    if ((defaultsMask and 8) != 0) source.copyInto(destination, 0, 0)
    else source.copyInto(destination, 0, 0, endIndex)

// Bits 1 and 3 of defaultsMask select the default destination offset and end index.
public fun copyObjectsIntoWithDefaults(
    source: Array<Any?>,
    destination: Array<Any?>,
    destinationOffset: Int,
    endIndex: Int,
    defaultsMask: Int
): Array<Any?> {
    // A mask of 10 sets both bits, so all of source is copied to index 0. A mask of 8 keeps
    // destinationOffset but still copies the whole source.
    val offset = if ((defaultsMask and 2) != 0) 0 else destinationOffset
    return if ((defaultsMask and 8) != 0) source.copyInto(destination, offset, 0)
    else source.copyInto(destination, offset, 0, endIndex)
}

public fun fillWithZeros(array: FloatArray) {
    array.fill(0.0f)
}

public fun fillInts(array: IntArray, value: Int) {
    array.fill(value)
}

/**
 * Every slot becomes null, so the array no longer refers to its former elements.
 */
public fun fillWithNulls(array: Array<Any?>) {
    array.fill(null)
}

/**
 * Elements are separated by ", " and a null transform prints each element with toString, so [1, 2]
 * becomes <1, 2>.
 */
public fun appendInAngleBrackets(
    array: Array<Any?>,
    builder: StringBuilder,
    transform: ((Any?) -> CharSequence)?
) {
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

/**
 * Elements are separated by a bare comma, so [1.0, 2.5] gives "[1.0,2.5]" and an empty array gives
 * "[]".
 */
public fun formatDoubles(array: DoubleArray): String = array.joinToString(",", "[", "]")

public fun formatFloats(array: FloatArray): String = array.joinToString(",", "[", "]")

public fun formatInts(array: IntArray): String = array.joinToString(",", "[", "]")

public fun formatLongs(array: LongArray): String = array.joinToString(",", "[", "]")

// Set bits of defaultsMask select the defaults for separator, prefix, postfix, limit and truncated.
public fun joinObjectsToStringWithDefaults(
    array: Array<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    defaultsMask: Int
): String =
    array.joinToString(
        separator = if ((defaultsMask and 1) != 0) ", " else separator!!,
        prefix = if ((defaultsMask and 2) != 0) "" else prefix!!,
        postfix = if ((defaultsMask and 4) != 0) "" else postfix!!,
        limit = if ((defaultsMask and 8) != 0) -1 else 0,
        truncated = if ((defaultsMask and 16) != 0) "..." else throw NullPointerException(),
    )

public fun formatShorts(array: ShortArray): String = array.joinToString(",", "[", "]")

/**
 * Sorts only indices 0 until toIndex, in place, and leaves the rest unchanged. A toIndex beyond
 * the array size throws.
 */
public fun sortObjects(array: Array<Any?>, comparator: Comparator<Any?>, toIndex: Int) {
    array.sortWith(comparator, 0, toIndex)
}
