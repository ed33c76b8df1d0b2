/*
 * Shows the support tickets for the user whose token, user ID and institute ID are held in
 * LocalStorage, and fetches them again each time the screen resumes. onResume asks Apicall for the
 * "get_ticket_list" method, and the reply comes back through this activity's OnResponse callbacks.
 * onSucess fills a new adapter from the response's info list when the status is 1. Any other
 * status, or onError, shows an alert dialog instead. The add button opens SupportFeedback, and
 * because the fetch runs in onResume, coming back from that screen reloads the list.
 */
package com.norletec.service.activity

import Interfaces.Apicall
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.support.model.GetSupportTicketListData
import com.teltetix.studyplanner.ui.staff.support.SupportFeedback
import com.norletec.service.adapter.TicketsItemListAdapter
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView
import utils.CustomDialogue

class TicketsList : AppCompatActivity(), OnResponse<UniverSelObjct> {

    /**
     * Set again on every successful response, together with the adapter.
     */
    private var layoutManager: LinearLayoutManager? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Replaced by a new instance on each successful load, so addData always starts from an empty
     * list and never appends to rows from an earlier fetch.
     */
    var ticketsItemListAdapter: TicketsItemListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.support_ticket_list)

        recyclerView = findViewById(R.id.recyclerView)

        findViewById<TextView>(R.id.tv_heading).text = "Support Ticket"
        findViewById<CircleImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.btnAddTicket).setOnClickListener {
            startActivity(Intent(this, SupportFeedback::class.java))
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on first display and on every return to this screen. The method name passed here
        // comes back as methodname and is what onSucess checks.
        Apicall(this).get_ticket_list(
            this,
            "get_ticket_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this),
        )
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {
            // Replies carrying any other method name are ignored without any message.
            if (response!!.methodname == "get_ticket_list") {
                val ticketListResponse = response.response as GetSupportTicketListData
                // A status of 1 means the list was returned. Any other value, for example 0, shows
                // the server's msg text in an alert.
                when (ticketListResponse.status) {
                    1 -> {
                        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                        recyclerView!!.layoutManager = layoutManager
                        ticketsItemListAdapter = TicketsItemListAdapter(this)
                        recyclerView!!.adapter = ticketsItemListAdapter
                        recyclerView!!.isNestedScrollingEnabled = false
                        recyclerView!!.setHasFixedSize(false)
                        ticketsItemListAdapter!!.addData(ticketListResponse.info!!)
                        ticketsItemListAdapter!!.notifyDataSetChanged()
                        // Plays the layout animation set on the RecyclerView, if one is set, so
                        // the rows animate in after each reload.
                        recyclerView!!.scheduleLayoutAnimation()
                    }
                    else -> {
                        CustomDialogue.showcustomblank(this, "Alert", ticketListResponse.msg)
                    }
                }
            }
        } catch (e: Exception) {
            // A null response, a payload of another type or a null info list ends here and is only
            // printed.
            e.printStackTrace()
        }
    }

    override fun onError(msg: String?) {
        // msg can be null, and toString on a null String? gives the text "null", so the dialog
        // still opens.
        CustomDialogue.showcustomblank(this, "Alert", msg.toString())
    }
}
