/*
 * Plays a gallery's YouTube videos: on creation it requests the gallery list, and a successful
 * reply cues the first item's video and fills a vertical list with every item. Each item's image
 * field holds a video URL, and getVideoId reduces it to an id before cueing. The player reference
 * is set only when the library reports it ready, so onPause and onItemClick both depend on that
 * callback having run. The reply is kept in viewMoreListData so that clicks can look items up by
 * position.
 */
package com.teltetix.study.learning.ui.gallery

import Interfaces.Apicall
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.gallery.model.ViewMoreListData
import com.teltetix.studyplanner.Interfaces.VideoItemAdapterClick
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.norletec.service.adapter.RemaingVideosListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView
import java.util.regex.Matcher
import java.util.regex.Pattern
import utils.CustomDialogue

@Suppress("DEPRECATION")
class VideoPlayActivity:BaseActivity(),OnResponse<UniverSelObjct>,VideoItemAdapterClick {
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Holds the last successful reply, and onItemClick indexes its info list, so taps only work
     * after onSucess has stored it.
     */
    private var viewMoreListData: ViewMoreListData? = null

    private lateinit var initializedYouTubePlayer: YouTubePlayer// it contains the reference of the initialized
    // YoutubePlayer

    var  remaingVideosListAdapter : RemaingVideosListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_play_layout)
        // This activity is passed as the OnResponse, so the reply arrives in onSucess or onError.
        callAPI()
        findViewById<TextView>(R.id.tv_heading).text="Videos"
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
    companion object {
        /**
         * The lookbehind requires one of the listed URL markers, such as watch?v=, embed/ or
         * youtu.be/ or their percent-encoded forms, right before the match, which then takes every
         * following character up to #, &, ? or a newline.
         */
        private const val expression = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"
    }

        fun getVideoId(videoUrl: String?): String? {

            if (videoUrl != null) {
                //extract the video id from the video url
                val pattern = expression
                // Strips leading and trailing characters at or below a space, control characters
                // included, so whitespace-only input returns null.
                val videoId = videoUrl.trim { it <= ' ' }
                if (videoId.isEmpty()) {
                    return null
                }
                val compiledPattern: Pattern = Pattern.compile(pattern)
                val matcher: Matcher = compiledPattern.matcher(videoId)
                try {
                    return if (matcher.find()) {
                        return matcher.group()
                    } else {
                        null
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
            }
            return null
        }

    override fun onPause() {
        super.onPause()
        // The player is assigned only in onReady, so without this check a pause that comes before
        // the player is ready would throw on the unset lateinit.
        if (this::initializedYouTubePlayer.isInitialized)
            initializedYouTubePlayer.pause()
    }
    private fun callAPI() {


        val apicall = Apicall(this)

        apicall.view_more_gallery_list(
            this, "view_more_gallery_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            "2",
            "1"
        )

    }

    override fun onSucess(response: UniverSelObjct?) {
        try {

            // A null anywhere in the chain below, or an empty info list, throws, and the catch
            // only prints the trace, which leaves the screen with no video and no list.
            when (response!!.methodname) {
                "view_more_gallery_list" -> {
                    viewMoreListData = response.response as ViewMoreListData?
                    if (viewMoreListData!!.status != null && viewMoreListData!!.status == 1) {


                        loadFirstVideo(viewMoreListData!!.info!![0]!!.image!!)

                        layoutManager =
                            LinearLayoutManager(
                                this,
                                LinearLayoutManager.VERTICAL,
                                false
                            )
                        findViewById<RecyclerView>(R.id.rv_vdo_listing).layoutManager =
                            layoutManager
                        // The activity serves as both context and click listener, so taps come
                        // back through onItemClick.
                        remaingVideosListAdapter =
                            RemaingVideosListAdapter(
                                this,
                                this
                            )
                        findViewById<RecyclerView>(R.id.rv_vdo_listing).adapter = remaingVideosListAdapter
                        findViewById<RecyclerView>(R.id.rv_vdo_listing).isNestedScrollingEnabled = false
                        findViewById<RecyclerView>(R.id.rv_vdo_listing).setHasFixedSize(false)

                        remaingVideosListAdapter!!.addData(viewMoreListData!!.info)
                        remaingVideosListAdapter!!.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.rv_vdo_listing).scheduleLayoutAnimation()





                    } else {
                        // A null status, or any status other than 1, shows the server's msg
                        // instead of building the list.
                        CustomDialogue.showcustomblank(this, "Alert", viewMoreListData!!.msg)

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()

        }
    }

    private fun loadFirstVideo(path: String)
    {
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtubeplayer)
        // Registering the view as a lifecycle observer lets the library follow the activity's
        // lifecycle without manual calls.
        lifecycle.addObserver(youTubePlayerView)
        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val videoId = getVideoId(path)
                // Cues without playing, starting at 0 seconds; a URL with no video id cues nothing.
                if (videoId != null) youTubePlayer.cueVideo(videoId, 0f)
                // Set once the player is ready, which enables onPause and onItemClick.
                initializedYouTubePlayer = youTubePlayer
            }
        })
    }

    override fun onError(error: String?) {
        // A null error is shown as the text "null", because toString on a null String? returns
        // that.
        CustomDialogue.showcustomblank(this, "Alert", error.toString())

    }

    override fun onItemClick(path: String, vdo_pos: Int) {
        try
        {
            // Cues, in the single shared player, the id of the item at vdo_pos in the stored list,
            // and a null id fails at !! and ends up in the catch.
            initializedYouTubePlayer.cueVideo(getVideoId(viewMoreListData!!.info!![vdo_pos]!!.image!!)!!, 0f)
        } catch (e:Exception)
        {
            // ignored: player not ready or no video id for this item
        }
    }
}
