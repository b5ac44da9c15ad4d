/*
 * Caches values in one process-wide concurrent map keyed by the string hash of the joined key
 * parts, so ("ab", "c") and ("abc") share a slot. egg stores its non-null receiver, pick reads
 * with an unchecked cast, and the pickOr variants fall back to the supplier, the Egg ones also
 * storing its result.
 */
package xyz.sytafen.nestegg

// Cached values, keyed by the hash of the joined key parts
private val container = java.util.concurrent.ConcurrentHashMap<Int, Any?>()

fun <T> T.egg(vararg key: String): T {

    if (key.isEmpty()) throw IllegalStateException("At least one key must be entered.")

    if(this == null) throw IllegalStateException("Nulls cannot be cached.")

    container[Key.valueOf(*key).hashCode()] = this

    return this
}

@Suppress("UNCHECKED_CAST")
fun <T> pick(vararg key: String): T? {

    if (key.isEmpty()) throw IllegalStateException("At least one key must be entered.")

    return container[Key.valueOf(*key).hashCode()] as T?
}

inline fun <reified T> pickOrElse(vararg key: String, or: () -> T): T {

    if (key.isEmpty()) throw IllegalStateException("At least one key must be entered.")

    // egg never stores null, so a null from pick means the key is absent.
    return pick(*key) ?: or()
}

inline fun <reified T> pickOrEgg(vararg key: String, or: () -> T): T {

    if (key.isEmpty()) throw IllegalStateException("At least one key must be entered.")

    // A null from or() makes egg throw rather than be cached.
    return pick(*key) ?: or().egg(*key)
}

suspend inline fun <reified T> pickOrSuspendElse(vararg key: String, or: suspend () -> T): T {

    if (key.isEmpty()) throw IllegalStateException("At least one key must be entered.")

    return pick(*key) ?: or()
}

suspend inline fun <reified T> pickOrSuspendEgg(vararg key: String, or: suspend () -> T): T {

    if (key.isEmpty()) throw IllegalStateException("At least one key must be entered.")

    return pick(*key) ?: or().egg(*key)
}
