/*
 * Holds one string under xvalues, set by its only constructor.
 */
package com.teltetix.studyplanner.ui.staff.classes.model

class CompltedTypeResponse {
    var xvalues: String = ""

    constructor(xvalues: String)
    {
        this.xvalues = xvalues
    }
}
