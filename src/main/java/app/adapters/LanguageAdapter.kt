/*
 * Lists languages with a name and a flag, and marks the saved choice with a select icon. Each bind
 * reads the saved index under "selection" from PreferenceStore.prefs and compares that list item
 * with the row's item. A tap stores the row's position through langSelection, rebinds every row so
 * the icon moves, then reports the position to onLanguageSelected.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import model.LanguageItem
import app.ui.DebouncedClickListener
import app.ui.PreferenceStore
import telrivik.screenmirroring.miracast.R

class LanguageAdapter(
    private val lngList: ArrayList<LanguageItem>,
    private val preferences: PreferenceStore,
    private val onLanguageSelected: (Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LanguageViewHolder
        holder.nameText.text = lngList[position].name
        holder.flagImage.setImageResource(lngList[position].flag)
        // The saved index defaults to 0 and must lie within lngList, since it is passed straight
        // to get.
        val selected = preferences
            .prefs
            .getInt("selection", 0)
            .let(lngList::get)
        // The handler is created with 600L.
        holder.itemLayout.setOnClickListener(DebouncedClickListener(600L) {
            preferences.langSelection = position
            // All rows are rebound, because the previously selected row must also switch back to
            // the unselect icon.
            notifyItemRangeChanged(0, lngList.size)
            onLanguageSelected(position)
        })

        // Rows whose item equals the saved one show ic_select, and all others show ic_unselect.
        if (selected == lngList[position]) {
            holder.selectedIcon.setImageResource(R.drawable.ic_select)
        } else {
            holder.selectedIcon.setImageResource(R.drawable.ic_unselect)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int = lngList.size

    /**
     * The row views are looked up once per holder rather than on every bind.
     */
    class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = itemView.findViewById(R.id.tvLanguageName)
        val itemLayout: ConstraintLayout = itemView.findViewById(R.id.item_language)
        val flagImage: ImageView = itemView.findViewById(R.id.ivLanguageFlag)
        val selectedIcon: ImageView = itemView.findViewById(R.id.ic_lang_selected)
    }
}
