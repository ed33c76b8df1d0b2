// Local replacement of the institute's server, for the app's tests and launcher:
// support tickets and their chat, staff and staff reviews, and the FAQ.
package institute;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import institute.InstituteData.Faq;
import institute.InstituteData.Message;
import institute.InstituteData.Paper;
import institute.InstituteData.Review;
import institute.InstituteData.Staff;
import institute.InstituteData.SupportSubject;
import institute.InstituteData.Ticket;
import institute.Req.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static institute.Req.obj;

final class SupportApi {
    private SupportApi() { }

    /** Chat messages per page of getChatMessagesRestApi. */
    static final int CHAT_PAGE_SIZE = 10;

    static void register(InstituteServer s) {
        s.secured("getSupportTicketsRestApi", SupportApi::tickets);
        s.secured("getSupportSubjectsRestApi", SupportApi::supportSubjects);
        s.secured("createSupportTicketRestApi", SupportApi::createTicket);
        s.secured("getChatMessagesRestApi", SupportApi::chatMessages);
        s.secured("addChatMessagesRestApi", SupportApi::addChatMessage);
        s.secured("getStaffRestApi", SupportApi::staff);
        s.secured("addStaffReviewRestApi", SupportApi::addReview);
        s.secured("getFaqRestApi", SupportApi::faq);
    }

    // ---- tickets ----

    private static List<Message> messagesOf(Req r, String ticketId) {
        List<Message> list = new ArrayList<>();
        for (Message m : r.data.messages) if (m.ticket_id.equals(ticketId)) list.add(m);
        // newest first; equal stamps keep the later-added message first
        List<Message> ordered = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) ordered.add(list.get(i));
        ordered.sort(Comparator.comparing((Message m) -> m.created_date).reversed());
        return ordered;
    }

    private static Map<String, Object> ticketJson(Req r, Ticket t) {
        List<Message> msgs = messagesOf(r, t.id);
        Message last = msgs.isEmpty() ? null : msgs.get(0);
        SupportSubject subject = r.data.supportSubject(t.subject_id);
        return obj("id", t.id, "ticket_id", t.id, "subject_id", t.subject_id,
                "subject_name", subject == null ? "" : subject.title, "title", subject == null ? "" : subject.title,
                "name", t.name, "msg", t.msg, "status", t.status, "status_text", "1".equals(t.status) ? "Closed" : "Open",
                "created_date", t.created_date, "total_messages", msgs.size(),
                "last_message", last == null ? "" : last.message, "last_message_date", last == null ? "" : last.created_date);
    }

    /** A ticket of the logged-in student, or null. */
    private static Ticket ownTicket(Req r) {
        Ticket t = r.data.ticket(r.param("ticket_id"));
        return t != null && t.user_id.equals(r.student.user_id) ? t : null;
    }

    // getSupportTicketsRestApi: user_id, institute_id
    static Reply tickets(Req r) {
        List<Ticket> mine = new ArrayList<>();
        for (Ticket t : r.data.tickets) if (t.user_id.equals(r.student.user_id)) mine.add(t);
        mine.sort(Comparator.comparing((Ticket t) -> t.created_date).reversed());
        List<Object> info = new ArrayList<>();
        for (Ticket t : mine) info.add(ticketJson(r, t));
        return Reply.ok(info.isEmpty() ? "No tickets yet" : "Tickets").with("info", info);
    }

    // getSupportSubjectsRestApi: user_id, institute_id
    static Reply supportSubjects(Req r) {
        List<Object> info = new ArrayList<>();
        for (SupportSubject s : r.data.support_subjects) info.add(obj("id", s.id, "title", s.title));
        return Reply.ok("Support subjects").with("info", info);
    }

    // createSupportTicketRestApi: user_id, institute_id, msg, name, subject_id
    static Reply createTicket(Req r) {
        String msg = r.param("msg").trim();
        if (msg.isEmpty()) return Reply.fail("Please enter your message");
        SupportSubject subject = r.data.supportSubject(r.param("subject_id"));
        if (subject == null) return Reply.fail("Please select a subject for your ticket");
        String name = r.param("name").trim();
        List<String> ids = new ArrayList<>();
        for (Ticket t : r.data.tickets) ids.add(t.id);
        Ticket t = new Ticket();
        t.id = InstituteData.nextId(ids);
        t.user_id = r.student.user_id;
        t.subject_id = subject.id;
        t.name = name.isEmpty() ? r.student.fullName() : name;
        t.msg = msg;
        t.status = "0";
        t.created_date = r.stamp();
        r.data.tickets.add(t);
        addMessage(r, t, r.student.user_id, msg);
        return Reply.ok("Your ticket #" + t.id + " about " + subject.title + " has been created. The support desk will reply in the chat.")
                .with("ticket_id", t.id);
    }

    private static Message addMessage(Req r, Ticket t, String senderId, String text) {
        List<String> ids = new ArrayList<>();
        for (Message m : r.data.messages) ids.add(m.id);
        Message m = new Message();
        m.id = InstituteData.nextId(ids);
        m.ticket_id = t.id;
        m.sender_id = senderId;
        m.message = text;
        m.created_date = r.stamp();
        r.data.messages.add(m);
        return m;
    }

    private static String senderName(Req r, String senderId) {
        if (senderId.equals(r.data.support_desk.user_id)) return r.data.support_desk.name;
        InstituteData.Student s = r.data.student(senderId);
        return s == null ? "" : s.fullName();
    }

    // getChatMessagesRestApi: user_id, institute_id, ticket_id, page (1 = newest)
    static Reply chatMessages(Req r) {
        Ticket t = ownTicket(r);
        if (t == null) return Reply.fail("Ticket not found").with("total_page", 0).with("info", List.of());
        int page = InstituteData.parseIntOr(r.param("page").isEmpty() ? "1" : r.param("page"), -1);
        if (page < 1) return Reply.fail("Invalid page " + r.param("page")).with("total_page", 0).with("info", List.of());
        List<Message> all = messagesOf(r, t.id);
        int totalPages = Math.max(1, (all.size() + CHAT_PAGE_SIZE - 1) / CHAT_PAGE_SIZE);
        List<Object> info = new ArrayList<>();
        for (int i = (page - 1) * CHAT_PAGE_SIZE; i < Math.min(all.size(), page * CHAT_PAGE_SIZE); i++) {
            Message m = all.get(i);
            info.add(obj("id", m.id, "ticket_id", m.ticket_id, "sender_id", m.sender_id,
                    "sender_name", senderName(r, m.sender_id), "message", m.message, "created_date", m.created_date));
        }
        return Reply.ok("Messages").with("page", page).with("total_page", totalPages).with("info", info);
    }

    // addChatMessagesRestApi: user_id, institute_id, ticket_id, msg
    static Reply addChatMessage(Req r) {
        Ticket t = ownTicket(r);
        if (t == null) return Reply.fail("Ticket not found");
        if ("1".equals(t.status)) return Reply.fail("This ticket is closed");
        String text = r.param("msg").trim();
        if (text.isEmpty()) return Reply.fail("Please type a message");
        Message m = addMessage(r, t, r.student.user_id, text);
        return Reply.ok("Message sent").with("id", m.id).with("created_date", m.created_date);
    }

    // ---- staff and reviews ----

    /** A staff member as the app's staff bean reads it, for one paper they teach, with this student's own review. */
    static Map<String, Object> staffJson(Req r, Staff s, Paper p) {
        double sum = 0;
        int n = 0;
        String mine = "", mineAll = "";
        for (Review rv : r.data.reviews) {
            if (!rv.staff_id.equals(s.user_id)) continue;
            sum += Double.parseDouble(rv.rating);
            n++;
            if (rv.user_id.equals(r.student.user_id) && InstituteData.orEmpty(rv.paper_id).equals(p.paper_id)) {
                mine = rv.rating;
                mineAll = InstituteData.orEmpty(rv.all_ratings);
            }
        }
        return obj("user_id", s.user_id, "name", s.name, "image", r.url(s.image), "designation", InstituteData.orEmpty(s.designation),
                "paper", p.name, "subject_id", p.subject_id, "paper_id", p.paper_id, "class_id", r.classId(),
                "subject_name", r.data.subjectName(p.subject_id),
                "avg_rating", n == 0 ? "0.0" : String.format(Locale.ROOT, "%.1f", sum / n),
                "total_reviews", String.valueOf(n), "my_rating", mine, "my_ratings", mineAll);
    }

    // getStaffRestApi: user_id, institute_id, class_id, subject_id, paper_id
    static Reply staff(Req r) {
        String subjectId = r.param("subject_id");
        String paperId = r.param("paper_id");
        List<Object> info = new ArrayList<>();
        for (Paper p : r.data.papers) {
            if (CourseApi.classSubject(r, p.subject_id) == null) continue;
            if (!subjectId.isEmpty() && !subjectId.equals(p.subject_id)) continue;
            if (!paperId.isEmpty() && !paperId.equals(p.paper_id)) continue;
            for (String staffId : p.staff_ids) info.add(staffJson(r, r.data.staffMember(staffId), p));
        }
        return Reply.ok(info.isEmpty() ? "No staff found" : "Staff").with("info", info);
    }

    // addStaffReviewRestApi: user_id, institute_id, class_id, subject_id, paper_id, staff_id, rating, all_ratings
    static Reply addReview(Req r) {
        Staff staff = r.data.staffMember(r.param("staff_id"));
        if (staff == null) return Reply.fail("Staff member not found");
        String paperId = r.param("paper_id");
        String subjectId = r.param("subject_id");
        boolean teachesHere = false;
        for (Paper p : r.data.papers) {
            if (CourseApi.classSubject(r, p.subject_id) == null || !p.staff_ids.contains(staff.user_id)) continue;
            if (!paperId.isEmpty() && !paperId.equals(p.paper_id)) continue;
            if (!subjectId.isEmpty() && !subjectId.equals(p.subject_id)) continue;
            teachesHere = true;
        }
        if (!teachesHere) return Reply.fail(staff.name + " does not teach that paper in your class");
        float rating;
        try {
            // Some locales format the rating with a decimal comma ("4,0").
            rating = Float.parseFloat(r.param("rating").trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return Reply.fail("Please give a rating");
        }
        if (!(rating > 0 && rating <= 5)) return Reply.fail("Please give a rating between 0.5 and 5");
        String allRatings = r.param("all_ratings").trim();
        String comment = "";
        if (!allRatings.isEmpty()) {
            String checked = ratingsArray(allRatings);
            if (checked == null) { comment = allRatings; allRatings = ""; }
            else allRatings = checked;
        }
        Review existing = null;
        for (Review rv : r.data.reviews) {
            if (rv.user_id.equals(r.student.user_id) && rv.staff_id.equals(staff.user_id) && InstituteData.orEmpty(rv.paper_id).equals(paperId)) existing = rv;
        }
        Review rv = existing == null ? new Review() : existing;
        rv.user_id = r.student.user_id;
        rv.staff_id = staff.user_id;
        rv.class_id = r.classId();
        rv.subject_id = subjectId;
        rv.paper_id = paperId;
        rv.rating = String.format(Locale.ROOT, "%.1f", rating);
        rv.all_ratings = allRatings;
        rv.comment = comment;
        rv.created_date = r.stamp();
        if (existing == null) r.data.reviews.add(rv);
        return Reply.ok(existing == null ? "Thank you! Your review of " + staff.name + " has been submitted."
                : "Your review of " + staff.name + " has been updated.");
    }

    /**
     * all_ratings as the review screen sends it: a JSON array of {"type", "rating"}. Returns it
     * re-serialised when every entry is well formed, or null when the text is not such an array
     * (the other review path sends a plain comment in the same field).
     */
    private static String ratingsArray(String text) {
        try {
            JsonElement el = JsonParser.parseString(text);
            if (!el.isJsonArray()) return null;
            for (JsonElement item : el.getAsJsonArray()) {
                if (!item.isJsonObject()) return null;
                JsonObject o = item.getAsJsonObject();
                if (!o.has("type") || !o.has("rating")) return null;
                float v = Float.parseFloat(o.get("rating").getAsString().replace(',', '.'));
                if (v < 0 || v > 5) return null;
            }
            return el.toString();
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            return null;
        }
    }

    // ---- getFaqRestApi: user_id ----

    static Reply faq(Req r) {
        List<Object> info = new ArrayList<>();
        for (Faq f : r.data.faq) info.add(obj("id", f.id, "name", f.name, "description", f.description));
        return Reply.ok("FAQ").with("info", info);
    }
}
