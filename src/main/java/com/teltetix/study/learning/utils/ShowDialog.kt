package com.teltetix.study.learning.utils

import android.app.Activity

import androidx.appcompat.app.AlertDialog

/**
 * The dashboard's back key: asks before leaving the app, and closes the screen only on Yes.
 */
object ShowDialog {

    @JvmStatic
    fun showDialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setCancelable(false)
            .setMessage("Are you sure you want to exit?")
            .setPositiveButton("Yes") { _, _ -> activity.finish() }
            .setNegativeButton("No") { dialog, _ -> dialog.cancel() }
            .create()
            .show()
    }
}
