/*
 * Tests a keyed store in which egg saves a value under a path of key parts and returns it, and
 * pick reads it back or gives null on a miss. The OrElse calls return the fallback without saving
 * it, while the OrEgg calls save the computed value on a miss. The Suspend forms behave the same
 * inside runBlocking. Each test uses its own first key, so entries left by one test do not collide
 * with another's.
 */
package xyz.sytafen.nestegg

import kotlinx.coroutines.runBlocking
import kotlin.test.*

class NesteggTest {

    @Test
    fun eggThenPick() {
        assertEquals("a", "a".egg("egg", "a"))
        2.egg("egg", "b")
        assertEquals("a", pick<String>("egg", "a"))
        assertEquals(2, pick<Int>("egg", "b"))
        assertNull(pick<String>("egg", "c"))
        (1..99999).toList().parallelStream().forEach { it.egg("p", "$it") }
        // All 99999 values stored from parallel threads must read back intact, so concurrent egg
        // calls lose no entry.
        assertTrue((1..99999).all { pick<Int>("p", "$it") == it })
    }

    @Test
    fun pickOrElseDoesNotStore() {
        "hit".egg("else", "a")
        assertEquals("hit", pickOrElse("else", "a") { "or" })
        assertEquals("or", pickOrElse("else", "b") { "or" })
        // Confirms the fallback "or" was only returned, never saved.
        assertNull(pick<String>("else", "b"))
    }

    @Test
    fun pickOrEggStoresOnMiss() {
        assertEquals(1, pickOrEgg("orEgg", "a") { 1 })
        // fail() throws if the block runs, so this proves the stored 1 is returned without
        // evaluating it again.
        assertEquals(1, pickOrEgg("orEgg", "a") { fail() })
        assertEquals(1, pick<Int>("orEgg", "a"))
    }

    @Test
    fun pickOrSuspendElseDoesNotStore() = runBlocking {
        "hit".egg("suspendElse", "a")
        assertEquals("hit", pickOrSuspendElse("suspendElse", "a") { "or" })
        assertEquals("or", pickOrSuspendElse("suspendElse", "b") { "or" })
        assertNull(pick<String>("suspendElse", "b"))
    }

    @Test
    fun pickOrSuspendEggStoresOnMiss() = runBlocking {
        assertEquals(1, pickOrSuspendEgg("suspendEgg", "a") { 1 })
        assertEquals(1, pickOrSuspendEgg("suspendEgg", "a") { fail() })
        assertEquals(1, pick<Int>("suspendEgg", "a"))
    }

    @Test
    fun refusesEmptyKeysAndNulls() = runBlocking {
        // Each call passes no key arguments or produces null, and every one must throw
        // IllegalStateException.
        listOf<suspend () -> Any?>(
            { "a".egg() }, { pick<String>() }, { pickOrElse { "a" } }, { pickOrEgg { "a" } },
            { pickOrSuspendElse { "a" } }, { pickOrSuspendEgg { "a" } }, { null.egg("null") },
            { pickOrEgg<String?>("null") { null } }, { pickOrSuspendEgg<String?>("null") { null } }
        ).forEach { assertFailsWith<IllegalStateException> { it() } }
    }
}
