/*
 * Shows a modal title-and-message dialog over an Activity, in two styles. Three companion
 * functions build a plain Dialog with the custom_dialoge style: a full-screen, transparent-backed
 * window that ignores outside touches. One button closes it, and two of these variants also finish
 * the host Activity. showcustomblank and the instance method showErrorDialog instead build a
 * MaterialDialog from blank_value_error, whose retry button only cancels. Each function looks up
 * its views by id right after the layout is set and fills in the text before or after showing.
 */
package utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.afollestad.materialdialogs.MaterialDialog
import com.teltetix.study.learning.R

class CustomDialogue {

    companion object {
        fun showcustomblankFinishScreen(context: Activity, title: String, message: String) {
            // Only this variant catches failures; a missing view, bad cast or null window is
            // printed and no dialog appears.
            try {
                val dialog = Dialog(context, R.style.custom_dialoge)
                // The no-title feature must be requested before setContentView, or Android throws
                // when the feature is requested after content exists.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.custom_show_error_layout)
                // A full-screen window with a transparent background leaves only the layout's own
                // card visible, centred over the dimmed activity.
                dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                dialog.window!!.setGravity(Gravity.CENTER)
                dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Outside touches are ignored, but the back key can still cancel, which closes the
                // dialog without finishing the Activity.
                dialog.setCanceledOnTouchOutside(false)
                val ok = dialog.findViewById(R.id.card_ok) as CardView
                val tmsg = dialog.findViewById(R.id.title) as TextView
                val msgtxt = dialog.findViewById(R.id.msg) as TextView
                tmsg.text=title
                msgtxt.text=message
                // Finishes the host Activity first, then cancels the dialog.
                ok.setOnClickListener {
                    context.finish()
                    dialog.cancel()
                }
                dialog.show()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        fun showcustomblank(context: Activity, title: String, message: String) {
            val builder = MaterialDialog.Builder(context)
            // The true argument wraps the custom layout in a scroll view so long messages can
            // scroll.
            builder.customView(R.layout.blank_value_error, true)
            // show() builds and displays at once, so the text is set on a dialog that is already
            // visible.
            var dialog = builder.show()
            val ok = dialog.findViewById(R.id.retry) as Button
            val tmsg = dialog.findViewById(R.id.title) as TextView
            val msgtxt = dialog.findViewById(R.id.msg) as TextView

            tmsg.text=title
            msgtxt.text=message
            ok.setOnClickListener({
                dialog.cancel()
            })
        }
        /**
         * Uses the same layout as showFinishActvityDialoge, but its button only dismisses, leaving
         * the Activity open.
         */
        fun showErrorDialoge(context: Activity, title: String, message: String) {
            val dialog = Dialog(context, R.style.custom_dialoge);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_error_msg_layout)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.window!!.setGravity(Gravity.CENTER);
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            val tvTitle = dialog.findViewById(R.id.tvTitle)as TextView
            val tvmsg = dialog.findViewById(R.id.tvmsg) as TextView
            tvTitle.text=title
            tvmsg.text=message


            val btnCancel = dialog.findViewById(R.id.btnCancel) as Button
            // dismiss() closes without firing a cancel listener, unlike cancel() in the other
            // variants.
            btnCancel.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show();
        }
        fun showFinishActvityDialoge(context: Activity, title: String, message: String) {
            val dialog = Dialog(context, R.style.custom_dialoge);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_error_msg_layout)
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.window!!.setGravity(Gravity.CENTER);
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            val tvTitle = dialog.findViewById(R.id.tvTitle)as TextView
            val tvmsg = dialog.findViewById(R.id.tvmsg) as TextView
            tvTitle.text=title
            tvmsg.text=message


            val btnCancel = dialog.findViewById(R.id.btnCancel) as Button
            btnCancel.setOnClickListener {
                context.finish()
                dialog.dismiss()
            }
            dialog.show();
        }
    }

    /**
     * Same body as showcustomblank, but it sits outside the companion object, so callers need a
     * CustomDialogue instance.
     */
    fun showErrorDialog(context: Activity, title: String, message: String) {
        val builder = MaterialDialog.Builder(context)
        builder.customView(R.layout.blank_value_error, true)
        var dialog = builder.show()
        val ok = dialog.findViewById(R.id.retry) as Button
        val tmsg = dialog.findViewById(R.id.title) as TextView
        val msgtxt = dialog.findViewById(R.id.msg) as TextView

        tmsg.text=title
        msgtxt.text=message
        ok.setOnClickListener({
            dialog.cancel()
        })
    }


}
