/*
 * Stores each argument under a "word" key with its index, reads each back, then shows
 * store-on-miss and a suspending fallback.
 */
package xyz.sytafen.nestegg

import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) {
    args.forEachIndexed { i, word -> word.egg("word", "$i") }
    args.indices.forEach { println("word $it: " + pick<String>("word", "$it")) }
    println("length: " + pickOrEgg("length") { args.joinToString(" ").length })
    println("missing: " + runBlocking { pickOrSuspendElse("missing") { "none" } })
}
