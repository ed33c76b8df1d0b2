package com.teltetix.study.learning.ui.reviews.custimratings

/**
 * Told which face of a [SmileyRatingBar] was picked: its rating, 1 (terrible) to 5 (great).
 */
interface RatingSelectListener {
    fun ratingSelected(rating: Int)
}
