package text.chars

// Pooling can be switched off with a system property; then every borrow makes a new array.
val CharArrayPool: lh.e_2<CharArray> = if (System.getProperty("ktor.internal.cio.disable.chararray.pooling")?.toBoolean() == true) {
    object : lh.d<CharArray>() {
        override fun D(): CharArray = CharArray(2048)
    }
} else {
    // Arrays are 2048 chars (4 KiB) each. With 4096 arrays pooled, that is 16 MiB retained.
    object : lh.b_2<CharArray>(4096) {
        override fun k(): CharArray = CharArray(2048)
    }
}
