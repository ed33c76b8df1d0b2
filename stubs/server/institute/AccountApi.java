// Local replacement of the institute's server, for the app's tests and launcher:
// login, forgot/change password, the home screen, notifications and the timetable.
package institute;

import institute.InstituteData.Announcement;
import institute.InstituteData.Banner;
import institute.InstituteData.Lecture;
import institute.InstituteData.Notification;
import institute.InstituteData.Otp;
import institute.InstituteData.Session;
import institute.InstituteData.Student;
import institute.InstituteData.Subject;
import institute.Req.Reply;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.MonthDay;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import static institute.Req.obj;

/**
 * Serves the account endpoints of the local server: register binds each endpoint name to a
 * handler, three open ones for login and the two-step password reset and three secured ones that
 * read r.student or r.classId(). Login checks the username and password against InstituteData,
 * stores a random hex token as a Session and returns it with the student's profile. forgotPassword
 * stores a four-digit Otp per user id, and changePassword must come after it: it checks expiry and
 * the code, counts wrong tries, then sets the password and drops the OTP and every session of that
 * user. Each handler answers with Reply.ok or Reply.fail carrying a message.
 */
final class AccountApi {
    private AccountApi() { }

    /** The role the app sends for a student. */
    static final String STUDENT_ROLE = "4";
    /**
     * An OTP stays valid this long after it is issued; forgotPassword adds it to r.now() and also
     * quotes it in the reply and the SMS text.
     */
    static final int OTP_MINUTES = 10;
    /**
     * changePassword discards the OTP once its wrongTries count reaches this, so the student must
     * then ask for a new one.
     */
    static final int OTP_TRIES = 5;

    /**
     * The secured handlers use r.student and r.classId() without checking them, so they depend on
     * secured having resolved the caller; the open ones find the student from the username
     * parameter themselves.
     */
    static void register(InstituteServer s) {
        s.open("LoginRestApi", AccountApi::login);
        s.open("forgotPasswordRestApi", AccountApi::forgotPassword);
        s.open("changePasswordRestApi", AccountApi::changePassword);
        s.secured("getHomeDataRestApi", AccountApi::home);
        s.secured("getNotificationsRestApi", AccountApi::notifications);
        s.secured("getTimeTableRestApi", AccountApi::timetable);
    }

    // ---- LoginRestApi: username, password, device_details, role, device_id, device_type ----

    static Reply login(Req r) {
        String username = r.param("username").trim();
        String password = r.param("password");
        // The password is not trimmed, unlike the username, so spaces in it count.
        if (username.isEmpty() || password.isEmpty()) return Reply.fail("Please enter your username and password");
        String role = r.param("role");
        // An empty role is accepted; any other value than STUDENT_ROLE is refused before the
        // account lookup.
        if (!role.isEmpty() && !role.equals(STUDENT_ROLE)) return Reply.fail("This app is for students only");
        Student s = r.data.studentByUsername(username);
        // An unknown username and a wrong password give the same message.
        if (s == null || !s.password.equals(password)) return Reply.fail("Invalid username or password");
        // 24 random bytes written as lowercase hex give a 48-character token.
        byte[] raw = new byte[24];
        r.data.random.nextBytes(raw);
        String token = HexFormat.of().formatHex(raw);
        // Each login adds a new session; earlier tokens of the same student stay valid until
        // changePassword removes them.
        r.data.sessions.put(token, new Session(s.user_id, r.param("device_id"), r.param("device_type")));
        return Reply.ok("Welcome, " + s.firstname + "!")
                .with("token", token)
                .with("info", loginInfo(r, s));
    }

    /**
     * class_info and other_info are one-element lists, and the image path goes through r.url like
     * every other image here.
     */
    static Map<String, Object> loginInfo(Req r, Student s) {
        String instituteName = r.data.institute.name;
        InstituteData.SchoolClass c = r.data.schoolClass(s.class_id);
        List<Object> classInfo = new ArrayList<>();
        classInfo.add(obj("institute_id", c.institute_id, "class_id", c.class_id, "class_name", c.name,
                "institute_name", instituteName));
        List<Object> otherInfo = new ArrayList<>();
        otherInfo.add(obj("institute_name", instituteName, "father_name", s.father_name, "mother_name", s.mother_name,
                "address", s.address, "state_name", s.state_name, "city_name", s.city_name, "pincode", s.pincode));
        return obj("user_id", s.user_id, "role", STUDENT_ROLE, "username", s.username,
                "firstname", s.firstname, "lastname", s.lastname, "email", s.email, "phone", s.phone,
                "image", r.url(s.image), "dob", s.dob,
                "class_info", classInfo, "other_info", otherInfo);
    }

    // ---- forgotPasswordRestApi: username, device_details, action_type (1 first, 2 resend), role ----

    static Reply forgotPassword(Req r) {
        String action = r.param("action_type");
        // Any action_type but 1 or 2 fails before the username is checked; the two differ only in
        // the wording of the reply.
        if (!action.equals("1") && !action.equals("2")) return Reply.fail("Unknown action_type " + action);
        String username = r.param("username").trim();
        if (username.isEmpty()) return Reply.fail("Please enter your username");
        Student s = r.data.studentByUsername(username);
        if (s == null) return Reply.fail("No student found with username " + username);
        // nextInt(10_000) gives 0 to 9999, zero-padded to four digits, so 7 becomes "0007".
        String code = String.format("%04d", r.data.random.nextInt(10_000));
        // One OTP per user id: a resend replaces the earlier Otp, so the old code, its expiry and
        // its wrong-try count no longer apply.
        r.data.otps.put(s.user_id, new Otp(code, r.now().plusMinutes(OTP_MINUTES)));
        String phone = s.phone == null ? "" : s.phone;
        // Only the last four characters are shown, e.g. a ten-digit number ending 3210 gives
        // "3210"; four or fewer characters are shown whole and a null phone as empty.
        String tail = phone.length() > 4 ? phone.substring(phone.length() - 4) : phone;
        String msg = (action.equals("2") ? "A new OTP has been sent" : "An OTP has been sent")
                + " to your registered mobile number ending in " + tail + ". It is valid for " + OTP_MINUTES + " minutes.";
        // The SMS itself: the server stands in for the SMS gateway too, so the message goes to its own output.
        System.out.println("SMS to the mobile number ending in " + tail + ": Your OTP to reset your password is " + code
                + ". It is valid for " + OTP_MINUTES + " minutes.");
        // The code goes only by SMS; changePasswordRestApi checks the one the user typed.
        return Reply.ok(msg);
    }

    // ---- changePasswordRestApi: otp, username, password, device_details, role ----

    static Reply changePassword(Req r) {
        // No session is needed here: the student is found by username alone.
        Student s = r.data.studentByUsername(r.param("username").trim());
        if (s == null) return Reply.fail("No student found with that username");
        Otp otp = r.data.otps.get(s.user_id);
        if (otp == null) return Reply.fail("Please request an OTP first");
        // Expiry is checked before the code, so even a correct but late code fails, and the stale
        // OTP is removed.
        if (r.now().isAfter(otp.expires)) {
            r.data.otps.remove(s.user_id);
            return Reply.fail("The OTP has expired. Please request a new one");
        }
        // The typed code is trimmed; each mismatch raises wrongTries on the stored Otp.
        if (!otp.code.equals(r.param("otp").trim())) {
            if (++otp.wrongTries >= OTP_TRIES) {
                r.data.otps.remove(s.user_id);
                return Reply.fail("Invalid OTP. Too many wrong tries: please request a new OTP");
            }
            return Reply.fail("Invalid OTP");
        }
        String password = r.param("password");
        // These checks run only after the code matched, and failing them keeps the OTP, so the
        // user can retry with the same code until it expires. Length counts the untrimmed
        // password.
        if (password.trim().isEmpty()) return Reply.fail("Please enter a new password");
        if (password.length() < 4) return Reply.fail("The password must have at least 4 characters");
        s.password = password;
        // The OTP is single-use: it goes once the password is set.
        r.data.otps.remove(s.user_id);
        // A new password ends every session that was opened with the old one.
        r.data.sessions.values().removeIf(session -> session.userId.equals(s.user_id));
        return Reply.ok("Your password has been changed. Please log in with the new password");
    }

    // ---- getHomeDataRestApi: user_id, institute_id, class_id ----

    static Reply home(Req r) {
        // Announcements and banners with a null or empty class_id reach every class through
        // forClass; subjects must match the student's class exactly.
        Student s = r.student;
        List<Object> announcements = new ArrayList<>();
        for (Announcement a : r.data.announcements) {
            if (forClass(a.class_id, s)) announcements.add(obj("id", a.id, "title", a.title));
        }
        List<Object> banners = new ArrayList<>();
        for (Banner b : r.data.banners) {
            if (forClass(b.class_id, s)) banners.add(obj("id", b.id, "image", r.url(b.image)));
        }
        List<Object> subjects = new ArrayList<>();
        for (Subject sub : r.data.subjects) {
            if (!sub.class_id.equals(s.class_id)) continue;
            // Per-subject progress comes from CourseApi; completed and total are sent as strings.
            CourseApi.Progress p = CourseApi.progressOfSubject(r, sub.subject_id);
            subjects.add(obj("subject_id", sub.subject_id, "class_id", sub.class_id, "name", sub.name,
                    "image", r.url(sub.image), "modified_date", InstituteData.orEmpty(sub.modified_date),
                    "completed", String.valueOf(p.completed), "total_topic", String.valueOf(p.total), "perc", p.perc()));
        }
        // isAnnouncements and isBanners carry the counts, but isSubjects only 0 or 1.
        return Reply.ok("Home data")
                .with("birthday_wish", birthdayWish(r, s))
                .with("isAnnouncements", announcements.size())
                .with("announcements", announcements)
                .with("isBanners", banners.size())
                .with("banners", banners)
                .with("isSubjects", subjects.isEmpty() ? 0 : 1)
                .with("subjects", subjects);
    }

    /** A wish on the student's birthday (dob yyyy-MM-dd), "" on every other day. */
    static String birthdayWish(Req r, Student s) {
        // MonthDay compares month and day only, so a dob of 2010-03-15 matches every 15 March, and
        // a 29 February dob matches only in leap years; a null or unparsable dob falls to the
        // catch and gives no wish.
        try {
            LocalDate dob = LocalDate.parse(s.dob);
            LocalDate today = r.now().toLocalDate();
            if (MonthDay.from(dob).equals(MonthDay.from(today))) {
                return "Happy Birthday, " + s.firstname + "! Best wishes from everyone at " + r.data.institute.name + ".";
            }
        } catch (DateTimeParseException | NullPointerException ignored) {
            // no usable date of birth: no wish
        }
        return "";
    }

    static boolean forClass(String classId, Student s) {
        // A null or empty classId means the item is for all classes.
        return classId == null || classId.isEmpty() || classId.equals(s.class_id);
    }

    // ---- getNotificationsRestApi: user_id, institute_id ----

    static Reply notifications(Req r) {
        Student s = r.student;
        List<Notification> mine = new ArrayList<>();
        for (Notification n : r.data.notifications) {
            // A notification reaches the student when its class fits and its user_ids list is
            // either empty or names this student.
            if (forClass(n.class_id, s) && (n.user_ids.isEmpty() || n.user_ids.contains(s.user_id))) mine.add(n);
        }
        // reversed() puts the largest send_date first.
        mine.sort(Comparator.comparing((Notification n) -> n.send_date).reversed());
        List<Object> info = new ArrayList<>();
        for (Notification n : mine) {
            info.add(obj("id", n.id, "title", n.title, "description", n.description, "send_date", n.send_date,
                    "image", r.url(n.image), "action", r.url(n.action)));
        }
        return Reply.ok(info.isEmpty() ? "No notifications" : "Notifications").with("info", info);
    }

    // ---- getTimeTableRestApi: user_id, institute_id, class_id ----

    static Reply timetable(Req r) {
        List<Lecture> lectures = new ArrayList<>();
        // Unlike home, this filters by r.classId() rather than the student's stored class_id.
        for (Lecture l : r.data.timetable) if (l.class_id.equals(r.classId())) lectures.add(l);
        // start_time is parsed as a LocalTime, so "09:30" sorts before "10:00" by time; a value
        // LocalTime.parse rejects throws here and ends the request.
        lectures.sort(Comparator.comparing((Lecture l) -> LocalTime.parse(l.start_time)));
        String className = r.data.schoolClass(r.classId()).name;
        List<Object> info = new ArrayList<>();
        for (Lecture l : lectures) {
            // Staff, paper and subject names are looked up separately for each lecture from its
            // ids.
            InstituteData.Paper p = r.data.paper(l.paper_id);
            info.add(obj("id", l.id, "start_time", l.start_time, "end_time", l.end_time, "lecture_num", l.lecture_num,
                    "staff_id", l.staff_id, "staff_name", r.data.staffMember(l.staff_id).name,
                    "paper_id", l.paper_id, "paper_name", p.name, "subject_name", r.data.subjectName(p.subject_id),
                    "class_id", l.class_id, "class_name", className));
        }
        return Reply.ok(info.isEmpty() ? "No lectures in the timetable" : "Timetable").with("info", info);
    }
}
