/*
 * Drives the shared OssUploader singleton against a local HTTP server. It uploads files given by
 * path or by Uri and fetches them back, checks that the STS token is kept between uploads, and
 * covers each failure message, bitmap saving and the file-type filter. Each test points the base
 * URL at a fresh server and sets the key flag, and teardown clears the key and the cached STS data
 * so state does not carry into the next test.
 */
package com.rs.dhb.oss;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import com.rs.dhb.base.app.AppFlags;
import com.rs.dhb.config.C;
import com.rs.dhb.config.FileDirs;
import com.rs.dhb.pay.model.GetUploadParamsForStsData;
import java.io.File;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;
import localserver.LocalServer;
import okio.Okio;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OssUploaderTest {
    LocalServer server;
    OssUploader up = OssUploader.INSTANCE;

    @Before public void start() throws Exception {
        server = new LocalServer(0);
        server.start();
        C.BaseUrl = server.url();
        AppFlags.sKey = "k";
    }

    @After public void stop() {
        server.stop();
        AppFlags.sKey = null;
        up.setStsData(null);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so callbacks
     * posted from worker threads get delivered; after about 5 seconds it returns whatever was set,
     * possibly null.
     */
    static Object await(AtomicReference<Object> r) throws Exception {
        for (int i = 0; i < 500 && r.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return r.get();
    }

    /**
     * A success records the key, URL and dir lists in that order; a failure records its message
     * only when delivered on the main thread, else the marker "off main" makes the assertion fail.
     */
    Object upload(List<UploadFileItem> items) throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        up.uploadFiles(items, new OssUploader.UploadCallback() {
            public void onUploadSuccess(List<String> k, List<String> h, List<String> d, List<String> f) {
                r.set(Arrays.asList(k, h, d));
            }
            public void onUploadFailure(String m) { r.set(Looper.myLooper() == Looper.getMainLooper() ? m : "off main"); }
        });
        return await(r);
    }

    static byte[] read(java.io.InputStream in) throws Exception {
        return Okio.buffer(Okio.source(in)).readByteArray();
    }

    /**
     * Each file's content is its own name, so downloaded bytes can be compared with the expected
     * name.
     */
    UploadFileItem item(String name, boolean byUri) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Okio.buffer(Okio.sink(f)).writeUtf8(name).close();
        UploadFileItem i = new UploadFileItem();
        if (byUri) i.setUri(Uri.fromFile(f)); else i.setPath(f.getPath());
        return i;
    }

    @Test @SuppressWarnings("unchecked")
    public void uploadsFilesAndReusesToken() throws Exception {
        List<List<String>> r = (List<List<String>>) upload(Arrays.asList(item("a.jpg", false), item("b.png", true)));
        String[] names = {"a.jpg", "b.png"};
        for (int i = 0; i < 2; i++) {
            String key = r.get(0).get(i), url = r.get(1).get(i);
            // For the path item the key keeps the whole file name; for the Uri item only the
            // extension is checked.
            assertTrue(key, key.startsWith(r.get(2).get(i)) && key.endsWith(i == 0 ? "/a.jpg" : ".png"));
            assertTrue(url.endsWith("/" + key));
            assertEquals(names[i], new String(read(new java.net.URL(url).openStream()), "UTF-8"));
        }
        // The second upload must reuse the same STS object instead of fetching a new one.
        GetUploadParamsForStsData sts = up.getStsData();
        assertNotNull(sts);
        assertTrue(upload(Collections.singletonList(item("c.jpg", false))) instanceof List);
        assertSame(sts, up.getStsData());
    }

    @Test
    public void reportsFailures() throws Exception {
        assertEquals("没有上传的图片", upload(new ArrayList<>()));
        // Hand-made credentials with a far expiry point uploads at the local server, so the token
        // is used as is and the upload itself fails.
        GetUploadParamsForStsData d = new GetUploadParamsForStsData();
        d.credentials = new GetUploadParamsForStsData.Credentials();
        d.credentials.securityToken = d.credentials.accessKeyId = d.credentials.accessKeySecret = "x";
        d.credentials.expiration = "2099-01-01T00:00:00Z";
        d.bucket = "bkt";
        d.dir = "d/";
        d.endPoint = server.url();
        up.setStsData(d);
        assertEquals("图片上传失败", upload(Collections.singletonList(item("a.jpg", false))));
        // An item with neither path nor Uri fails the same way.
        assertEquals("图片上传失败", upload(Collections.singletonList(new UploadFileItem())));
        up.setStsData(null);
        AppFlags.sKey = null;
        // With no cached token and no key, the token request fails and that failure is reported
        // instead.
        assertEquals("获取token失败", upload(Collections.singletonList(item("a.jpg", false))));
    }

    @Test @SuppressWarnings("unchecked")
    public void savesBitmapsAsJpeg() throws Exception {
        AtomicReference<Object> r = new AtomicReference<>();
        up.saveBitmaps(Collections.singletonMap(1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)),
                (list, dir) -> r.set(Arrays.asList(list, dir)));
        List<Object> got = (List<Object>) await(r);
        String path = ((List<String>) got.get(0)).get(0);
        assertEquals(FileDirs.getImageCacheDir(), got.get(1));
        assertEquals(FileDirs.getImageCacheDir(), new File(path).getParent());
        byte[] b = read(new java.io.FileInputStream(path));
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker.
        assertTrue(path.endsWith(".jpg") && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8);
    }

    @Test
    public void fileTypeRules() {
        FileTypeChecker c = FileTypeChecker.INSTANCE;
        // Extensions match without regard to case, and a string with no dot is judged as an
        // extension itself, so "PDF" passes while "README" fails.
        assertTrue(c.isAllowedFileType("/x/a.pdf") && c.isAllowedFileType("b.DocX") && c.isAllowedFileType("PDF"));
        for (String p : new String[]{null, "", "a.exe", "a.c", "a.", "pdf.gif", "README"})
            assertFalse(p, c.isAllowedFileType(p));
    }
}
