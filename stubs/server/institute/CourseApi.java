// Local replacement of the institute's server, for the app's tests and launcher:
// the course tree (subjects, papers, units, chapters and the student's topic progress), videos,
// downloads and the gallery.
package institute;

import institute.InstituteData.Album;
import institute.InstituteData.Chapter;
import institute.InstituteData.Completion;
import institute.InstituteData.Document;
import institute.InstituteData.DownloadGroup;
import institute.InstituteData.GalleryItem;
import institute.InstituteData.Paper;
import institute.InstituteData.Subject;
import institute.InstituteData.Unit;
import institute.InstituteData.Video;
import institute.Req.Reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static institute.Req.obj;

final class CourseApi {
    private CourseApi() { }

    static void register(InstituteServer s) {
        s.secured("getSubjectsRestApi", CourseApi::subjects);
        s.secured("getPapersRestApi", CourseApi::papers);
        s.secured("getUnitsRestApi", CourseApi::units);
        s.secured("getChaptersRestApi", CourseApi::chapters);
        s.secured("updateChaptersRestApi", CourseApi::updateChapter);
        s.secured("getVideosRestApi", CourseApi::videoPapers);
        s.secured("getAllVideosRestApi", CourseApi::allVideos);
        s.secured("getDownloadsRestApi", CourseApi::downloads);
        s.secured("getDownloadMetaRestApi", CourseApi::downloadMeta);
        s.secured("getGalleryRestApi", CourseApi::gallery);
        s.secured("getGalleryMetaRestApi", CourseApi::galleryMeta);
    }

    // ---- topic progress of the logged-in student ----

    /** Chapters (topics) finished out of all chapters in a scope. */
    static final class Progress {
        int completed, total;

        /** Whole-number percentage (the app parses it as an integer). */
        int perc() { return InstituteData.percent(completed, total); }
    }

    private interface ChapterFilter {
        boolean test(Chapter c, Unit u, Paper p);
    }

    private static Progress progress(Req r, ChapterFilter filter) {
        Progress pr = new Progress();
        for (Chapter c : r.data.chapters) {
            Unit u = r.data.unit(c.unit_id);
            Paper p = r.data.paper(u.paper_id);
            if (!filter.test(c, u, p)) continue;
            pr.total++;
            if (r.data.completion(r.student.user_id, c.chapter_id) != null) pr.completed++;
        }
        return pr;
    }

    static Progress progressOfSubject(Req r, String subjectId) {
        return progress(r, (c, u, p) -> p.subject_id.equals(subjectId));
    }

    static Progress progressOfPaper(Req r, String paperId) {
        return progress(r, (c, u, p) -> p.paper_id.equals(paperId));
    }

    static Progress progressOfUnit(Req r, String unitId) {
        return progress(r, (c, u, p) -> u.unit_id.equals(unitId));
    }

    /** A subject of the student's class, or null. */
    static Subject classSubject(Req r, String subjectId) {
        Subject s = r.data.subject(subjectId);
        return s != null && s.class_id.equals(r.classId()) ? s : null;
    }

    /** A paper of the student's class (and of the subject, when one is sent), or null. */
    static Paper classPaper(Req r, String paperId, String subjectId) {
        Paper p = r.data.paper(paperId);
        if (p == null || classSubject(r, p.subject_id) == null) return null;
        if (!subjectId.isEmpty() && !subjectId.equals(p.subject_id)) return null;
        return p;
    }

    // ---- getSubjectsRestApi: user_id, institute_id, class_id ----

    static Reply subjects(Req r) {
        List<Object> info = new ArrayList<>();
        for (Subject s : r.data.subjects) {
            if (!s.class_id.equals(r.classId())) continue;
            Progress p = progressOfSubject(r, s.subject_id);
            info.add(obj("subject_id", s.subject_id, "class_id", s.class_id, "name", s.name, "image", r.url(s.image),
                    "modified_date", InstituteData.orEmpty(s.modified_date),
                    "completed", String.valueOf(p.completed), "total_topic", String.valueOf(p.total), "perc", p.perc()));
        }
        return Reply.ok(info.isEmpty() ? "No subjects" : "Subjects").with("info", info);
    }

    // ---- getPapersRestApi: user_id, institute_id, class_id, type (0 progress, 1 with staff), subject_id ----

    static Reply papers(Req r) {
        String type = r.param("type").isEmpty() ? "0" : r.param("type");
        if (!type.equals("0") && !type.equals("1")) return Reply.fail("Unknown type " + type).with("info", List.of());
        Subject subject = classSubject(r, r.param("subject_id"));
        if (subject == null) return Reply.fail("Subject not found").with("info", List.of());
        List<Object> info = new ArrayList<>();
        for (Paper p : r.data.papers) {
            if (!p.subject_id.equals(subject.subject_id)) continue;
            Progress pr = progressOfPaper(r, p.paper_id);
            List<Object> staffs = new ArrayList<>();
            if (type.equals("1")) {
                for (String staffId : p.staff_ids) staffs.add(SupportApi.staffJson(r, r.data.staffMember(staffId), p));
            }
            info.add(obj("paper_id", p.paper_id, "subject_id", p.subject_id, "class_id", subject.class_id,
                    "name", p.name, "image", r.url(p.image), "modified_date", InstituteData.orEmpty(p.modified_date),
                    "completed", String.valueOf(pr.completed), "total_topic", String.valueOf(pr.total), "perc", pr.perc(),
                    "status", 0, "staffs", staffs));
        }
        return Reply.ok(info.isEmpty() ? "No papers" : "Papers").with("info", info);
    }

    // ---- getUnitsRestApi: user_id, institute_id, class_id, subject_id, paper_id ----

    static Reply units(Req r) {
        Paper paper = classPaper(r, r.param("paper_id"), r.param("subject_id"));
        if (paper == null) return Reply.fail("Paper not found").with("info", List.of());
        List<Object> info = new ArrayList<>();
        for (Unit u : r.data.units) {
            if (!u.paper_id.equals(paper.paper_id)) continue;
            Progress pr = progressOfUnit(r, u.unit_id);
            info.add(obj("unit_id", u.unit_id, "paper_id", paper.paper_id, "subject_id", paper.subject_id,
                    "class_id", r.classId(), "name", u.name, "modified_date", InstituteData.orEmpty(u.modified_date),
                    "completed", String.valueOf(pr.completed), "total_topic", String.valueOf(pr.total), "perc", pr.perc()));
        }
        return Reply.ok(info.isEmpty() ? "No units" : "Units").with("info", info);
    }

    /** A unit of the paper sent (and of the student's class), or null. */
    private static Unit classUnit(Req r) {
        Paper paper = classPaper(r, r.param("paper_id"), r.param("subject_id"));
        Unit u = r.data.unit(r.param("unit_id"));
        return paper != null && u != null && u.paper_id.equals(paper.paper_id) ? u : null;
    }

    // ---- getChaptersRestApi: user_id, institute_id, class_id, subject_id, paper_id, unit_id ----

    static Reply chapters(Req r) {
        Unit unit = classUnit(r);
        if (unit == null) return Reply.fail("Unit not found").with("info", List.of());
        Paper paper = r.data.paper(unit.paper_id);
        List<Object> info = new ArrayList<>();
        for (Chapter c : r.data.chapters) {
            if (!c.unit_id.equals(unit.unit_id)) continue;
            info.add(chapterJson(r, c, unit, paper));
        }
        return Reply.ok(info.isEmpty() ? "No chapters" : "Chapters").with("info", info);
    }

    private static Map<String, Object> chapterJson(Req r, Chapter c, Unit unit, Paper paper) {
        Completion done = r.data.completion(r.student.user_id, c.chapter_id);
        return obj("chapter_id", c.chapter_id, "unit_id", unit.unit_id, "paper_id", paper.paper_id,
                "subject_id", paper.subject_id, "class_id", r.classId(), "name", c.name,
                "isChecked", done == null ? 0 : 1, "created_date", done == null ? "" : done.created_date);
    }

    // ---- updateChaptersRestApi: user_id, institute_id, class_id, subject_id, paper_id, unit_id, chapter_id ----

    static Reply updateChapter(Req r) {
        Chapter c = r.data.chapter(r.param("chapter_id"));
        Unit unit = c == null ? null : r.data.unit(c.unit_id);
        Paper paper = unit == null ? null : r.data.paper(unit.paper_id);
        if (c == null || classSubject(r, paper.subject_id) == null
                || (!r.param("unit_id").isEmpty() && !r.param("unit_id").equals(unit.unit_id))
                || (!r.param("paper_id").isEmpty() && !r.param("paper_id").equals(paper.paper_id))
                || (!r.param("subject_id").isEmpty() && !r.param("subject_id").equals(paper.subject_id))) {
            return Reply.fail("Chapter not found");
        }
        Completion done = r.data.completion(r.student.user_id, c.chapter_id);
        if (done != null) {
            return Reply.ok("\"" + c.name + "\" was already marked as completed on " + done.created_date)
                    .with("info", chapterJson(r, c, unit, paper));
        }
        done = new Completion();
        done.user_id = r.student.user_id;
        done.chapter_id = c.chapter_id;
        done.created_date = r.now().format(InstituteData.CHAPTER_STAMP);
        r.data.chapter_completions.add(done);
        return Reply.ok("\"" + c.name + "\" marked as completed").with("info", chapterJson(r, c, unit, paper));
    }

    // ---- getVideosRestApi: user_id, class_id, institute_id ----

    static Reply videoPapers(Req r) {
        List<Object> info = new ArrayList<>();
        for (Paper p : r.data.papers) {
            if (classSubject(r, p.subject_id) == null) continue;
            List<Object> videos = new ArrayList<>();
            for (Video v : r.data.videos) if (v.paper_id.equals(p.paper_id)) videos.add(videoJson(v));
            if (videos.isEmpty()) continue;
            info.add(obj("id", p.paper_id, "paper_name", p.name, "paper_image", r.url(p.image),
                    "subject_id", p.subject_id, "subject_name", r.data.subjectName(p.subject_id),
                    "total_videos", videos.size(), "videos", videos));
        }
        return Reply.ok(info.isEmpty() ? "No videos yet" : "Videos").with("info", info);
    }

    private static Map<String, Object> videoJson(Video v) {
        return obj("id", v.id, "paper_id", v.paper_id, "title", v.title, "video", v.video,
                "created_date", InstituteData.orEmpty(v.created_date));
    }

    // ---- getAllVideosRestApi: user_id, class_id, video_id (the paper's id), institute_id ----

    static Reply allVideos(Req r) {
        String paperId = r.param("video_id");
        Paper paper = null;
        if (!paperId.isEmpty()) {
            paper = classPaper(r, paperId, "");
            if (paper == null) return Reply.fail("Paper not found").with("info", List.of());
        }
        List<Object> info = new ArrayList<>();
        for (Video v : r.data.videos) {
            Paper p = r.data.paper(v.paper_id);
            boolean wanted = paper == null ? classSubject(r, p.subject_id) != null : p.paper_id.equals(paper.paper_id);
            if (wanted) info.add(videoJson(v));
        }
        return Reply.ok(info.isEmpty() ? "No videos yet" : "Videos").with("info", info);
    }

    // ---- getDownloadsRestApi: user_id, institute_id, class_id, type (0 syllabus, 1 papers, 2 notes, 3 other) ----

    static Reply downloads(Req r) {
        String type = r.param("type");
        if (!type.matches("[0-3]")) return Reply.fail("Unknown download type " + type).with("info", List.of());
        List<Object> info = new ArrayList<>();
        for (DownloadGroup g : r.data.download_groups) {
            if (!g.type.equals(type) || !AccountApi.forClass(g.class_id, r.student)) continue;
            info.add(obj("id", g.id, "title", g.title, "type", g.type, "created_date", InstituteData.orEmpty(g.created_date),
                    "total_documents", g.documents.size()));
        }
        // The app shows its "no result" panel for any status but 1.
        if (info.isEmpty()) return Reply.fail("No downloads found").with("info", info);
        return Reply.ok("Downloads").with("info", info);
    }

    // ---- getDownloadMetaRestApi: user_id, download_id ----

    static Reply downloadMeta(Req r) {
        DownloadGroup group = null;
        for (DownloadGroup g : r.data.download_groups) {
            if (g.id.equals(r.param("download_id")) && AccountApi.forClass(g.class_id, r.student)) group = g;
        }
        if (group == null) return Reply.fail("Download not found").with("info", List.of());
        List<Object> info = new ArrayList<>();
        for (Document d : group.documents) {
            Subject s = r.data.subject(InstituteData.orEmpty(d.subject_id));
            info.add(obj("id", d.id, "download_id", group.id, "title", d.title,
                    "subject_name", s == null ? "" : s.name, "subject_image", s == null ? "" : r.url(s.image),
                    "document", r.url(d.document)));
        }
        if (info.isEmpty()) return Reply.fail("There are no documents in " + group.title).with("info", info);
        return Reply.ok(group.title).with("info", info);
    }

    // ---- getGalleryRestApi: user_id, institute_id, type (0 photos, 1 videos), class_id ----

    static Reply gallery(Req r) {
        String type = r.param("type");
        if (!type.equals("0") && !type.equals("1")) return Reply.fail("Unknown gallery type " + type).with("info", List.of());
        List<Object> info = new ArrayList<>();
        for (Album a : r.data.gallery) {
            if (!a.type.equals(type) || !AccountApi.forClass(a.class_id, r.student)) continue;
            info.add(obj("gallery_id", a.gallery_id, "title", a.title, "image", r.url(a.image), "type", a.type,
                    "total_items", a.items.size(), "created_date", InstituteData.orEmpty(a.created_date)));
        }
        return Reply.ok(info.isEmpty() ? "No albums yet" : "Gallery").with("info", info);
    }

    // ---- getGalleryMetaRestApi: user_id, gallery_id, type ("" any) ----

    static Reply galleryMeta(Req r) {
        Album album = null;
        for (Album a : r.data.gallery) {
            if (a.gallery_id.equals(r.param("gallery_id")) && AccountApi.forClass(a.class_id, r.student)) album = a;
        }
        String type = r.param("type");
        if (album == null || (!type.isEmpty() && !type.equals(album.type))) {
            return Reply.fail("Album not found").with("info", List.of());
        }
        List<Object> info = new ArrayList<>();
        for (GalleryItem item : album.items) {
            info.add(obj("id", item.id, "gallery_id", album.gallery_id, "title", InstituteData.orEmpty(item.title),
                    "type", album.type, "image", r.url(item.image)));
        }
        return Reply.ok(album.title).with("info", info);
    }
}
