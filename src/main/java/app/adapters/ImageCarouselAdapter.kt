/*
 * Shows image files as center-cropped, rounded thumbnails loaded by Glide, with a background
 * highlight on the item at selectedPosition. Taps report the position through onItemClick. The
 * adapter never changes selectedPosition itself, so the caller must set it and notify the adapter
 * for the highlight to move.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ImageCarouselRowBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.io.File

class ImageCarouselAdapter(
    private val files: List<File>,
    private val onItemClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to 0, so the first item is highlighted until the caller changes it.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as CarouselViewHolder).binding

        // Other rows get GONE so that recycled views drop an earlier highlight.
        binding.rowImageBg.visibility =
            if (selectedPosition == position) View.VISIBLE else View.GONE

        val file = files[position]
        Glide.with(binding.root)
            .load(file.path)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(20)))
            .into(binding.rowImage)

        // The position is captured at bind time.
        binding.root.setOnClickListener { onItemClick(position) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        type: Int
    ): RecyclerView.ViewHolder =
        CarouselViewHolder(
            ImageCarouselRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = files.size

    class CarouselViewHolder(
        val binding: ImageCarouselRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
