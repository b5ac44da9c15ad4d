package xyz.sytafen.nestegg

internal class Key private constructor(private val hashcode: Int) {

    companion object {
        /**
         * Parts join without a separator, so ("ab", "c") and ("a", "bc") share a key.
         */
        fun valueOf(vararg key: String): Key {
            return Key(key.joinToString("").hashCode())
        }
    }

    override fun hashCode(): Int = this.hashcode

    // Equality is decided by hash code alone; a null other counts as hash 0
    override fun equals(other: Any?): Boolean = this.hashcode == other.hashCode()

}
