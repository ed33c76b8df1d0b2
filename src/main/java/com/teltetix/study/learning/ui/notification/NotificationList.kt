/*
 * Shows a list of notifications fetched from the server each time this activity comes to the
 * foreground. onCreate only inflates the layout, keeps the list view and wires the back button.
 * onResume sends the "get_notification_list" request with the values from
 * LocalStorage.getAccessToken, getUserID and getInstitudeId, and passes this activity as the
 * callback. The reply comes back through onSucess, which fills the list or shows the server
 * message, or through onError, which shows the error in an alert.
 */
package com.teltetix.study.learning.ui.notification

import Interfaces.Apicall
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.notification.model.NotificationListData
import com.norletec.service.adapter.NotificationItemListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView
import utils.CustomDialogue

class NotificationList : AppCompatActivity(),
    OnResponse<UniverSelObjct> {
    var notificationItemListAdapter: NotificationItemListAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notification_list)
        recyclerView = findViewById(R.id.recyclerView)

        findViewById<TextView>(R.id.tv_heading).text="Notifications"
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }




    override fun onResume() {
        super.onResume()
        // The request is sent from onResume rather than onCreate, so the list reloads each time
        // the user returns to this screen.
        Apicall(this).get_notification_list(
            this, "get_notification_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this)

        )
    }

    override fun onSucess(response: UniverSelObjct?) {

        try {
            // The method name tag lets this one callback tell replies apart, and replies with any
            // other tag are ignored. A null response throws at the !!, and the catch below takes
            // it, so the screen stays as it was.
            if (response!!.methodname == "get_notification_list") {
                val data = response.response as NotificationListData

                // Only status 1 counts as success. A null status or any other value shows the msg
                // sent with the reply in an alert instead.
                if (data.status != null && data.status!! == 1) {
                    layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                    recyclerView!!.setLayoutManager(layoutManager)
                    // A new adapter is built and attached on each successful reply, replacing the
                    // one from any earlier load.
                    notificationItemListAdapter = NotificationItemListAdapter(this)
                    recyclerView!!.setAdapter(notificationItemListAdapter)
                    recyclerView!!.setNestedScrollingEnabled(false)
                    recyclerView!!.setHasFixedSize(false)
                    notificationItemListAdapter!!.addData(data.info)
                    notificationItemListAdapter!!.notifyDataSetChanged()
                    recyclerView!!.scheduleLayoutAnimation()

                } else {
                    CustomDialogue.showcustomblank(
                        this, "Alert", data.msg
                    )

                }
            }
        } catch (e: Exception) {

            // A failed cast of response.response to NotificationListData also lands here and is
            // only logged.
            e.printStackTrace()
        }

    }

    override fun onError(error: String?) {
        // Calling toString on a null error gives the text "null" instead of throwing.
        CustomDialogue.showcustomblank(this, "Alert", error.toString())

    }
}
