/*
 * Lets a staff user set a new password, using the username and OTP passed in the launching intent.
 * Each of the two password fields has an eye icon that toggles whether the field is masked. On
 * submit, the trimmed entries are compared locally, and only a match is sent to Apicall's
 * staff_change_password. The reply comes back through the OnResponse callbacks. Status 1 shows the
 * message and restarts at LoginActivity, any other status opens an error dialog, and onError shows
 * the error text.
 */
package com.teltetix.studyplanner.ui.staff.forgotpassword

import Interfaces.Apicall
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.forgotpassword.model.ChangePasswordData
import com.teltetix.study.learning.utils.Validations
import com.teltetix.studyplanner.ui.staff.login.LoginActivity
import com.torletor.ekchat.Interfaces.UniverSelObjct
import kotlinx.android.synthetic.main.activity_staff_change_password.*
import utils.CustomDialogue

class StaffChangePassword : AppCompatActivity(), OnResponse<UniverSelObjct> {
    /**
     * Each flag starts false. A tap while false masks the field and shows the crossed-eye icon,
     * and the next tap returns the field to plain single-line text.
     */
    var confim_flag = false
    var new_flag = false
    /**
     * Both stay empty if the intent lacks the extra, and are then sent to the API as empty
     * strings.
     */
    var username = ""
    var recv_otp = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        this.window.statusBarColor = Color.WHITE
        setContentView(R.layout.activity_staff_change_password)

        if (intent.hasExtra("username"))
        {
            // If the extra is present but null, toString() yields the text "null" instead of
            // failing.
            username=intent.getStringExtra("username").toString()
        }
        if (intent.hasExtra("received_otp"))
        {
            recv_otp=intent.getStringExtra("received_otp").toString()
        }
        ivHideNewPassword.setOnClickListener() {
            if (!new_flag) {
                new_flag = true
                ivHideNewPassword.setImageResource(R.drawable.ic_cross_eye)
                edPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                // Swapping the transformation can move the caret, so focus is restored and the
                // caret is placed after the last character.
                edPassword.requestFocus()
                edPassword.setSelection(edPassword.text.length)
            } else {
                new_flag = false
                ivHideNewPassword.setImageResource(R.drawable.custom_password_hide_bg)
                edPassword.transformationMethod = SingleLineTransformationMethod.getInstance()
                edPassword.requestFocus()
                edPassword.setSelection(edPassword.text.length)
            }
        }
        ivHideConfirmPassword.setOnClickListener() {
            if (!confim_flag) {
                confim_flag = true
                ivHideConfirmPassword.setImageResource(R.drawable.ic_cross_eye)
                edConfirmPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                edConfirmPassword.requestFocus()
                edConfirmPassword.setSelection(edConfirmPassword.text.length)
            } else {
                confim_flag = false
                ivHideConfirmPassword.setImageResource(R.drawable.custom_password_hide_bg)
                edConfirmPassword.transformationMethod = SingleLineTransformationMethod.getInstance()
                edConfirmPassword.requestFocus()
                edConfirmPassword.setSelection(edConfirmPassword.text.length)
            }
        }


        ivback.setOnClickListener() {
            finish()
        }
        card_change_password.setOnClickListener {

            // Both sides are trimmed, so "abc " and "abc" count as a match, and the trimmed value
            // is what gets sent.
            if (edPassword.text.toString().trim() != edConfirmPassword.text.toString().trim()) {
                Validations.setErrors(edConfirmPassword, "passwords do not match", this)
            } else {
                // The method name passed here is the key onSucess checks before it handles the
                // reply. The empty string and "4" are passed through unchanged.
                Apicall(this).staff_change_password(
                    this,
                    "staff_change_password",
                    recv_otp,
                    username,
                    edPassword.text.toString().trim(), "", "4"
                )
            }

        }
    }

    override fun onSucess(response: UniverSelObjct?) {
        try {


            // A null response makes the !! throw. That exception, and a failed cast on the next
            // line, are caught below and only printed, so the screen shows nothing.
            if (response!!.methodname.equals("staff_change_password")) {
                var mResponse = response.response as ChangePasswordData
                if (null != mResponse && mResponse.status == 1) {
                    Toast.makeText(this, "" + mResponse!!.msg, Toast.LENGTH_SHORT).show()
                    startActivity(
                        Intent(this, LoginActivity::class.java)

                    )
                    // Clears this activity and those beneath it in the task with the same
                    // affinity, so Back from login does not return to the reset screens.
                    finishAffinity()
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
