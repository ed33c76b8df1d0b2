// Local replacement of the institute's server, for the app's tests and launcher:
// online exams (list, questions, submission scored against the key), results of online and offline
// exams (marks, ranks, answer sheets), progress and the exam report, all computed from the data
// file and the answers submitted while the server runs.
package institute;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import institute.InstituteData.Answer;
import institute.InstituteData.OfflineExam;
import institute.InstituteData.OnlineExam;
import institute.InstituteData.Question;
import institute.InstituteData.Student;
import institute.InstituteData.Subject;
import institute.InstituteData.Submission;
import institute.Req.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static institute.Req.obj;

final class ExamApi {
    private ExamApi() { }

    static void register(InstituteServer s) {
        s.secured("getExamsRestApi", ExamApi::exams);
        s.secured("getExamQuestionsRestApi", ExamApi::questions);
        s.secured("addExamAnswerRestApi", ExamApi::submit);
        s.secured("getOnlineExamResultRestApi", ExamApi::onlineResult);
        s.secured("getOfflineResultDetailRestApi", ExamApi::offlineResult);
        s.secured("getUserExamDetailRestApi", ExamApi::examDetail);
        s.secured("getOnlineExamsRestApi", ExamApi::results);
        s.secured("getExamsProgressRestApi", ExamApi::onlineProgress);
        s.secured("getOfflineProgressRestApi", ExamApi::offlineProgress);
        s.secured("getExamReportRestApi", ExamApi::report);
    }

    // ---- scoring ----

    /** One submission scored against the exam's key. */
    static final class Score {
        int marks, total, correct, wrong, unanswered, questions;
    }

    /** Multiple choice: the option name (option1..option4); typed: the same words, ignoring case and spacing. */
    static boolean isRight(Question q, String answer) {
        if (answer == null || answer.trim().isEmpty()) return false;
        if (q.isMultipleChoice()) return q.answer.trim().equalsIgnoreCase(answer.trim());
        return normalize(q.answer).equals(normalize(answer));
    }

    private static String normalize(String s) {
        return s.trim().replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
    }

    static Score score(OnlineExam e, Submission s) {
        Score sc = new Score();
        for (Question q : e.questions) {
            sc.questions++;
            sc.total += q.marksValue();
            String a = s.answerTo(q.id);
            if (a.trim().isEmpty()) sc.unanswered++;
            else if (isRight(q, a)) { sc.correct++; sc.marks += q.marksValue(); }
            else sc.wrong++;
        }
        return sc;
    }

    static int passingMarks(String text) { return InstituteData.parseIntOr(text, 0); }

    // ---- ranks ----

    /** A student's place among all who took an exam. */
    static final class Ranked {
        final Student student;
        final String marks;       // integer text, "" = absent
        final String spentTime;   // minutes, online exams only
        String position = "";     // rank text, "" = absent

        Ranked(Student student, String marks, String spentTime) {
            this.student = student; this.marks = marks; this.spentTime = spentTime;
        }
    }

    /** Competition ranking (1, 2, 2, 4) by marks, highest first; absent students last, unranked. */
    private static List<Ranked> rank(List<Ranked> list) {
        List<Ranked> present = new ArrayList<>();
        List<Ranked> absent = new ArrayList<>();
        for (Ranked x : list) (x.marks.isEmpty() ? absent : present).add(x);
        present.sort(Comparator.comparingInt((Ranked x) -> Integer.parseInt(x.marks)).reversed());
        for (int i = 0; i < present.size(); i++) {
            Ranked x = present.get(i);
            boolean tie = i > 0 && present.get(i - 1).marks.equals(x.marks);
            x.position = tie ? present.get(i - 1).position : String.valueOf(i + 1);
        }
        List<Ranked> all = new ArrayList<>(present);
        all.addAll(absent);
        return all;
    }

    /** Everyone who took an online exam (their latest submission), ranked. */
    static List<Ranked> onlineRanking(InstituteData d, OnlineExam e) {
        List<Ranked> list = new ArrayList<>();
        for (Student s : d.students) {
            Submission sub = d.latestSubmission(s.user_id, e.id);
            if (sub != null) list.add(new Ranked(s, String.valueOf(score(e, sub).marks), sub.time));
        }
        return rank(list);
    }

    /** Every student of the exam's class with marks in the data, ranked; absent students unranked. */
    static List<Ranked> offlineRanking(InstituteData d, OfflineExam e) {
        List<Ranked> list = new ArrayList<>();
        for (Student s : d.students) {
            if (s.class_id.equals(e.class_id) && e.marks.containsKey(s.user_id)) list.add(new Ranked(s, e.marksOf(s.user_id), ""));
        }
        return rank(list);
    }

    private static Ranked find(List<Ranked> ranking, String userId) {
        for (Ranked x : ranking) if (x.student.user_id.equals(userId)) return x;
        return null;
    }

    private static List<Object> studentsJson(Req r, List<Ranked> ranking, String totalMarks) {
        List<Object> list = new ArrayList<>();
        for (Ranked x : ranking) {
            list.add(obj("user_id", x.student.user_id, "name", x.student.fullName(), "image", r.url(x.student.image),
                    "marks_obtained", x.marks, "total_marks", totalMarks, "position", x.position,
                    "spent_time", x.spentTime, "is_me", x.student.user_id.equals(r.student.user_id) ? 1 : 0));
        }
        return list;
    }

    // ---- look-ups limited to the student's class ----

    static OnlineExam classOnlineExam(Req r, String id) {
        OnlineExam e = r.data.onlineExam(id);
        return e != null && e.class_id.equals(r.classId()) ? e : null;
    }

    static OfflineExam classOfflineExam(Req r, String id) {
        OfflineExam e = r.data.offlineExam(id);
        return e != null && e.class_id.equals(r.classId()) ? e : null;
    }

    // ---- getExamsRestApi: user_id, institute_id, class_id, type ----

    static Reply exams(Req r) {
        List<Object> info = new ArrayList<>();
        for (OnlineExam e : r.data.online_exams) {
            if (!e.class_id.equals(r.classId())) continue;
            info.add(obj("id", e.id, "title", e.title, "description", InstituteData.orEmpty(e.description),
                    "exam_date", e.exam_date, "exam_duration", e.exam_duration,
                    "total_marks", String.valueOf(e.totalMarks()), "passing_marks", e.passing_marks,
                    "subject_id", e.subject_id, "subject_name", r.data.subjectName(e.subject_id),
                    "image", r.url(e.image), "isStart", e.open ? 1 : 0,
                    "resultCount", r.data.submissionCount(r.student.user_id, e.id),
                    "total_questions", e.questions.size()));
        }
        return Reply.ok(info.isEmpty() ? "No exams" : "Exams").with("info", info);
    }

    // ---- getExamQuestionsRestApi: user_id, exam_id ----

    static Reply questions(Req r) {
        OnlineExam e = classOnlineExam(r, r.param("exam_id"));
        if (e == null) return Reply.fail("Exam not found");
        if (!e.open) return Reply.fail("This exam is closed");
        List<Object> info = new ArrayList<>();
        for (Question q : e.questions) {
            // The key is not sent while the exam can be taken.
            info.add(obj("id", q.id, "question", q.question, "option_1", q.option_1, "option_2", q.option_2,
                    "option_3", q.option_3, "option_4", q.option_4, "image", r.url(q.image), "type", q.type,
                    "marks", String.valueOf(q.marksValue()), "status", 0, "myAnswer", "", "answer", ""));
        }
        return Reply.ok(e.title).with("info", info);
    }

    // ---- addExamAnswerRestApi: user_id, exam_id, time (minutes), answers [{question_id, answer}] ----

    static Reply submit(Req r) {
        OnlineExam e = classOnlineExam(r, r.param("exam_id"));
        if (e == null) return Reply.fail("Exam not found");
        if (!e.open) return Reply.fail("This exam is closed");
        if (r.data.latestSubmission(r.student.user_id, e.id) != null) return Reply.fail("You have already submitted this exam");
        String time = r.param("time").trim();
        float minutes;
        try {
            minutes = Float.parseFloat(time);
        } catch (NumberFormatException ex) {
            return Reply.fail("time must be the minutes spent, e.g. 1.5");
        }
        if (Float.isNaN(minutes) || Float.isInfinite(minutes) || minutes < 0) return Reply.fail("time must be the minutes spent, e.g. 1.5");
        List<Answer> answers = new ArrayList<>();
        try {
            JsonElement parsed = JsonParser.parseString(r.param("answers"));
            if (!parsed.isJsonArray()) throw new JsonParseException("not an array");
            JsonArray array = parsed.getAsJsonArray();
            for (JsonElement el : array) {
                if (!el.isJsonObject()) throw new JsonParseException("not an object");
                JsonObject o = el.getAsJsonObject();
                JsonElement qid = o.get("question_id");
                JsonElement ans = o.get("answer");
                if (qid == null || qid.isJsonNull() || !qid.isJsonPrimitive()) throw new JsonParseException("no question_id");
                String answer = ans == null || ans.isJsonNull() ? "" : ans.getAsString();
                answers.add(new Answer(qid.getAsString(), answer));
            }
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException ex) {
            return Reply.fail("answers must be a JSON array of {\"question_id\", \"answer\"}");
        }
        for (Answer a : answers) {
            if (e.question(a.question_id) == null) return Reply.fail("Question " + a.question_id + " is not part of this exam");
        }
        Submission s = new Submission();
        s.user_id = r.student.user_id;
        s.exam_id = e.id;
        s.time = time;
        s.submitted_at = r.stamp();
        s.answers = answers;
        r.data.online_submissions.add(s);
        Score sc = score(e, s);
        Ranked me = find(onlineRanking(r.data, e), r.student.user_id);
        return Reply.ok("Exam submitted. You scored " + sc.marks + " out of " + sc.total + ".")
                .with("marks_obtained", String.valueOf(sc.marks))
                .with("total_marks", String.valueOf(sc.total))
                .with("position", me == null ? "" : me.position);
    }

    // ---- getOnlineExamResultRestApi: user_id, exam_id ----

    static Reply onlineResult(Req r) {
        String id = r.param("exam_id");
        OnlineExam e = classOnlineExam(r, id);
        if (e == null) {
            // An offline exam id gets its offline result (the two share one id space).
            if (classOfflineExam(r, id) != null) return offlineResult(r);
            return Reply.fail("Exam not found");
        }
        Submission sub = r.data.latestSubmission(r.student.user_id, e.id);
        if (sub == null) return Reply.fail("You have not taken this exam yet");
        Score sc = score(e, sub);
        List<Object> answers = new ArrayList<>();
        for (Question q : e.questions) {
            String mine = sub.answerTo(q.id);
            boolean right = isRight(q, mine);
            answers.add(obj("id", q.id, "question", q.question, "option_1", q.option_1, "option_2", q.option_2,
                    "option_3", q.option_3, "option_4", q.option_4, "image", r.url(q.image), "type", q.type,
                    "answer", q.answer, "myAnswer", mine, "marks", String.valueOf(q.marksValue()),
                    "marks_obtained", String.valueOf(right ? q.marksValue() : 0), "is_right", right ? "1" : "0"));
        }
        List<Ranked> ranking = onlineRanking(r.data, e);
        Ranked me = find(ranking, r.student.user_id);
        Map<String, Object> examInfo = obj("exam_id", e.id, "title", e.title,
                "subject_name", r.data.subjectName(e.subject_id), "exam_date", e.exam_date,
                "total_marks", String.valueOf(sc.total), "passing_marks", e.passing_marks,
                "total_questions", String.valueOf(sc.questions), "exam_duration", e.exam_duration,
                "spent_time", sub.time, "marks_obtained", String.valueOf(sc.marks),
                "position", me == null ? "" : me.position, "total_students", String.valueOf(ranking.size()),
                "correct", String.valueOf(sc.correct), "wrong", String.valueOf(sc.wrong),
                "unanswered", String.valueOf(sc.unanswered), "perc", String.valueOf(InstituteData.percent(sc.marks, sc.total)),
                "result", sc.marks >= passingMarks(e.passing_marks) ? "Pass" : "Fail", "submitted_at", sub.submitted_at);
        return Reply.ok("Result of " + e.title)
                .with("answers", answers)
                .with("examInfo", examInfo)
                .with("students", studentsJson(r, ranking, String.valueOf(sc.total)));
    }

    // ---- getOfflineResultDetailRestApi: user_id, exam_id ----

    static Reply offlineResult(Req r) {
        String id = r.param("exam_id");
        OfflineExam e = classOfflineExam(r, id);
        if (e == null) {
            // The results list opens every row here, online exams included.
            if (classOnlineExam(r, id) != null) return onlineResult(r);
            return Reply.fail("Exam not found");
        }
        if (!e.marks.containsKey(r.student.user_id)) return Reply.fail("No result for you in this exam yet");
        List<Ranked> ranking = offlineRanking(r.data, e);
        Ranked me = find(ranking, r.student.user_id);
        String marks = me.marks;
        int total = InstituteData.parseIntOr(e.total_marks, 0);
        String result = marks.isEmpty() ? "Absent" : Integer.parseInt(marks) >= passingMarks(e.passing_marks) ? "Pass" : "Fail";
        Map<String, Object> examInfo = obj("exam_id", e.id, "title", e.title,
                "subject_name", r.data.subjectName(e.subject_id), "exam_date", e.exam_date,
                "total_marks", e.total_marks, "passing_marks", e.passing_marks, "total_questions", "0",
                "exam_duration", e.exam_duration, "spent_time", "", "marks_obtained", marks, "position", me.position,
                "total_students", String.valueOf(ranking.size()),
                "perc", marks.isEmpty() ? "" : String.valueOf(InstituteData.percent(Integer.parseInt(marks), total)),
                "result", result);
        return Reply.ok("Result of " + e.title)
                .with("answers", List.of())
                .with("examInfo", examInfo)
                .with("students", studentsJson(r, ranking, e.total_marks));
    }

    // ---- getUserExamDetailRestApi: user_id, exam_id ----

    static Reply examDetail(Req r) {
        OnlineExam e = classOnlineExam(r, r.param("exam_id"));
        if (e == null) return Reply.fail("Exam not found");
        List<Object> info = new ArrayList<>();
        info.add(obj("id", e.id, "title", e.title, "description", InstituteData.orEmpty(e.description), "exam_date", e.exam_date,
                "exam_duration", e.exam_duration, "total_marks", String.valueOf(e.totalMarks()),
                "passing_marks", e.passing_marks, "subject_name", r.data.subjectName(e.subject_id)));
        List<Object> details = new ArrayList<>();
        Submission sub = r.data.latestSubmission(r.student.user_id, e.id);
        if (sub != null) {
            for (Question q : e.questions) {
                String mine = sub.answerTo(q.id);
                details.add(obj("question_id", q.id, "question", q.question, "answer", mine, "right_answer", q.answer,
                        "is_right_answer", isRight(q, mine) ? "1" : "0"));
            }
        }
        return Reply.ok(sub == null ? "You have not taken this exam yet" : e.title)
                .with("info", info)
                .with("details", details);
    }

    // ---- the student's results ----

    /** One exam the student has a result in: online from a submission, offline from the data's marks. */
    static final class MyResult {
        final String id, title, description, examDate, duration, totalMarks, passingMarks, subjectId, image, kind;
        final String marks;   // "" = absent
        final String position;

        MyResult(String id, String title, String description, String examDate, String duration, String totalMarks,
                 String passingMarks, String subjectId, String image, String kind, String marks, String position) {
            this.id = id; this.title = title; this.description = description; this.examDate = examDate;
            this.duration = duration; this.totalMarks = totalMarks; this.passingMarks = passingMarks;
            this.subjectId = subjectId; this.image = image; this.kind = kind; this.marks = marks; this.position = position;
        }

        boolean absent() { return marks.isEmpty(); }

        int marksValue() { return absent() ? 0 : Integer.parseInt(marks); }

        int totalValue() { return InstituteData.parseIntOr(totalMarks, 0); }

        boolean passed() { return !absent() && marksValue() >= passingMarks(passingMarks); }
    }

    static List<MyResult> onlineResults(Req r) {
        List<MyResult> list = new ArrayList<>();
        for (OnlineExam e : r.data.online_exams) {
            if (!e.class_id.equals(r.classId())) continue;
            Submission sub = r.data.latestSubmission(r.student.user_id, e.id);
            if (sub == null) continue;
            Ranked me = find(onlineRanking(r.data, e), r.student.user_id);
            list.add(new MyResult(e.id, e.title, InstituteData.orEmpty(e.description), e.exam_date, e.exam_duration,
                    String.valueOf(e.totalMarks()), e.passing_marks, e.subject_id, e.image, "online",
                    String.valueOf(score(e, sub).marks), me.position));
        }
        return list;
    }

    static List<MyResult> offlineResults(Req r) {
        List<MyResult> list = new ArrayList<>();
        for (OfflineExam e : r.data.offline_exams) {
            if (!e.class_id.equals(r.classId()) || !e.marks.containsKey(r.student.user_id)) continue;
            Ranked me = find(offlineRanking(r.data, e), r.student.user_id);
            list.add(new MyResult(e.id, e.title, InstituteData.orEmpty(e.description), e.exam_date, e.exam_duration,
                    e.total_marks, e.passing_marks, e.subject_id, e.image, "offline", me.marks, me.position));
        }
        return list;
    }

    // ---- getOnlineExamsRestApi: user_id, institute_id, class_id, type ("0" online only, "2" offline only, else both) ----

    static Reply results(Req r) {
        String type = r.param("type");
        List<MyResult> list = new ArrayList<>();
        if (!type.equals("2")) list.addAll(onlineResults(r));
        if (!type.equals("0")) list.addAll(offlineResults(r));
        list.sort(Comparator.comparing((MyResult x) -> x.examDate).reversed());
        List<Object> info = new ArrayList<>();
        for (MyResult x : list) {
            info.add(obj("id", x.id, "title", x.title, "description", x.description, "exam_date", x.examDate,
                    "exam_duration", x.duration, "total_marks", x.totalMarks, "passing_marks", x.passingMarks,
                    "subject_name", r.data.subjectName(x.subjectId), "image", r.url(x.image), "status", "1",
                    "exam_type", x.kind, "marks_obtained", x.marks, "position", x.position));
        }
        return Reply.ok(info.isEmpty() ? "No results yet" : "Results").with("info", info);
    }

    // ---- getExamsProgressRestApi / getOfflineProgressRestApi: user_id, institute_id, class_id ----

    /** Per subject of the class: marks obtained over marks possible in the exams given, as a whole percentage. */
    static List<Object> subjectPercentages(Req r, List<MyResult> results) {
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (Subject s : r.data.subjects) if (s.class_id.equals(r.classId())) sums.put(s.subject_id, null);
        for (MyResult x : results) {
            if (x.absent() || !sums.containsKey(x.subjectId)) continue;
            long[] sum = sums.get(x.subjectId);
            if (sum == null) sums.put(x.subjectId, sum = new long[2]);
            sum[0] += x.marksValue();
            sum[1] += x.totalValue();
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, long[]> en : sums.entrySet()) {
            if (en.getValue() == null) continue;
            list.add(obj("subject_id", en.getKey(), "name", r.data.subjectName(en.getKey()),
                    "perc", InstituteData.percent(en.getValue()[0], en.getValue()[1])));
        }
        return list;
    }

    /** Mean of the whole percentages of the exams given (absences left out), as a whole number. */
    static int averagePercent(List<MyResult> results) {
        int n = 0;
        long sum = 0;
        for (MyResult x : results) {
            if (x.absent()) continue;
            n++;
            sum += InstituteData.percent(x.marksValue(), x.totalValue());
        }
        return n == 0 ? 0 : (int) Math.round((double) sum / n);
    }

    private static Map<String, Object> total(String key, long value, long total) {
        return obj("key", key, "value", String.valueOf(value), "total", total);
    }

    static Reply onlineProgress(Req r) {
        List<MyResult> online = onlineResults(r);
        int examsInClass = 0, questionsAsked = 0, correct = 0, passed = 0;
        long marks = 0, possible = 0;
        for (OnlineExam e : r.data.online_exams) if (e.class_id.equals(r.classId())) examsInClass++;
        for (MyResult x : online) {
            OnlineExam e = r.data.onlineExam(x.id);
            Score sc = score(e, r.data.latestSubmission(r.student.user_id, e.id));
            questionsAsked += sc.questions;
            correct += sc.correct;
            marks += sc.marks;
            possible += sc.total;
            if (x.passed()) passed++;
        }
        List<Object> progress = new ArrayList<>();
        progress.add(total("Exams attempted", online.size(), examsInClass));
        progress.add(total("Exams passed", passed, online.size()));
        progress.add(total("Correct answers", correct, questionsAsked));
        progress.add(total("Marks obtained", marks, possible));
        return Reply.ok(online.isEmpty() ? "No online exams taken yet" : "Online exam progress")
                .with("avg_perc", averagePercent(online))
                .with("progress", progress)
                .with("offlineProgress", subjectPercentages(r, offlineResults(r)))
                .with("onlineProgress", subjectPercentages(r, online));
    }

    static Reply offlineProgress(Req r) {
        List<MyResult> offline = offlineResults(r);
        int examsInClass = 0, appeared = 0, passed = 0, absent = 0;
        long marks = 0, possible = 0;
        for (OfflineExam e : r.data.offline_exams) if (e.class_id.equals(r.classId())) examsInClass++;
        for (MyResult x : offline) {
            if (x.absent()) { absent++; continue; }
            appeared++;
            marks += x.marksValue();
            possible += x.totalValue();
            if (x.passed()) passed++;
        }
        List<Object> progress = new ArrayList<>();
        progress.add(total("Exams appeared", appeared, examsInClass));
        progress.add(total("Exams passed", passed, appeared));
        progress.add(total("Absent", absent, examsInClass));
        progress.add(total("Marks obtained", marks, possible));
        return Reply.ok(offline.isEmpty() ? "No exam results yet" : "Exam progress")
                .with("avg_perc", averagePercent(offline))
                .with("progress", progress)
                .with("offlineProgress", subjectPercentages(r, offline))
                .with("onlineProgress", subjectPercentages(r, onlineResults(r)));
    }

    // ---- getExamReportRestApi: user_id, institute_id, class_id, type (1 online, 2 offline) ----

    static Reply report(Req r) {
        String type = r.param("type");
        List<MyResult> list;
        if (type.equals("1")) list = onlineResults(r);
        else if (type.equals("2")) list = offlineResults(r);
        else return Reply.fail("Unknown report type " + type).with("subject", true).with("info", List.of());
        list.sort(Comparator.comparing((MyResult x) -> x.examDate).reversed());
        List<Object> info = new ArrayList<>();
        for (MyResult x : list) {
            info.add(obj("id", x.id, "name", r.data.subjectName(x.subjectId), "title", x.title, "exam_date", x.examDate,
                    "total_marks", x.totalMarks, "marks_obtained", x.marks, "rank", x.position));
        }
        return Reply.ok(info.isEmpty() ? "No results yet" : "Exam report").with("subject", true).with("info", info);
    }
}
