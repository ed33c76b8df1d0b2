/*
 * Starts a staff password reset. The submit card sends the trimmed contents of edEmailID to
 * Apicall's staff_forgot_password along with fixed extra arguments. The reply comes back through
 * the OnResponse callbacks. Status 1 shows the server message and opens StaffVerifyOTP, any other
 * status opens an error dialog, and onError shows the error text. This screen is not finished on
 * success, so Back returns to it.
 */
package com.teltetix.studyplanner.ui.staff.forgotpassword

import Interfaces.Apicall
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.forgotpassword.model.ForgotPasswordData
import com.torletor.ekchat.Interfaces.UniverSelObjct
import kotlinx.android.synthetic.main.activity_staff_forgot_password.*
import utils.CustomDialogue

class StaffForgotPassword : AppCompatActivity(), OnResponse<UniverSelObjct> {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        this.window.statusBarColor = Color.WHITE
        setContentView(R.layout.activity_staff_forgot_password)


        card_view_forgot_password.setOnClickListener {
            // There is no local validation, so an empty field is sent as an empty string.
            Apicall(this).staff_forgot_password(
                this,
                "staff_forgot_password",
                edEmailID.text.toString().trim(),
                "",
                "1",
                "4"
            )

        }
        tvBackToLogin.setOnClickListener { finish() }
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {


            // Replies carrying any other method name are ignored. A null response or a failed cast
            // is caught and only printed.
            if (response!!.methodname.equals("staff_forgot_password")) {
                var mResponse = response.response as ForgotPasswordData
                if (null != mResponse && mResponse.status == 1) {
                    Toast.makeText(this, "" + mResponse!!.msg, Toast.LENGTH_SHORT).show()

                    // The username is read from the field again when the reply arrives, so any
                    // edit made after submitting is what gets passed on.
                    startActivity(
                        Intent(this, StaffVerifyOTP::class.java)
                            .putExtra("username",edEmailID.text.toString().trim())
                            .putExtra("received_msg",mResponse.msg)
                    )

                } else {
                    CustomDialogue.showErrorDialoge(this, "Alert", mResponse.msg)

                }


            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // A null error shows up as the text "null".
        CustomDialogue.showcustomblank(this, "Alert",error.toString())
    }
}
