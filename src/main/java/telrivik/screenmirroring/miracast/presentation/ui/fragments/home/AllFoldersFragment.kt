/*
 * Inflates the folders screen, binds its list and top bar into a `ScopeHolder`, and fills the list
 * with the folders of one media type. `onCreateView` must assign `binding` before `onViewCreated`
 * runs, because every later step casts `binding.extra` or `binding.scope`. `onViewCreated` reads
 * the `viewType` argument, sets the title, and loads folders in a lifecycle coroutine.
 * `populateFolders` then installs a fresh adapter. The top-bar back, cast, search and text
 * listeners are attached whether or not arguments were supplied.
 */
package telrivik.screenmirroring.miracast.presentation.ui.fragments.home

import app.adapters.FoldersAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import fragmentactions.BaseCastFragment
import app.ui.binding.FilesTopBinding
import app.ui.binding.ScopeHolder
import app.home.callbacks.AllFoldersOpenAction
import app.home.callbacks.ClearSearchTouchListener
import callbacks.SearchTextWatcher
import telrivik.screenmirroring.miracast.R
import kotlinx.coroutines.launch
import app.ui.listeners2.ActionClickListener2
import app.ui.listeners2.ToggleClickListener
import app.ui.listeners2.ToolClickHandler
import model.MediaFolder
import model.ViewType
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.ui.UiUtils
import viewmodel.FoldersViewModel

class AllFoldersFragment : BaseCastFragment() {

    /**
     * Koin's `activityViewModel` scopes this to the host activity, so other fragments of that
     * activity get the same instance.
     */
    val viewModel: FoldersViewModel by activityViewModel()
    lateinit var binding: ScopeHolder
    /**
     * Stays null until `populateFolders` runs, and is then the same adapter set on the
     * `RecyclerView`.
     */
    var adapter: FoldersAdapter? = null
    /**
     * Only assigned when arguments exist, so reading it without arguments throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var viewType: ViewType
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_all_folders, container, false)
        // Records which lookup failed so the single throw below can name it.
        val missingId: Int
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.folders_rv)
        if (recyclerView != null) {
            val topView = ViewBindings.findChildViewById<View>(view, R.id.include6)
            if (topView != null) {
                val topBinding = FilesTopBinding.bind(topView)
                // Assumes the layout root is a `LinearLayoutCompat`; any other root type throws
                // `ClassCastException`.
                val rootView = view as LinearLayoutCompat
                binding = ScopeHolder(rootView, recyclerView, topBinding)
                return rootView
            }
            missingId = R.id.include6
        } else {
            missingId = R.id.folders_rv
        }
        // Reached only when a required child is absent; for example, a missing `folders_rv`
        // reports that resource's name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, the title stays unset and no folders are loaded.
        arguments?.let {
            // The `!!` throws if the bundle has no `"viewType"` entry.
            viewType = UiUtils.getSerializableCompat(
                it,
                "viewType",
                ViewType::class.java
            )!!
            val string = when (viewType) {
                ViewType.Videos -> getString(R.string.video)
                ViewType.Audios -> getString(R.string.audio)
                ViewType.Images -> getString(R.string.image)
                else -> ""
            }
            val topBinding: FilesTopBinding = binding.extra as FilesTopBinding
            topBinding.title.text = string
            // The coroutine is cancelled with the fragment's lifecycle, and the adapter is built
            // only after `getFolders` returns.
            lifecycleScope.launch {
                populateFolders(viewModel.getFolders(viewType))
            }
        }

        val uiBinding = this.binding
        val topBinding = uiBinding.extra as FilesTopBinding
        topBinding.back.setOnClickListener(ActionClickListener2(this, 4))
        topBinding.cast.setOnClickListener(ToolClickHandler(this, 4))
        // The search toggle and touch listener get the whole holder rather than the fragment, so
        // they act on its views directly.
        topBinding.search.setOnClickListener(ToggleClickListener(uiBinding, 5))
        topBinding.searchView.setOnTouchListener(ClearSearchTouchListener(uiBinding))
        topBinding.searchView.addTextChangedListener(SearchTextWatcher(this))
    }

    private fun populateFolders(folders: List<MediaFolder>) {
        (binding.scope as RecyclerView).apply {
            // Each call replaces both the layout manager and the adapter, so a repeated load swaps
            // the whole list.
            layoutManager = LinearLayoutManager(requireContext())
            adapter = FoldersAdapter(
                folders,
                viewType,
                0,
                AllFoldersOpenAction(this@AllFoldersFragment, folders)
            ).also { this@AllFoldersFragment.adapter = it }
        }
    }

}
