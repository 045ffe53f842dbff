/*
 * Opens the translation screen with a night mood, the koodak Persian font and size 14 saved, then
 * checks the list's contents and styling.
 */
package com.example.lham.ghadr;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTarjomeTest {

    @Test
    public void listsTheTranslationInOrderInTheChosenFontSizeAndMood() {
        // Night is saved, so the rows must be white and the list frame must use border, the same
        // background SettingTest expects for night.
        Screens.prefs().edit().putString("setting_mood", "night").putString("setting_font_farsi", "koodak")
                .putInt("size_mani", 14).commit();
        PlayerTarjome screen = Screens.open(R.id.btn_tarjome, PlayerTarjome.class);
        ListView list = screen.findViewById(R.id.listView);

        assertEquals(5, list.getAdapter().getCount());
        assertEquals("ما آن را در شب قدر فرو فرستادیم", list.getAdapter().getItem(0));
        assertEquals("آن شب تا دمیدن سپیده سراسر سلامت است", list.getAdapter().getItem(4));
        // The last row is checked so that the styling is confirmed beyond the first position.
        TextView row = (TextView) list.getAdapter().getView(4, null, list);
        assertEquals("font/koodak.ttf", Screens.fontOf(row.getTypeface()));
        assertEquals(14f, row.getTextSize(), 0.01f);
        assertEquals(Color.WHITE, row.getCurrentTextColor());
        // The frame's background is set from the mood when the screen is built, not by the
        // adapter.
        assertEquals(R.drawable.border, Screens.backgroundOf(screen, R.id.relativeLayout_lv));
    }
}
