/*
 * Builds a support form screen that prefills the user's first name, asks the server for a list of
 * reasons, and submits a message with the chosen reason. Both requests go through Apicall with
 * this activity as the OnResponse callback. onSucess tells the replies apart by the method name
 * string passed with each request. The reason-list reply fills the spinner, and the spinner's
 * selection listener writes option_id and option_name. The submit handler reads those fields, so a
 * submission can pass the option check only after the list has loaded and an item has been picked.
 */
package com.teltetix.studyplanner.ui.staff.support

import Interfaces.Apicall
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.support.adapters.SupportOptionListAdapter
import com.teltetix.study.learning.ui.support.model.CreateTicketData
import com.teltetix.study.learning.ui.support.model.ReasonListData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import utils.CustomDialogue

class SupportFeedback : AppCompatActivity(), OnResponse<UniverSelObjct> {
    /**
     * Stays null until a successful reason-list reply builds it.
     */
    var adapter: SupportOptionListAdapter?=null

    /**
     * Written only by the spinner listener; it stays empty until then, and the submit check treats
     * empty as no choice.
     */
    var option_name: String=""
    /**
     * The id sent with create_ticket; for the placeholder row this is "-1".
     */
    var option_id: String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.support_feedback_layout)
        findViewById<EditText>(R.id.et_name).setText(LocalStorage.getFirstName(this))
        findViewById<EditText>(R.id.et_name).requestFocus()


        // Moves the cursor to the end of the prefilled name, for example after all five characters
        // of a five-letter name, instead of leaving it at position 0.
        findViewById<EditText>(R.id.et_name).setSelection(findViewById<EditText>(R.id.et_name).text.length)

        // The "get_reason_list" string is the method name that onSucess matches to route the reply
        // into the spinner setup.
        Apicall(this).get_reason_list(
            this,

            "get_reason_list",
            LocalStorage.getAccessToken(this),
            LocalStorage.getUserID(this),
            LocalStorage.getInstitudeId(this)

        )


        findViewById<ImageView>(R.id.ivback).setOnClickListener {
            finish()
        }


        // The checks run in the order name, message, option, so only the first failing field
        // produces a toast. Text is trimmed only when it is sent, so a message made only of spaces
        // passes the length check here.
        findViewById<TextView>(R.id.txt_sign_in).setOnClickListener {

            if (findViewById<EditText>(R.id.et_name).text.toString().length==0){

                Toast.makeText(this, "Please enter Fullname", Toast.LENGTH_SHORT).show()
            }
            else if (findViewById<EditText>(R.id.et_message).text.toString().length==0){


                Toast.makeText(this, "Please enter message", Toast.LENGTH_SHORT).show()
            }

            else if (option_name == "Select Option" || option_name.isEmpty()){

                Toast.makeText(this, "Please select at least one option", Toast.LENGTH_SHORT).show()
            }
          else {

                Apicall(this).create_ticket(this,

                    "create_ticket",
                    LocalStorage.getAccessToken(this),
                    LocalStorage.getUserID(this),
                    LocalStorage.getInstitudeId(this),
                    findViewById<EditText>(R.id.et_message).text.toString().trim(),
                    findViewById<EditText>(R.id.et_name).text.toString().trim(),
                    option_id

                )
            }
        }

        findViewById<EditText>(R.id.et_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Only toggles the status icon: "Alex" (4 characters) shows invalid and "Alexa" (5)
            // shows valid. Submission does not use this threshold and accepts any non-empty name.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().length>=5){

                    findViewById<ImageView>(R.id.img_name_status).setImageResource(R.drawable.ic_valid)
                }else{
                    findViewById<ImageView>(R.id.img_name_status).setImageResource(R.drawable.ic_invalid)

                }
            }
        })
        findViewById<EditText>(R.id.et_email).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Sets the icon state only; the submit handler never reads the email text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (isValidEmail(s.toString())){

                    findViewById<ImageView>(R.id.img_email_staus).setImageResource(R.drawable.ic_valid)
                }else{
                    findViewById<ImageView>(R.id.img_email_staus).setImageResource(R.drawable.ic_invalid)

                }
            }
        })

    }


    /**
     * Empty or null input returns false before the platform email pattern is applied.
     */
    fun isValidEmail(target: String?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * The casts assume each method name pairs with its data class. Any exception, including a null
     * response or a failed cast, is caught and only printed, so the user sees nothing in that
     * case.
     */
    override fun onSucess(response: UniverSelObjct?) {
 try {
     if (response!!.methodname.equals("create_ticket")){

         val ticketData: CreateTicketData = response.response as CreateTicketData

         var status: Int? = ticketData.status
         var msg: String = ticketData.msg

         // A null status takes the else branch; either way the server msg is shown through
         // showcustomblankFinishScreen.
         if (status!=null && status==1){
             CustomDialogue.showcustomblankFinishScreen(this, "Message", msg)

         }else{
             CustomDialogue.showcustomblankFinishScreen(this, "Message", msg)

         }




     }

     else if (response.methodname.equals("get_reason_list")){
         val reasonlist: ReasonListData = response.response as ReasonListData

         var status: Int? = reasonlist.status
         var msg: String? = reasonlist.msg

         if (status!=null && status==1){
             // The placeholder goes first so that position 0 is never a real reason; the server's
             // items follow from position 1.
             val listModel: MutableList<ReasonListData.InfoBean> = java.util.ArrayList()

             // Placeholder entry shown first in the spinner
             var infoBean =  ReasonListData.InfoBean()
             infoBean.setTitle(   getString(R.string.select_option_support))
             infoBean.setId("-1")
             listModel.add( infoBean)


             var list: java.util.ArrayList<ReasonListData.InfoBean> = java.util.ArrayList()

                    // The cast needs info to be an ArrayList at runtime; otherwise the exception
                    // is caught below and the spinner is left without an adapter.
                    list = reasonlist.info as java.util.ArrayList<ReasonListData.InfoBean>

                listModel.addAll(list)
             adapter = SupportOptionListAdapter(this,listModel)

             findViewById<Spinner>(R.id.spinner).adapter = adapter
             findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object :
                 AdapterView.OnItemSelectedListener {

                 override fun onItemSelected(
                     adapterView: AdapterView<*>,
                     view: View?,
                     i: Int,
                     l: Long
                 ) {

                   // Picking row 0 stores id "-1" and the placeholder title; whether that passes
                   // the submit check depends on the title matching "Select Option".
                   val  model = adapterView.getItemAtPosition(i) as ReasonListData.InfoBean
                     option_id = model.id
                     option_name = model.title

                 }

                 override fun onNothingSelected(adapterView: AdapterView<*>?) {}
             }
         }else{
             // Concatenating with "" turns a null msg into the text "null" instead of throwing.
             Toast.makeText(this, ""+msg, Toast.LENGTH_SHORT).show()
         }

     }

 }catch (e:Exception){
     e.printStackTrace()

 }
    }



    /**
     * Calling toString on a null error gives "null" as the dialog text.
     */
    override fun onError(error: String?) {
        CustomDialogue.showcustomblank(this,"PaxMinutes", error.toString())

    }
}
