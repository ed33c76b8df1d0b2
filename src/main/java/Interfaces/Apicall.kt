/*
 * Wraps each server endpoint used by the app in one method that takes an OnResponse listener, a
 * mathod label and plain String fields, creates the ApiRequest service from RetrofitRequest and
 * enqueues the request so it runs off the calling thread. Each reply takes one of two paths. A
 * non-null body is wrapped with the mathod label in a UniverSelObjct and handed to onSucess, while
 * a null body or a transport failure hands plain text to onError. Most methods show a cancelable
 * progress dialog for mContext before enqueueing and hide it first in both callbacks; the rest
 * share responseCallback, which leaves the dialog alone. Retrofit invokes exactly one of
 * onResponse or onFailure per enqueued call, so each request ends in a single listener call.
 */
package Interfaces

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import android.widget.ProgressBar

import com.teltetix.study.learning.retrofit.ApiRequest
import com.teltetix.study.learning.retrofit.OnResponse
import com.teltetix.study.learning.retrofit.RetrofitRequest
import com.teltetix.study.learning.ui.classes.model.ChaptersListData
import com.teltetix.study.learning.ui.classes.model.PapersListData
import com.teltetix.study.learning.ui.classes.model.SubjectListData
import com.teltetix.study.learning.ui.classes.model.UnitListData
import com.teltetix.study.learning.ui.classes.model.UpdateChapterTopicData
import com.teltetix.study.learning.ui.downloads.model.ViewAllDownloadListData
import com.teltetix.study.learning.ui.exams.model.GetExamDetailsData
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData
import com.teltetix.study.learning.ui.exams.model.SubmitExamData
import com.teltetix.study.learning.ui.faq.model.FAQListData
import com.teltetix.study.learning.ui.forgotpassword.model.ChangePasswordData
import com.teltetix.study.learning.ui.forgotpassword.model.ForgotPasswordData
import com.teltetix.study.learning.ui.gallery.model.GalleryListData
import com.teltetix.study.learning.ui.gallery.model.ViewMoreListData
import com.teltetix.study.learning.ui.home.model.HomeListData
import com.teltetix.study.learning.ui.login.model.LoginData
import com.teltetix.study.learning.ui.notification.model.NotificationListData
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData
import com.teltetix.study.learning.ui.reviews.StaffListData
import com.teltetix.study.learning.ui.reviews.model.AddReviewData
import com.teltetix.study.learning.ui.support.model.CreateTicketData
import com.teltetix.study.learning.ui.support.model.GetSupportTicketListData
import com.teltetix.study.learning.ui.support.model.ReasonListData
import com.teltetix.study.learning.ui.timetable.model.TimetableData
import com.teltetix.study.learning.utils.HelperDiloge
import com.torletor.ekchat.Interfaces.UniverSelObjct

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Context given here is passed up to ProgressBar and also kept in mContext for the dialog
 * helper. One instance can serve many requests in a row, since no method stores anything per call;
 * each request keeps its own listener and mathod in its callback object.
 */
class Apicall(activity_: Context) : ProgressBar(activity_) {

    /**
     * Every HelperDiloge show and hide call in this class receives this context, so the dialog
     * shown for a request is hidden through the same context when that request ends.
     */
    private var mContext: Context = activity_
    private var headerAccept: String = "application/json"

    /**
     * Clears the dialog's text and displays it. The argument must not be null, because the !! on
     * the first line throws NullPointerException before show() is reached.
     */
    fun show(progressDialog: ProgressDialog?) {
        progressDialog!!.setMessage("")
        progressDialog.show()
    }

      /**
       * Sends the login fields in the order username, password, device_details, role, device_id,
       * device_type. The ApiRequest parameters must keep that order, because all are plain Strings
       * and a swap would still compile. On a parsed LoginData reply the listener gets a
       * UniverSelObjct carrying that body and the given mathod.
       */
      fun login_user(activity: OnResponse<UniverSelObjct>, mathod: String, username: String, password: String, device_details: String,
                              role: String, device_id: String, device_type: String
    ) {
          // The dialog is shown before enqueue, so it is already visible when the request starts.
          // Both callbacks hide it before telling the listener, so a listener that opens a new
          // screen or dialog does not find this one still up.
          HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).login_user(username, password, device_details, role, device_id, device_type)
            .enqueue(object : Callback<LoginData?> {
                // Retrofit on Android delivers enqueue callbacks on the main thread, which is why
                // the dialog can be hidden and the listener can touch views here without switching
                // threads.
                override fun onResponse(call: Call<LoginData?>, response: retrofit2.Response<LoginData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    // Retrofit leaves body() null when the HTTP status is not 2xx, and on a 2xx
                    // reply with no body or a JSON null. The raw server text then comes from
                    // errorBody() instead of a parsed model; with no error body either, the
                    // listener gets the text "null", as from a failure with no message.
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        // The !! cannot throw, because the else branch is reached only after
                        // body() was checked for null. The "true" and "" arguments are the same in
                        // every success path of this class; only the body and mathod vary.
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                // Reached when no usable HTTP reply was obtained, such as no network, a timeout, a
                // cancelled call or a body the converter could not parse.
                override fun onFailure(call: Call<LoginData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    // t.message may be null, and toString() on a null String gives the text
                    // "null", so the listener always receives a non-null String.
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Sends username, device_details, action_type and role; no token is passed, unlike the methods
     * from staff_home_list on. Any ForgotPasswordData body counts as success here, even one that
     * reports a failure in its own fields. Only a missing body goes to onError.
     */
    fun staff_forgot_password(activity: OnResponse<UniverSelObjct>, mathod: String, username: String, device_details: String,
                              action_type: String, role: String
    ) {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_forgot_password(username, device_details, action_type, role)
            .enqueue(object : Callback<ForgotPasswordData?> {
                override fun onResponse(call: Call<ForgotPasswordData?>, response: retrofit2.Response<ForgotPasswordData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        // For example, a 400 reply whose body is a JSON error object reaches the
                        // listener as that JSON text, unparsed, not as ForgotPasswordData.
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<ForgotPasswordData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Sends otp, username, password, device_details and role in that order, with the otp first in
     * the ApiRequest call too. Nothing here checks that any field is non-empty, so validation is
     * left to the caller and the server.
     */
    fun staff_change_password(activity: OnResponse<UniverSelObjct>, mathod: String, otp: String, username: String,
                              password: String, device_details: String, role: String
    ) {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_change_password(otp, username, password, device_details, role)
            .enqueue(object : Callback<ChangePasswordData?> {
                override fun onResponse(call: Call<ChangePasswordData?>, response: retrofit2.Response<ChangePasswordData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        // errorBody().string() reads the error stream to its end, so the error
                        // text can be taken only once for this response.
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<ChangePasswordData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }



    /**
     * The first of the token-based methods: token, user_id, institute_id and class_id go to
     * ApiRequest.staff_home_list in that order. The HomeListData reply is delivered whole, and
     * picking fields out of it is left to the listener.
     */
    fun staff_home_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String, user_id: String,
                              institute_id: String, class_id: String
    ) {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_home_list(token, user_id, institute_id, class_id)
            .enqueue(object : Callback<HomeListData?> {
                override fun onResponse(call: Call<HomeListData?>, response: retrofit2.Response<HomeListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<HomeListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Takes the same four identifying fields as staff_home_list, in the same order, so a caller
     * holding those values can reuse them unchanged for the subjects request.
     */
    fun staff_subjects_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
                        user_id: String, institute_id: String, class_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        // The service is created from RetrofitRequest on every call rather than kept in a field,
        // so each method works even when it is the first one called on this instance.
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_subjects_list(  token,user_id, institute_id, class_id)
            .enqueue(object : Callback<SubjectListData?> {
                override fun onResponse(call: Call<SubjectListData?>, response: retrofit2.Response<SubjectListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<SubjectListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Adds type and subject_id after the four shared fields. The next methods extend this id list
     * step by step: staff_units_list drops type and adds paper_id, staff_cheapters_list adds
     * unit_id, and staff_update_chapter_topic adds topic_id.
     */
    fun staff_papers_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
                            user_id: String, institute_id: String, class_id: String, type: String, subject_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_papers_list(  token,user_id, institute_id, class_id, type, subject_id)
            .enqueue(object : Callback<PapersListData?> {
                override fun onResponse(call: Call<PapersListData?>, response: retrofit2.Response<PapersListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<PapersListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Takes six ids. For example, a caller with subject_id "3" and paper_id "7" passes both after
     * class_id, and no type is sent here even though staff_papers_list needed one.
     */
    fun staff_units_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
                          user_id: String, institute_id: String, class_id: String, subject_id: String, paper_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_units_list(  token,user_id, institute_id, class_id, subject_id, paper_id)
            .enqueue(object : Callback<UnitListData?> {
                override fun onResponse(call: Call<UnitListData?>, response: retrofit2.Response<UnitListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<UnitListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Takes seven ids ending in unit_id. The callback logic matches the methods above; only the
     * model type ChaptersListData differs.
     */
    fun staff_cheapters_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String, user_id: String,
                         institute_id: String, class_id: String, subject_id: String, paper_id: String, unit_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_cheapters_list(  token,user_id, institute_id, class_id, subject_id, paper_id, unit_id)
            .enqueue(object : Callback<ChaptersListData?> {
                override fun onResponse(call: Call<ChaptersListData?>, response: retrofit2.Response<ChaptersListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<ChaptersListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Takes the full chain of eight ids ending in topic_id, and the UpdateChapterTopicData body
     * reaches onSucess like any list reply. A second call with the same ids simply sends the
     * request again, since nothing here remembers earlier calls.
     */
    fun staff_update_chapter_topic(activity: OnResponse<UniverSelObjct>, mathod: String, token: String, user_id: String,
                         institute_id: String, class_id: String, subject_id: String, paper_id: String, unit_id: String, topic_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_update_chapter_topic(token,user_id, institute_id, class_id, subject_id, paper_id, unit_id, topic_id)
            .enqueue(object : Callback<UpdateChapterTopicData?> {
                override fun onResponse(call: Call<UpdateChapterTopicData?>, response: retrofit2.Response<UpdateChapterTopicData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<UpdateChapterTopicData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Sends only token, user_id and institute_id; unlike the class-based methods it takes no
     * class_id. The GetSupportTicketListData body is handed over unchanged.
     */
    fun get_ticket_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
                                      user_id: String, institute_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).get_ticket_list(  token, user_id, institute_id)
            .enqueue(object : Callback<GetSupportTicketListData?> {
                override fun onResponse(call: Call<GetSupportTicketListData?>, response: retrofit2.Response<GetSupportTicketListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<GetSupportTicketListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Takes the same three fields as get_ticket_list and sends them to the notification endpoint,
     * with a NotificationListData body.
     */
    fun get_notification_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
                            user_id: String, institute_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).get_notification_list(  token, user_id, institute_id)
            .enqueue(object : Callback<NotificationListData?> {
                override fun onResponse(call: Call<NotificationListData?>, response: retrofit2.Response<NotificationListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<NotificationListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Uses responseCallback, so no progress dialog appears, and a caller that wants a loading
     * state must show its own. Parameter order is token, user_id, class_id, institute_id, with
     * class_id before institute_id, the reverse of most other methods here.
     */
    fun getVideosRestApi(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, class_id: String, institute_id: String)
    {
        // The body type for responseCallback is inferred from the Call returned by
        // getVideosRestApi, so no model class is named in this file for this request.
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getVideosRestApi(  token, user_id, class_id, institute_id)
            .enqueue(responseCallback(activity, mathod))
    }
    /**
     * Adds video_id between class_id and institute_id, so it is the fourth argument after mathod;
     * a caller copying arguments from getVideosRestApi must insert it there.
     */
    fun getAllVideosRestApi(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
                         user_id: String, class_id: String, video_id: String, institute_id: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getAllVideosRestApi(  token, user_id, class_id, video_id, institute_id)
            .enqueue(responseCallback(activity, mathod))
    }
    /**
     * Loads the reasons with the three shared fields and a dialog; the ReasonListData body goes to
     * the listener unchanged.
     */
    fun get_reason_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, institute_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).get_reason_list(  token, user_id, institute_id)
            .enqueue(object : Callback<ReasonListData?> {
                override fun onResponse(call: Call<ReasonListData?>, response: retrofit2.Response<ReasonListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<ReasonListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Sends msg, name and subject_id after the three shared fields. If the server reports a
     * failure with a non-2xx status, the listener gets raw error text through onError, not a
     * CreateTicketData.
     */
    fun create_ticket(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
                        user_id: String, institute_id: String, msg: String, name: String, subject_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).create_ticket(  token, user_id, institute_id, msg, name, subject_id)
            .enqueue(object : Callback<CreateTicketData?> {
                override fun onResponse(call: Call<CreateTicketData?>, response: retrofit2.Response<CreateTicketData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<CreateTicketData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Runs without a dialog. page is passed as a String, and this class keeps no page counter, so
     * the caller must send each value itself, for example "1" and then "2".
     */
    fun get_chat_msg_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, institute_id: String, ticket_id: String, page: String)
    {
        // Without the dialog, each repeated call, such as fetching the next page, runs without a
        // dialog showing and hiding.
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).get_chat_msg_list(  token, user_id, institute_id, ticket_id, page)
            .enqueue(responseCallback(activity, mathod))
    }
    /**
     * Posts msg to ticket_id without a dialog. onSucess is the only sign the server returned a
     * body, and sending the same text twice makes two requests, since nothing here guards against
     * repeats.
     */
    fun send_message(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, institute_id: String, ticket_id: String, msg: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).send_message(  token, user_id, institute_id, ticket_id, msg)
            .enqueue(responseCallback(activity, mathod))
    }
    /**
     * Sends type and class_id after institute_id and shows a dialog; the GalleryListData body is
     * handed over as is.
     */
    fun gallery_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, institute_id: String, type: String, class_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).gallery_list(  token, user_id, institute_id, type, class_id)
            .enqueue(object : Callback<GalleryListData?> {
                override fun onResponse(call: Call<GalleryListData?>, response: retrofit2.Response<GalleryListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<GalleryListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

  /**
   * Takes gallery_id and type but no institute_id, unlike gallery_list; the ViewMoreListData body
   * is passed on unchanged.
   */
  fun  view_more_gallery_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, gallery_id: String, type: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).view_more_gallery_list(  token, user_id, gallery_id, type)
            .enqueue(object : Callback<ViewMoreListData?> {
                override fun onResponse(call: Call<ViewMoreListData?>, response: retrofit2.Response<ViewMoreListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<ViewMoreListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Runs without a dialog. The five fields follow the same order as getOnlineExamsRestApi,
     * get_exams_list and getExamReportRestApi: token, user_id, institute_id, class_id, type.
     */
    fun download_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, institute_id: String, class_id: String, type: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).download_list(  token, user_id, institute_id, class_id, type)
            .enqueue(responseCallback(activity, mathod))
    }

    /**
     * Identifies the exam by exam_id alone, next to token and user_id, and uses responseCallback,
     * so no dialog appears.
     */
    fun offline_exams(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, exam_id: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).offline_exams(  token, user_id, exam_id)
            .enqueue(responseCallback(activity, mathod))
    }



    /**
     * Takes the same three fields as offline_exams but shows a dialog, and its body is parsed as
     * OnlineResultDetailData.
     */
    fun getOnlineExamResultRestApi(activity: OnResponse<UniverSelObjct>, mathod: String, token: String, user_id: String,
                                exam_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getOnlineExamResultRestApi(  token, user_id, exam_id)
            .enqueue(object : Callback<OnlineResultDetailData?> {
                override fun onResponse(call: Call<OnlineResultDetailData?>, response: retrofit2.Response<OnlineResultDetailData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<OnlineResultDetailData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Runs without a dialog, with the five fields in the order token, user_id, institute_id,
     * class_id, type; the reply reaches the listener through responseCallback.
     */
    fun getOnlineExamsRestApi(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, institute_id: String, class_id: String, type: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getOnlineExamsRestApi(  token, user_id, institute_id, class_id, type)
            .enqueue(responseCallback(activity, mathod))
    }

    /**
     * Takes six fields ending in subject_id and paper_id. Its callback names the imported Response
     * type instead of retrofit2.Response, which is the same class, so the behaviour matches the
     * other methods.
     */
    fun staff_listing(activity: OnResponse<UniverSelObjct>, mathod: String, token: String, user_id: String,
                        institute_id: String, class_id: String, subject_id: String, paper_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).staff_listing(  token, user_id, institute_id, class_id, subject_id, paper_id)
            .enqueue(object : Callback<StaffListData?> {
                override fun onResponse(call: Call<StaffListData?>, response: Response<StaffListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }

                override fun onFailure(call: Call<StaffListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Takes token, user_id and exam_id, like questions_list and submit_exam. Each of these shows
     * and hides its own dialog around its own request.
     */
    fun exam_details(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,
         user_id: String, exam_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).exam_details(  token, user_id, exam_id)
            .enqueue(object : Callback<GetExamDetailsData?> {
                override fun onResponse(call: Call<GetExamDetailsData?>, response: retrofit2.Response<GetExamDetailsData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }
                override fun onFailure(call: Call<GetExamDetailsData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    Log.e("","")
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Sends time and answers as plain strings in whatever format the caller builds, passed through
     * without checks. A non-2xx status also ends in onError with the raw error text, so the caller
     * can treat the exam as recorded only when onSucess runs.
     */
    fun submit_exam(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, exam_id: String,
                    time: String, answers: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).submit_exam(  token, user_id, exam_id, time, answers)
            .enqueue(object : Callback<SubmitExamData?> {
                override fun onResponse(call: Call<SubmitExamData?>, response: retrofit2.Response<SubmitExamData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }
                override fun onFailure(call: Call<SubmitExamData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    Log.e("","")
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Fetches the questions for exam_id with a dialog; the GetQuestionsListData body goes to
     * onSucess whole.
     */
    fun questions_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, exam_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).questions_list(  token, user_id, exam_id)
            .enqueue(object : Callback<GetQuestionsListData?> {
                override fun onResponse(call: Call<GetQuestionsListData?>, response: retrofit2.Response<GetQuestionsListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }
                override fun onFailure(call: Call<GetQuestionsListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    Log.e("","")
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * Takes nine fields ending in staff_id, rating and comment. rating is a String, so a number
     * such as 4 must be turned into "4" before the call.
     */
    fun add_reviews(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, institute_id: String,
                class_id: String, subject_id: String, paper_id: String, staff_id: String, rating: String, comment: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).add_reviews(  token, user_id, institute_id, class_id, subject_id, paper_id, staff_id, rating, comment)
            .enqueue(object : Callback<AddReviewData?> {
                override fun onResponse(call: Call<AddReviewData?>, response: retrofit2.Response<AddReviewData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }
                override fun onFailure(call: Call<AddReviewData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    Log.e("","")
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Runs without a dialog, with the same five-field order as download_list; the body type comes
     * from get_exams_list's Call.
     */
    fun get_exams_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, institute_id: String,
                    class_id: String, type: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).get_exams_list(  token, user_id, institute_id, class_id, type)
            .enqueue(responseCallback(activity, mathod))
    }
    /**
     * Takes four fields and no type, and runs without a dialog through responseCallback.
     */
    fun getExamsProgressRestApi(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, institute_id: String,
        class_id: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getExamsProgressRestApi(  token, user_id, institute_id, class_id)
            .enqueue(responseCallback(activity, mathod))
    }
    /**
     * Takes the same five fields as get_exams_list, type included, and runs without a dialog.
     */
    fun getExamReportRestApi(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, institute_id: String,
                         class_id: String, type: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getExamReportRestApi(  token, user_id, institute_id, class_id, type)
            .enqueue(responseCallback(activity, mathod))
    }

    /**
     * Takes the same four fields as getExamsProgressRestApi, sent to the offline progress
     * endpoint, also without a dialog.
     */
    fun getOfflineProgressRestApi(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, institute_id: String,
        class_id: String)
    {
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getOfflineProgressRestApi(  token, user_id, institute_id, class_id)
            .enqueue(responseCallback(activity, mathod))
    }


    /**
     * Takes only token and user_id, the fewest fields of any token-based method here; a dialog is
     * shown while it runs.
     */
    fun faq_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).faq_list(  token, user_id)
            .enqueue(object : Callback<FAQListData?> {
                override fun onResponse(call: Call<FAQListData?>, response: retrofit2.Response<FAQListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }
                override fun onFailure(call: Call<FAQListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    Log.e("","")
                    activity.onError(t.message.toString())
                }
            })
    }

    /**
     * Takes download_id next to token and user_id and shows a dialog; the ViewAllDownloadListData
     * body is handed over unchanged.
     */
    fun view_all_download_list(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, download_id: String)
    {
        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).view_all_download_list(  token, user_id, download_id)
            .enqueue(object : Callback<ViewAllDownloadListData?> {
                override fun onResponse(call: Call<ViewAllDownloadListData?>, response: retrofit2.Response<ViewAllDownloadListData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }
                override fun onFailure(call: Call<ViewAllDownloadListData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    Log.e("","")
                    activity.onError(t.message.toString())
                }
            })
    }


    /**
     * inst_id goes in the third position, where the other methods pass institute_id. The dialog
     * call shares the brace line but runs first, as in the other dialog methods.
     */
    fun getTimetable(activity: OnResponse<UniverSelObjct>, mathod: String, token: String,user_id: String, inst_id: String, class_id: String)
    {        HelperDiloge.showCancelableProgressDialog(mContext)
        RetrofitRequest.getRetrofitInstance().create(ApiRequest::class.java).getTimetable(  token,user_id,inst_id, class_id)
            .enqueue(object : Callback<TimetableData?> {
                override fun onResponse(call: Call<TimetableData?>, response: retrofit2.Response<TimetableData?>) {
                    HelperDiloge.hideProgressDialog(mContext)
                    if (response.body() == null) {
                        activity.onError(response.errorBody()?.string().toString())
                    } else {
                        activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                    }
                }
                override fun onFailure(call: Call<TimetableData?>, t: Throwable) {
                    HelperDiloge.hideProgressDialog(mContext)
                    Log.e("","")
                    activity.onError(t.message.toString())
                }
            })
    }

    // Passes the result on to the caller without touching the progress dialog.
    private fun <T> responseCallback(activity: OnResponse<UniverSelObjct>, mathod: String): Callback<T> {
        // Each call builds a new callback object that captures the listener and mathod, so
        // concurrent requests using this helper do not share state.
        return object : Callback<T> {
            /**
             * The rule is the same as above: a null body (a reply that was not 2xx, or one with no
             * body) goes to onError, with the error text read once from errorBody(), or "null".
             */
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.body() == null) {
                    activity.onError(response.errorBody()?.string().toString())
                } else {
                    activity.onSucess(UniverSelObjct(response.body()!!, mathod,"true",""))
                }
            }

            /**
             * The message goes through toString() as in the dialog methods, so a Throwable with no
             * message reaches the listener as "null". No dialog needs hiding here.
             */
            override fun onFailure(call: Call<T>, t: Throwable) {
                activity.onError(t.message.toString())
            }
        }
    }





    /**
     * The helper is reachable as Apicall.isSettable without an instance, since it needs no
     * context.
     */
    companion object {

        // True unless the value is null or the literal text "null"
        fun <T> isSettable(stuff: T): Boolean {
            // For example, isSettable(null) and isSettable("null") are false, while
            // isSettable("abc") and isSettable(0) are true, since 0 is not equal to the text
            // "null". The text "null" is what the onError paths above produce from a missing
            // message or error body, so this check rejects that too.
            return stuff != null && stuff != "null"
        }
    }}
