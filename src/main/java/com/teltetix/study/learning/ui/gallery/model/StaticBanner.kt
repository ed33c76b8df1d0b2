/*
 * Holds one image URL, which the constructor assigns.
 */
package com.teltetix.study.learning.ui.gallery.model

@Suppress("DEPRECATION")
class StaticBanner(img_url: String) {

    var img_url: String = ""

    init {
        this.img_url = img_url
    }
}
