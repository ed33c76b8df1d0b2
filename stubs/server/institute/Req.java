// Local replacement of the institute's server, for the app's tests and launcher:
// one API call as the endpoint handlers see it (form fields, the logged-in student, the clock),
// and the reply they build.
package institute;

import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** One POST to demoinstitute/StudentAppApi/<Name>. */
final class Req {

    /** A reply object: {"status":1|0,"msg":"…", …} with keys in insertion order. */
    static final class Reply extends LinkedHashMap<String, Object> {
        private static final long serialVersionUID = 1L;

        static Reply ok(String msg) {
            Reply r = new Reply();
            r.put("status", 1);
            r.put("msg", msg);
            return r;
        }

        static Reply fail(String msg) {
            Reply r = new Reply();
            r.put("status", 0);
            r.put("msg", msg);
            return r;
        }

        Reply with(String key, Object value) {
            put(key, value);
            return this;
        }
    }

    /** A plain JSON object with keys in the order given: obj("id", "1", "name", "x"). */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    final String name;
    final Map<String, String> form;
    final InstituteData data;
    final InstituteServer server;
    /** The student the bearer token belongs to; null for the three calls that need no token. */
    InstituteData.Student student;

    Req(String name, Map<String, String> form, InstituteData data, InstituteServer server) {
        this.name = name;
        this.form = form;
        this.data = data;
        this.server = server;
    }

    /** A form field, "" when it was not sent. */
    String param(String field) {
        String v = form.get(field);
        return v == null ? "" : v;
    }

    LocalDateTime now() { return LocalDateTime.now(server.clock()); }

    String stamp() { return now().format(InstituteData.STAMP); }

    /**
     * Makes a data-file path absolute for the app: "" stays "", absolute http(s) URLs stay as they
     * are, PDFs get the server's https base (the document viewer only speaks https) and everything
     * else the plain http base.
     */
    String url(String path) {
        if (path == null || path.isEmpty()) return "";
        String lower = path.toLowerCase(Locale.ROOT);
        if (lower.startsWith("http://") || lower.startsWith("https://")) return path;
        String rel = path.startsWith("/") ? path.substring(1) : path;
        return (lower.endsWith(".pdf") ? server.tlsBaseUrl() : server.baseUrl()) + rel;
    }

    String classId() { return student.class_id; }

    String instituteId() { return data.institute.institute_id; }

    /**
     * The ids the app sends beside the token must be the logged-in student's own: user_id,
     * institute_id and class_id, where sent and non-empty. Returns the failure reply, or null.
     */
    Reply checkScope() {
        String userId = param("user_id");
        if (!userId.isEmpty() && !userId.equals(student.user_id)) return Reply.fail("Unauthorized");
        String instituteId = param("institute_id");
        if (!instituteId.isEmpty() && !instituteId.equals(instituteId())) return Reply.fail("Unknown institute");
        String classId = param("class_id");
        if (!classId.isEmpty() && !classId.equals(classId())) return Reply.fail("Unknown class for this student");
        return null;
    }
}
