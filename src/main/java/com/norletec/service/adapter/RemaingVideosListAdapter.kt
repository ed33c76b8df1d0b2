package com.norletec.service.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.utils.AppGlobal.getYoutubeThumbnailUrlFromVideoUrl
import com.teltetix.study.learning.ui.gallery.model.ViewMoreListData
import com.teltetix.studyplanner.Interfaces.VideoItemAdapterClick
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

import java.util.ArrayList
import java.util.regex.Pattern

/**
 * Grid adapter showing YouTube thumbnails for the remaining videos.
 * @param cxt the hosting activity
 * @param mListner notified with the video url and position of a tapped item
 */
class RemaingVideosListAdapter(var cxt: FragmentActivity?, var mListner: VideoItemAdapterClick) : RecyclerView.Adapter<RemaingVideosListAdapter.ViewHolder>() {

    var feedData: ArrayList<ViewMoreListData.InfoBean>? = ArrayList()
    private var initializedYouTubePlayer: YouTubePlayer? = null

    var onItemClick: ((Int, View) -> Unit)? = null


    fun addData(listItems: List<ViewMoreListData.InfoBean>) {
        if (feedData != null) {
            val sizeBeforeAdd = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(sizeBeforeAdd, listItems.size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, feedData!!.size)
        }
    }

    fun clearData(){
        feedData!!.clear()
    }


    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int): ViewHolder{
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_grid, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        Glide.with(cxt!!)
            .load(getYoutubeThumbnailUrlFromVideoUrl(feedData!![position].image))
            .placeholder(R.drawable.ic_notfound)
            .into(holder.iv_photos)

        holder.iv_photos.setOnClickListener {
            // The listener gets the raw video url, not the extracted id, together with the bound
            // position.
            mListner.onItemClick(feedData!![position].image,position)
        }
    }

    override fun getItemCount() = feedData!!.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_photos: ImageView = itemView.findViewById(R.id.iv_photos)
    }

    private val videoId = ""
    /**
     * Covers watch?v=, /videos/ and embed/ plus youtu.be/, /v/, /e/ and their percent-encoded
     * forms, where %3D is '=' and %2F is '/'. The id also stops at a newline.
     */
    private val expression =
        "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"

    /**
     * Extracts the video id from a YouTube url in any of its known forms, or null if none is found.
     */
    fun getVideoId(videoUrl: String?): String? {
        if (videoUrl == null) return null
        // Input made only of spaces or control characters skips matching and returns null.
        if (videoUrl.trim { it <= ' ' }.isNotEmpty()) {
            val pattern = Pattern.compile(expression)
            val matcher = pattern.matcher(videoUrl)
            try {
                if (matcher.find()) {
                    return matcher.group()
                }
            } catch (ex: ArrayIndexOutOfBoundsException) {
                ex.printStackTrace()
            }
        }
        return null
    }
}
