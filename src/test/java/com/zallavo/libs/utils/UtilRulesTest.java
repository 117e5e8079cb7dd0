/*
 * Checks the util library's rules one call at a time: URL building and parsing, locale switching,
 * address checks, weighted text length and its watcher, bit masks, unzipping, relative time texts,
 * and decoding, sizing and saving bitmaps. The tests share no state, apart from the png helper
 * used by the image tests. It writes a bitmap as a PNG into the cache dir and names the file by
 * width, so bitmaps of equal width share one file.
 */
package com.zallavo.libs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.zallavo.libs.utils.bitmask.MaskHolder;
import com.zallavo.libs.utils.image.BitmapLoader;
import com.zallavo.libs.utils.image.ImageCompressor;
import com.zallavo.libs.utils.text.LengthLimitWatcher;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.libs.utils.url.UrlUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void urlParamsKeepQueryAndFragment() {
        // The param is joined with & because a query exists, and it goes before #frag.
        assertEquals("http://h/p?x=1&y=2#frag",
                UrlUtils.appendParams("http://h/p?x=1#frag", Collections.singletonMap("y", "2")));
        // The value is encoded form-style: the space becomes + and & becomes %26.
        assertEquals("http://h/p?q=a+b%26c", UrlUtils.appendParam("http://h/p", "q", "a b&c"));
        // Removing the only param drops the ? as well but keeps #f.
        assertEquals("http://h/p#f", UrlUtils.stripParam("http://h/p?a=1#f", "a"));
        assertEquals("http://h/p?b=2", UrlUtils.stripParam("http://h/p?a=1&b=2", "a"));
        // Names match whole, so "id" doesn't match "uid", and the fragment isn't part of the
        // value.
        assertEquals("7", UrlUtils.getQueryParam("http://h/p?uid=3&id=7#x", "id"));
    }

    @Test
    public void paramsGoBeforeTheFragment() {
        assertEquals("http://h/p?y=2#f", UrlUtils.appendParam("http://h/p#f", "y", "2"));
    }

    @Test
    public void followingTheSystemLanguageAgainDropsTheFixedOne() {
        Locale before = Locale.getDefault();
        try {
            LocaleUtil.updateLocale(Locale.SIMPLIFIED_CHINESE, RuntimeEnvironment.getApplication());
            // Mode 0 follows the system: the fixed SIMPLIFIED_CHINESE is dropped and Locale.US,
            // Robolectric's default, comes back.
            LocaleUtil.applyLanguageMode(0, RuntimeEnvironment.getApplication());
            assertEquals(Locale.US, Resources.getSystem().getConfiguration().locale);
            assertEquals(Locale.US, LocaleUtil.getDefault());
        } finally {
            // The default locale is JVM-wide, so it is restored for later tests.
            Locale.setDefault(before);
        }
    }

    @Test
    public void addressChecks() {
        // A scheme is accepted, but an octet over 255 or a port is rejected.
        assertTrue(UrlUtils.isIpAddress("http://192.168.1.10"));
        assertFalse(UrlUtils.isIpAddress("256.1.1.1"));
        assertFalse(UrlUtils.isIpAddress("10.0.0.1:8080"));
        assertTrue(UrlUtils.isWebUrl("https://example.com/path?q=1"));
        assertFalse(UrlUtils.isWebUrl("two words"));
    }

    @Test
    public void weightedLengthStopsAtLimit() {
        // With limit 3, "a" and "中" reach weight 3 together, which fits "a" weighing 1 and "中" 2,
        // so measuring stops before "b" after 2 chars.
        StringUtils.MeasureResult result = StringUtils.measureWeightedLength("a中b", 3);
        assertEquals(3, result.weight);
        assertEquals(2, result.charCount);
    }

    @Test
    public void typedTextIsTrimmedAtTheWatchersLength() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.addTextChangedListener(new LengthLimitWatcher(5, input));
        // The watcher trims the 8 chars to its limit of 5 during setText.
        input.setText("abcdefgh");
        assertEquals("abcde", input.getText().toString());
    }

    @Test
    public void masksAccumulate() {
        MaskHolder holder = new MaskHolder();
        holder.addMask(1);
        holder.addMask(4);
        assertTrue(holder.hasValidMask(4));
        assertTrue(holder.hasValidMask(1));
        // The held masks are 1 | 4 = 5, and 5 & 2 = 0, so mask 2 isn't valid.
        assertFalse(holder.hasValidMask(2));
    }

    @Test
    public void unzipExtractsEveryEntryAndFailsOnBadArchive() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File zip = new File(dir, "app.zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        // The directory entry counts as one of the 2 results.
        out.putNextEntry(new ZipEntry("www/"));
        out.putNextEntry(new ZipEntry("www/index.html"));
        out.write("<html/>".getBytes("UTF-8"));
        out.close();

        List<ZipUtils.ZipResult> results = ZipUtils.unzip(zip, new File(dir, "app").getPath()).toList().blockingGet();
        assertEquals(2, results.size());
        // "<html/>" is 7 bytes in UTF-8, so the file must be written whole.
        assertEquals(7, new File(dir, "app/www/index.html").length());

        File notZip = new File(dir, "broken.zip");
        // An empty file is no zip, and the unzip's stream ends with exactly one error rather than
        // throwing.
        new FileOutputStream(notZip).close();
        assertEquals(1, ZipUtils.unzip(notZip, dir.getPath()).test().errorCount());
    }

    @Test
    public void timeAgoTexts() {
        DateUtils2.init(RuntimeEnvironment.getApplication());
        // formatTimeAgo takes seconds, hence the division by 1000; the extra 10 s keeps each case
        // inside its minute or hour.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", DateUtils2.formatTimeAgo(now - 30));
        assertEquals("5分钟前", DateUtils2.formatTimeAgo(now - 5 * 60 - 10));
        assertEquals("3小时前", DateUtils2.formatTimeAgo(now - 3 * 3600 - 10));
        // A time 10 minutes ahead shows as one minute ago, and 0 gives an empty text.
        assertEquals("1分钟前", DateUtils2.formatTimeAgo(now + 600));
        assertEquals("", DateUtils2.formatTimeAgo(0));
    }

    /** A PNG file of the bitmap. */
    private static String png(Bitmap bitmap) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), bitmap.getWidth() + ".png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return png.getPath();
    }

    @Test
    public void aPictureFileIsDecoded() throws Exception {
        String png = png(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        assertEquals(30, BitmapLoader.decodeOriented(png).getWidth());
    }

    @Test
    public void aPictureStreamIsDecodedSampled() throws Exception {
        String png = png(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        try (FileInputStream in = new FileInputStream(png)) {
            // The requested 30x20 equals the picture, so no sampling shrinks it and the width
            // stays 30.
            assertEquals(30, BitmapLoader.decodeStreamSampled(in, 30, 20).getWidth());
        }
    }

    @Test
    public void aPictureFilesSizeIsRead() throws Exception {
        String small = png(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        assertEquals(Arrays.asList(30, 20), ImageCompressor.readSizeWithRotation(small, null, 0));
        int[] noise = new int[200 * 200];
        Random random = new Random(1);
        // A seeded Random gives the same noise each run, and OR 0xff000000 makes each pixel
        // opaque.
        for (int i = 0; i < noise.length; i++) noise[i] = random.nextInt() | 0xff000000;
        // over 20 KB, not rotated
        String large = png(Bitmap.createBitmap(noise, 200, 200, Bitmap.Config.ARGB_8888));
        assertEquals(Arrays.asList(200, 200), ImageCompressor.readSizeWithRotation(large, null, 0));
    }

    @Test
    public void aCompressionThatCannotBeWrittenGivesNoSize() throws Exception {
        String png = png(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        // Expects null when this 30x20 PNG is compressed into the cache folder with quality 40 and
        // a 100 KB limit.
        assertNull(ImageCompressor.compressToFile(png, folder, 1280f, 1280f, 0, 40, 100 * 1024));
    }

    @Test
    public void aJpegWhoseFileCannotBeMadeIsNotSaved() throws Exception {
        File notAFolder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plain");
        // A plain file takes the parent folder's place, so a.jpg can't be created under it.
        assertTrue(notAFolder.createNewFile());
        File jpeg = new File(notAFolder, "a.jpg");
        ImageCompressor.saveBitmapJpeg(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888), jpeg);
        assertFalse(jpeg.exists());
    }
}
