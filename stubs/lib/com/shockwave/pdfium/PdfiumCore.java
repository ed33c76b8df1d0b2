// Stands in for pdfium-android's PdfiumCore (com.github.mhiew:pdfium-android), whose renderer is native code that
// does not exist on the JVM. Written from what android-pdf-viewer calls: it opens a document from its bytes, takes
// the page count and each page's size from the page tree (its page objects and their MediaBox), and renders a page
// as a plain white sheet; no outline, links or metadata. The AAR's plain-Java PdfDocument and util.Size stay;
// build/android-res.sh leaves the AAR's own PdfiumCore out of the class path.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.util.Size;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PdfiumCore {

    private static final Pattern OBJECT = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b(.*?)\\bendobj", Pattern.DOTALL);
    private static final Pattern TYPE = Pattern.compile("/Type\\s*/(Pages|Page)\\b");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[([^\\]]*)\\]");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+(\\d+)\\s+R\\b");
    /** A page without a MediaBox of its own or inherited: US Letter, in points. */
    private static final float[] LETTER = {0, 0, 612, 792};

    private final int dpi;
    /** Each open document's pages as {width, height} in points. */
    private final Map<PdfDocument, List<float[]>> pages = Collections.synchronizedMap(new IdentityHashMap<>());

    public PdfiumCore(Context ctx) {
        dpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    public PdfDocument newDocument(byte[] data, String password) throws IOException {
        PdfDocument document = new PdfDocument();
        pages.put(document, readPages(data));
        return document;
    }

    public PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(fd.getFileDescriptor()); // left open: closeDocument closes fd
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            data.write(buffer, 0, n);
        }
        PdfDocument document = newDocument(data.toByteArray(), password);
        document.parcelFileDescriptor = fd;
        return document;
    }

    public int getPageCount(PdfDocument doc) {
        return pages.get(doc).size();
    }

    public long openPage(PdfDocument doc, int pageIndex) {
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
        return pageIndex;
    }

    /** The page's size in pixels at the screen's density, as the native renderer gives it. */
    public Size getPageSize(PdfDocument doc, int index) {
        float[] page = pages.get(doc).get(index);
        return new Size(Math.round(page[0] * dpi / 72f), Math.round(page[1] * dpi / 72f));
    }

    public void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
                                 int drawSizeX, int drawSizeY, boolean renderAnnot) {
        bitmap.eraseColor(Color.WHITE);
    }

    public PdfDocument.Meta getDocumentMeta(PdfDocument doc) {
        return new PdfDocument.Meta();
    }

    public List<PdfDocument.Bookmark> getTableOfContents(PdfDocument doc) {
        return new ArrayList<>();
    }

    public List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        return new ArrayList<>();
    }

    /** Maps a rectangle in page points (origin at the bottom left) onto the page as drawn at start/size. */
    public RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
                                 int rotate, RectF coords) {
        float[] page = pages.get(doc).get(pageIndex);
        float sx = sizeX / page[0], sy = sizeY / page[1];
        return new RectF(startX + coords.left * sx, startY + (page[1] - coords.top) * sy,
                startX + coords.right * sx, startY + (page[1] - coords.bottom) * sy);
    }

    public void closeDocument(PdfDocument doc) {
        pages.remove(doc);
        if (doc.parcelFileDescriptor != null) {
            try {
                doc.parcelFileDescriptor.close();
            } catch (IOException ignored) {
            }
            doc.parcelFileDescriptor = null;
        }
    }

    /** Walks the page tree from the trailer's Root, in page order, each page with its own or inherited MediaBox. */
    private static List<float[]> readPages(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("file not in PDF format or corrupted");
        }
        Map<String, String> objects = new HashMap<>();
        Matcher object = OBJECT.matcher(text);
        while (object.find()) {
            String body = object.group(3);
            int stream = body.indexOf("stream");
            objects.put(object.group(1) + " " + object.group(2), stream < 0 ? body : body.substring(0, stream));
        }
        String root = lastRef(text, "/Root");
        String catalog = root == null ? null : objects.get(root);
        String tree = catalog == null ? null : lastRef(catalog, "/Pages");
        List<float[]> result = new ArrayList<>();
        if (tree != null) {
            addPages(objects, tree, LETTER, result);
        }
        if (result.isEmpty()) {
            throw new IOException("file not in PDF format or corrupted");
        }
        return result;
    }

    private static void addPages(Map<String, String> objects, String ref, float[] inherited, List<float[]> into) {
        String node = objects.get(ref);
        Matcher type = node == null ? null : TYPE.matcher(node);
        if (type == null || !type.find()) {
            return;
        }
        float[] box = inherited;
        Matcher mediaBox = MEDIA_BOX.matcher(node);
        if (mediaBox.find()) {
            String[] numbers = mediaBox.group(1).trim().split("\\s+");
            box = new float[4];
            for (int i = 0; i < 4; i++) {
                box[i] = Float.parseFloat(numbers[i]);
            }
        }
        if (type.group(1).equals("Page")) {
            into.add(new float[]{Math.abs(box[2] - box[0]), Math.abs(box[3] - box[1])});
            return;
        }
        Matcher kids = KIDS.matcher(node);
        if (kids.find()) {
            Matcher kid = REF.matcher(kids.group(1));
            while (kid.find()) {
                addPages(objects, kid.group(1) + " " + kid.group(2), box, into);
            }
        }
    }

    private static String lastRef(String text, String key) {
        Matcher m = Pattern.compile(key + "\\s+(\\d+)\\s+(\\d+)\\s+R\\b").matcher(text);
        String ref = null;
        while (m.find()) {
            ref = m.group(1) + " " + m.group(2);
        }
        return ref;
    }
}
