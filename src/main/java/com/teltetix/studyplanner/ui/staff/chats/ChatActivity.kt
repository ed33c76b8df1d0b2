/*
 * Shows a paged message thread with one receiver and sends new messages to it. onCreate reads the
 * receiver id, builds a reversed list and requests page 1. A scroll listener requests later pages,
 * and every server reply comes back through onSucess, which branches on the reply's method name.
 * The paging fields (currentPage, TOTAL_PAGES, the loading and last-page flags) and chatAdapter
 * are shared by the listener, the broadcast receiver and onSucess. A broadcast reloads page 1 only
 * while the stored view marker is "chat_window", which onResume sets.
 */
package com.teltetix.studyplanner.ui.staff.chats

import Interfaces.Apicall
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.chats.adapters.ChatAdapter
import com.teltetix.study.learning.ui.chats.adapters.PaginationScrollListener
import com.teltetix.study.learning.ui.chats.model.SendChatMsgData
import com.teltetix.study.learning.ui.chats.model.SingleChatPageListData
import com.teltetix.studyplanner.Interfaces.ItemAdapterClick
import com.torletor.ekchat.Interfaces.UniverSelObjct
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import utils.CustomDialogue

/**
 * Apicall reports results back here through onSucess and onError, and this activity is also handed
 * to ChatAdapter as its click callback.
 */
class ChatActivity: AppCompatActivity(), OnResponse<UniverSelObjct>, ItemAdapterClick {
    var chatAdapter: ChatAdapter? = null
    var recyclerView: RecyclerView? = null
    /**
     * scrolltoBottom only checks this field for null; the adapter holds the shown messages.
     */
    var list: ArrayList<SingleChatPageListData.InfoBean>? = null
    var mLayoutManagerbottom: LinearLayoutManager? = null
    private var rv_layoutManager: LinearLayoutManager? = null
    private var isLoadingsBar = false
    private var isLastPageBar = false
    private val PAGE_START = 1
    private var currentPage = PAGE_START
    /**
     * Replaced by total_page from each successful list reply and read by the scroll listener.
     */
    private var TOTAL_PAGES = 0
    /**
     * Reset to null after each successful send.
     */
    private var imgUrl: File? = null
    var receiver_id: String = ""
    var username: String = ""
    var userimg: String = ""
    private var br: BroadcastReceiver? = null

    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.single_chat_layout)
        // The receiver is registered on the application context and unregistered in onDestroy.
        refreshChatListAPI()
        // Must run before chatMsgListAPI below and before any send, because both pass receiver_id
        // as the other party.
        if (intent.hasExtra("ticket_id")){
            receiver_id = intent.getStringExtra("ticket_id").toString()
        }
        recyclerView= findViewById<RecyclerView>(R.id.recyclerView)
        findViewById<TextView>(R.id.tv_supplier_name).text = ""

        Glide.with(this).load(userimg).
        placeholder(R.drawable.default_img).into(findViewById<CircleImageView>(R.id.cv_supplier_img))

        list= ArrayList()


        chatMsgListAPI(currentPage)

        mLayoutManagerbottom = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // With reverseLayout and stackFromEnd, adapter position 0 is drawn at the bottom, so
        // scrolltoBottom scrolls to position 0.
        mLayoutManagerbottom!!.reverseLayout = true
        mLayoutManagerbottom!!.stackFromEnd = true
        recyclerView!!.layoutManager = mLayoutManagerbottom
        recyclerView!!.itemAnimator = DefaultItemAnimator()

        // Raising isLoadingsBar before the request keeps the listener from asking again until the
        // reply clears it. For example, after page 1 with TOTAL_PAGES 3, a scroll sets currentPage
        // to 2 and fetches page 2.
        recyclerView!!.addOnScrollListener(object : PaginationScrollListener(mLayoutManagerbottom!!) {
            override fun loadMoreItems() {
                isLoadingsBar = true
                currentPage += 1
                chatMsgListAPI(currentPage)
            }

            override val totalPageCount: Int
                get() = TOTAL_PAGES

            override val isLastPage: Boolean
                get() = isLastPageBar

            override val isLoading: Boolean
                get() = isLoadingsBar
        })

        findViewById<ImageView>(R.id.ivback).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.ivSendMessage).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                hideSoftKeyboard()
                if (findViewById<EditText>(R.id.edMessage).text.toString().length == 0) {
                    Toast.makeText(
                        this@ChatActivity,
                        getString(R.string.enter_message),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // The reply arrives in onSucess under "send_message".
                    Apicall(this@ChatActivity).send_message(
                        this@ChatActivity,
                        "send_message",
                        LocalStorage.getAccessToken(this@ChatActivity),
                        LocalStorage.getUserID(this@ChatActivity),
                        LocalStorage.getInstitudeId(this@ChatActivity),
                        receiver_id,
                        findViewById<EditText>(R.id.edMessage).text.toString().trim()
                    )
                    // The field is cleared as soon as the request is queued, before the reply
                    // arrives.
                    findViewById<EditText>(R.id.edMessage).setText("")
                }
            }
        })
    }

    private fun scrolltoBottom(){
        if (list != null)
            recyclerView!!.scrollToPosition(0)
    }

    fun refreshChatListAPI() {
        br = object : BroadcastReceiver() {
            override fun onReceive(arg0: Context, intentz: Intent) {
                // The reload only happens when the flag extra is "true" and the stored view marker
                // reads "chat_window".
                if (intentz.getStringExtra("Tags.flag") == "true") {
                    if (LocalStorage.getFromView(this@ChatActivity) == "chat_window"){
                        // Going back to page 1 makes onSucess rebuild the adapter instead of
                        // appending.
                        currentPage = PAGE_START
                        chatMsgListAPI(currentPage)
                    }
                }
            }
        }
        applicationContext.registerReceiver(br, IntentFilter("start.fragment.action.refreshchatapi"))
    }

    fun hideSoftKeyboard() {
        // Without a focused view there is no window token to pass to the input manager.
        if (currentFocus == null) {
            return
        }
        val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
    }

    /**
     * The parameter shadows the field, so callers set the field first; onSucess reads the field to
     * choose between appending and rebuilding.
     */
    private fun chatMsgListAPI(currentPage: Int) {
        Apicall(this).get_chat_msg_list(
            this@ChatActivity,
            "get_chat_msg_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this),
            receiver_id,
            currentPage.toString()
        )
    }



    override fun onSucess(response: UniverSelObjct?) {

        // Any exception here, such as a failed cast, is printed and then ignored.
        try {
            // Each branch casts the reply payload to the type expected for that method name.
            when {
                response?.methodname.equals("send_message") -> {
                    // A successful send reloads page 1 rather than inserting the new message
                    // locally.
                    val cmntResponse: SendChatMsgData = response!!.response as SendChatMsgData
                    if (cmntResponse?.status != null && cmntResponse.status == 1) {
                        imgUrl = null
                        currentPage = PAGE_START
                        chatMsgListAPI(currentPage)
                    } else {
                        Toast.makeText(this, "" + cmntResponse?.msg, Toast.LENGTH_SHORT)
                            .show()
                    }
                    scrolltoBottom()
                }

                response?.methodname.equals("get_chat_msg_list") -> {
                    val chatMsgData: SingleChatPageListData = response!!.response as SingleChatPageListData
                    if (chatMsgData?.status != null && chatMsgData.status == 1) {
                        TOTAL_PAGES = chatMsgData.total_page

                        // A later page drops the loading footer, appends its messages, and re-adds
                        // the footer unless it was the final page.
                        if (currentPage != PAGE_START) {
                            chatAdapter!!.removeLoadingFooter()
                            isLoadingsBar = false
                            chatAdapter!!.addAll(chatMsgData.info)
                            // With TOTAL_PAGES 3, page 2 gets a footer again while page 3 does
                            // not.
                            if (currentPage != TOTAL_PAGES) chatAdapter!!.addLoadingFooter() else isLoadingsBar = true
                        } else {
                            // Page 1 builds a fresh adapter, discarding any pages appended to the
                            // previous one.
                            chatAdapter = ChatAdapter(this, this, chatMsgData.info, this)
                            recyclerView!!.adapter = chatAdapter
                            chatAdapter!!.notifyDataSetChanged()

                            scrolltoBottom()

                            // Paging state is reset here because page 1 can also arrive from a
                            // send or a broadcast refresh.
                            currentPage = PAGE_START
                            isLoadingsBar = false
                            isLastPageBar = false

                            // For example, TOTAL_PAGES 1 sets isLastPageBar and adds no footer,
                            // while TOTAL_PAGES 4 adds a footer for more scrolling.
                            if (currentPage < TOTAL_PAGES) chatAdapter!!.addLoadingFooter() else isLastPageBar = true

                        }
                    } else {
                        if (chatAdapter != null) chatAdapter!!.removeLoadingFooter()
                        // A failed later page keeps the messages already shown.
                        if (chatAdapter != null && currentPage == PAGE_START) {
                            chatAdapter!!.clearData()
                            chatAdapter!!.notifyDataSetChanged()
                        }
                    }
                }

            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    override fun onError(error: String?) {
        // A null error message is shown as the text "null".
        CustomDialogue.showcustomblank(this, "PaxMinutes", error.toString())
    }

    override fun onResume() {
        super.onResume()
        // The broadcast receiver compares against this marker before reloading.
        LocalStorage.setFromView(this, "chat_window")
    }

    override fun onDestroy() {
        // Pairs with the registration in refreshChatListAPI, so the application context stops
        // delivering to this destroyed activity.
        applicationContext.unregisterReceiver(br)
        super.onDestroy()
    }

    /**
     * Clicks reported by the adapter are ignored.
     */
    override fun onItemClick(status: String) {

    }
}
