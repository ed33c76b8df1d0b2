package com.teltetix.study.learning.utils

import android.app.Activity
import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.github.mikephil.charting.charts.PieChart

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Small helpers shared by the screens, called statically from Java and Kotlin.
 */
object AppGlobal {

    /** The date-time format the institute's server sends. */
    private const val SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss"
    private const val SHOWN_DATE_TIME = "dd MMM yyyy, hh:mm a"

    @JvmStatic
    fun showToast(context: Context, message: String) = Validations.showCenterToast(context, message)

    @JvmStatic
    fun hideProgressDialog(activity: Activity) = HelperDiloge.hideProgressDialog(activity)

    /**
     * Shows [text] with its HTML styling, and lets its links be followed.
     */
    @JvmStatic
    fun spannableText(activity: Activity, text: String, textView: TextView) {
        textView.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Turns the server's "2026-03-12 10:30:00" into "12 Mar 2026, 10:30 AM"; text in another form is shown as it came.
     */
    @JvmStatic
    fun convertDateTimeFormat(dateTime: String): String {
        val date = SimpleDateFormat(SERVER_DATE_TIME, Locale.ENGLISH).parse(dateTime, java.text.ParsePosition(0))
            ?: return dateTime
        return SimpleDateFormat(SHOWN_DATE_TIME, Locale.ENGLISH).format(date)
    }

    /**
     * Writes the topics done in the middle of the progress pie: the share completed, then completed out of total,
     * e.g. 12 of 40 topics gives "30%" over "12/40", rounded down as the server's percentages are (2 of 3 is 66%).
     * No topics at all count as 0%.
     */
    @JvmStatic
    fun setChartCenterText(activity: Activity, total: Int, completed: Int, chart: PieChart) {
        val percent = if (total > 0) completed * 100 / total else 0
        chart.setCenterText("$percent%\n$completed/$total")
    }

    /**
     * This function will giv you youtube thumbnail url
     */

    @JvmStatic
    fun getYoutubeThumbnailUrlFromVideoUrl(videoUrl: String) = "http://img.youtube.com/vi/${getYoutubeVideoIdFromUrl(videoUrl)}/0.jpg"

    /**
     * Parse the youtube video id from the url.
     *
     * @param inUrl The youtube video link
     *
     * @return The youtube video id or null
     */
    @JvmStatic
    fun getYoutubeVideoIdFromUrl(inUrl: String): String? {
        var inUrl = inUrl

        inUrl = inUrl.replace("&feature=youtu.be", "")
        if (inUrl.lowercase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1)
        }

        // The lookbehind starts the match right after watch?v=, /videos/ or embed/, and the id
        // stops at #, & or ?. For example, "watch?v=abc&t=5" gives "abc".
        val pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern = Pattern.compile(pattern)
        val matcher = compiledPattern.matcher(inUrl)

        // With no match the result is null, and the thumbnail url template then embeds it as the
        // text "null".
        return if (matcher.find()) {
            matcher.group()
        } else null
    }

}
