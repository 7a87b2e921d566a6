/*
 * Robolectric tests check that the app's manifest metadata, its generated resource IDs and those
 * of one library, and sample resources of each kind resolve at runtime. Every test goes through
 * the shared Resources of the Robolectric application. Raw files are compared byte for byte
 * against copies under target/aar, so that directory must exist before these tests run.
 */
package com.privotec.gameleveldata;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    /**
     * JUnit makes a new instance for each test, so these fields come from that test's application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();

    @Test
    public void appStartsFromItsManifest() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("com.privotec.gameleveldata", app.getPackageName());
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.ic_launcher, info.icon);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyAppIdNamesItsResource() throws Exception {
        assertIdsResolve(R.class);
    }

    @Test
    public void everyLibraryIdNamesItsResource() throws Exception {
        assertIdsResolve(com.privotec.publishingsdk.psdknativecampaign.R.class);
    }

    /**
     * Each nested class of an R class is one resource type, and each public field is one ID. For
     * example, R.string.app_name must report type "string" and entry "app_name". field.toString()
     * names the failing field.
     */
    private void assertIdsResolve(Class<?> r) throws IllegalAccessException {
        for (Class<?> type : r.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                assertEquals(field.toString(), type.getSimpleName(), res.getResourceTypeName(id));
                assertEquals(field.toString(), field.getName(), res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void appResourcesLoad() throws Exception {
        assertEquals("Game Level Data", res.getString(R.string.app_name));
        assertNotNull(res.getDrawable(R.drawable.ic_launcher, null));
        Resources.Theme theme = res.newTheme();
        theme.applyStyle(R.style.AppTheme, true);
        assertTrue(theme.resolveAttribute(android.R.attr.colorBackground, new TypedValue(), true));
        XmlResourceParser paths = res.getXml(R.xml.file_paths);
        int event;
        // Skips prolog and text events until the first start tag, stopping at END_DOCUMENT so that
        // an empty file cannot loop forever.
        while ((event = paths.next()) != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
        }
        assertEquals(XmlPullParser.START_TAG, event);
        assertEquals("paths", paths.getName());
    }

    @Test
    public void jodaTimeResourcesLoad() throws Exception {
        // The first 3 picks the English "other" plural form, and the second 3 fills its format
        // argument.
        assertEquals("3 days ago", res.getQuantityString(R.plurals.joda_time_android_num_days_ago, 3, 3));
        assertEquals("on %s", res.getString(R.string.joda_time_android_preposition_for_date));
        assertRawIsLibrarys(R.raw.joda_europe_london, "joda_europe_london");
        assertRawIsLibrarys(R.raw.joda_zoneinfomap, "joda_zoneinfomap");
    }

    private void assertRawIsLibrarys(int id, String file) throws Exception {
        try (InputStream in = res.openRawResource(id)) {
            // The path is relative to the working directory.
            assertArrayEquals(Files.readAllBytes(Paths.get("target/aar/android.joda/res/raw", file)), in.readAllBytes());
        }
    }
}
