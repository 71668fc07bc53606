/*
 * Robolectric tests that check the generated R class against the packaged resources. Each id must
 * resolve back to its own type and entry name. Sample strings and colours must hold their expected
 * values, every drawable must load, and the raw sound must start with a WAVE header. Three styles
 * must set their window flags, and the application label and icon must come from resources. All
 * tests share one application context and its Resources, taken from the Robolectric runtime when
 * each test instance is built.
 */
package com.zendalor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.ContextThemeWrapper;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyIdNamesItsOwnResource() throws Exception {
        int count = 0;
        // Each nested class of R is one resource type, so its simple name fills the type part of
        // "package:type/entry"; the ids are static, so getInt(null) reads them without an
        // instance.
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                String name = "com.zendalor.game:" + type.getSimpleName() + "/" + field.getName();
                assertEquals(name, res.getResourceName(field.getInt(null)));
                count++;
            }
        }
        // The total is fixed, so adding or removing any resource fails here until it is updated.
        assertEquals(349, count);
    }

    @Test
    public void stringsReadTheirText() {
        assertEquals("Yes", context.getString(R.string.gc_yes));
        assertEquals(R.class.getName(), context.getString(R.string.g_class_name));
    }

    @Test
    public void coloursHoldTheirValues() {
        // Colours come back as packed ARGB ints, so fully opaque white is all ones.
        assertEquals(0xffffffff, context.getColor(R.color.gc_white));
        assertEquals(0xff000000, context.getColor(R.color.gc_black));
    }

    @Test
    public void everyDrawableLoads() throws Exception {
        for (Field field : R.drawable.class.getFields()) {
            // The field name is the failure message, naming the drawable that did not load.
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void openingSoundIsWave() throws Exception {
        try (InputStream in = res.openRawResource(R.raw.opening_sound)) {
            // A WAVE file starts with "RIFF", a four-byte size, then "WAVE", so twelve bytes cover
            // both tags.
            byte[] head = new byte[12];
            assertEquals(12, in.read(head));
            assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
            assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        }
    }

    @Test
    public void stylesSetWhatTheirNamesSay() {
        assertTrue(themed(R.style.Theme_billing_dialog, android.R.attr.windowIsFloating));
        assertTrue(themed(R.style.Theme_leaderboard_dialog, android.R.attr.windowIsFloating));
        assertFalse(themed(R.style.Dialog_Fullscreen, android.R.attr.windowIsFloating));
        assertTrue(themed(R.style.Dialog_Fullscreen, android.R.attr.windowNoTitle));
        assertTrue(themed(R.style.Dialog_Fullscreen, android.R.attr.windowFullscreen));
    }

    private boolean themed(int theme, int attr) {
        // Wrapping the context in the theme resolves attr as that theme sets it, and an attribute
        // the theme leaves unset reads as false.
        TypedArray a = new ContextThemeWrapper(context, theme).obtainStyledAttributes(new int[] {attr});
        boolean value = a.getBoolean(0, false);
        a.recycle();
        return value;
    }

    @Test
    public void applicationTakesLabelAndIconFromResources() {
        ApplicationInfo info = context.getApplicationInfo();
        // labelRes and icon hold resource ids, and loadLabel resolves the label id to its text.
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.drawable.icon, info.icon);
        assertEquals("Zendalor", info.loadLabel(context.getPackageManager()).toString());
    }
}
