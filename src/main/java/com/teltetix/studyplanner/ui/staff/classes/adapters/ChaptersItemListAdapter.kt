/*
 * Shows a numbered list of chapters, marking done ones with a check icon and a shortened creation
 * date, and lets staff mark an unfinished chapter as done. Tapping such a row opens a confirmation
 * dialog, and its Submit button sends the staff_update_chapter_topic request with this adapter as
 * the callback. On success, onSucess shows a toast and asks the hosting ListingActivity to reload
 * the chapters. On failure, an error dialog is shown. The rows come from feedData, which addData
 * and clearData fill and empty, and cxt must be non-null.
 */
package com.teltetix.studyplanner.ui.staff.classes.adapters

import Interfaces.Apicall

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.classes.model.ChaptersListData
import com.teltetix.study.learning.ui.classes.model.UpdateChapterTopicData
import com.torletor.ekchat.Interfaces.UniverSelObjct

import utils.CustomDialogue

class ChaptersItemListAdapter (
    var cxt: FragmentActivity?,

) : RecyclerView.Adapter<ChaptersItemListAdapter.ViewHolder>(),  OnResponse<UniverSelObjct> {

    var onItemClick: ((position: Int, view: View) -> Unit?)? = null
    var feedData: ArrayList<ChaptersListData.InfoBean>? = ArrayList()

    /**
     * Appends to the existing list and notifies only the new range, so rows already shown are not
     * rebound; with 3 rows, adding 2 notifies a range starting at 3 with count 2.
     */
    fun addData(listItems: List<ChaptersListData.InfoBean>) {
        if (feedData != null) {
            val size = feedData!!.size
            feedData!!.addAll(listItems)
            notifyItemRangeInserted(size, listItems.size)
        } else {
            // Reached only if feedData was set to null from outside; a new ArrayList is built from
            // the items, so later appends do not change the caller's list.
            feedData = ArrayList(listItems)
            notifyItemRangeInserted(0, listItems.size)
        }
    }

    fun clearData() {
        // Assumes feedData is non-null; a null list throws here.
        feedData!!.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_checkbox_courses, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Numbering is 1-based: the item at position 0 named "Algebra" shows as "1. Algebra".
        holder.tv_title.text = (position+1).toString()+". "+feedData!![position].name

        // Only isChecked equal to 1 counts as done; a null or any other value takes the else
        // branch.
        if (feedData!![position].isChecked != null && feedData!![position].isChecked==1)
        {
            holder.iv_check.visibility = View.VISIBLE
            holder.tv_created.visibility = View.VISIBLE
            if (feedData!![position].created_date != null && feedData!![position].created_date!!.isNotEmpty())
            {
                // keep only the first three space-separated parts of the date
                val arr: Array<String> = feedData!![position].created_date!!.split(" ".toRegex()).toTypedArray()
                // Anything after the third space-separated part, such as a time, is dropped from
                // the shown date.
                holder.tv_created.text = arr[0]+" "+arr[1]+" "+arr[2]
            }
        }
        else{
            // Both views are reset because holders are recycled; without this, a row reused from a
            // done chapter would keep its check and date. INVISIBLE keeps the icon's space, while
            // GONE removes the date line.
            holder.iv_check.visibility = View.INVISIBLE
            holder.tv_created.visibility = View.GONE
        }
        // A chapter not done yet asks for confirmation before it is marked done.
        holder.card_view.setOnClickListener {
            val item = feedData!![position]
            // Taps on done chapters do nothing; chapter_id is passed in the topic id slot of the
            // request.
            if (item.isChecked != 1) confirmChaptersPopup(holder, item.class_id, item.subject_id, item.paper_id, item.unit_id, item.chapter_id)
        }

    }

    override fun getItemCount(): Int {
        return feedData!!.size
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var card_view: CardView = itemView.findViewById(R.id.card_view)
        var tv_title: TextView = itemView.findViewById(R.id.tv_title)
        var tv_created: TextView = itemView.findViewById(R.id.tv_created)
        var iv_check: ImageView = itemView.findViewById(R.id.iv_check)
    }

    //////////////////////////////////APIs----------------------------------
    private fun updateTopicAPI(clas_id:String,subj_id:String,ppr_id:String,unit_id:String,topic_id:String) {

        // Sends the stored access token, user id and institute id with the five ids. The method
        // name string comes back in the response, so onSucess can tell which call answered.
        Apicall(cxt!!).staff_update_chapter_topic(
            this,
            "staff_update_chapter_topic",
            LocalStorage.getAccessToken(cxt!!),
            LocalStorage.getUserID(cxt!!),
            LocalStorage.getInstitudeId(cxt!!),
            clas_id,
            subj_id,
            ppr_id,
            unit_id,
            topic_id

        )
    }

    //API Response

    override fun onSucess(response: UniverSelObjct?) {
        // Any exception here is caught and only printed, including a null response or a failed
        // cast, so the user sees nothing in that case.
        try {
            if (response!!.methodname == "staff_update_chapter_topic") {

                val updateResponse = response.response as UpdateChapterTopicData
                // A status of 1 means success; a null or any other status shows the server message
                // in an alert instead.
                if (updateResponse!!.status!= null && updateResponse.status==1)
                {
                    Toast.makeText(cxt!!,""+updateResponse.msg,Toast.LENGTH_SHORT).show()
                    // Reloads the chapters, so the row shows done with its date.
                    (cxt as ListingActivity).chapterListAPI()


                }
                else{
                    CustomDialogue.showErrorDialoge(cxt!!, "Alert", updateResponse.msg)
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }


    override fun onError(error: String?) {

        // A null error shows as the text "null", because Kotlin's toString on a null String gives
        // that.
        CustomDialogue.showcustomblank(cxt!!, "Alert", error.toString())

    }

    fun confirmChaptersPopup(
        holder: ViewHolder,
        clas_id: String,
        subj_id: String,
        ppr_id: String,
        unit_id: String,
        topic_id: String
    ) {
        //showing chapter confirmation
        val dialog = Dialog(cxt!!, R.style.custom_dialoge)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.custom_confirm_chapter_layout)

        // The dialog fills the screen with a transparent background, so only the layout's own
        // content is visible, centred.
        dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        dialog.window!!.setGravity(Gravity.CENTER)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Taps outside the dialog do not close it, so the user must choose Submit or Cancel.
        dialog.setCanceledOnTouchOutside(false)

        //Submit Button
        val btnSubmit=dialog.findViewById(R.id.btnSubmit) as Button
        //Cancel Button
        val btnCancel=dialog.findViewById(R.id.btnCancel) as Button
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnSubmit.setOnClickListener {
            // The request starts before the dialog closes; its result comes later through onSucess
            // or onError.
            updateTopicAPI(clas_id,subj_id,ppr_id,unit_id,topic_id)
            dialog.dismiss()
        }

        dialog.show()
    }

}
