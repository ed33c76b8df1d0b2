/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface whose generated proxy
 * turns each method call into a Call. Every method sends a form-encoded POST to a path resolved
 * against the base URL of the Retrofit instance. Each @Field argument becomes one form field, and
 * the converter configured on that instance parses the response body into the method's data type.
 * The login and both password methods send no Authorization header, while every other method takes
 * the token as its first argument and forwards it unchanged. Nothing is sent until the returned
 * Call is executed or enqueued, and a Call can run only once, so a retry needs a clone.
 */
package com.teltetix.study.learning.retrofit;

import com.teltetix.study.learning.ui.chats.model.SendChatMsgData;
import com.teltetix.study.learning.ui.chats.model.SingleChatPageListData;
import com.teltetix.study.learning.ui.classes.model.ChaptersListData;
import com.teltetix.study.learning.ui.classes.model.PapersListData;
import com.teltetix.study.learning.ui.classes.model.SubjectListData;
import com.teltetix.study.learning.ui.classes.model.UnitListData;
import com.teltetix.study.learning.ui.classes.model.UpdateChapterTopicData;
import com.teltetix.study.learning.ui.downloads.model.DownloadListData;
import com.teltetix.study.learning.ui.downloads.model.ViewAllDownloadListData;
import com.teltetix.study.learning.ui.exams.model.GetExamDetailsData;
import com.teltetix.study.learning.ui.exams.model.GetExamsListData;
import com.teltetix.study.learning.ui.exams.model.GetQuestionsListData;
import com.teltetix.study.learning.ui.exams.model.ProgressData;
import com.teltetix.study.learning.ui.exams.model.SubmitExamData;
import com.teltetix.study.learning.ui.faq.model.FAQListData;
import com.teltetix.study.learning.ui.forgotpassword.model.ChangePasswordData;
import com.teltetix.study.learning.ui.forgotpassword.model.ForgotPasswordData;
import com.teltetix.study.learning.ui.gallery.model.GalleryListData;
import com.teltetix.study.learning.ui.gallery.model.ViewMoreListData;
import com.teltetix.study.learning.ui.home.model.HomeListData;
import com.teltetix.study.learning.ui.login.model.LoginData;
import com.teltetix.study.learning.ui.notification.model.NotificationListData;
import com.teltetix.study.learning.ui.results.model.ExamReportData;
import com.teltetix.study.learning.ui.results.model.OnlineResultDetailData;
import com.teltetix.study.learning.ui.results.model.ResultListData;
import com.teltetix.study.learning.ui.reviews.StaffListData;
import com.teltetix.study.learning.ui.reviews.model.AddReviewData;
import com.teltetix.study.learning.ui.support.model.CreateTicketData;
import com.teltetix.study.learning.ui.support.model.GetSupportTicketListData;
import com.teltetix.study.learning.ui.support.model.ReasonListData;
import com.teltetix.study.learning.ui.timetable.model.TimetableData;
import com.teltetix.study.learning.ui.videos.model.VideoListData;
import com.teltetix.study.learning.ui.videos.model.VideoPapersData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiRequest {

    /**
     * Sends the six credential and device fields with no Authorization header, so this call needs
     * no token. The device_details, device_id and device_type values are passed through exactly as
     * given.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/LoginRestApi")
    Call<LoginData> login_user(
            @Field("username") String username,
            @Field("password") String password,
            @Field("device_details") String device_details,
            @Field("role") String role,
            @Field("device_id") String device_id,
            @Field("device_type") String device_type

    );

    /**
     * Fetches home data scoped by user, institute and class. The authToken string goes into the
     * Authorization header verbatim, so any scheme prefix must already be part of it.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getHomeDataRestApi")
    Call<HomeListData> staff_home_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id
    );

    /**
     * Scoped by user and institute only, with no class_id, unlike the home and downloads calls.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getNotificationsRestApi")
    Call<NotificationListData> get_notification_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id
    );

    /**
     * Needs only user_id besides the token; no institute or class scoping is sent.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getFaqRestApi")
    Call<FAQListData> faq_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id
    );

    /**
     * The type string is a filter value passed straight through; its allowed values are not
     * checked on this side.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getDownloadsRestApi")
    Call<DownloadListData> download_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("type") String type
    );

    /**
     * Looks up one download entry by download_id. Unlike download_list, it sends no institute,
     * class or type.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getDownloadMetaRestApi")
    Call<ViewAllDownloadListData> view_all_download_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("download_id") String download_id
    );

    /**
     * Uses the same scoping as download_list, but type is sent before class_id. Form fields are
     * keyed by name, so their order in the body does not change which value belongs to which key.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getGalleryRestApi")
    Call<GalleryListData> gallery_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("type") String type,
            @Field("class_id") String class_id
    );


    /**
     * Loads one gallery entry by gallery_id. The type is sent again here, so the caller must
     * supply it for this call too.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getGalleryMetaRestApi")
    Call<ViewMoreListData> view_more_gallery_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("gallery_id") String gallery_id,
            @Field("type") String type
    );

    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/changePasswordRestApi")
    Call<ChangePasswordData> staff_change_password(
            @Field("otp") String otp_entered,
            @Field("username") String username,
            @Field("password") String password,
            @Field("device_details") String device_details,
            @Field("role") String role
    );

    /**
     * Also needs no token. The action_type value is passed through as given, alongside username
     * and role.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/forgotPasswordRestApi")
    Call<ForgotPasswordData> staff_forgot_password(
            @Field("username") String username,
            @Field("device_details") String device_details,
            @Field("action_type") String action_type,
            @Field("role") String role
    );

    /**
     * Narrows the staff list by class, subject and paper ids. These are the same keys that
     * add_reviews sends, so the ids used to list staff can be reused when posting a review.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getStaffRestApi")
    Call<StaffListData> staff_listing(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("subject_id") String subject_id,
            @Field("paper_id") String paper_id
    );

    /**
     * Both rating and all_ratings are single strings, so any structured ratings must be serialized
     * into all_ratings by the caller before the call. For example, a rating of 4 is sent as
     * rating=4.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/addStaffReviewRestApi")
    Call<AddReviewData> add_reviews(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("subject_id") String subject_id,
            @Field("paper_id") String paper_id,
            @Field("staff_id") String staff_id,
            @Field("rating") String rating,
            @Field("all_ratings") String all_ratings
    );

    /**
     * Starts the content chain, which lists subjects by class. staff_papers_list adds subject_id
     * and a type; staff_units_list drops type and adds paper_id; staff_cheapters_list adds
     * unit_id; staff_update_chapter_topic adds chapter_id.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getSubjectsRestApi")
    Call<SubjectListData> staff_subjects_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id
    );

    /**
     * The only call in this chain that sends a type field; it is not carried on to the units call.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getPapersRestApi")
    Call<PapersListData> staff_papers_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("type") String type,
            @Field("subject_id") String subject_id
    );

    /**
     * Sends both subject_id and paper_id, so the caller needs both ids in hand before listing
     * units.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getUnitsRestApi")
    Call<UnitListData> staff_units_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("subject_id") String subject_id,
            @Field("paper_id") String paper_id
    );

    /**
     * Adds unit_id to the fields of staff_units_list and parses the reply into ChaptersListData.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getChaptersRestApi")
    Call<ChaptersListData> staff_cheapters_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("subject_id") String subject_id,
            @Field("paper_id") String paper_id,
            @Field("unit_id") String unit_id
    );

    /**
     * Sends the full id path from class down to chapter_id in one request. It uses the same keys
     * as the listing calls, so their ids can be passed straight in.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/updateChaptersRestApi")
    Call<UpdateChapterTopicData> staff_update_chapter_topic(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("subject_id") String subject_id,
            @Field("paper_id") String paper_id,
            @Field("unit_id") String unit_id,
            @Field("chapter_id") String chapter_id
    );


    /**
     * The type is passed through as a filter string. The exam calls that follow need only user_id
     * and exam_id.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getExamsRestApi")
    Call<GetExamsListData> get_exams_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("type") String type
    );

    /**
     * Identifies the exam by exam_id alone, with no institute or class fields.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getUserExamDetailRestApi")
    Call<GetExamDetailsData> exam_details(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("exam_id") String exam_id
    );

    /**
     * Takes the same two fields as exam_details; only the path and the parsed type differ.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getExamQuestionsRestApi")
    Call<GetQuestionsListData> questions_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("exam_id") String exam_id
    );

    /**
     * All answers travel in one answers field, and time is also a single string. The caller must
     * serialize both into text before calling.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/addExamAnswerRestApi")
    Call<SubmitExamData> submit_exam(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("exam_id") String exam_id,
            @Field("time") String time,
            @Field("answers") String answers
    );

    /**
     * Shares the OnlineResultDetailData response type with offline_exams, so a change to that
     * class affects both result calls.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getOnlineExamResultRestApi")
    Call<OnlineResultDetailData> getOnlineExamResultRestApi(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("exam_id") String exam_id
    );

    /**
     * Reaches the offline result path but parses into OnlineResultDetailData, so its response must
     * fit that class's fields.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getOfflineResultDetailRestApi")
    Call<OnlineResultDetailData> offline_exams(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("exam_id") String exam_id
    );

    /**
     * Sends user and institute only. There is no paging field, unlike get_chat_msg_list.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getSupportTicketsRestApi")
    Call<GetSupportTicketListData> get_ticket_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id
    );

    /**
     * Takes the same two fields as get_ticket_list, but reaches the support subjects path and
     * parses into ReasonListData.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getSupportSubjectsRestApi")
    Call<ReasonListData> get_reason_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id
    );

    /**
     * The page is a string, so the caller converts the page number; for example, page 2 is sent as
     * page=2. Page size and the starting number are not set here.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getChatMessagesRestApi")
    Call<SingleChatPageListData> get_chat_msg_list(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("ticket_id") String ticket_id,
            @Field("page") String page
    );

    /**
     * The message text goes in msg and is form-escaped, so characters such as & and = reach the
     * server as part of the text.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/addChatMessagesRestApi")
    Call<SendChatMsgData> send_message(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("ticket_id") String ticket_id,
            @Field("msg") String msg
    );

    /**
     * Sends the first message in msg together with a name and a subject_id. No ticket_id is sent,
     * in contrast to the two chat calls.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/createSupportTicketRestApi")
    Call<CreateTicketData> create_ticket(
            @Header("Authorization") String authToken,
            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("msg") String msg,
            @Field("name") String name,
            @Field("subject_id") String subject_id
    );


    /**
     * Scoped by user, institute and class, the same three fields that staff_home_list sends.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getTimeTableRestApi")
    Call<TimetableData> getTimetable(
            @Header("Authorization") String authToken,

            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id
    );

    /**
     * Parses into ResultListData; the type value is passed through unchecked.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getOnlineExamsRestApi")
    Call<ResultListData> getOnlineExamsRestApi(
            @Header("Authorization") String authToken,

            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("type") String type
    );

    /**
     * The online and offline progress calls share ProgressData and the same three fields; only the
     * path differs.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getExamsProgressRestApi")
    Call<ProgressData> getExamsProgressRestApi(
            @Header("Authorization") String authToken,

            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id
    );

    /**
     * Mirrors getExamsProgressRestApi except for the path, so both must keep parsing into the same
     * ProgressData shape.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getOfflineProgressRestApi")
    Call<ProgressData> getOfflineProgressRestApi(
            @Header("Authorization") String authToken,

            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id
    );

    /**
     * Adds a type field to the progress calls' three fields and parses into ExamReportData.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getExamReportRestApi")
    Call<ExamReportData> getExamReportRestApi(
            @Header("Authorization") String authToken,

            @Field("user_id") String user_id,
            @Field("institute_id") String institute_id,
            @Field("class_id") String class_id,
            @Field("type") String type
    );

    /**
     * Parses into VideoPapersData. getAllVideosRestApi takes these same fields plus video_id.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getVideosRestApi")
    Call<VideoPapersData> getVideosRestApi(
            @Header("Authorization") String authToken,

            @Field("user_id") String user_id,
            @Field("class_id") String class_id,
            @Field("institute_id") String institute_id
    );

    /**
     * Adds video_id to the getVideosRestApi fields, placed between class_id and institute_id in
     * the body.
     */
    @FormUrlEncoded
    @POST("demoinstitute/StudentAppApi/getAllVideosRestApi")
    Call<VideoListData> getAllVideosRestApi(
            @Header("Authorization") String authToken,

            @Field("user_id") String user_id,
            @Field("class_id") String class_id,
            @Field("video_id") String video_id,
            @Field("institute_id") String institute_id
    );


}
