/*
 * Opens the settings screen through the menu and checks that each choice of mood, font and text
 * size is saved to the preferences and copied into MainActivity's static fields. Each choice must
 * also be applied at once to the two preview texts, and restored when the screen is opened again.
 * Every reopening goes through main(), so the restored values come from the saved file and not
 * from statics left over from before.
 */
package com.example.lham.ghadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private Setting screen;

    private Setting open() {
        screen = Screens.open(R.id.btn_setting, Setting.class);
        return screen;
    }

    private TextView preview(int id) {
        return screen.findViewById(id);
    }

    /**
     * One saved mood must agree in seven places: the preference, the static field, both radio
     * buttons, both panel backgrounds and both preview text colours.
     */
    private void assertMood(String mood, int background, int textColor) {
        assertEquals(mood, Screens.prefs().getString("setting_mood", null));
        assertEquals(mood, MainActivity.mood);
        assertEquals(mood.equals("night"), ((RadioButton) screen.findViewById(R.id.rb_night)).isChecked());
        assertEquals(mood.equals("day"), ((RadioButton) screen.findViewById(R.id.rb_day)).isChecked());
        assertEquals(background, Screens.backgroundOf(screen, R.id.relativeLayout1));
        assertEquals(background, Screens.backgroundOf(screen, R.id.relativeLayout2));
        assertEquals(textColor, preview(R.id.text_matn).getCurrentTextColor());
        assertEquals(textColor, preview(R.id.text_mani).getCurrentTextColor());
    }

    @Test
    public void moodIsSavedShownAndRestored() {
        // A click on the radio button must save at once, since no other save step comes before the
        // checks.
        open().findViewById(R.id.rb_night).performClick();
        assertMood("night", R.drawable.border, Color.WHITE);

        // Reopening shows that the mood is restored from preferences; the recitation screen opened
        // next must use the night background too.
        open();
        assertMood("night", R.drawable.border, Color.WHITE);
        PlayerMatn player = Screens.open(R.id.btn_matn, PlayerMatn.class);
        assertEquals(R.drawable.border, Screens.backgroundOf(player, R.id.relativeLayout_lv));

        // Switching back to day on the reopened screen must undo every night setting, with
        // bordear_griad as the day background.
        screen.findViewById(R.id.rb_day).performClick();
        assertMood("day", R.drawable.bordear_griad, Color.BLACK);
    }

    @Test
    public void chosenFontsAreSavedShownAndSelectedAgain() {
        ((Spinner) open().findViewById(R.id.spinner_ar)).setSelection(3);
        ((Spinner) screen.findViewById(R.id.spinner_fa)).setSelection(5);
        // Runs the selection callbacks the spinners posted, which save and apply the fonts;
        // without this the checks would run before them.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 3 of the Arabic list and position 5 of the Persian list are expected to name
        // these fonts, and both the name and the position are saved.
        assertEquals("nabi", Screens.prefs().getString("setting_font_arabi", null));
        assertEquals(3, Screens.prefs().getInt("save_position_arabi", 0));
        assertEquals("B Nazanin Bold", Screens.prefs().getString("setting_font_farsi", null));
        assertEquals(5, Screens.prefs().getInt("save_position_farsi", 0));
        assertEquals("nabi", MainActivity.arabicFontName);
        assertEquals("B Nazanin Bold", MainActivity.farsiFontName);
        assertEquals("font/nabi.ttf", Screens.fontOf(preview(R.id.text_matn).getTypeface()));
        assertEquals("font/B Nazanin Bold.ttf", Screens.fontOf(preview(R.id.text_mani).getTypeface()));

        // The saved positions must select the same entries again, not just restore the saved
        // names.
        open();
        assertEquals(3, ((Spinner) screen.findViewById(R.id.spinner_ar)).getSelectedItemPosition());
        assertEquals(5, ((Spinner) screen.findViewById(R.id.spinner_fa)).getSelectedItemPosition());
        assertEquals("font/nabi.ttf", Screens.fontOf(preview(R.id.text_matn).getTypeface()));
    }

    @Test
    public void textSizesFollowTheBarsAndAreRestored() {
        SeekBar matn = open().findViewById(R.id.sb_matn);
        SeekBar mani = screen.findViewById(R.id.sb_mani);
        // With nothing saved, the bar starts at the default 23 and the preview uses that as its
        // size.
        assertEquals(23, matn.getProgress());
        assertEquals(23f, preview(R.id.text_matn).getTextSize(), 0.01f);

        // Moves made from code must save and apply at once, so each size equals its bar's
        // position, here 30 and 10.
        matn.setProgress(30);
        mani.setProgress(10);
        assertEquals(30, Screens.prefs().getInt("size_matn", 0));
        assertEquals(10, Screens.prefs().getInt("size_mani", 0));
        assertEquals(30, MainActivity.matnSize);
        assertEquals(10, MainActivity.maniSize);
        assertEquals(30f, preview(R.id.text_matn).getTextSize(), 0.01f);
        assertEquals(10f, preview(R.id.text_mani).getTextSize(), 0.01f);

        open();
        assertEquals(30, ((SeekBar) screen.findViewById(R.id.sb_matn)).getProgress());
        assertEquals(10, ((SeekBar) screen.findViewById(R.id.sb_mani)).getProgress());
        assertEquals(30f, preview(R.id.text_matn).getTextSize(), 0.01f);
        assertEquals(10f, preview(R.id.text_mani).getTextSize(), 0.01f);

        // A move after a restore keeps the size equal to the bar's position.
        ((SeekBar) screen.findViewById(R.id.sb_matn)).setProgress(32);
        ((SeekBar) screen.findViewById(R.id.sb_mani)).setProgress(9);
        assertEquals(32, Screens.prefs().getInt("size_matn", 0));
        assertEquals(9, Screens.prefs().getInt("size_mani", 0));
    }
}
