/*
 * Hosts the dashboard: a drawer layout whose containerView shows HomeFragment and whose side-menu
 * rows open other screens or log out. onCreate registers a broadcast receiver that toggles the
 * drawer whenever an intent with the action start.fragment.action.opensidemenu arrives, and
 * onDestroy unregisters it. The profile photo, name and class are read from LocalStorage on every
 * onResume, so edits made on other screens show when the user returns. The back key does not leave
 * the activity; it opens ShowDialog instead.
 */
package com.teltetix.study.learning.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.bumptech.glide.Glide
import com.google.android.material.navigation.NavigationView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.constant.Tags
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.classes.ListingActivity
import com.teltetix.study.learning.ui.downloads.DownloadsActivity
import com.teltetix.study.learning.ui.faq.FaQScreen
import com.teltetix.study.learning.ui.gallery.GalleryActivity
import com.teltetix.study.learning.ui.home.fragment.HomeFragment
import com.teltetix.study.learning.ui.timetable.WebViewActivity
import com.teltetix.study.learning.utils.ShowDialog
import com.teltetix.studyplanner.ui.staff.login.LoginActivity
import com.norletec.service.activity.TicketsList

import de.hdodenhof.circleimageview.CircleImageView

class MainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Used only for the first HomeFragment commit in onCreate. The ll_home branch builds its own
     * transaction, because a committed transaction cannot be committed again.
     */
    private var mFragmentManager: FragmentManager? = null
    private var mFragmentTransaction: FragmentTransaction? = null
    /**
     * Kept so that onDestroy can unregister the same instance openSideMenu registered.
     */
    private var broadcastReceiver: BroadcastReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dashboard_layout)
        openSideMenu()

        mFragmentManager = supportFragmentManager
        mFragmentTransaction = mFragmentManager!!.beginTransaction()

        val mHomeFragment = HomeFragment()
        // replace, not add, so any fragment already in containerView is swapped out rather than
        // stacked.
        mFragmentTransaction!!.replace(R.id.containerView, mHomeFragment).commit()

        // Every drawer row routes to onClick. A row whose id has no branch there, such as
        // ll_profile, falls to the empty else and does nothing.
        findViewById<LinearLayout>(R.id.ll_profile).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_home).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_downloads).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_gallery).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_faq).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_support).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_about_us).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_logout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_add_reviews).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_timetable).setOnClickListener(this)

        val pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        val version = pInfo.versionName
        findViewById<TextView>(R.id.txtVersion).text = "Version $version"

    }

    override fun onClick(v: View?) {
        // v is asserted non-null. Most rows close the drawer before starting the next screen;
        // ll_add_reviews and ll_home close it afterwards.
        when (v!!.id) {
            R.id.ll_downloads -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                startActivity(Intent(this, DownloadsActivity::class.java))
            }
            R.id.ll_gallery -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                startActivity(Intent(this, GalleryActivity::class.java))
            }
            R.id.ll_about_us -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                // WebViewActivity is told what to show by the action_type extra: "5" together with
                // an action_url here, and "1" with no URL in the timetable branch.
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("action_type","5").putExtra("action_url","https://academy.example/about-us"))
            }

            R.id.ll_add_reviews -> {
                // The flag is stored as the string "true", not a boolean, and is written before
                // ListingActivity starts. The class_id extra comes from the stored class.
                LocalStorage.setShowReviewStaffListing(this, "true")
                val intent = Intent(this, ListingActivity::class.java)
                intent.putExtra(Tags.view_type, "0")
                intent.putExtra(Tags.class_id, LocalStorage.getClassId(this))
                startActivity(intent)
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            }

            R.id.ll_home -> {
                // A fresh HomeFragment replaces whatever is in containerView each time, so
                // choosing Home again reloads it rather than reusing the current instance.
                val mHomeFragment = HomeFragment()
                supportFragmentManager.beginTransaction().replace(R.id.containerView, mHomeFragment).commit()
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
            }
            R.id.ll_support -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                startActivity(Intent(this, TicketsList::class.java))
            }

            R.id.ll_faq -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                startActivity(Intent(this, FaQScreen::class.java))
            }

            R.id.ll_timetable -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                startActivity(Intent(this, WebViewActivity::class.java).putExtra("action_type","1"))
            }

            R.id.ll_logout -> {
                findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()
                logout()
            }
            else -> {
            }
        }

    }

    /**
     * The dialog is not cancelable, so only Yes or No dismisses it.
     */
    private fun logout() {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
        builder.setMessage("Are you sure you want to logout?")
            .setPositiveButton("Yes") { dialog, id ->
                LocalStorage.setIsLogin(this@MainActivity,"false")
                // Yes stores the login flag as "false" and blanks the id, names, email and phone.
                // SplashScreen opens MainActivity only when the flag equals "true", so the next
                // launch goes to login.
                LocalStorage.setUserID(this@MainActivity,"")
                LocalStorage.setFirstName(this@MainActivity,"")
                LocalStorage.setLastName(this@MainActivity,"")
                LocalStorage.setEmail(this@MainActivity,"")
                LocalStorage.setPhone(this@MainActivity,"")
                // finish removes the dashboard, so pressing back in LoginActivity does not return
                // here.
                startActivity(Intent(this@MainActivity, LoginActivity::class.java))
                finish()
            }.setNegativeButton(
                "No"
            ) { dialog, id -> dialog.cancel() }

        val alert = builder.create()
        alert.show()
    }

    /**
     * Back is consumed here and handed to ShowDialog; every other key falls through to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ShowDialog.showDialog(this)
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun openSideMenu() {

        // Toggles the side menu when the open-side-menu broadcast arrives
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The open extra is read and discarded, so every broadcast with this action
                // toggles the drawer whatever it carries.
                intent.getStringExtra("open")


                // If the navigation view is open it closes, otherwise it opens. Two broadcasts in
                // a row therefore return the drawer to where it started.
                if (findViewById<DrawerLayout>(R.id.drawerLayout).isDrawerOpen(findViewById<NavigationView>(R.id.shitstuff)!!)) {
                    findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawer(findViewById<NavigationView>(R.id.shitstuff))
                } else {
                    findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(findViewById<NavigationView>(R.id.shitstuff))
                }

            }
        }

        // Registered on the application context with the action string below, and unregistered in
        // onDestroy. Senders must use exactly this action.
        applicationContext.registerReceiver(
            broadcastReceiver,

            IntentFilter("start.fragment.action.opensidemenu")
        )

        Log.e("MImage_data1",
            LocalStorage.getFirstName(this) + " " + LocalStorage.getPhoto(this))


    }

    override fun onResume() {
        super.onResume()

        Log.e("MImage_data",
            LocalStorage.getFirstName(this) + " " + LocalStorage.getPhoto(this))

        // Reloaded on each resume. default_img shows while the stored photo loads.
        Glide.with(this).load(LocalStorage.getPhoto(this))
            .placeholder(R.drawable.default_img).into(findViewById<CircleImageView>(R.id.cv_profile))
        // Built as first name, a space, then last name. After logout clears both names, the label
        // is a single space.
        findViewById<TextView>(R.id.tv_fullname).text = LocalStorage.getFirstName(this)+ " " +  LocalStorage.getLastName(this)
        findViewById<TextView>(R.id.tvClass).text = LocalStorage.getClassName(this)


    }

    override fun onDestroy() {
        // Must stay paired with the registration in openSideMenu. Otherwise the receiver would
        // outlive this activity on the application context and still look up its views.
        applicationContext.unregisterReceiver(broadcastReceiver)
        super.onDestroy()
    }

}
