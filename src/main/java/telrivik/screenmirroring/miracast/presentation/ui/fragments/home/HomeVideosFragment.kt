/*
 * Shows the video, audio or image files chosen by the fragment's arguments and lets the user sort
 * them, switch between grid and list, search, filter, queue, cast and delete them. In
 * onViewCreated the arguments set viewType and isFromFolder, and these pick either a fetch helper
 * or the view model's current folder flow as the source of the files. sortAndShowFiles then sorts
 * files and builds a new adapter for the list. Tapping an item goes through onFileClick, which
 * needs the server running and a connected device before openPreview navigates away. onFileDelete
 * stores the file and its position in selectedFile and selectedIndex, and both delete paths read
 * them later to update the list and the view model.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import android.app.Activity
import android.content.ContentUris
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import telrivik.screenmirroring.miracast.R
import telrivik.screenmirroring.miracast.presentation.ui.activity.MainActivity
import fragmentactions.BaseCastFragment
import app.ui.DebouncedClickListener
import app.ui.UiUtils.bufferingDialog
import extensions.findNavControllerOrNull
import extensions.getSerializableCompat
import utils.gone
import extensions.hideKeyboard
import extensions.showBufferingDialog
import extensions.showKeyboard
import utils.visible
import app.ui.binding.FilesBinding
import app.ui.binding.FilesTopBinding
import clicks.ClickEvents
import app.adapters.FileListAdapter
import app.adapters.FoldersAdapter
import model.ViewType
import app.home.callbacks.HomeVideosBackCallback
import app.home.callbacks.HomeVideosFetchAudiosCoroutine
import app.home.callbacks.HomeVideosFetchImagesCoroutine
import app.home.callbacks.HomeVideosReconnectAction
import app.home.callbacks.FetchVideosCoroutine
import app.home.callbacks.SearchTextWatcher
import app.home.callbacks.FolderClickListener
import app.home.callbacks.FilterSheetCallback
import viewmodel.FoldersViewModel
import model.MediaFolder
import app.media.model.ScanResult
import java.io.File
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class HomeVideosFragment : BaseCastFragment() {
    /**
     * Set by onFileDelete before its popup appears, and read later by the delete result callback
     * and the direct-delete branch; it stays null until a popup has been opened.
     */
    var selectedFile: File? = null
    /**
     * Adapter position of selectedFile, which notifyItemRemoved uses after a delete; it starts at
     * DEFAULT_INDEX.
     */
    var selectedIndex: Int = DEFAULT_INDEX
    /**
     * Koin's activityViewModel scopes this to the host activity, so the queue, folders and
     * connected device are shared with the other fragments of that activity and outlive navigation
     * away from this one.
     */
    val viewModel: FoldersViewModel by activityViewModel()
    /**
     * Registered as a property initializer so it exists before the fragment starts, which the
     * result API requires. It receives no file, so it works from selectedFile and selectedIndex
     * set in onFileDelete. It touches the list and adapters only on RESULT_OK and when the delete
     * returns true or finds the file gone (the system deletes it when the user agrees).
     */
    val deleteRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (selectedFile?.delete() == true || selectedFile?.exists() == false) {
                    Log.d("deleteVid", "deleteFile: ${files.size}")
                    files.remove(selectedFile)
                    Log.d("deleteVid", "deleteFile: ${files.size}")
                    foldersAdapter?.notifyDataSetChanged()
                    filesAdapter?.notifyItemRemoved(selectedIndex)
                    // selectedFile cannot be null here because with null both `null == true` and
                    // `null == false` are false, so the check above would have failed.
                    if (viewType == ViewType.Videos) viewModel.removeVideo(selectedFile!!)
                    if (viewType == ViewType.Audios) viewModel.removeAudio(selectedFile!!)
                }
            }
        }
    /**
     * Set from the arguments in onViewCreated, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewType: ViewType
    /**
     * Built by hand in onCreateView from findViewById lookups rather than by inflating a generated
     * binding.
     */
    lateinit var binding: FilesBinding
    var foldersAdapter: FoldersAdapter? = null
    var filesAdapter: FileListAdapter? = null
    /**
     * Picks the data source: true collects viewModel.currentFolderFiles, and false launches the
     * fetch helper for the view type.
     */
    var isFromFolder = false
    /**
     * Shown as the files title in folder mode, and empty when the argument is missing.
     */
    var folderName = ""
    var backPressCallback: HomeVideosBackCallback? = null
    /**
     * The list shown on screen; sortAndShowFiles replaces it with a newly sorted list each time it
     * runs.
     */
    var files = mutableListOf<File>()
    /**
     * Read by openPreview outside folder mode to find the clicked file's parent folder.
     */
    var folderData: ScanResult? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }


    /**
     * Handles the popup menu: queue adds the file for videos and audio and ignores other types,
     * cast goes through onFileClick, and delete uses either MediaStore or File depending on the OS
     * version.
     */
    fun onFileMenuItemClick(file: File, item: MenuItem) {
        when (item.itemId) {
            R.id.action_add_queue -> {
                when (viewType) {
                    ViewType.Videos -> {
                        viewModel.addVideoToQueue(file)
                        Toast.makeText(
                            requireContext(),
                            "Video added to queue",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    ViewType.Audios -> {
                        viewModel.addAudioToQueue(file)
                        Toast.makeText(
                            requireContext(),
                            "Audio added to queue",
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {}
                }

            }

            R.id.action_cast_to -> onFileClick(file)
            R.id.action_delete -> {
                val context = context ?: return
                // From Android 11 the app deletes shared media by asking the user through
                // MediaStore.createDeleteRequest, and the result returns to deleteRequestLauncher.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Every type other than Videos uses the Audio collection, including Images.
                    val mediaStoreUri = if (viewType == ViewType.Videos)
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI

                    val filePath = file.path
                    val uri = context.contentResolver.query(
                        mediaStoreUri,
                        arrayOf(MediaStore.MediaColumns._ID),
                        "${MediaStore.MediaColumns.DATA} = ?",
                        arrayOf(filePath),
                        null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            val id =
                                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID))
                            ContentUris.withAppendedId(mediaStoreUri, id)
                        } else null
                    }

                    // If no row matches the path, nothing happens and no message is shown.
                    if (uri != null) {
                        val pendingIntent =
                            MediaStore.createDeleteRequest(context.contentResolver, listOf(uri))
                        val intentSenderRequest =
                            IntentSenderRequest.Builder(pendingIntent.intentSender).build()
                        deleteRequestLauncher.launch(intentSenderRequest)
                    }
                } else {
                    // Below Android 11 the file is deleted directly, and the list and view model
                    // are updated only if File.delete() returns true.
                    if (file.delete()) {
                        when (viewType) {
                            ViewType.Videos -> {
                                // selectedFile is the same file passed in here, because
                                // onFileDelete stores it before showing the menu that calls this
                                // method.
                                viewModel.removeVideo(selectedFile!!)
                            }

                            ViewType.Audios -> {
                                viewModel.removeAudio(selectedFile!!)
                            }

                            else -> {}
                        }
                        Log.d("deleteVid", "deleteFile: ${files.size}")
                        files.remove(file)
                        Log.d("deleteVid", "deleteFile: ${files.size}")
                        foldersAdapter?.notifyDataSetChanged()
                        filesAdapter?.notifyItemRemoved(selectedIndex)
                    }
                }
            }
        }
    }

    /**
     * Opens the per-item popup menu, not a delete; it saves the position and file first so that
     * the delete result, which arrives later, can find them.
     */
    fun onFileDelete(view: View, file: File, position: Int) {
        selectedIndex = position
        selectedFile = file

        PopupMenu(requireContext(), view).apply {
            menuInflater.inflate(R.menu.popup_menu, menu)
            setOnMenuItemClickListener { item ->
                onFileMenuItemClick(file, item)
                // Returning true marks every menu click as handled.
                true
            }
            show()
        }
    }

    /**
     * Shows the folders as a horizontal strip, and null entries are filtered out before the
     * adapter gets the list.
     */
    fun setupFoldersAdapter(folders: MutableList<MediaFolder?>) {
        binding.foldersRv.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        foldersAdapter =
            FoldersAdapter(folders.filterNotNull(), viewType, 1, FolderClickListener(this))
        binding.foldersRv.adapter = foldersAdapter

    }

    /**
     * Creates the view and its binding, and registers the back-press callback against the view
     * lifecycle.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Log.d("DV", "HVF device: ${viewModel.connectedDevice}")
        val view = inflater.inflate(R.layout.fragment_home_videos, container, false)

        // Every view of the layout is required; a missing one fails with its resource name
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(id))
            )

        // Casting the root assumes fragment_home_videos has a ConstraintLayout as its root; any
        // other root throws ClassCastException.
        binding = FilesBinding(
            view as ConstraintLayout,
            requireChild(R.id.empty_icon),
            requireChild(R.id.empty_layout),
            requireChild(R.id.empty_tv),
            requireChild(R.id.files_filter),
            requireChild(R.id.files_grid),
            requireChild(R.id.files_rv),
            requireChild(R.id.files_title),
            requireChild(R.id.folders_rv),
            requireChild(R.id.folders_title),
            requireChild(R.id.folders_view),
            FilesTopBinding.bind(requireChild(R.id.include5))
        )
        backPressCallback = HomeVideosBackCallback(this)
        // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
        // destroyed.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressCallback!!)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callback explicitly as well and clears the field, so a later view cannot
        // call the old callback by mistake.
        backPressCallback?.remove()
        backPressCallback = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The buffering dialog stays up until sortAndShowFiles dismisses bufferingDialog after
        // showing a list.
        requireActivity().showBufferingDialog()
        arguments?.apply {
            // The !! throws if the arguments carry no viewType.
            viewType = getSerializableCompat("viewType", ViewType::class.java)!!
            binding.include5.title.text = when (viewType) {
                ViewType.Videos -> getString(R.string.video)
                ViewType.Audios -> getString(R.string.audio)
                ViewType.Images -> getString(R.string.image)
                else -> ""
            }
            folderName = getString("folderName", "")
            isFromFolder = getBoolean("isFromFolder")
            Log.d("FLL", "$viewType+$folderName+$isFromFolder}")

            // The fetch helpers run in viewLifecycleOwner.lifecycleScope, so they are cancelled
            // when the view is destroyed.
            when (viewType) {
                ViewType.Videos -> {
                    if (!isFromFolder)
                        viewLifecycleOwner.lifecycleScope.launch { FetchVideosCoroutine(this@HomeVideosFragment) }
                    else filesFromFolder()
                }

                ViewType.Audios -> {
                    if (!isFromFolder)
                        viewLifecycleOwner.lifecycleScope.launch { HomeVideosFetchAudiosCoroutine(this@HomeVideosFragment).invoke() }
                    else filesFromFolder()
                }

                ViewType.Images -> {
                    // Images have no grid/list toggle, because sortAndShowFiles always puts them
                    // in a three-column grid.
                    binding.filesGrid.visibility = View.GONE
                    if (!isFromFolder)
                        viewLifecycleOwner.lifecycleScope.launch { HomeVideosFetchImagesCoroutine(this@HomeVideosFragment) }
                    else filesFromFolder()
                }

                else -> {}
            }
        }
        // Flips the stored isGrid flag and redraws; for example, false becomes true and videos
        // switch to a two-column grid.
        ClickEvents.clicks(binding.filesGrid).subscribe {
            preferences?.putBoolean("isGrid", !preferences?.getBoolean("isGrid")!!)
            sortAndShowFiles()
        }
        ClickEvents.clicks(binding.filesFilter).subscribe { FilterSheetCallback(this).show() }
        // Opens the full folder list for the same viewType; a navigation exception is caught and
        // ignored, so the screen stays as it is.
        binding.foldersView.setOnClickListener {
            val bundle = bundleOf("viewType" to viewType)
            try {
                findNavControllerOrNull()?.navigate(R.id.action_fragment_to_allFoldersFragment, bundle)
            } catch (e: Exception) {
            }
        }
        // The back button passes through DebouncedClickListener with 600 ms before
        // HomeVideosReconnectAction runs.
        binding.include5.back.setOnClickListener(
            DebouncedClickListener(600L, HomeVideosReconnectAction(this))
        )
        // The device the user picks is stored in the shared view model, where onFileClick later
        // checks it.
        binding.include5.cast.setOnClickListener { startDeviceDiscovery { viewModel.connectedDevice = it } }
        // Swaps the header's back and search buttons for the search card and input, then focuses
        // the input and opens the keyboard.
        binding.include5.search.setOnClickListener {
            binding.include5.search.gone()
            binding.include5.run {
                back.gone()
                searchCard.visible()
                searchView.visible()
            }
            binding.include5.searchView.requestFocus()
            requireContext().showKeyboard()
        }
        // compoundDrawablesRelative is ordered start, top, end, bottom, so index 2 is the end
        // drawable.
        binding.include5.searchView.setOnTouchListener { _, event ->
            val rightDrawable =
                binding.include5.searchView.compoundDrawablesRelative[2] // Get "cross" icon
            if (rightDrawable != null && event.action == MotionEvent.ACTION_UP) {
                val drawableWidth = rightDrawable.bounds.width()
                // The tap counts when rawX is within the drawable's width plus 50 px of the
                // field's right edge; for example, with right 1000 and width 48 any rawX of at
                // least 902 clears the search.
                if (event.rawX >= (binding.include5.searchView.right - drawableWidth - 50)) {
                    // User clicked the cross icon
                    binding.include5.searchView.setText("")
                    binding.include5.searchView.gone()
                    requireContext().hideKeyboard(binding.include5.searchView)
                    binding.include5.run {
                        searchView.gone()
                        searchCard.gone()
                        back.visible()
                        search.visible()
                    }
                    // Returning false lets the EditText still handle the touch itself.
                    return@setOnTouchListener false
                }
            }
            return@setOnTouchListener false
        }
        binding.include5.searchView.addTextChangedListener(SearchTextWatcher(this))
    }

    /**
     * Hides the folders section, since only one folder's files are listed here.
     */
    fun filesFromFolder() {
        binding.apply {
            foldersTitle.visibility = View.GONE
            foldersView.visibility = View.GONE
            foldersRv.visibility = View.GONE
        }
        viewLifecycleOwner.lifecycleScope.launch {
            binding.filesTitle.text = folderName
            // collect does not return while the view lifecycle is active. Each emission replaces the
            // whole list and rebuilds the adapter.
            viewModel.currentFolderFiles.collect { folderFiles ->
                files.clear()
                files.addAll(folderFiles)
                sortAndShowFiles()
            }
        }
    }


    /**
     * Images put the whole current list into queueFiles so the preview can page through it. Videos
     * and audio pass just the file, and queue it only when its parent folder is found.
     */
    fun openPreview(file: File) {
        val bundle = Bundle()
        if (viewType == ViewType.Images) {
            Log.d("Preview", "setQueueFiles: $files")
            viewModel.queueFiles.value = files
            bundle.apply {
                putSerializable("currentFile", file)
                putSerializable("viewType", viewType)
            }
            try {
                findNavControllerOrNull()?.navigate(
                    R.id.action_homeVideosFragment_to_imagePreviewFragment,
                    bundle
                )
            } catch (e: Exception) {
            }
        } else if (viewType == ViewType.Videos || viewType == ViewType.Audios) {
            bundle.apply {
                putSerializable("file", file)
                putSerializable("viewType", viewType)
            }
            val files =
                if (isFromFolder) viewModel.folders.value else folderData?.folders
            val folder = files?.firstOrNull { it?.name == file.parentFile?.name }

            val folderFiles = folder?.files

            // The file is queued only when a matching folder with a non-null files list was found,
            // but navigation happens either way.
            if (viewType == ViewType.Videos) {
                if (folderFiles != null) {
                    viewModel.addVideoToQueue(file)
                }
            } else {
                if (folderFiles != null) {
                    viewModel.addAudioToQueue(file)
                }
            }

            try {
                findNavControllerOrNull()?.navigate(
                    R.id.action_homeVideosFragment_to_filesPreviewFragment,
                    bundle
                )
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Does nothing unless the server is running. With no device connected it runs discovery first,
     * and the preview opens only once the user picks a device.
     */
    fun onFileClick(file: File) {
        if (MainActivity.isServerRunning) {
            if (viewModel.connectedDevice == null) {
                startDeviceDiscovery {
                    viewModel.connectedDevice = it
                    openPreview(file)
                }
            } else {
                openPreview(file)
            }
        }
    }

    /**
     * sortType picks the key and "a_z" picks ascending order; any other sortFormat sorts
     * descending. For example, Size with lengths 5, 1 and 3 and format "z_a" gives 5, 3, 1, and a
     * missing sortType falls back to name, ascending.
     */
    fun sortAndShowFiles() {
        files = when (preferences?.getString("sortType")) {
            "Size" -> if (preferences?.getString("sortFormat") == "a_z") files.sortedBy { it.length() }
                .toMutableList() else files.sortedByDescending { it.length() }
                    .toMutableList()

            "Name" -> if (preferences?.getString("sortFormat") == "a_z") files.sortedBy { it.name }
                .toMutableList() else files.sortedByDescending { it.name }
                    .toMutableList()

            "Date" -> if (preferences?.getString("sortFormat") == "a_z") files.sortedBy { it.lastModified() }
                .toMutableList() else files.sortedByDescending { it.lastModified() }
                    .toMutableList()

            else -> {
                files.sortedBy { it.name }.toMutableList()
            }
        }.toMutableList()
        // Images use three columns; other types use two columns when isGrid is true and a linear
        // list otherwise, with adapter mode 1 for grids and 0 for the list.
        if (viewType == ViewType.Images) {
            binding.filesRv.layoutManager = GridLayoutManager(requireContext(), 3)
            filesAdapter = FileListAdapter(files, viewType, 1, this::onFileClick, this::onFileDelete)
            binding.filesRv.adapter = filesAdapter
        } else {
            if (preferences?.getBoolean("isGrid") == true) {
                // The toggle icon shows the layout a tap would switch to: in grid mode it shows
                // the linear icon.
                binding.filesGrid.setImageResource(R.drawable.ic_linear)
                binding.filesRv.layoutManager = GridLayoutManager(requireContext(), 2)
                filesAdapter =
                    FileListAdapter(files, viewType, 1, this::onFileClick, this::onFileDelete)
                binding.filesRv.adapter = filesAdapter
            } else {
                binding.filesGrid.setImageResource(R.drawable.ic_grid)
                binding.filesRv.layoutManager = LinearLayoutManager(requireContext())
                filesAdapter =
                    FileListAdapter(files, viewType, 0, this::onFileClick, this::onFileDelete)
                binding.filesRv.adapter = filesAdapter
            }
        }
        Log.d("FILES", files.size.toString())
        // Empty state for the list just built; for example, a folder with no matching files shows
        // the empty layout.
        if (files.isEmpty()) binding.emptyLayout.visible() else binding.emptyLayout.gone()
        bufferingDialog?.dismiss()

        // Watches the new adapter's onChanged notifications and toggles the empty layout from
        // itemCount, so an item count of 0 shows it again.
        filesAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (filesAdapter?.itemCount == 0)
                    binding.emptyLayout.visible()
                else
                    binding.emptyLayout.gone()
            }
        })
    }


}
