/*
 * Displays exam entries in a RecyclerView, binding each row from feedData by position into the
 * views that ViewHolder looks up once per row. Callers grow the list with addData, which appends
 * and notifies only the inserted range, and empty it with clearData, which does not notify the
 * adapter itself. The start button's label and its click action follow one shared rule: a
 * startable exam with view_type "1" or a positive resultCount shows the analyze label and opens
 * OnlineResultDetailActivity, and otherwise shows the start label and opens InstructionsDialog.
 * Binding relies on cxt being non-null, because both Glide and the string resources are reached
 * through it.
 */
package com.norletec.service.adapter

import android.content.Intent
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.exams.dialogs.InstructionsDialog
import com.teltetix.study.learning.ui.exams.model.GetExamsListData
import com.teltetix.study.learning.ui.results.OnlineResultDetailActivity
import com.teltetix.study.learning.ui.results.model.ResultListData

class ExamsListAdapter(var cxt: FragmentActivity?)
    : RecyclerView.Adapter<ExamsListAdapter.ViewHolder>() {
    /**
     * Backing list for every row; getItemCount returns its size and each bind reads the item at
     * the bound position.
     */
    var feedData: ArrayList<GetExamsListData.InfoBean>? = ArrayList()
    var onItemClick: ((Int, View) -> Unit)? = null
    /**
     * String flag compared with "1"; when it matches, every startable row is treated as already
     * attempted, whatever its resultCount.
     */
    var view_type = "0"
    fun addData(listItems: List<GetExamsListData.InfoBean>) {
        if (feedData != null) {
            // The size taken before addAll is the index of the first new row; with 5 existing
            // items and 3 added, positions 5 to 7 are notified.
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        } else {
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(0, feedData!!.size)
        }
    }

    fun clearData() {
        // Only the list is emptied; RecyclerView is not told of the removal here.
        feedData!!.clear()
    }

    inner class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_image: ImageView
        var tv_title: TextView
        var tv_start: TextView
        var tv_desc: TextView
        var tv_exm_date: TextView
        var tvSubject: TextView

        init {
            iv_image = itemView.findViewById(R.id.iv_image)
            tv_title = itemView.findViewById(R.id.tv_title)
            tv_start = itemView.findViewById(R.id.tv_start)
            tv_desc = itemView.findViewById(R.id.tv_desc)
            tv_exm_date = itemView.findViewById(R.id.tv_exm_date)
            tvSubject = itemView.findViewById(R.id.tvSubject)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_exam_layout, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Kotlin string concatenation turns a null title into the text "null" instead of throwing.
        holder.tv_title.text = "" + feedData!![position].title
        holder.tv_exm_date.text = "" + feedData!![position].exam_date
        // The description row is hidden when the value is null or empty; otherwise it is rendered
        // as HTML.
        if (feedData!![position].description == null || feedData!![position].description!!.isEmpty()) {
            holder.tv_desc.visibility = View.GONE
        } else {
            holder.tv_desc.visibility = View.VISIBLE
            // From API 24 the overload with a mode flag is used; older devices fall back to the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tv_desc.text =
                    Html.fromHtml(feedData!![position].description, Html.FROM_HTML_MODE_COMPACT)
            } else {
                holder.tv_desc.text = Html.fromHtml(feedData!![position].description)
            }
        }
        // isStart == 1 gates both the button's visibility and the click branch below; any other
        // value hides the button.
        if (feedData!![position].isStart == 1) {
            holder.tv_start.visibility = View.VISIBLE
            if (view_type == "1" || feedData!![position].resultCount > 0) {
                holder.tv_start.text = cxt!!.resources.getString(R.string.analyze)
            } else {
                holder.tv_start.text = cxt!!.resources.getString(R.string.start)
            }
        } else {
            holder.tv_start.visibility = View.GONE
        }
        // The subject is shown only when it is both non-null and non-empty.
        if (feedData!![position].subject_name != null) {
            if (feedData!![position].subject_name!!.isNotEmpty()) {
                holder.tvSubject.text = feedData!![position].subject_name
                holder.tvSubject.visibility = View.VISIBLE
            } else {
                holder.tvSubject.visibility = View.GONE
            }
        } else {
            holder.tvSubject.visibility = View.GONE
        }
        // Glide is scoped to the activity, and the placeholder stays visible until the image
        // loads.
        Glide.with(cxt!!).load(feedData!![position].image)
            .placeholder(R.drawable.ic_notfound)
            .into(holder.iv_image)
        holder.tv_start.setOnClickListener {
            if (feedData!![position].isStart == 1) {
                // Already attempted exams (or the analysis view) open the result; otherwise show the instructions
                if (view_type == "1" || feedData!![position].resultCount > 0) {
                    // The exam fields are copied into a result bean, which is passed to the detail
                    // screen under the key "mData".
                    val bean = ResultListData.InfoBean()
                    bean.id = feedData!![position].id
                    bean.title = feedData!![position].title
                    bean.description = feedData!![position].description
                    bean.exam_date = feedData!![position].exam_date
                    bean.exam_duration = feedData!![position].exam_duration
                    bean.total_marks = feedData!![position].total_marks
                    bean.passing_marks = feedData!![position].passing_marks
                    bean.subject_name = feedData!![position].subject_name
                    cxt!!.startActivity(
                        Intent(cxt!!, OnlineResultDetailActivity::class.java).putExtra("mData", bean)
                    )
                } else {
                    // The dialog receives the exam item itself, not a copy.
                    InstructionsDialog(cxt!!, feedData!![position]).show()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }
}
