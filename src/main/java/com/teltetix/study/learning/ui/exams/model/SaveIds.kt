/*
 * Holds a question id paired with an answer id, both as strings.
 */
package com.teltetix.study.learning.ui.exams.model

class SaveIds(que_id: String, ans_id: String) {
    var que_id: String = ""
    var ans_id: String = ""

    init {
        this.que_id = que_id;
        this.ans_id = ans_id;
    }
}
