/*
 * Single-method callback that passes a clicked item's position to its implementer.
 */
package com.teltetix.study.learning.ui.exams.listeners;

public interface OnQuestionClickListener {

    void onQuestionClick(int position);
}
