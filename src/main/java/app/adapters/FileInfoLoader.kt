/*
 * Reads a local video's width, height and duration with MediaMetadataRetriever and writes a
 * resolution label and a duration text into a FilesAdapter view holder. load is a suspend
 * function. The metadata read runs on whatever dispatcher the caller uses, and only the view
 * updates switch to the main dispatcher. Any failure while reading falls back to empty strings,
 * which later show as "720P" and an empty duration.
 */
package app.adapters

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Collections

internal class FileInfoLoader(
    private val binding: FilesAdapter.VH, val file: File
) {

    suspend fun load() {
        val context = binding.binding.root.context
        val uri = Uri.fromFile(file)
        val metaData = MediaMetadataRetriever().run {
            try {
                setDataSource(context, uri)
                val width = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                val height = extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                // A missing or non-numeric duration throws at the !! and lands in the catch, so
                // both fields come back empty.
                val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()!!.let(binding::formatDuration)
                FilesAdapter.FileMetaData("$width x $height", duration)
            } catch (e: Exception) {
                e.printStackTrace()
                FilesAdapter.FileMetaData("", "")
            } finally {
                // Release sits in finally, so the retriever is freed on success and on failure
                // alike.
                release()
            }
        }
        // An empty resolution shows "720P". Otherwise the larger number wins, e.g. "1920 x 1080"
        // gives "1920P".
        val resolution = if (metaData.resolution.isNullOrEmpty()) "720P" else
            Collections.max(metaData.resolution.split(" x "), compareBy { it.toIntOrNull() ?: 0 }) + "P"
        // An empty duration splits into one empty part, so it reaches the size check below and is
        // shown as-is.
        val duration = metaData.duration?.split(":")

        // Views may only be touched on the main thread, so the computed texts are applied here.
        withContext(Dispatchers.Main) {
            binding.binding.resolutionText.text = resolution

            binding.binding.durationText.visibility = View.VISIBLE
            if (!duration.isNullOrEmpty()) {
                Log.d("SS", "" + duration.size)
                // Only three parts count as hours, minutes and seconds: "00:03:25" shows "03:25"
                // and "01:03:25" stays whole.
                if (duration.size == 3) {
                    // Hide the hour part when it is zero
                    if (duration[0] == "00") {
                        binding.binding.durationText.text = duration[1] + ":" + duration[2]
                    } else {
                        binding.binding.durationText.text =
                            duration[0] + ":" + duration[1] + ":" + duration[2]
                    }
                } else {
                    binding.binding.durationText.text = metaData.duration
                }
            } else {
                binding.binding.durationText.text = metaData.duration
            }
        }
    }
}
