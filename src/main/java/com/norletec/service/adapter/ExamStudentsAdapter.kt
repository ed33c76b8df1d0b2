/*
 * Binds one OnlineResultDetailData.ExamStudentsBean per row, in the order of the list passed to
 * the constructor, inflating item_exam_students and loading each photo with Glide against cxt.
 * Nothing here adds to or removes from feedData, so its size is the item count.
 */
package com.norletec.service.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The students who took an exam, in rank order: photo, name, marks out of the total ("Absent" for no marks) and
 * rank. The logged-in student's own row is in bold.
 */
class ExamStudentsAdapter(var cxt: Activity, var feedData: ArrayList<OnlineResultDetailData.ExamStudentsBean>) :
    RecyclerView.Adapter<ExamStudentsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var iv_image: CircleImageView = itemView.findViewById(R.id.iv_image)
        var tvName: TextView = itemView.findViewById(R.id.tvName)
        var tvMarks: TextView = itemView.findViewById(R.id.tvMarks)
        var tvRank: TextView = itemView.findViewById(R.id.tvRank)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_exam_students, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val student = feedData[position]
        holder.tvName.text = student.name
        // A null or empty marks_obtained shows "Absent". Otherwise the two fields are joined with
        // a slash, so "45" and "60" give "45/60"; a null total_marks would show as "null".
        holder.tvMarks.text = if (student.marks_obtained.isNullOrEmpty()) "Absent" else "${student.marks_obtained}/${student.total_marks}"
        // A null or empty position shows a dash instead of a rank.
        holder.tvRank.text = if (student.position.isNullOrEmpty()) "-" else student.position
        // Only is_me equal to 1 gives bold. The style is set on all three text views every time,
        // so the NORMAL branch also resets a recycled holder that last showed the student's own
        // bold row.
        val style = if (student.is_me == 1) Typeface.BOLD else Typeface.NORMAL
        holder.tvName.setTypeface(null, style)
        holder.tvMarks.setTypeface(null, style)
        holder.tvRank.setTypeface(null, style)
        // ic_notfound stands in while the image loads. A new load into the same view replaces any
        // load a recycled holder still had pending.
        Glide.with(cxt).load(student.image).placeholder(R.drawable.ic_notfound).into(holder.iv_image)
    }

    override fun getItemCount() = feedData.size
}
