/*
 * Checks the app's HTTP server as a browser would. Without the PIN the stream answers 401, and a
 * wrong PIN gets an error page. The right PIN returns a page that embeds /stream.mjpeg. The stream
 * begins with a multipart header and then a JPEG part whose Content-Length matches the bytes read.
 * text reads a whole response. heads reads one byte at a time, so the endless stream is consumed
 * only up to the first part's body.
 */
package telrivik.screenmirroring.miracast.browser

import java.io.InputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A browser on the Wi-Fi reads the stream the app serves: the PIN refused, then accepted. */
@RunWith(RobolectricTestRunner::class)
class MjpegStreamTest {
    private lateinit var cast: BrowserCast

    @After
    fun tearDown() = cast.close()

    private fun text(path: String) = cast.get(path) { it.reader().readText() }

    /** Bytes up to and including the first [count] occurrences of CR LF CR LF. */
    private fun heads(input: InputStream, count: Int): String {
        val out = StringBuilder()
        var seen = 0
        while (seen < count) {
            out.append(input.read().toChar())
            if (out.endsWith("\r\n\r\n")) seen++
        }
        return out.toString()
    }

    @Test
    fun theStreamIsRefusedWithoutThePinAndServedAsJpegFramesWithIt() {
        cast = BrowserCast(pin = "2468")
        cast.startStream()
        assertTrue(text("/stream.mjpeg").startsWith("HTTP/1.1 401"))
        assertTrue(text("/?pin=1111").contains("Wrong PIN"))
        assertTrue(text("/?pin=2468").contains("<img id=\"s\" src=\"/stream.mjpeg\""))
        cast.get("/stream.mjpeg") { input ->
            val head = heads(input, 2)
            assertTrue(head, head.startsWith("HTTP/1.1 200") && head.contains("multipart/x-mixed-replace"))
            assertTrue(head, head.contains("Content-Type: image/jpeg"))
            val length = Regex("Content-Length: (\\d+)").find(head)!!.groupValues[1].toInt()
            assertTrue(length > 0 && input.readNBytes(length).size == length)
        }
    }
}
