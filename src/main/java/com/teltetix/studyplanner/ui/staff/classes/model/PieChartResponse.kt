/*
 * Pairs a percent string with a name string, both required when constructed.
 */
package com.teltetix.studyplanner.ui.staff.classes.model

class PieChartResponse {
    var percent: String = ""
    var name: String = ""
    constructor(percent: String, name: String) {
        this.percent = percent
        this.name = name
    }
}
