/*
 * Callback that lets an adapter report an item tap as a status string.
 */
package com.teltetix.studyplanner.Interfaces

interface ItemAdapterClick {
    fun onItemClick(status:String)
}
