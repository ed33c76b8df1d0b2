/*
 * Callback for a video item tap, carrying its path and position.
 */
package com.teltetix.studyplanner.Interfaces

interface VideoItemAdapterClick {
    fun onItemClick(path:String,vdo_pos:Int)
}
