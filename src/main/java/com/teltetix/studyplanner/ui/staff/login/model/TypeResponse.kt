/*
 * Holds a title, a description and an image resource id together.
 */
package com.teltetix.studyplanner.ui.staff.login.model

class TypeResponse(var title: String, var desc: String, var imageResource: Int) {
}
