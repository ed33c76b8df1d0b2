/*
 * Lists staff members with a name and a photo loaded by Glide. Tapping a card passes the member's
 * user_id to the ItemAdapterClick listener, and the add-review text opens ReviewActivity with the
 * whole entry. Rows are appended through addData, and binding and the item count read the same
 * feedData list. The adapter also acts as an OnResponse callback: it checks responses with the
 * method name "add_review" and shows errors in a custom dialog.
 */
package com.norletec.service.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.reviews.ReviewActivity
import com.teltetix.study.learning.ui.reviews.StaffListData
import com.teltetix.study.learning.ui.reviews.model.AddReviewData
import com.teltetix.studyplanner.Interfaces.ItemAdapterClick
import com.torletor.ekchat.Interfaces.UniverSelObjct

import de.hdodenhof.circleimageview.CircleImageView

import utils.CustomDialogue

class StaffItemListAdapter (
        var cxt: FragmentActivity?, var mListner: ItemAdapterClick
) :
        RecyclerView.Adapter<StaffItemListAdapter.ViewHolder>(), OnResponse<UniverSelObjct> {
    var feedData: ArrayList<StaffListData.InfoBean>? = ArrayList()
    var onItemClick: ((pos: Int, v: View) -> Unit)? = null

    /**
     * Appends after the existing rows and reports only the new range; if feedData is null it is
     * recreated and the range starts at 0.
     */
    fun addData(listItems: List<StaffListData.InfoBean>) {
        if (feedData != null) {
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)

        } else {
            feedData = ArrayList()
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, feedData!!.size)
        }
    }

    fun clearData() {
        feedData!!.clear()
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cv_staff_img: CircleImageView = itemView.findViewById(R.id.cv_staff_img)
        var tv_add_review: TextView = itemView.findViewById(R.id.tv_add_review)
        var tv_fullname: TextView = itemView.findViewById(R.id.tv_fullname)
        var card_view: CardView = itemView.findViewById(R.id.card_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.staff_user_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_fullname.text = "" + feedData!![position].name

        // The default image fills the circle view while the photo loads or if it fails.
        Glide.with(cxt!!).load(feedData!![position].image)
                .placeholder(R.drawable.default_img)
                .into(holder.cv_staff_img)

        // The rest of the row hands the staff member's id to the click listener.
        holder.card_view.setOnClickListener { mListner.onItemClick(feedData!![position].user_id) }
        // The entry at the bound position goes to ReviewActivity as the "data" extra.
        holder.tv_add_review.setOnClickListener(View.OnClickListener {
            cxt!!.startActivity(
                    Intent(
                            cxt!!,
                            ReviewActivity::class.java
                    ).putExtra("data", feedData!![position])
            )
        })

    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }

    private fun callAddReviewAPI() {
    }

    /**
     * A null response or a payload that is not AddReviewData throws inside the try, and the
     * exception is printed, not passed on.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {
            if (response!!.methodname == "add_review") {
                var mMainObj = response.response as AddReviewData
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // A null error message shows up as the text "null" because of toString on a nullable
        // value.
        CustomDialogue.showcustomblank(cxt!!, "Alert", error.toString())
    }

}
