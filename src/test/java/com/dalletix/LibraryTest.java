/*
 * Tests three helpers directly. FileDownloader must copy a URL's bytes into a file. Global must
 * decode a sampled bitmap without leaving the file open. Global's location getters must read the
 * stored preferences.
 */
package com.dalletix;

import android.content.Context;

import com.dalletix.preference.AppPersistence;
import com.dalletix.preference.AppPreference;
import com.dalletix.stub.StubServer;
import com.dalletix.utils.FileDownloader;
import com.dalletix.utils.Global;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LibraryTest extends AppTestBase {

    @Test
    public void downloadsWhatTheUrlServesIntoTheFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.png");
        assertTrue(FileDownloader.downloadFile(StubServer.imageUrl(0), file));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/sample.png")), Files.readAllBytes(file.toPath()));
        // A URL the stub cannot serve makes downloadFile return false.
        assertFalse(FileDownloader.downloadFile(StubServer.imageUrl(9), file));
    }

    @Test
    public void decodesAFileAndLeavesItClosed() {
        // Counts this process's open descriptors through Linux's /proc/self/fd. Twenty decodes
        // must add fewer than ten, so a stream left open on each decode fails the test.
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 20; i++) {
            assertNotNull(Global.getSampleBitmapFromFile("stubs/sample.png", 10, 10));
        }
        assertTrue(new File("/proc/self/fd").list().length - open < 10);
    }

    @Test
    public void keptLocationIsReadBackUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        Global global = new Global(context);
        // AppTestBase empties the location store before each test, so nothing is stored yet.
        assertNull(global.getMyLat());
        AppPreference.setPreference(context, AppPersistence.keys.MyLat, "18.52");
        AppPreference.setPreference(context, AppPersistence.keys.MyLng, "73.85");
        AppPreference.setPreference(context, AppPersistence.keys.MyAdd, "14 Hill Road, Pune");
        assertEquals("18.52", global.getMyLat());
        assertEquals("73.85", global.getMyLng());
        assertEquals("14 Hill Road, Pune", global.getMyAdd());
        AppPreference.removePreference(context, AppPersistence.keys.MyAdd);
        // Once its key is removed, the getter returns null again.
        assertNull(global.getMyAdd());
    }
}
