package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.model.ScanResult
import app.media.scan.AllFilesRepo
import app.ui.AdapterData
import com.connectsdk.device.ConnectableDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import model.MediaFolder
import model.ViewType
import java.io.File

/**
 * The media screens' shared state, one per activity: the connected cast device, the scanned
 * videos, audios and images, the folder being browsed and the play queue.
 */
class FoldersViewModel(context: Context) : ViewModel() {
    private val repo = AllFilesRepo(AdapterData(context.applicationContext))

    var connectedDevice: ConnectableDevice? = null
    val isDeviceConnected = MutableStateFlow<List<ConnectableDevice>>(emptyList())

    /** The files played or shown one after another, in order. The queue sheet reorders the list in place. */
    val queueFiles = MutableStateFlow<List<File>>(mutableListOf())
    val selectedFiles = MutableStateFlow<List<File>>(emptyList())

    /** The folders of the list a folder was opened from, and that folder's files. */
    val folders = MutableStateFlow<List<MediaFolder?>>(emptyList())
    val files = MutableStateFlow<List<File>>(emptyList())
    val currentFolderFiles: Flow<List<File>> = files

    var isLoading = false
        private set

    private val videos = MutableStateFlow<ScanResult?>(null)
    private val audios = MutableStateFlow<ScanResult?>(null)
    private val images = MutableStateFlow<ScanResult?>(null)
    val videosFlow: Flow<ScanResult> = videos.filterNotNull()
    val imagesFlow: Flow<ScanResult> = images.filterNotNull()

    fun fetchVideos() {
        viewModelScope.launch { scan(repo.getAllVideos(), videos) }
    }

    fun fetchImages() {
        viewModelScope.launch { scan(repo.getAllImages(), images) }
    }

    suspend fun loadFolders() {
        scan(repo.getAllAudios(), audios)
    }

    fun foldersFlow(): Flow<ScanResult> = audios.filterNotNull()

    private suspend fun scan(source: Flow<ScanResult>, target: MutableStateFlow<ScanResult?>) {
        isLoading = true
        try {
            source.collect { target.value = it }
        } finally {
            isLoading = false
        }
    }

    /** The folders of the last scan of that media type, scanning first if none ran yet. */
    suspend fun getFolders(viewType: ViewType): List<MediaFolder> {
        val (source, target) = when (viewType) {
            ViewType.Audios -> repo.getAllAudios() to audios
            ViewType.Images -> repo.getAllImages() to images
            else -> repo.getAllVideos() to videos
        }
        if (target.value == null) scan(source, target)
        return target.value?.folders?.filterNotNull().orEmpty()
    }

    fun addVideoToQueue(file: File) = addToQueue(file)

    fun addAudioToQueue(file: File) = addToQueue(file)

    private fun addToQueue(file: File) {
        if (file !in queueFiles.value) queueFiles.value = queueFiles.value + file
    }

    /** Forgets a deleted video everywhere it is listed. */
    fun removeVideo(file: File) = remove(file, videos)

    fun removeAudio(file: File) = remove(file, audios)

    private fun remove(file: File, target: MutableStateFlow<ScanResult?>) {
        target.value = target.value?.let { result ->
            ScanResult(
                result.files - file,
                result.folders.map { folder -> folder?.copy(files = folder.files - file) }.toMutableList()
            )
        }
        queueFiles.value = queueFiles.value - file
        files.value = files.value - file
    }
}
