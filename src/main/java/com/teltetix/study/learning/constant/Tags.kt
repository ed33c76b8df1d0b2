/*
 * Holds the string constants that screens and requests share. Some are short lowercase keys whose
 * value matches the name, such as the intent extras MainActivity puts under view_type and
 * class_id. The rest are relative endpoint paths under academy/StudentAppApi/, with no host and no
 * leading slash. Each value is a compile-time const, so it is inlined at every use: changing a
 * value affects every caller on the next rebuild, and renaming a constant breaks callers by name.
 */
package com.teltetix.study.learning.constant

object Tags {
    const val MainActivity = "MainActivity.this"

    /**
     * The keys from here to received_msg are plain field names. A value stored under one spelling
     * can only be read back under the same spelling.
     */
    const val username = "username"
    const val flag = "flag"
    const val first_name = "first_name"
    const val fb_id = "fb_id"
    const val img_path = "img_path"
    const val email = "email"
    /**
     * Endpoint paths sit among the keys rather than in their own block. A path can only be told
     * apart from a key by its academy/StudentAppApi/ prefix.
     */
    const val login_user = "academy/StudentAppApi/LoginRestApi"
    const val subject_id = "subject_id"
    const val class_id = "class_id"
    const val sub_name = "sub_name"
    const val sub_cat_id = "sub_cat_id"
    const val position = "position"
    const val received_otp = "received_otp"

    const val received_msg = "received_msg"

    //get_exams_list
    const val get_exams_list = "academy/StudentAppApi/getExamsRestApi"
    /**
     * exam_duration through unit_id are key names. questions_list below is an endpoint path,
     * despite its list-style name.
     */
    const val exam_duration = "exam_duration"
    const val paper_id = "paper_id"
    const val exam_id: String = "exam_id"
    const val unit_id = "unit_id"
    const val questions_list = "academy/StudentAppApi/getExamQuestionsRestApi"

    const val data = "data"

    /**
     * MainActivity sends this extra with the string "0", not an int, when the add-reviews row
     * opens ListingActivity.
     */
    const val view_type = "view_type"

    /**
     * The meta path and the list path form a pair, as do the two gallery paths below. download_id
     * and gallery_id follow each pair as key names.
     */
    const val view_all_download_list = "academy/StudentAppApi/getDownloadMetaRestApi"
    const val download_list = "academy/StudentAppApi/getDownloadsRestApi"
    const val download_id = "download_id"

    //View More Gallery
    const val view_more_gallery_list = "academy/StudentAppApi/getGalleryMetaRestApi"
    const val gallery_list = "academy/StudentAppApi/getGalleryRestApi"
    const val gallery_id = "gallery_id"

    //homepage
    const val staff_home_list = "academy/StudentAppApi/getHomeDataRestApi"
    const val staff_update_chapter_topic = "academy/StudentAppApi/updateChaptersRestApi"
    /**
     * total_topic, completed and modified_date are key names, listed beside the chapter-update
     * path.
     */
    const val total_topic = "total_topic"
    const val completed = "completed"
    const val modified_date = "modified_date"


    //subject listing
    const val staff_subjects_list = "academy/StudentAppApi/getSubjectsRestApi"

    const val staff_all_classes_list = "academy/StudentAppApi/getClassesRestApi"

    //Unit listing
    const val staff_units_list = "academy/StudentAppApi/getUnitsRestApi"

    //papers_list
    const val staff_papers_list = "academy/StudentAppApi/getPapersRestApi"

    //chapters_list
    const val staff_cheapters_list = "academy/StudentAppApi/getChaptersRestApi"

    //reviews
    const val staff_listing = "academy/StudentAppApi/getStaffRestApi"

    //Add reviews
    const val add_reviews = "academy/StudentAppApi/addStaffReviewRestApi"

    //faq_list
    const val faq_list = "academy/StudentAppApi/getFaqRestApi"

    //create ticket
    const val create_ticket = "academy/StudentAppApi/createSupportTicketRestApi"

    //get_reason_list
    const val get_reason_list = "academy/StudentAppApi/getSupportSubjectsRestApi"

    //get_ticket_list
    const val get_ticket_list = "academy/StudentAppApi/getSupportTicketsRestApi"
    const val ticket_id = "ticket_id"

    //get_notification_list
    const val get_notification_list = "academy/StudentAppApi/getNotificationsRestApi"

    //get_chat_msg_list
    const val get_chat_msg_list = "academy/StudentAppApi/getChatMessagesRestApi"

    //send_message
    const val send_message = "academy/StudentAppApi/addChatMessagesRestApi"

    //change_password
    const val staff_change_password = "academy/StudentAppApi/changePasswordRestApi"

    //forgot_password
    const val staff_forgot_password = "academy/StudentAppApi/forgotPasswordRestApi"

    const val submit_exam = "academy/StudentAppApi/addExamAnswerRestApi"

    const val exam_details = "academy/StudentAppApi/getUserExamDetailRestApi"

    /**
     * Some constants here are named after the last segment of their path, while others, such as
     * offline_exams and exam_details, are not. When tracing an endpoint, search by the value.
     */
    const val getExamsProgressRestApi = "academy/StudentAppApi/getExamsProgressRestApi"

    const val getOfflineProgressRestApi = "academy/StudentAppApi/getOfflineProgressRestApi"

    const val offline_exams = "academy/StudentAppApi/getOfflineResultDetailRestApi"

    const val getOnlineExamsRestApi = "academy/StudentAppApi/getOnlineExamsRestApi"

    const val getOnlineExamResultRestApi = "academy/StudentAppApi/getOnlineExamResultRestApi"

    const val getExamReportRestApi = "academy/StudentAppApi/getExamReportRestApi"

    const val percentage = "percentage"

    const val getAllVideosRestApi = "academy/StudentAppApi/getAllVideosRestApi"
    const val getVideosRestApi = "academy/StudentAppApi/getVideosRestApi"

    //Timetable
    const val getStaffTimeTableRestApi="academy/StudentAppApi/getTimeTableRestApi"
}
