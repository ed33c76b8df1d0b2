/*
 * Shows a two-tab gallery screen whose photos and videos grids are filled from a server call.
 * callAPI sends a gallery_list request with the current view_type ("0" photos, "1" videos), and
 * this activity is passed as the listener, so its onSucess and onError handle the reply. onSucess
 * reads view_type again when the response arrives to choose which RecyclerView to fill, so the tab
 * handlers must set the field before calling callAPI. Each successful response installs a new
 * adapter on that grid, and a non-1 status or an error is shown in a dialog.
 */
package com.teltetix.study.learning.ui.gallery

import Interfaces.Apicall

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.BaseActivity
import com.teltetix.study.learning.ui.gallery.model.GalleryListData
import com.teltetix.study.learning.ui.gallery.model.StaticBanner
import com.norletec.service.adapter.PhotosItemListAdapter
import com.norletec.service.adapter.VideosItemListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import utils.CustomDialogue

class GalleryActivity : BaseActivity(), OnResponse<UniverSelObjct> {


    private val arrStaticBannerList = ArrayList<StaticBanner>()

    public var photosItemListAdapter: PhotosItemListAdapter? = null
    public var videosItemListAdapter: VideosItemListAdapter? = null
    public var mLayoutManagerPhotos: LinearLayoutManager? = null
    public var mLayoutManagerVideos: LinearLayoutManager? = null

    /**
     * Selected tab, "0" for photos and "1" for videos; besides being sent with the request it is
     * read again by onSucess.
     */
    var view_type = "0"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gallery_tab_layout)

        // The first load uses the default photos value "0" before any tab is tapped.
        callAPI(view_type)

        findViewById<TextView>(R.id.tv_heading).text = "Gallery"

        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }


        // Each tab handler sets view_type first, then requests that tab's data, restyles both tabs
        // (selected: black text and purple underline; other: gray text and white underline) and
        // shows only that tab's grid.
        findViewById<LinearLayout>(R.id.ll_photos).setOnClickListener {
            view_type = "0"
            callAPI(view_type)
            findViewById<TextView>(R.id.tv_photos).setTextColor(resources.getColor(R.color.black))
            findViewById<TextView>(R.id.tv_videos).setTextColor(resources.getColor(R.color.gray_aa))
            findViewById<View>(R.id.view_photos).setBackgroundColor(resources.getColor(R.color.purple_500))
            findViewById<View>(R.id.view_videos).setBackgroundColor(resources.getColor(R.color.white))
            findViewById<RecyclerView>(R.id.rv_photos)!!.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_vieos)!!.visibility = View.GONE
        }

        findViewById<LinearLayout>(R.id.ll_videos).setOnClickListener {
            view_type = "1"
            callAPI(view_type)

            findViewById<TextView>(R.id.tv_photos).setTextColor(resources.getColor(R.color.gray_aa))
            findViewById<TextView>(R.id.tv_videos).setTextColor(resources.getColor(R.color.black))
            findViewById<View>(R.id.view_photos).setBackgroundColor(resources.getColor(R.color.white))
            findViewById<View>(R.id.view_videos).setBackgroundColor(resources.getColor(R.color.purple_500))
            findViewById<RecyclerView>(R.id.rv_photos)!!.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_vieos)!!.visibility = View.VISIBLE
        }
    }

    /**
     * The method name passed here is the same string onSucess compares with response.methodname;
     * the other arguments come from stored session values plus the selected view_type.
     */
    private fun callAPI(view_type: String) {
        Apicall(this).gallery_list(
            this,
            "gallery_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this),
            view_type,
            ""
        )
    }

    /**
     * Clearing before adding keeps exactly three banner entries on repeated calls instead of
     * accumulating copies.
     */
    private fun loadStaticPhotos() {
        try {
            arrStaticBannerList.clear()
            arrStaticBannerList.add(StaticBanner("https://images.example/gallery/banner_one.jpg"))
            arrStaticBannerList.add(StaticBanner("https://images.example/gallery/banner_two.jpg"))
            arrStaticBannerList.add(StaticBanner("https://images.example/gallery/banner_three.jpg"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            // Responses with any other method name fall through with no action; a null response or
            // a failed cast throws inside the try and ends in the catch, which only prints the
            // stack trace.
            if (response!!.methodname == "gallery_list") {
                val galleryListData = response.response as GalleryListData
                // Only status 1 counts as success; for example a status of 0 or null goes to the
                // else branch and shows the server's msg in an alert.
                if (galleryListData.status != null && galleryListData.status == 1) {

                    // Branches on the field's value at response time, not on a value stored with
                    // the request.
                    if (view_type.equals("0")) {

                        mLayoutManagerPhotos = LinearLayoutManager(
                            this,
                            RecyclerView.VERTICAL,
                            false
                        )
                        // The grid shows three columns per row.
                        findViewById<RecyclerView>(R.id.rv_photos)!!.setLayoutManager(
                            GridLayoutManager(
                                this,
                                3
                            )
                        )
                        findViewById<RecyclerView>(R.id.rv_photos)!!.itemAnimator = DefaultItemAnimator()
                        // A new adapter is created for each response, so the grid drops whatever
                        // rows the previous adapter held.
                        photosItemListAdapter = PhotosItemListAdapter(this)
                        findViewById<RecyclerView>(R.id.rv_photos)!!.adapter = photosItemListAdapter
                        findViewById<RecyclerView>(R.id.rv_photos)!!.isNestedScrollingEnabled = false
                        findViewById<RecyclerView>(R.id.rv_photos)!!.setHasFixedSize(false)
                        photosItemListAdapter!!.addData(galleryListData.info)
                        photosItemListAdapter!!.notifyDataSetChanged()
                        // Queues the RecyclerView's layout animation to run on its next layout
                        // pass.
                        findViewById<RecyclerView>(R.id.rv_photos)!!.scheduleLayoutAnimation()

                    } else {

                        // Same setup as the photos branch, applied to the videos grid and its
                        // adapter.
                        mLayoutManagerVideos = LinearLayoutManager(
                            this,
                            RecyclerView.VERTICAL,
                            false
                        )
                        findViewById<RecyclerView>(R.id.rv_vieos)!!.setLayoutManager(
                            GridLayoutManager(
                                this,
                                3
                            )
                        )
                        findViewById<RecyclerView>(R.id.rv_vieos)!!.itemAnimator = DefaultItemAnimator()
                        videosItemListAdapter = VideosItemListAdapter(this)
                        findViewById<RecyclerView>(R.id.rv_vieos)!!.adapter = videosItemListAdapter
                        findViewById<RecyclerView>(R.id.rv_vieos)!!.isNestedScrollingEnabled = false
                        findViewById<RecyclerView>(R.id.rv_vieos)!!.setHasFixedSize(false)
                        videosItemListAdapter!!.addData(galleryListData.info)
                        videosItemListAdapter!!.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.rv_vieos)!!.scheduleLayoutAnimation()

                    }
                } else {
                    val msg: String = galleryListData.msg
                    CustomDialogue.showErrorDialoge(this, "Alert", msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * error.toString() turns a null error into the text "null" rather than throwing.
     */
    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(
            this,
            "Alert",
            error.toString()
        )
    }
}
