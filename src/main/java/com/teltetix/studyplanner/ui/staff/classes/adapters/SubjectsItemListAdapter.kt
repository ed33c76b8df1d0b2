/*
 * Adapter for a RecyclerView that shows each subject as a card with its name, a progress bar, a
 * percentage, a completed-over-total count and an image. Items are appended with addData or
 * removed all at once with clearData, and both operate on the shared feedData list that binding
 * and getItemCount read. Tapping a card starts ListingActivity with that subject's identifiers.
 * The activity passed to the constructor must be non-null before binding, because colour lookup,
 * image loading and the click handler all dereference it.
 */
package com.teltetix.studyplanner.ui.staff.classes.adapters

import android.annotation.SuppressLint
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.classes.model.SubjectListData

class SubjectsItemListAdapter : RecyclerView.Adapter<SubjectsItemListAdapter.ViewHolder> {

    /**
     * Starts as an empty list; every read uses !!, so assigning null makes getItemCount and
     * binding throw.
     */
    var feedData: ArrayList<SubjectListData.InfoBean>? = ArrayList()
    var cxt: FragmentActivity? = null
    var onItemClick: ((position: Int, view: View) -> Unit)? = null

    constructor(cxt: FragmentActivity?) : super() {
        this.cxt = cxt
    }


    @SuppressLint("NotifyDataSetChanged")
    fun addData(listItems: List<SubjectListData.InfoBean>) {
        if (feedData!=null){
            // The old size is taken before addAll so the inserted range starts at the first new
            // index, e.g. 4 existing plus 3 new gives notifyItemRangeInserted(4, 3).
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        }else{
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }

    }

    fun clearData() {
        // Clears in place and then requests a full refresh, since every position has been removed.
        feedData!!.clear()
        notifyDataSetChanged()
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView
        var tv_prcent: TextView
        var tv_completed: TextView
        var iv_image: ImageView
        var progress1: LinearProgressIndicator
        var card_view: CardView


        /**
         * Views are looked up once per holder, so rebinding a recycled row reuses them.
         */
        init {
            tv_title =itemView.findViewById(R.id.tv_title)
            tv_prcent =itemView.findViewById(R.id.tv_prcent)
            card_view =itemView.findViewById(R.id.card_view)
            progress1 =itemView.findViewById(R.id.progress1)
            tv_completed =itemView.findViewById(R.id.tv_completed)
            iv_image =itemView.findViewById(R.id.iv_image)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_adapter, parent, false)
        )
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_title.text = "" + feedData!![position].name
        // toInt() drops any fraction for the bar, while the label below shows the value unrounded.
        holder.progress1.progress = feedData!![position].perc.toInt()
        holder.tv_prcent.text = feedData!![position].perc.toString() + "%"
        holder.tv_completed.text = "Completed : " +feedData!![position].completed +"/"+feedData!![position].total_topic
        // Indicator colour by progress: red up to 25%, yellow up to 75%, green above
        if (feedData!![position].perc<=25){
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.red))
        }else if (feedData!![position].perc<=75){
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.yellow_eskills))
        }else if (feedData!![position].perc>75){
            holder.progress1.setIndicatorColor(cxt!!.resources.getColor(R.color.green))
        }


        // The listener captures the position from bind time and sends view_type "1" with the
        // subject's date, class, name and id.
        holder.card_view.setOnClickListener {
            val intent = Intent(cxt!!, ListingActivity ::class.java)
            intent.putExtra("view_type", "1")
            intent.putExtra("modified_date", feedData!![position].modified_date)
            intent.putExtra("class_id", feedData!![position].class_id)
            intent.putExtra("sub_name", feedData!![position].name)
            intent.putExtra("subject_id", feedData!![position].subject_id)
            cxt!!.startActivity(intent)
        }
        // The placeholder drawable shows until the image loads.
        Glide.with(cxt!!).load(feedData!![position].image).placeholder(R.drawable.ic_notfound)
            .into(holder.iv_image)
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }
}
