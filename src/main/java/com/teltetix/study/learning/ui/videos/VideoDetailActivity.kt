/*
 * Plays a YouTube video taken from the intent and lists other videos below it, leaving out the one
 * now shown. onCreate cues the first video through loadFirstVideo. The related list comes from a
 * JSON string extra, or from the server via callAPI and onSucess when that extra is absent or
 * empty. Both paths end in checkVideoList, which filters mListVideosMain into mListVideos and
 * rebuilds the adapter. Clicking a related item cues it in the ready player and refilters, so the
 * clicked video leaves the list and the earlier one returns.
 */
package com.teltetix.study.learning.ui.videos

import Interfaces.Apicall

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.notification.model.VideoBean
import com.teltetix.study.learning.ui.videos.adapters.RelatedVideosAdapter
import com.teltetix.study.learning.ui.videos.model.VideoListData
import com.teltetix.studyplanner.Interfaces.VideoItemAdapterClick
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import java.lang.reflect.Type
import java.util.ArrayList
import java.util.regex.Pattern

class VideoDetailActivity : BaseActivity(), OnResponse<UniverSelObjct>,
    VideoItemAdapterClick {


    /**
     * Video passed in the "data" extra; its id is what checkVideoList excludes on first load, so
     * both list paths read it.
     */
    var mBeanVideo: VideoBean? = null
    /**
     * Full unfiltered list; mListVideos is the filtered copy the adapter shows and onItemClick
     * indexes by position.
     */
    var mListVideosMain: List<VideoBean> = ArrayList()

    var mListVideos: ArrayList<VideoBean> = ArrayList()
    /**
     * Sent with the server request; stays empty when the intent has no "strVideoId" extra.
     */
    var strVideoId: String = ""
    var remaingVideosListAdapter: RelatedVideosAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    override fun onError(error: String) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.video_play_layout)
        findViewById<TextView>(R.id.txtRelated).text = "Related Videos"
        findViewById<TextView>(R.id.tv_heading).text = getString(R.string.app_name)

        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_vdo_listing).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_vdo_listing).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rv_vdo_listing).setHasFixedSize(false)
        if (intent.hasExtra("data")) {
            mBeanVideo = intent.getSerializableExtra("data") as VideoBean
            loadFirstVideo(mBeanVideo!!.video, mBeanVideo!!.title)
        }
        // Must be read before the list branch below, because callAPI sends strVideoId with the
        // request.
        if (intent.hasExtra("strVideoId")) {
            strVideoId = intent.getStringExtra("strVideoId")!!
        }

        if (intent.hasExtra("mList")) {
            val strg = intent.getStringExtra("mList")!!
            Log.e("mLisstt", strg)
            // An empty JSON string counts as no list and falls back to the server.
            if (strg.isEmpty()) {
                callAPI()
            } else {

                // TypeToken keeps the generic element type so Gson builds VideoBean objects for
                // the list.
                val listType: Type =
                    object : TypeToken<List<VideoBean?>?>() {}.type
                mListVideosMain = Gson().fromJson(strg, listType)
                Log.e("mLisstt11", Gson().toJson(mListVideos))
                checkVideoList(mBeanVideo!!.id)
            }
        } else {
            callAPI()
        }
    }


    fun getVideoId(videoUrl: String?): String? {
        videoUrl ?: return null
        // Blank or control-character-only input has no id
        if (videoUrl.trim { it <= ' ' }.isEmpty()) return null

        val expression =
            "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"
        val pattern = Pattern.compile(expression)
        val matcher = pattern.matcher(videoUrl)
        try {
            if (matcher.find()) return matcher.group()
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * Set only in the player's onReady callback and null until then, so onPause and onItemClick
     * check it before use.
     */
    private var initializedYouTubePlayer: YouTubePlayer? = null

    override fun onPause() {
        super.onPause()
        if (initializedYouTubePlayer != null) {
            initializedYouTubePlayer!!.pause()
        }
    }
    private fun callAPI() {

        // Cleared first so that a reply without status 1 leaves the related list empty rather than
        // stale.
        mListVideosMain = ArrayList()
        // The result arrives later through onSucess or onError, tagged "getAllVideosRestApi" for
        // onSucess to match.
        Apicall(this).getAllVideosRestApi(
            this,
            "getAllVideosRestApi",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getClassId(this),
            strVideoId,
            LocalStorage.getInstitudeId(this)
        )
    }
    /**
     * Builds a fresh adapter on each call and fills it with mListVideos, then redraws the list
     * with its layout animation.
     */
    fun loadListData(){
        remaingVideosListAdapter =
            RelatedVideosAdapter(
                this,
                this
            )
        findViewById<RecyclerView>(R.id.rv_vdo_listing).adapter = remaingVideosListAdapter
        remaingVideosListAdapter!!.addData(mListVideos)
        remaingVideosListAdapter!!.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rv_vdo_listing).scheduleLayoutAnimation()
    }
    override fun onSucess(response: UniverSelObjct?) {
        try {
            if (response!!.methodname.equals("getAllVideosRestApi")) {
                var response = response.response as VideoListData
                if (response.status != null) {
                    val status = response.status!!
                    // Only status 1 replaces the list; a null or other status keeps the list that
                    // callAPI cleared.
                    if (status == 1) {
                        mListVideosMain = response.info!!
                    }
                }

                // Runs whatever the status was, so the related list is rebuilt, possibly empty,
                // after every matching reply.
                checkVideoList(mBeanVideo!!.id)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadFirstVideo(videoPath: String, title: String) {
        setVideoTitle(title)
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtubeplayer)
        // Registering the view as a lifecycle observer lets the player view follow the activity's
        // lifecycle.
        lifecycle.addObserver(youTubePlayerView)

        // The player becomes usable only in onReady, so the cue and the stored player reference
        // both wait for that callback.
        youTubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                val videoId = getVideoId(videoPath)
                // cueVideo loads the video at 0 seconds without starting playback; a URL with no
                // video id cues nothing.
                if (videoId != null) youTubePlayer.cueVideo(videoId, 0f)
                initializedYouTubePlayer = youTubePlayer
            }
        })
    }


    fun setVideoTitle(str: String) {
        findViewById<TextView>(R.id.txtTitle).visibility = View.VISIBLE
        findViewById<TextView>(R.id.txtTitle).text = str
    }

    /**
     * Rebuilds mListVideos from mListVideosMain without the entries whose id equals mVideoId,
     * ignoring case, then rebinds the adapter. Example: ids [A, b, C] with mVideoId "B" give [A,
     * C].
     */
    fun checkVideoList(mVideoId: String) {
        mListVideos = ArrayList()
        for (i in 0 until mListVideosMain.size) {
            if (!mListVideosMain.get(i).id.equals(mVideoId, ignoreCase = true)) {
                mListVideos.add(mListVideosMain.get(i))
            }
        }
        loadListData()
    }

    /**
     * vdo_pos indexes mListVideos as it was before this click; every read of it happens before
     * checkVideoList replaces the list.
     */
    override fun onItemClick(path: String, vdo_pos: Int) {
        if (initializedYouTubePlayer != null) {
            val videoId = getVideoId(mListVideos[vdo_pos].video)
            if (videoId != null) initializedYouTubePlayer!!.cueVideo(videoId, 0f)
            setVideoTitle(mListVideos[vdo_pos].title)
        } else {
            // When the player is not ready yet, this sets the title and adds a listener that cues
            // the clicked video once onReady fires.
            loadFirstVideo(mListVideos[vdo_pos].video,mListVideos[vdo_pos].title);

        }
        // Refiltering by the clicked id drops it from the list and brings back the video shown
        // before. Example: main [A, B, C] while showing A gives [B, C]; clicking C gives [A, B].
        checkVideoList(mListVideos[vdo_pos].id);
    }

    companion object{
        private val expression = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"
    }
}
