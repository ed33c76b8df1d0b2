/*
 * Runs the staff OTP-entry screen of the forgot-password flow, reading the username and a server
 * message from the launching intent. A 60-second countdown runs first, and only when it ends does
 * the resend card appear; tapping it sends a "resend_otp" request through Apicall with this
 * activity as the callback. A successful resend restarts a 30-second countdown that closes the
 * screen when it ends. Four one-digit boxes move focus between themselves as text changes, and a
 * character in the fourth box triggers checkverification. If all four boxes together hold four
 * characters, that code and the username go to StaffChangePassword. The fields username and cT are
 * shared between onCreate, the response callbacks and onDestroy.
 */
package com.teltetix.studyplanner.ui.staff.forgotpassword

import Interfaces.Apicall

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView

import com.google.android.material.card.MaterialCardView
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.ui.forgotpassword.model.ForgotPasswordData
import com.torletor.ekchat.Interfaces.UniverSelObjct

import utils.CustomDialogue

class StaffVerifyOTP : AppCompatActivity(), OnResponse<UniverSelObjct> {
    var isClick: Boolean = false
    /**
     * Holds whichever countdown is current: the 60-second one from onCreate, or after a successful
     * resend the 30-second one from startTimerAgain. onDestroy cancels whatever this holds.
     */
    private var cT: CountDownTimer? = null
    /**
     * Filled from the "username" intent extra, and left as the empty string if the extra is
     * absent. It is sent with every resend request and forwarded to StaffChangePassword.
     */
    var username: String = ""
    /**
     * Text shown in tvReceivedMsg on entry; after a successful resend the label shows the server's
     * new msg, but this field keeps its first value.
     */
    var received_msg: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light-status-bar flag draws dark status-bar icons, so they stay visible on the white
        // status-bar colour set next.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.WHITE
        setContentView(R.layout.activity_staff_verify_otp)
        if (intent.hasExtra("username")) {
            username = intent.getStringExtra("username").toString()
        }
        if (intent.hasExtra("received_msg")) {
            received_msg = intent.getStringExtra("received_msg").toString()
        }
        findViewById<TextView>(R.id.tvReceivedMsg).text = received_msg

        // The back arrow only closes this screen; no request is sent and the running countdown is
        // cancelled through onDestroy.
        findViewById<ImageView>(R.id.ivback).setOnClickListener { v: View? -> finish() }
        //Timer
        cT = object : CountDownTimer(60000, 1000) {
            // Splits the remaining milliseconds into minutes and seconds with integer division.
            // For example, 60000 gives 60000/60000 = 1 and 0/1000 = 0, so "01:00"; 45700 gives 0
            // and 45700/1000 = 45, so "00:45".
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvShowTimer).text =
                    String.format("%02d", millisUntilFinished / (1000 * 60)) + ":" + String.format(
                        "%02d", millisUntilFinished % (1000 * 60) / 1000
                    )
            }

            // The resend card becomes visible only here, after the full 60 seconds. The waiting
            // labels are set to INVISIBLE rather than GONE, so they keep their place in the
            // layout.
            override fun onFinish() {
                findViewById<CardView>(R.id.card_resend_otp).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvWaitFor).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvResendCode).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvShowTimer).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tvSeconds).visibility = View.INVISIBLE
                isClick = true
                cancel()
            }
        }.start()

        // The "resend_otp" string comes back through getMethodname in onSucess, which uses it to
        // pick the handler, so both places must use the same text. The other arguments are passed
        // through unchanged.
        findViewById<CardView>(R.id.card_resend_otp).setOnClickListener {
            //API CALL
            Apicall(this)
                .staff_forgot_password(
                    this@StaffVerifyOTP,
                    "resend_otp",
                    username,"","2","4"
                )
        }
        // This has to run after setContentView, because every listener looks up the OTP boxes in
        // the inflated layout.
        customEnterOTPListner()

    }

    /**
     * Wires the four OTP boxes. Each box's beforeTextChanged turns all four backgrounds dark, and
     * afterTextChanged then whitens only the box that should take the next character, so one box
     * at a time looks active. A character moves focus forward, and an empty box sends focus back
     * one box. The fourth box hands the code to checkverification.
     */
    private fun customEnterOTPListner() {
        findViewById<EditText>(R.id.edEnter1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // This runs before every edit in box 1, including deletions, so any highlight left
                // from an earlier keystroke is cleared first.
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Box 1 has no else branch. When it is emptied, focus stays there because there is
                // no earlier box to move back to.
                if (findViewById<EditText>(R.id.edEnter1).text.length == 1) {
                    findViewById<EditText>(R.id.edEnter2).requestFocus()
                    findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                        resources.getColor(
                            R.color.feature_dark_bg
                        )
                    )
                    findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                }
            }

        })

        findViewById<EditText>(R.id.edEnter2).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // A single character moves focus to box 3. Any other length, such as 0 after a
                // backspace, moves focus back to box 1 and whitens it as the active box.
                if (findViewById<EditText>(R.id.edEnter2).text.length == 1) {
                    findViewById<EditText>(R.id.edEnter3).requestFocus()
                    findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                        resources.getColor(
                            R.color.feature_dark_bg
                        )
                    )
                    findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                } else {
                    findViewById<EditText>(R.id.edEnter1).requestFocus()
                    findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                }

            }

        })
        findViewById<EditText>(R.id.edEnter3).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // This follows the same pattern as box 2: forward to box 4 on one character,
                // otherwise back to box 2.
                if (findViewById<EditText>(R.id.edEnter3).text.length == 1) {
                    findViewById<EditText>(R.id.edEnter4).requestFocus()
                    findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                        resources.getColor(
                            R.color.feature_dark_bg
                        )
                    )
                    findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                } else {
                    findViewById<EditText>(R.id.edEnter2).requestFocus()
                    findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                }

            }

        })
        findViewById<EditText>(R.id.edEnter4).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                // Focus stays on box 4 because it is the last box, and the whole code is checked
                // at once. If an earlier box was left empty, the check sees fewer than four
                // characters and marks the code red.
                if (findViewById<EditText>(R.id.edEnter4).text.length == 1) {
                    findViewById<EditText>(R.id.edEnter4).requestFocus()
                    checkverification()
                } else {
                    // Deleting the last character returns focus to box 3. No check runs here, so
                    // the stroke colours from the previous check stay until the next one.
                    findViewById<EditText>(R.id.edEnter3).requestFocus()
                    findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                        resources.getColor(
                            R.color.white
                        )
                    )
                }

            }

        })
        // Pressing Done on the keyboard in any box darkens all four backgrounds, removing the
        // active-box highlight. Returning false leaves the action unconsumed, so the keyboard's
        // default Done handling still runs.
        findViewById<EditText>(R.id.edEnter1).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }
            false
        }
        // This Done handler matches the one on box 1.
        findViewById<EditText>(R.id.edEnter2).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }
            false
        }
        // This Done handler matches the one on box 1.
        findViewById<EditText>(R.id.edEnter3).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }
            false
        }
        // This Done handler matches the one on box 1.
        findViewById<EditText>(R.id.edEnter4).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                findViewById<EditText>(R.id.edEnter1).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter2).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter3).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
                findViewById<EditText>(R.id.edEnter4).setBackgroundColor(
                    resources.getColor(
                        R.color.feature_dark_bg
                    )
                )
            }
            false
        }
    }

    private fun checkverification() {
        // Each box is trimmed before joining, so a box holding only a space adds nothing. For
        // example, "1", " ", "3", "4" gives "134", which has length 3 and takes the red branch.
        val otp: String = findViewById<EditText>(R.id.edEnter1).text.toString().trim() +
                findViewById<EditText>(R.id.edEnter2).text.toString().trim() +
                findViewById<EditText>(R.id.edEnter3).text.toString().trim() +
                findViewById<EditText>(R.id.edEnter4).text.toString().trim()

        // The server checks the typed code when the new password is sent with it.
        if (otp.length == 4) {
            // Purple strokes on all four cards show the code is complete before the screen
            // changes.
            findViewById<MaterialCardView>(R.id.card_view_1).setStrokeColor(
                resources.getColor(
                    R.color.purple_500
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_1).setStrokeWidth(1)

            findViewById<MaterialCardView>(R.id.card_view_2).setStrokeColor(
                resources.getColor(
                    R.color.purple_500
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_2).setStrokeWidth(1)

            findViewById<MaterialCardView>(R.id.card_view_3).setStrokeColor(
                resources.getColor(
                    R.color.purple_500
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_3).setStrokeWidth(1)

            findViewById<MaterialCardView>(R.id.card_view_4).setStrokeColor(
                resources.getColor(
                    R.color.purple_500
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_4).setStrokeWidth(1)

            //Move to Staff ChangePass Screen
            startActivity(
                Intent(this, StaffChangePassword::class.java)
                    .putExtra("username", username)
                    .putExtra("received_otp", otp)
            )
            // Finishing removes this screen, so going back from StaffChangePassword skips it. The
            // finish also triggers onDestroy, which cancels the running countdown.
            finish()
        } else {
            // An incomplete code only turns the four card strokes red. The user stays on this
            // screen to fill the missing boxes, and the next fourth-box edit checks again.
            findViewById<MaterialCardView>(R.id.card_view_1).setStrokeColor(
                resources.getColor(
                    R.color.red
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_1).setStrokeWidth(1)

            findViewById<MaterialCardView>(R.id.card_view_2).setStrokeColor(
                resources.getColor(
                    R.color.red
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_2).setStrokeWidth(1)

            findViewById<MaterialCardView>(R.id.card_view_3).setStrokeColor(
                resources.getColor(
                    R.color.red
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_3).setStrokeWidth(1)

            findViewById<MaterialCardView>(R.id.card_view_4).setStrokeColor(
                resources.getColor(
                    R.color.red
                )
            )
            findViewById<MaterialCardView>(R.id.card_view_4).setStrokeWidth(1)


        }
    }

    /**
     * Handles replies by method name, and only "resend_otp" is acted on; any other name is
     * ignored. A null response makes the !! throw, and a reply of another type makes the cast
     * throw. Both are caught below and only printed, so the screen does not change.
     */
    override fun onSucess(response: UniverSelObjct?) {
        try {
            when (response!!.getMethodname()) {
                "resend_otp" -> {
                    val responseResendOtp = response.getResponse() as ForgotPasswordData
                    val status = responseResendOtp.status
                    // Status 1 is the only value treated as success; any other value shows the
                    // server msg in a dialog instead.
                    if (status == 1) {

                        // The server's msg is shown twice: as a toast, and in place of the
                        // original received message.
                        Toast.makeText(this, "" + responseResendOtp.msg, Toast.LENGTH_SHORT)
                            .show()
                        findViewById<TextView>(R.id.tvReceivedMsg).text = responseResendOtp.msg

                        // Switches the layout back to countdown mode. The resend card and its
                        // label use GONE here, where onFinish had used INVISIBLE, so they no
                        // longer take up space. The timer labels are shown again.
                        findViewById<TextView>(R.id.tvResendCode).visibility = View.GONE
                        findViewById<CardView>(R.id.card_resend_otp).visibility = View.GONE
                        findViewById<TextView>(R.id.tvWaitFor).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvShowTimer).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvSeconds).visibility = View.VISIBLE
                        // tvSeconds is given resend-specific text. startTimerAgain then replaces
                        // cT; the 60-second timer has already finished by this point, because the
                        // resend card only appears in its onFinish.
                        findViewById<TextView>(R.id.tvSeconds).text =
                            "" + resources.getString(R.string.seconds_and_resend_code_resent)
                        //Timer
                        startTimerAgain()

                    } else {
                        // On failure the resend card stays visible and no new timer starts, so the
                        // user can tap resend again.
                        CustomDialogue.showErrorDialoge(
                            this,
                            "Alert",
                            responseResendOtp.msg
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onError(error: String?) {
        // error.toString() gives the dialog a non-null string; a null error appears as the text
        // "null".
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }

    override fun onDestroy() {
        // Cancelling stops later onTick and onFinish calls, which would otherwise look up views
        // in, or finish, an activity that is being destroyed.
        cT?.cancel()
        super.onDestroy()
    }

    /**
     * Runs after each successful resend and replaces cT, so onDestroy cancels this timer too. The
     * display works as in the first timer: 30000 shows "00:30" and 12300 shows "00:12". When it
     * ends, this timer closes the screen instead of offering the resend card, so the code must be
     * entered within these 30 seconds.
     */
    private fun startTimerAgain() {
        //Timer
        cT = object : CountDownTimer(30000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.tvShowTimer).text =
                    String.format("%02d", millisUntilFinished / (1000 * 60)) + ":" + String.format(
                        "%02d",
                        (millisUntilFinished % (1000 * 60)) / 1000
                    )
            }

            override fun onFinish() {
                finish()
            }
        }.start()
    }

}
