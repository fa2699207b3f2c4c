package text.chars

import io.ktor.utils.io.pool.DefaultPool
import io.ktor.utils.io.pool.NoPoolImpl
import io.ktor.utils.io.pool.ObjectPool

// Pooling can be switched off with a system property; then every borrow makes a new array.
val CharArrayPool: ObjectPool<CharArray> = if (System.getProperty("ktor.internal.cio.disable.chararray.pooling")?.toBoolean() == true) {
    object : NoPoolImpl<CharArray>() {
        override fun borrow(): CharArray = CharArray(2048)
    }
} else {
    // Arrays are 2048 chars (4 KiB) each. With 4096 arrays pooled, that is 16 MiB retained.
    object : DefaultPool<CharArray>(4096) {
        override fun produceInstance(): CharArray = CharArray(2048)
    }
}
