package com.teltetix.study.learning.ui.reviews.custimratings

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A row of five faces, from terrible to great. Tapping a face selects it (the others dim) and tells
 * the listener; [rating] is the selected face's value, 1 to 5, or 0 while none is picked.
 */
class SmileyRatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    enum class Rating(val value: Int, val face: String, val label: String) {
        TERRIBLE(1, "\uD83D\uDE2B", "Terrible"),
        BAD(2, "\uD83D\uDE41", "Bad"),
        OKAY(3, "\uD83D\uDE10", "Okay"),
        GOOD(4, "\uD83D\uDE42", "Good"),
        GREAT(5, "\uD83D\uDE00", "Great")
    }

    private val faces = ArrayList<TextView>()
    private var listener: RatingSelectListener? = null

    var rating: Int = 0
        private set

    init {
        orientation = HORIZONTAL
        for (r in Rating.values()) {
            val face = TextView(context)
            face.text = r.face
            face.textSize = 28f
            face.gravity = Gravity.CENTER
            face.contentDescription = r.label
            face.setOnClickListener { ratingClicked(r) }
            addView(face, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            faces.add(face)
        }
        showSelection()
    }

    fun setRatingSelectListener(listener: RatingSelectListener) {
        this.listener = listener
    }

    /** Selects [rating]'s face, as a tap on it does, and tells the listener. */
    fun ratingClicked(rating: Rating) {
        this.rating = rating.value
        showSelection()
        listener?.ratingSelected(rating.value)
    }

    private fun showSelection() {
        for (i in faces.indices) {
            val picked = i + 1 == rating
            faces[i].alpha = if (picked) 1f else 0.35f
            faces[i].scaleX = if (picked) 1.25f else 1f
            faces[i].scaleY = faces[i].scaleX
        }
    }
}
