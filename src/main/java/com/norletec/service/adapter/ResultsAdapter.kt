/*
 * Shows result entries in a RecyclerView, filling each row with image, title, exam date and
 * subject, plus a declaration status for any type other than "0". Rows come in through addData,
 * which appends to feedData and reports the inserted range. Binding, the item count and the click
 * handlers all read that same list. The type string fixed at construction chooses both how the
 * status line looks and which detail screen a tapped card opens.
 */
package com.norletec.service.adapter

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
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.results.OnlineResultDetailActivity
import com.teltetix.study.learning.ui.results.ResultDetailActivity
import com.teltetix.study.learning.ui.results.model.ResultListData

class ResultsAdapter  (var cxt: FragmentActivity?,var type:String?) :
    RecyclerView.Adapter<ResultsAdapter.ViewHolder>() {
    var feedData: ArrayList<ResultListData.InfoBean>? = ArrayList()
    var onItemClick: ((pos: Int, v: View) -> Unit)? = null

    /**
     * Appends after the current rows, so with 5 rows, adding 3 reports an insert at start 5 with
     * count 3; if feedData had become null it is rebuilt and the range starts at 0.
     */
    fun addData(listItems: List<ResultListData.InfoBean>) {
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

    /**
     * Looks up the row's views once per inflated layout so later binds reuse them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_image: ImageView = itemView.findViewById(R.id.iv_image)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var card_view: CardView = itemView.findViewById(R.id.card_view)
        var tv_created: TextView = itemView.findViewById(R.id.tv_created)
        var tvSubject: TextView = itemView.findViewById(R.id.tvSubject)
        var tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_results, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null type fails this equals check and takes the offline branch.
        if (type.equals("0"))//ONLINE
        {
            // The status is cleared and hidden explicitly because a recycled holder may still show
            // text from an offline bind.
            holder.tvStatus.setText("")
            holder.tvStatus.visibility=View.GONE
        }
        else//OFFLINE
        {
            holder.tvStatus.visibility=View.VISIBLE
            // Only a status of exactly "0" reads as pending; any other value, null included, shows
            // as declared.
            if (feedData!!.get(position).status.equals("0")) {
                holder.tvStatus.setText("Result : Pending Declaration")
            } else
                holder.tvStatus.setText("Result : Declared")
        }
        // The subject is hidden when it is null or empty, and each branch sets visibility so a
        // recycled row never keeps an earlier subject visible.
        if (feedData!!.get(position).subject_name != null) {
            if (feedData!!.get(position).subject_name.length != 0) {
                holder.tvSubject.setText(feedData!!.get(position).subject_name)
                holder.tvSubject.visibility = View.VISIBLE
            } else {
                holder.tvSubject.visibility = View.GONE
            }
        } else {
            holder.tvSubject.visibility = View.GONE
        }


        // Glide's request is tied to the activity, and the not-found drawable shows while the
        // image loads.
        Glide.with(cxt!!).load(feedData!![position].image)
            .placeholder(R.drawable.ic_notfound)
            .into(holder.iv_image)

        // Concatenating with an empty string turns a null title into the text "null" instead of
        // throwing.
        holder.tv_title.text = "" + feedData!![position].title
        holder.tv_created.text = "" + feedData!![position].exam_date

        // The handler uses the position captured at bind time and sends that entry as the "mData"
        // extra.
        holder.card_view.setOnClickListener {
            if (type.equals("0"))//ONLINE
            {
                cxt!!.startActivity(
                    Intent(
                        cxt!!,
                        OnlineResultDetailActivity::class.java
                    ).putExtra("mData", feedData!!.get(position))
                )
            }
            else
            {
                cxt!!.startActivity(
                    Intent(
                        cxt!!,
                        ResultDetailActivity::class.java
                    ).putExtra("mData", feedData!!.get(position))
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }


}
