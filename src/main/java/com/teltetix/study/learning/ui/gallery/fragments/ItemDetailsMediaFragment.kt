/*
 * Builds one gallery page from a row passed in its arguments, choosing between a zoomable photo
 * and a video thumbnail by whether the row's URL yields a YouTube video id. Glide loads the
 * picture into whichever view is shown, with a placeholder drawable while it loads.
 */
package com.teltetix.study.learning.ui.gallery.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.jsibbold.zoomage.ZoomageView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.gallery.VideoPlayActivity
import com.teltetix.study.learning.ui.gallery.model.ViewMoreListData
import com.teltetix.study.learning.utils.AppGlobal

/**
 * One page of a gallery album, built from the Serializable "mBean" argument: a photo in a
 * pinch-zoom view, or a YouTube video as its thumbnail that opens the player when tapped.
 */
class ItemDetailsMediaFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.media_item_details, container, false)
        // Throws if the fragment was created without arguments or without an InfoBean under
        // "mBean".
        val mBean = requireArguments().getSerializable("mBean") as ViewMoreListData.InfoBean
        // Concatenation keeps url non-null: a null image becomes the four-letter text "null"
        // rather than null.
        val url = "" + mBean.image
        val ivMedia = view.findViewById<ZoomageView>(R.id.iv_media)
        val ivVideoThumb = view.findViewById<ImageView>(R.id.iv_video_thumb)

        if (AppGlobal.getYoutubeVideoIdFromUrl(url) != null) {
            ivMedia.visibility = View.GONE
            ivVideoThumb.visibility = View.VISIBLE
            Glide.with(this)
                .load(AppGlobal.getYoutubeThumbnailUrlFromVideoUrl(url))
                .placeholder(R.drawable.ic_notfound)
                .into(ivVideoThumb)
            // Tapping the thumbnail opens the player activity; the intent carries no extras from
            // this page.
            ivVideoThumb.setOnClickListener {
                startActivity(Intent(requireActivity(), VideoPlayActivity::class.java))
            }
        } else {
            Glide.with(this)
                .load(url)
                .placeholder(R.drawable.ic_notfound)
                .into(ivMedia)
        }
        return view
    }
}
