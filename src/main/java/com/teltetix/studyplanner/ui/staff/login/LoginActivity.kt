/*
 * Signs a staff user in: on create it sets up a full-screen layout with a white status bar, asks
 * Firebase Messaging for the device token and stores it, and wires the password-visibility, login
 * and forgot-password taps. The login tap checks that both fields are non-empty, then loginuserAPI
 * sends the credentials and the stored token through Apicall, which reports back through the
 * OnResponse callbacks onSucess or onError. When the status is 1, onSucess writes the profile,
 * bearer token and class details into LocalStorage and the default shared preferences, then opens
 * MainActivity. The token is read only when login is tapped, so a tap made before the token task
 * finishes sends whatever LocalStorage returns at that moment.
 */
package com.teltetix.studyplanner.ui.staff.login

import Interfaces.Apicall
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.teltetix.study.learning.R
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.storage.LocalStorage
import com.teltetix.study.learning.ui.MainActivity
import com.teltetix.study.learning.ui.login.model.LoginData
import com.teltetix.study.learning.utils.Validations
import com.teltetix.studyplanner.ui.staff.forgotpassword.StaffForgotPassword
import com.torletor.ekchat.Interfaces.UniverSelObjct
import kotlinx.android.synthetic.main.activity_staff_login_layout.*
import utils.CustomDialogue

class LoginActivity : AppCompatActivity(), OnResponse<UniverSelObjct> {

    /**
     * Picks which branch the next ivShowPassword tap runs; it starts false and flips on every tap.
     */
    var flag: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.statusBarColor = Color.WHITE;
        setContentView(R.layout.activity_staff_login_layout)

        // The token arrives asynchronously; a failed task leaves the stored token as it was, while
        // a success overwrites it for loginuserAPI to read later.
        FirebaseMessaging.getInstance().token
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                } else {
                    val token = task.result
                    LocalStorage.setFCMToken(this, token)
                }
            })
        ivShowPassword.setOnClickListener(View.OnClickListener {
            // The first tap, with flag false, applies PasswordTransformationMethod and the
            // cross-eye icon, and the next tap switches to SingleLineTransformationMethod; both
            // branches then refocus the field and put the caret after the last character.
            if (flag == false) {
                flag = true
                ivShowPassword.setImageResource(R.drawable.ic_cross_eye)
                edPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                edPassword.requestFocus()
                edPassword.setSelection(edPassword.text!!.length);
            } else {
                flag = false
                ivShowPassword.setImageResource(R.drawable.custom_password_hide_bg)
                edPassword.transformationMethod = SingleLineTransformationMethod.getInstance()
                edPassword.requestFocus()
                edPassword.setSelection(edPassword.text!!.length);
            }
        })
        card_view_login.setOnClickListener(View.OnClickListener {

            // Emptiness is checked on the untrimmed text, while trimming happens only when the
            // values are passed on; for example "  " has length 2, passes this check and reaches
            // loginuserAPI as "".
            if (edEmailID.text.toString().length == 0) {
                Validations.setErrors(edEmailID, "username is required", this@LoginActivity);
            } else if (edPassword.text.toString().length == 0) {
                Validations.setErrors(edPassword, "password is required", this@LoginActivity);
            } else {
                loginuserAPI(
                    edEmailID!!.text.toString().trim(),
                    edPassword!!.text.toString().trim()
                )

            }
        })

        tv_forgot_password.setOnClickListener {
            startActivity(Intent(this, StaffForgotPassword::class.java))

        }
    }

    /**
     * Passes this activity to Apicall as the response receiver; "login_user" is also the method
     * name that onSucess matches, so the two strings must stay equal.
     */
    private fun loginuserAPI(username: String, password: String) {

        val objapicall = Apicall(this)
        val fcm_token: String = LocalStorage.getFCMToken(this)

        objapicall.login_user(
            this,
            "login_user",
            username,
            password,
            "",
            "4",
            fcm_token,
            "1"
        )
    }

    /**
     * Any exception is printed, the login flag is reset and an alert is shown, and the screen
     * stays as it is. This includes a failed cast, a null response or an empty class_info.
     */
    override fun onSucess(responses: UniverSelObjct?) {
        try {
            // A response carrying any other method name is ignored, with no dialog and no
            // navigation.
            if (responses!!.methodname.equals("login_user")) {
                var loginData = responses!!.response as LoginData
                // A null status, or any value other than 1, shows the server's msg and leaves the
                // user on this screen with nothing stored.
                if (loginData.status == null || loginData.status != 1) {
                    CustomDialogue.showErrorDialoge(this, "Alert", loginData.msg)
                } else {
                    LocalStorage.setIsLogin(this, "true")
                    LocalStorage.setUserID(this, loginData.info.user_id)
                    LocalStorage.setRoleID(this, loginData.info.role)
                    // Stored with its scheme prefix already attached, so a token "abc" is saved as
                    // "Bearer abc".
                    LocalStorage.setAccessToken(this, "Bearer " + loginData.token)
                    LocalStorage.setFirstName(this, loginData.info.firstname)
                    LocalStorage.setLastName(this, loginData.info.lastname)
                    LocalStorage.setEmail(this, loginData.info.email)
                    LocalStorage.setPhone(this, loginData.info.phone)
                    LocalStorage.setPhoto(this, loginData.info.image)
                    LocalStorage.setDOB(this, loginData.info.dob)
                    LocalStorage.setUserName(this, loginData.info.username)
                    // Only the first class_info entry becomes the current institute and class. An
                    // empty list throws here, after the fields above were already saved; the catch
                    // then resets the login flag.
                    LocalStorage.setInstitudeId(this, loginData.info.class_info.get(0).institute_id)
                    LocalStorage.setClassId(this, loginData.info.class_info.get(0).class_id)
                    LocalStorage.setClassName(this, loginData.info.class_info.get(0).class_name)
                    // Both lists are stored as Gson JSON strings under the keys "other_info" and
                    // "class_info" in the default shared preferences, not in LocalStorage.
                    saveArrayList(loginData.info.other_info as ArrayList<LoginData.InfoBean.OtherInfoBean>, "other_info")
                    saveArrayListClassInfo(loginData.info.class_info as ArrayList<LoginData.InfoBean.ClassInfoBean>, "class_info")
                    // This activity is not finished, so Back from MainActivity returns to the
                    // login screen.
                    startActivity(
                        Intent(this, MainActivity::class.java)
                    )
                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
            LocalStorage.setIsLogin(this, "false")
            CustomDialogue.showErrorDialoge(this, "Alert", "Login failed: the account details are incomplete")
        }
    }

    override fun onError(error: String?) {
        // A null error becomes the text "null" through the nullable toString.
        CustomDialogue.showcustomblank(this, "Alert", error.toString())
    }

    /**
     * Serializes the whole list into one JSON string under the key; apply commits the edit in
     * memory at once and writes it to disk in the background. saveArrayListClassInfo repeats this
     * for the class list.
     */
    fun saveArrayList(list: ArrayList<LoginData.InfoBean.OtherInfoBean>, key: String) {
        var prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(key, json)
        editor.apply()
    }

    fun saveArrayListClassInfo(list: ArrayList<LoginData.InfoBean.ClassInfoBean>, key: String) {
        var prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(key, json)
        editor.apply()
    }


}
