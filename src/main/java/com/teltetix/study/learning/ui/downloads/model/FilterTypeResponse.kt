/*
 * Pairs a filter type with its title, copied in at construction.
 */
package com.teltetix.study.learning.ui.downloads.model

class FilterTypeResponse(type: String, title: String) {

    var type: String = ""
    var title: String = ""

    init {
        this.type = type
        this.title = title
    }

}
