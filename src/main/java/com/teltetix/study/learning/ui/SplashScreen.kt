/*
 * Shows a full-screen splash with the app version and stores that version in LocalStorage. After a
 * 1.5 second delay it opens MainActivity if the stored login flag is "true", or LoginActivity
 * otherwise, then finishes. CheckUPdate and VersionChecker compare the version with text scraped
 * from a Play Store page and offer an update dialog when the two differ.
 */
package com.teltetix.study.learning.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.teltetix.study.learning.R
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.studyplanner.ui.staff.login.LoginActivity

import java.io.IOException
import java.util.concurrent.ExecutionException

import org.jsoup.Jsoup

class SplashScreen : Activity() {

    /**
     * Filled from the package's versionName in onCreate and compared in CheckUPdate. It stays
     * empty if the package lookup fails.
     */
    var current_version: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme comes before super.onCreate so the splash theme applies to the window being
        // created.
        setTheme(R.style.splash_theme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_layout)

        try {
            // Any exception from the immersive fullscreen flags is printed rather than thrown, so
            // it does not stop the splash.
            findViewById<View>(R.id.mylayout).setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Navigation is scheduled inside this try. If the lookup throws NameNotFoundException,
        // initListener is skipped and the splash stays on screen.
        try {
            val mPackageInfo = packageManager.getPackageInfo(packageName, 0)
            current_version = mPackageInfo.versionName
            LocalStorage.setCurrentVersion(this, current_version)
            initListener()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        val version = pInfo.versionName
        findViewById<TextView>(R.id.txtVersion).text = "Version $version"
    }

    private fun initListener() {
        // Handler() binds to the main looper here and runs callActivityIntent once, 1500 ms later.
        Handler().postDelayed({
            callActivityIntent()
        }, 1500)
    }

    private fun callActivityIntent() {
        if (LocalStorage.getIsLogin(this).equals("true")) {
            val intent = Intent(this, MainActivity::class.java)
            // CLEAR_TASK with NEW_TASK empties the task, so pressing back in MainActivity cannot
            // return to the splash.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
        }
        finish()
    }

    /**
     * Waits on VersionChecker through get(). If the result equals current_version, it schedules
     * navigation as onCreate does; otherwise it shows the update dialog. A null result, as after
     * an IOException, never equals current_version and so takes the dialog path.
     */
    private fun CheckUPdate() {
        val versionChecker = VersionChecker()
        try {
            val newVersion: String? = versionChecker.execute().get()
            if (current_version == newVersion) {
                initListener()
            } else {
                if (newVersion == "0.9.6.0") {
                    return
                }
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Please update your app")
                builder.setMessage("There is newer version of this application available.<br>please upgrade now.")
                builder.setPositiveButton("UPDATE NOW") { dialogInterface, i ->
                    val appPackageName = packageName
                    try {
                        // The market: link opens the store app. If no activity handles it,
                        // ActivityNotFoundException sends the user to the web page instead.
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                        return@setPositiveButton
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                            )
                        )
                    }
                }
                builder.show()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches the page with a 30-second timeout and returns the own text of the eighth element
     * matching the selector (index 7). If an IOException occurs, it returns the field's value,
     * still null.
     */
    class VersionChecker : AsyncTask<String?, String?, String?>() {
        private var newVersion: String? = null
        override fun doInBackground(vararg params: String?): String? {
            try {
                newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=com.example.app").timeout(
                    30000
                ).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get().select(".hAyfc .htlgb").get(
                        7
                    ).ownText()
                return newVersion
            } catch (e: IOException) {
                e.printStackTrace()
                return newVersion
            }
        }


    }


}
