// Local replacement of the institute's server, for the app's tests and launcher:
// the data it loads from stubs/data/institute.json and the state it keeps in memory while it runs
// (tokens, OTPs, passwords, exam submissions, chapter completions, tickets, messages, reviews).
package institute;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Everything the server knows. Gson fills the fields from the data file; the rest is run state. */
final class InstituteData {

    // ---- records of the data file (field names are the file's keys) ----

    static final class Institute { String institute_id, name, phone, email, address; }

    static final class SchoolClass { String class_id, institute_id, name; }

    static final class Person { String user_id, name; }

    static final class Student {
        String user_id, username, password, firstname, lastname, email, phone, image, dob, class_id;
        String father_name, mother_name, address, state_name, city_name, pincode;

        String fullName() { return (firstname + " " + lastname).trim(); }
    }

    static final class Staff { String user_id, name, image, designation; }

    static final class Subject { String subject_id, class_id, name, image, modified_date; }

    static final class Paper {
        String paper_id, subject_id, name, image, modified_date;
        List<String> staff_ids;
    }

    static final class Unit { String unit_id, paper_id, name, modified_date; }

    static final class Chapter { String chapter_id, unit_id, name; }

    static final class Completion { String user_id, chapter_id, created_date; }

    static final class Question {
        String id, type, marks, image, question, option_1, option_2, option_3, option_4, answer;

        boolean isMultipleChoice() { return "0".equals(type); }

        int marksValue() { return parseIntOr(marks, 0); }
    }

    static final class OnlineExam {
        String id, class_id, subject_id, title, description, exam_date, exam_duration, passing_marks, image;
        boolean open;
        List<Question> questions;

        int totalMarks() {
            int t = 0;
            for (Question q : questions) t += q.marksValue();
            return t;
        }

        Question question(String questionId) {
            for (Question q : questions) if (q.id.equals(questionId)) return q;
            return null;
        }
    }

    static final class Answer {
        String question_id, answer;

        Answer() { }

        Answer(String questionId, String answer) { this.question_id = questionId; this.answer = answer; }
    }

    static final class Submission {
        String user_id, exam_id, time, submitted_at;
        List<Answer> answers;

        /** The student's answer to one question, "" when none was given. */
        String answerTo(String questionId) {
            String found = "";
            for (Answer a : answers) {
                if (questionId.equals(a.question_id)) found = a.answer == null ? "" : a.answer;
            }
            return found;
        }
    }

    static final class OfflineExam {
        String id, class_id, subject_id, title, description, exam_date, exam_duration, total_marks, passing_marks, image;
        /** user_id → marks obtained as integer text; "" (or a missing entry) = absent. */
        Map<String, String> marks;

        String marksOf(String userId) {
            String m = marks.get(userId);
            return m == null ? "" : m.trim();
        }
    }

    static final class Video { String id, paper_id, title, video, created_date; }

    static final class Document { String id, title, subject_id, document; }

    static final class DownloadGroup {
        String id, class_id, type, title, created_date;
        List<Document> documents;
    }

    static final class GalleryItem { String id, title, image; }

    static final class Album {
        String gallery_id, class_id, type, title, image, created_date;
        List<GalleryItem> items;
    }

    static final class Notification {
        String id, class_id, send_date, title, description, image, action;
        List<String> user_ids;
    }

    static final class Faq { String id, name, description; }

    static final class Lecture { String id, class_id, lecture_num, start_time, end_time, staff_id, paper_id; }

    static final class SupportSubject { String id, title; }

    static final class Ticket { String id, user_id, subject_id, name, status, created_date, msg; }

    static final class Message { String id, ticket_id, sender_id, created_date, message; }

    static final class Announcement { String id, class_id, title; }

    static final class Banner { String id, class_id, image; }

    static final class Review {
        String user_id, staff_id, class_id, subject_id, paper_id, rating, all_ratings, comment, created_date;
    }

    // ---- the data file ----

    Institute institute;
    List<SchoolClass> classes;
    Person support_desk;
    List<Student> students;
    List<Staff> staff;
    List<Subject> subjects;
    List<Paper> papers;
    List<Unit> units;
    List<Chapter> chapters;
    List<Completion> chapter_completions;
    List<OnlineExam> online_exams;
    List<Submission> online_submissions;
    List<OfflineExam> offline_exams;
    List<Video> videos;
    List<DownloadGroup> download_groups;
    List<Album> gallery;
    List<Notification> notifications;
    List<Faq> faq;
    List<Lecture> timetable;
    List<SupportSubject> support_subjects;
    List<Ticket> tickets;
    List<Message> messages;
    List<Announcement> announcements;
    List<Banner> banners;
    List<Review> reviews;

    // ---- run state (not in the file) ----

    static final class Session {
        final String userId, deviceId, deviceType;

        Session(String userId, String deviceId, String deviceType) {
            this.userId = userId; this.deviceId = deviceId; this.deviceType = deviceType;
        }
    }

    static final class Otp {
        final String code;
        final LocalDateTime expires;
        /** Wrong codes tried so far; the OTP is dropped after {@link AccountApi#OTP_TRIES}. */
        int wrongTries;

        Otp(String code, LocalDateTime expires) { this.code = code; this.expires = expires; }
    }

    transient Map<String, Session> sessions;
    transient Map<String, Otp> otps;
    transient SecureRandom random;

    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /** Chapter completion dates: the app shows the first three space-separated words ("12 Jan 2024"). */
    static final DateTimeFormatter CHAPTER_STAMP = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);

    static InstituteData load(Path file) throws IOException {
        InstituteData d;
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            d = new Gson().fromJson(r, InstituteData.class);
        } catch (JsonParseException e) {
            throw new IOException("Cannot read " + file + ": " + e.getMessage(), e);
        }
        if (d == null) throw new IOException("Empty data file " + file);
        d.prepare();
        return d;
    }

    private void prepare() {
        if (institute == null) throw new IllegalStateException("data: 'institute' is missing");
        if (support_desk == null) {
            support_desk = new Person();
            support_desk.user_id = "1";
            support_desk.name = "Support Desk";
        }
        classes = orEmpty(classes);
        students = orEmpty(students);
        staff = orEmpty(staff);
        subjects = orEmpty(subjects);
        papers = orEmpty(papers);
        units = orEmpty(units);
        chapters = orEmpty(chapters);
        chapter_completions = orEmpty(chapter_completions);
        online_exams = orEmpty(online_exams);
        online_submissions = orEmpty(online_submissions);
        offline_exams = orEmpty(offline_exams);
        videos = orEmpty(videos);
        download_groups = orEmpty(download_groups);
        gallery = orEmpty(gallery);
        notifications = orEmpty(notifications);
        faq = orEmpty(faq);
        timetable = orEmpty(timetable);
        support_subjects = orEmpty(support_subjects);
        tickets = orEmpty(tickets);
        messages = orEmpty(messages);
        announcements = orEmpty(announcements);
        banners = orEmpty(banners);
        reviews = orEmpty(reviews);
        for (Paper p : papers) p.staff_ids = orEmpty(p.staff_ids);
        for (OnlineExam e : online_exams) {
            e.questions = orEmpty(e.questions);
            for (Question q : e.questions) {
                q.option_1 = orEmpty(q.option_1); q.option_2 = orEmpty(q.option_2);
                q.option_3 = orEmpty(q.option_3); q.option_4 = orEmpty(q.option_4);
                q.image = orEmpty(q.image); q.type = q.type == null ? "0" : q.type; q.answer = orEmpty(q.answer);
            }
        }
        for (Submission s : online_submissions) s.answers = orEmpty(s.answers);
        for (OfflineExam e : offline_exams) if (e.marks == null) e.marks = new LinkedHashMap<>();
        for (DownloadGroup g : download_groups) g.documents = orEmpty(g.documents);
        for (Album a : gallery) a.items = orEmpty(a.items);
        for (Notification n : notifications) n.user_ids = orEmpty(n.user_ids);
        for (Ticket t : tickets) t.status = t.status == null ? "0" : t.status;
        int m = 1;
        for (Message msg : messages) if (msg.id == null) msg.id = String.valueOf(m++);
        checkReferences();
        sessions = new HashMap<>();
        otps = new HashMap<>();
        random = new SecureRandom();
    }

    /** Fails early, with the offending id, when the data file names something it does not define. */
    private void checkReferences() {
        Set<String> ids = new HashSet<>();
        for (Student s : students) {
            require(schoolClass(s.class_id) != null, "student " + s.user_id + " has unknown class " + s.class_id);
            require(ids.add(s.username.toLowerCase(Locale.ROOT)), "duplicate username " + s.username);
        }
        for (SchoolClass c : classes) require(institute.institute_id.equals(c.institute_id), "class " + c.class_id + " is not in the institute");
        for (Subject s : subjects) require(schoolClass(s.class_id) != null, "subject " + s.subject_id + " has unknown class");
        for (Paper p : papers) {
            require(subject(p.subject_id) != null, "paper " + p.paper_id + " has unknown subject");
            for (String sid : p.staff_ids) require(staffMember(sid) != null, "paper " + p.paper_id + " names unknown staff " + sid);
        }
        for (Unit u : units) require(paper(u.paper_id) != null, "unit " + u.unit_id + " has unknown paper");
        for (Chapter c : chapters) require(unit(c.unit_id) != null, "chapter " + c.chapter_id + " has unknown unit");
        for (Completion c : chapter_completions) require(chapter(c.chapter_id) != null && student(c.user_id) != null, "bad completion " + c.chapter_id);
        for (OnlineExam e : online_exams) require(subject(e.subject_id) != null, "exam " + e.id + " has unknown subject");
        Set<String> examIds = new HashSet<>();
        for (OnlineExam e : online_exams) require(examIds.add(e.id), "duplicate exam id " + e.id);
        for (OfflineExam e : offline_exams) {
            require(examIds.add(e.id), "exam id " + e.id + " is used twice (online and offline exams share one id space)");
            require(subject(e.subject_id) != null, "offline exam " + e.id + " has unknown subject");
            int total = parseIntOr(e.total_marks, -1);
            require(total > 0, "offline exam " + e.id + " needs integer total_marks");
            for (Map.Entry<String, String> m : e.marks.entrySet()) {
                require(student(m.getKey()) != null, "offline exam " + e.id + " has marks of unknown student " + m.getKey());
                String v = m.getValue() == null ? "" : m.getValue().trim();
                int got = parseIntOr(v, -1);
                require(v.isEmpty() || (got >= 0 && got <= total), "offline exam " + e.id + " has bad marks '" + v + "' (integer, or \"\" for absent)");
            }
        }
        for (Submission s : online_submissions) {
            OnlineExam e = onlineExam(s.exam_id);
            require(e != null && student(s.user_id) != null, "bad submission for exam " + s.exam_id);
            for (Answer a : s.answers) require(e.question(a.question_id) != null, "submission answers unknown question " + a.question_id);
        }
        for (Video v : videos) require(paper(v.paper_id) != null, "video " + v.id + " has unknown paper");
        for (Lecture l : timetable) require(staffMember(l.staff_id) != null && paper(l.paper_id) != null, "lecture " + l.id + " has unknown staff or paper");
        for (Ticket t : tickets) require(student(t.user_id) != null && supportSubject(t.subject_id) != null, "ticket " + t.id + " has unknown student or subject");
        for (Message m : messages) require(ticket(m.ticket_id) != null, "message for unknown ticket " + m.ticket_id);
    }

    private static void require(boolean ok, String what) {
        if (!ok) throw new IllegalStateException("data: " + what);
    }

    // ---- look-ups ----

    SchoolClass schoolClass(String id) { for (SchoolClass c : classes) if (c.class_id.equals(id)) return c; return null; }

    Student student(String id) { for (Student s : students) if (s.user_id.equals(id)) return s; return null; }

    Student studentByUsername(String username) {
        for (Student s : students) if (s.username.equalsIgnoreCase(username)) return s;
        return null;
    }

    Staff staffMember(String id) { for (Staff s : staff) if (s.user_id.equals(id)) return s; return null; }

    Subject subject(String id) { for (Subject s : subjects) if (s.subject_id.equals(id)) return s; return null; }

    Paper paper(String id) { for (Paper p : papers) if (p.paper_id.equals(id)) return p; return null; }

    Unit unit(String id) { for (Unit u : units) if (u.unit_id.equals(id)) return u; return null; }

    Chapter chapter(String id) { for (Chapter c : chapters) if (c.chapter_id.equals(id)) return c; return null; }

    OnlineExam onlineExam(String id) { for (OnlineExam e : online_exams) if (e.id.equals(id)) return e; return null; }

    OfflineExam offlineExam(String id) { for (OfflineExam e : offline_exams) if (e.id.equals(id)) return e; return null; }

    SupportSubject supportSubject(String id) { for (SupportSubject s : support_subjects) if (s.id.equals(id)) return s; return null; }

    Ticket ticket(String id) { for (Ticket t : tickets) if (t.id.equals(id)) return t; return null; }

    /** The subject a chapter belongs to, through its unit and paper. */
    Subject subjectOfChapter(Chapter c) { return subject(paper(unit(c.unit_id).paper_id).subject_id); }

    Completion completion(String userId, String chapterId) {
        for (Completion c : chapter_completions) {
            if (c.user_id.equals(userId) && c.chapter_id.equals(chapterId)) return c;
        }
        return null;
    }

    /** The student's latest submission for an exam, or null. */
    Submission latestSubmission(String userId, String examId) {
        Submission last = null;
        for (Submission s : online_submissions) {
            if (s.user_id.equals(userId) && s.exam_id.equals(examId)) last = s;
        }
        return last;
    }

    int submissionCount(String userId, String examId) {
        int n = 0;
        for (Submission s : online_submissions) if (s.user_id.equals(userId) && s.exam_id.equals(examId)) n++;
        return n;
    }

    String subjectName(String subjectId) {
        Subject s = subject(subjectId);
        return s == null ? "" : s.name;
    }

    /** Next free numeric id in a list of existing ids. */
    static String nextId(Iterable<String> existing) {
        long max = 0;
        for (String id : existing) {
            try { max = Math.max(max, Long.parseLong(id)); } catch (NumberFormatException ignored) { }
        }
        return String.valueOf(max + 1);
    }

    // ---- small helpers ----

    static <T> List<T> orEmpty(List<T> list) { return list == null ? new ArrayList<>() : list; }

    static String orEmpty(String s) { return s == null ? "" : s; }

    static int parseIntOr(String s, int fallback) {
        if (s == null) return fallback;
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    /** Whole-number percentage, rounded down; 0 when there is nothing to count. */
    static int percent(long part, long whole) {
        return whole <= 0 ? 0 : (int) (part * 100 / whole);
    }
}
