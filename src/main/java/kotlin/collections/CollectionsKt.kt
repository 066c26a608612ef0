/*
 * Named wrappers over standard Kotlin collection functions: zipping, bulk add, remove and retain,
 * binary search, joining, picking first, last or minimum elements, shuffling, sorting and
 * windowing. Some take Compose types such as PersistentSet.Builder and SnapshotIdSet and delegate
 * to their own methods. Each result comes straight from the wrapped call, and the bulk mutators
 * discard the Boolean that reports whether anything changed.
 */
@file:JvmMultifileClass
@file:JvmName("CollectionsKt")

package kotlin.collections

import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentSet
import androidx.compose.runtime.snapshots.SnapshotIdSet

import java.util.ArrayList
import java.util.EnumSet
import java.util.LinkedHashSet
import java.util.TreeSet

import kotlin.sequences.Sequence

import sorting.Sorting.SortComparator

/**
 * Pairing stops at the shorter input, so three elements zipped with a two-element list give two
 * pairs.
 */
public fun <T, R> zipWithList(iterable: Iterable<T>, other: ArrayList<R>): List<Pair<T, R>> = iterable.zip(other)

public fun <T> addAllFromIterable(collection: MutableCollection<T>, elements: Iterable<T>) {
    collection.addAll(elements)
}

public fun <T> addAllFromSequence(collection: MutableCollection<T>, elements: Sequence<T>) {
    collection.addAll(elements)
}

public fun <T> addAllFromArray(collection: MutableCollection<T>, elements: Array<out T>) {
    collection.addAll(elements)
}

/**
 * The list must be sorted ascending with nulls first. A miss returns -(insertion point + 1), so
 * searching [1, 3, 5] for 4 gives -3.
 */
public fun <T : Comparable<T>> binarySearchElement(list: List<T?>, element: T?): Int = list.binarySearch(element)

/**
 * comparison must return zero for the target, negative values for elements before it and positive
 * values for elements after it.
 */
public fun <T> binarySearchWith(list: List<T>, comparison: (T) -> Int): Int = list.binarySearch(comparison = comparison)

@PublishedApi
internal fun collectionSizeOrTen(iterable: Iterable<*>): Int = iterable.collectionSizeOrDefault(10)

public fun containsId(set: SnapshotIdSet, id: Int?): Boolean = set.contains(id)

/**
 * Returns a new list without the last element, and an empty list gives an empty list.
 */
public fun <T> dropLastElement(list: List<T>): List<T> = list.dropLast(1)

/**
 * Throws NoSuchElementException when the set is empty; otherwise returns the first element in the
 * set's iteration order.
 */
public fun <T> firstOfSet(set: Set<T>): T = set.first()

/**
 * Returns the earliest inserted element, or null when the set is empty.
 */
public fun <T> firstOrNullOfSet(set: LinkedHashSet<T>): T? = set.firstOrNull()

public fun <T> flattenLists(lists: ArrayList<out Iterable<T>>): List<T> = lists.flatten()

public fun joinToBuilder(iterable: Iterable<*>, builder: StringBuilder, separator: String): Appendable =
    iterable.joinTo(builder, separator)

// Set bits of defaultsMask select the defaults for separator, prefix, postfix, limit, truncated and transform.
public fun joinIterableToStringWithDefaults(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultsMask: Int
): String =
    iterable.joinToString(
        separator = if ((defaultsMask and 1) != 0) ", " else separator!!,
        prefix = if ((defaultsMask and 2) != 0) "" else prefix!!,
        postfix = if ((defaultsMask and 4) != 0) "" else postfix!!,
        limit = if ((defaultsMask and 8) != 0) -1 else 0,
        truncated = if ((defaultsMask and 16) != 0) "..." else throw NullPointerException(),
        transform = if ((defaultsMask and 32) != 0) null else transform,
    )

public fun <T> lastOrNullOfList(list: ArrayList<T>): T? = list.lastOrNull()

/**
 * Returns null for an empty list.
 */
@SinceKotlin("1.4")
public fun <T : Comparable<T>> minOfList(list: ArrayList<T>): T? = list.minOrNull()

public fun <E> removeMatching(builder: PersistentSet.Builder<E>, predicate: (E) -> Boolean) {
    builder.removeAll(predicate)
}

public fun <T> removeAllFromIterable(collection: MutableCollection<T>, elements: Iterable<T>) {
    collection.removeAll(elements)
}

public fun <T> removeAllFromSequence(collection: MutableCollection<T>, elements: Sequence<T>) {
    collection.removeAll(elements)
}

public fun <T> removeAllFromArray(collection: MutableCollection<T>, elements: Array<out T>) {
    collection.removeAll(elements)
}

public fun <E> retainFromIterable(builder: PersistentSet.Builder<E>, elements: Iterable<E>) {
    builder.retainAll(elements)
}

public fun <E : Enum<E>> retainMatching(set: EnumSet<E>, predicate: (E) -> Boolean) {
    set.retainAll(predicate)
}

/**
 * Returns a new list in random order and leaves the given list unchanged.
 */
@SinceKotlin("1.2")
public fun <T> shuffledCopy(list: ArrayList<T>): List<T> = list.shuffled()

public fun sortWithComparator(iterable: Iterable<Any?>, comparator: SortComparator): List<Any?> =
    iterable.sortedWith(comparator)

public fun toBytes(list: ArrayList<Byte>): ByteArray = list.toByteArray()

/**
 * Splits the list into consecutive chunks of 20 and keeps the short last chunk, so 45 elements
 * give chunks of 20, 20 and 5.
 */
@SinceKotlin("1.2")
public fun <T> chunkByTwenty(list: List<T>): List<List<T>> = list.windowed(20, 20, true)

/**
 * transform receives each pair of neighbours in the set's sorted order, so {1, 4, 9} gives [1, 4]
 * and then [4, 9]. A set with fewer than two elements leads to no calls.
 */
public fun <T, R> transformPairs(set: TreeSet<T>, transform: (List<T>) -> R) {
    set.windowed(2, transform = transform)
}
