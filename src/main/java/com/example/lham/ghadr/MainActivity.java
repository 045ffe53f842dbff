/*
 * Loads the saved display settings into public static fields when the start menu is created, then
 * wires three buttons that each start one screen. The adapters and other screens read these fields
 * afterwards instead of reading preferences themselves. The values change only when onCreate runs
 * again or when some other code assigns the fields, so a screen opened later sees whatever was
 * last stored here.
 */
package com.example.lham.ghadr;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

/**
 * Start menu. Loads the saved settings into the static fields that the other screens read, and
 * opens the recitation, translation and settings screens.
 */
public class MainActivity extends Activity {

    /**
     * The initial values hold only until onCreate runs, and they match the defaults passed to the
     * preference reads below.
     */
    public static String mood = "day";
    public static String arabicFontName = "Amiri Regular";
    public static String farsiFontName = "BMitraBd";
    public static int matnSize = 23;
    public static int maniSize = 18;
    public static Typeface nazaninTypeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Same preferences, keys and defaults as Setting.
        SharedPreferences prefs = getSharedPreferences("PREF_NAME", MODE_PRIVATE);
        mood = prefs.getString("setting_mood", "day");
        matnSize = prefs.getInt("size_matn", 23);
        maniSize = prefs.getInt("size_mani", 18);
        arabicFontName = prefs.getString("setting_font_arabi", "Amiri Regular");
        farsiFontName = prefs.getString("setting_font_farsi", "BMitraBd");
        // Loaded on every onCreate from a fixed asset path, whatever font names were read above.
        nazaninTypeface = Typeface.createFromAsset(getAssets(), "font/B Nazanin Bold.ttf");

        opensOnClick(R.id.btn_matn, PlayerMatn.class);
        opensOnClick(R.id.btn_tarjome, PlayerTarjome.class);
        opensOnClick(R.id.btn_setting, Setting.class);
    }

    /**
     * Each click starts a new instance of the given screen on top of this one; nothing here calls
     * finish, so the menu stays underneath.
     */
    private void opensOnClick(int button, final Class<? extends Activity> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, screen));
            }
        });
    }
}
