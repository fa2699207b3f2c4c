/*
 * Scans the device MediaStore for audio, image and video rows, turns each row's path into a File,
 * filters by size, and emits one ScanResult that holds the kept files and the same files grouped
 * by parent folder. Each scan clears and then refills its own list on the shared AdapterData
 * cache: pendingItems for audio, items for images and selectedItems for videos. Because these are
 * cold flows, the clearing and the query run only when a flow is collected, and each collection
 * runs them again.
 */
package app.media.scan

import android.provider.MediaStore
import android.util.Log
import model.MediaFolder
import app.media.model.ScanResult
import app.ui.AdapterData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.io.File

/**
 * All three scans get their ContentResolver from cache.context and write into lists owned by
 * cache.
 */
class AllFilesRepo(val cache: AdapterData){

    fun getAllAudios(): Flow<ScanResult> = flow {
        // The list is cleared when collection starts, so a repeated scan does not add duplicates.
        cache.pendingItems.clear()
        try{
            val projection = arrayOf(
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_MODIFIED
            )
            cache.context.contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null
            )?.use { cursor ->
                val idColumnIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)
                // A missing DATA column throws here; the catch below swallows it, so the flow then
                // emits an empty result.
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA)
                while (cursor.moveToNext()) {
                    cursor.getLong(idColumnIndex)
                    val imgFile = File(cursor.getString(dataColumn))
                    // File.length() returns 0 for a path that no longer exists, so stale rows are
                    // dropped along with tiny files: 100 bytes is skipped and 101 is kept.
                    if (imgFile.length() > 100) {
                        cache.pendingItems.add(imgFile)
                    }
                }
            }
        }catch (e: Exception){
            // Query failures are ignored; whatever was collected is still emitted.
        }

        val items = cache.pendingItems
        // groupBy keeps folders in first-seen order, so /a/x.mp3, /b/y.mp3, /a/z.mp3 gives folder
        // a with x and z, then folder b with y. A file with no parent maps to a null entry, which
        // is why the list holds MediaFolder?.
        val folder = items.groupBy{ it.parentFile }.map { (file, list) ->
            file?.let{
                MediaFolder(
                    name = file.name,
                    files = list as MutableList<File>
                )
            }
        }

        // One result is emitted, even when nothing was found.
        emit(ScanResult(items, folder as MutableList<MediaFolder?>))
    }

    fun getAllImages(): Flow<ScanResult> = flow {
        // Images refill cache.items rather than the audio or video list.
        cache.items.clear()
        try{
            val projection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_MODIFIED
            )
            cache.context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null
            )?.use { cursor ->
                val idColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                while (cursor.moveToNext()) {
                    cursor.getLong(idColumnIndex)
                    val imgFile = File(cursor.getString(dataColumn))
                    if (imgFile.length() > 100) {
                        cache.items.add(imgFile)
                    }
                }
            }
        }catch (e: Exception){
            // Query failures are ignored; whatever was collected is still emitted.
        }

        val items = cache.items
        // If grouping throws here, the flow completes without emitting anything.
        var result: ScanResult? = null
        try {
            val folder = items.groupBy{it.parentFile}.map { (file, list) ->
                file?.let{
                    MediaFolder(
                        name = file.name,
                        files = list as MutableList<File>
                    )
                }
            }

            result = ScanResult(items, folder as MutableList<MediaFolder?>)
        }catch (e: Exception){
            // Grouping failures are ignored here.
        }
        // Nothing is emitted when grouping failed and result stayed null.
        result?.let { emit(it) }
    }

    fun getAllVideos(): Flow<ScanResult> = flow {
        cache.selectedItems.clear()
        try {
            val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED
            )
            cache.context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null
            )?.use { cursor ->
                val idColumnIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID)
                val dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.DATA)
                while (cursor.moveToNext()) {
                    cursor.getLong(idColumnIndex)
                    val imgFile = File(cursor.getString(dataColumn))
                    // Videos need more than 2048 bytes and one of three extensions. endsWith is
                    // case-sensitive here, so clip.MP4 is skipped.
                    if (imgFile.length() > 2048) {
                        if (imgFile.absolutePath.endsWith(".mp4") ||
                            imgFile.absolutePath.endsWith(".mov") ||
                            imgFile.absolutePath.endsWith(".mkv")
                        ) {
                            cache.selectedItems.add(imgFile)
                            // Each kept video's size is logged under the tag Length.
                            Log.d("Length", imgFile.length().toString())
                        }
                    }
                }
            }
        }catch (e: Exception){
            // Query failures are ignored; whatever was collected is still emitted.
        }

        val items = cache.selectedItems
        val folder = items.groupBy{it.parentFile}.map { (file, list) ->
            file?.let{
                MediaFolder(
                    name = file.name,
                    files = list as MutableList<File>
                )
            }
        }

        // As with audio, one result is emitted even when no video passed the filters.
        emit(ScanResult(items, folder as MutableList<MediaFolder?>))
    }
}
