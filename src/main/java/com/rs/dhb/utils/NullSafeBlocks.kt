/*
 * Inline helpers that run a block only when every argument is non-null, in versions for two to
 * five arguments. Inside the block the values have non-null types. If any argument is null the
 * block is skipped and null is returned, so a block that itself returns null looks the same as a
 * skipped call.
 */
package com.rs.dhb.utils

object NullSafeBlocks {
    @JvmStatic
    inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R> applyIfNonNull5(
        t1: T1?,
        t2: T2?,
        t3: T3?,
        t4: T4?,
        t5: T5?,
        block: (T1, T2, T3, T4, T5) -> R
    ): R? {
        // All arguments are checked before anything runs. A single null skips the block.
        if (t1 != null && t2 != null && t3 != null && t4 != null && t5 != null) {
            return block(t1, t2, t3, t4, t5)
        }
        return null
    }

    @JvmStatic
    inline fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, R> applyIfNonNull4(
        t1: T1?,
        t2: T2?,
        t3: T3?,
        t4: T4?,
        block: (T1, T2, T3, T4) -> R
    ): R? {
        if (t1 != null && t2 != null && t3 != null && t4 != null) {
            return block(t1, t2, t3, t4)
        }
        return null
    }

    @JvmStatic
    inline fun <T1 : Any, T2 : Any, T3 : Any, R> applyIfNonNull3(
        t1: T1?,
        t2: T2?,
        t3: T3?,
        block: (T1, T2, T3) -> R
    ): R? {
        if (t1 != null && t2 != null && t3 != null) {
            return block(t1, t2, t3)
        }
        return null
    }

    @JvmStatic
    inline fun <T1 : Any, T2 : Any, R> applyIfNonNull2(
        t1: T1?,
        t2: T2?,
        block: (T1, T2) -> R
    ): R? {
        if (t1 != null && t2 != null) {
            return block(t1, t2)
        }
        return null
    }
}
