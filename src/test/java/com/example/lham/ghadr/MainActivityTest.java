/*
 * Checks that starting the launcher activity copies every saved preference into MainActivity's
 * static fields, and that each menu button starts its own screen.
 */
package com.example.lham.ghadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherLoadsSavedSettingsAndButtonsOpenEachScreen() {
        // Committed before the menu is built, because onCreate reads the preferences only then;
        // each value differs from its default, so a missed read fails.
        Screens.prefs().edit().putString("setting_mood", "night").putInt("size_matn", 30)
                .putInt("size_mani", 12).putString("setting_font_arabi", "nabi")
                .putString("setting_font_farsi", "yekan").commit();

        Screens.main();

        assertEquals("night", MainActivity.mood);
        assertEquals(30, MainActivity.matnSize);
        assertEquals(12, MainActivity.maniSize);
        assertEquals("nabi", MainActivity.arabicFontName);
        assertEquals("yekan", MainActivity.farsiFontName);
        // The Nazanin typeface comes from its fixed asset whatever font names are saved.
        assertEquals("font/B Nazanin Bold.ttf", Screens.fontOf(MainActivity.nazaninTypeface));

        assertNotNull(Screens.open(R.id.btn_matn, PlayerMatn.class));
        assertNotNull(Screens.open(R.id.btn_tarjome, PlayerTarjome.class));
        assertNotNull(Screens.open(R.id.btn_setting, Setting.class));
    }
}
