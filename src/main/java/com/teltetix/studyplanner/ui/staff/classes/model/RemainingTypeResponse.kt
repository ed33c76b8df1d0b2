/*
 * Holds one string under yvalues, set by its only constructor.
 */
package com.teltetix.studyplanner.ui.staff.classes.model

class RemainingTypeResponse {
    var yvalues: String = ""
    constructor(yvalues: String)
    {
        this.yvalues = yvalues
    }
}
