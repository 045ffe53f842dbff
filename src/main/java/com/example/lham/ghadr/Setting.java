/*
 * Lets the user pick fonts and text sizes for the matn and mani text and a day or night look,
 * previewing each choice on two sample text views. Each save commits to the shared preferences
 * file PREF_NAME and also copies the value into a static field of MainActivity, which other
 * screens read. onCreate restores stored values into the views and attaches listeners that save on
 * every change. onResume then puts the stored font positions into the spinners.
 */
package com.example.lham.ghadr;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

public class Setting extends Activity{


    /**
     * Seek bar positions at the last size change, used to turn each new position into a size
     * delta.
     */
    private int maniLastProgress;
    private int matnLastProgress;
    /**
     * Placeholder sizes, replaced in onCreate by the stored or default sizes before any listener
     * runs.
     */
    private int maniSize = 1;
    private int matnSize =1;
    /**
     * Spinner positions restored from preferences in onCreate, updated on each pick and applied to
     * the spinners in onResume.
     */
    private int maniFontIndex =0;
    private int matnFontIndex =0;
    private String   matnFont;
    private  String   maniFont;
    private RadioButton rbDay;
    private RadioButton rbNight;
    private SeekBar sbmatn,sbmani;
    private TextView textViewMatn;
    private TextView textViewMani;
    private Typeface matnTypeface;
    private Typeface maniTypeface;
    private  String[] fontNameMatn;
    private  String[] fontNameMani;
    private SharedPreferences prefs ;
    private TextView title1,title2,title3,title4;
    private  Spinner spinnerArab;
    private Spinner spinnerFars;
    private String mood;
    private RelativeLayout r1,r2;
    /**
     * Returns the stored mood, falling back to the mood field when none is stored; prefs must be
     * set in onCreate first.
     */
    public String getMood(){

        return prefs.getString("setting_mood", mood);
    }
    /**
     * commit writes synchronously, and the copy in MainActivity lets other screens use the new
     * size without rereading preferences.
     */
    public  void saveMatnSize(int size) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("size_matn", size);
        MainActivity.matnSize = size;
        editor.commit();
    }
    public void saveMood(String mood) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setting_mood", mood);
        MainActivity.mood = mood;
        editor.commit();
    }
    /**
     * Stores the font's file name, later turned into font/<name>.ttf, and its spinner position in
     * two separate commits, so onResume can reselect it.
     */
    public void saveMatnFont(String font ,int position) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setting_font_arabi", font);
        MainActivity.arabicFontName = font;
        editor.commit();
        editor = prefs.edit();
        editor.putInt("save_position_arabi", position);
        editor.commit();
    }
    public int getMatnSize() {
        // The defaults of 23 for matn here and 18 for mani below apply until a size is first
        // saved.
        return prefs.getInt("size_matn", 23);
    }

    public void saveManiSize (int size) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("size_mani", size);
        MainActivity.maniSize = size;
        editor.commit();
    }
    public void saveManiFont(String font ,int position) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("setting_font_farsi", font);
        MainActivity.farsiFontName = font;
        editor.commit();
        editor = prefs.edit();
        editor.putInt("save_position_farsi", position);
        editor.commit();
    }
    public int getManiSize() {
        return prefs.getInt("size_mani", 18);
    }
    public String getMatnFont(){
        // The default fonts are the position-0 entries of each spinner's mapping, matching the
        // default position of 0.
        return prefs.getString("setting_font_arabi", "Amiri Regular");
    }
    public int getMatnFontPosition(){
        return prefs.getInt("save_position_arabi",0);
    }
    public String getManiFont(){
        return prefs.getString("setting_font_farsi", "BMitraBd");
    }
    public int getManiFontPosition (){
        return prefs.getInt("save_position_farsi",0);
    }
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);

        textViewMatn = findViewById(R.id.text_matn);
        textViewMani = findViewById(R.id.text_mani);
        title1=findViewById(R.id.txt1);
        title2=findViewById(R.id.txt2);
        title3=findViewById(R.id.txt5);
        title4=findViewById(R.id.txt6);
        title1.setTypeface(MainActivity.nazaninTypeface);
        title2.setTypeface(MainActivity.nazaninTypeface);
        title3.setTypeface(MainActivity.nazaninTypeface);
        title4.setTypeface(MainActivity.nazaninTypeface);

        sbmatn=findViewById(R.id.sb_matn);
        sbmani=findViewById(R.id.sb_mani);
        rbDay=findViewById(R.id.rb_day );
        rbNight=findViewById(R.id.rb_night );
        // Every getter reads prefs, so it must be set before getMatnFont and the others run below.
        prefs = getSharedPreferences("PREF_NAME", MODE_PRIVATE);

        //////////////////////////////////////

//////////////////////////////////////////////////////////////////////////

        spinnerArab = findViewById(R.id.spinner_ar);

        spinnerFars = findViewById(R.id.spinner_fa);

        // A stored name such as Saleem gives the asset path font/Saleem.ttf.
        String fontFileMatn = "font/"+getMatnFont()+".ttf";
        String fontFileMani = "font/"+getManiFont()+".ttf";
        matnTypeface = Typeface.createFromAsset(getAssets(), fontFileMatn);
        maniTypeface = Typeface.createFromAsset(getAssets(), fontFileMani);
        textViewMatn.setTypeface(matnTypeface);
        textViewMani.setTypeface(maniTypeface);


        // The display names must stay in the same order as the cases in the listeners, which map a
        // position to a font file.
        fontNameMani = new String[]{"میترا", "صمیم", "هما", "کودک", "یکان", "نازنین"};
        fontNameMatn = new String[]{"امیری","الحره","نورهیرا","نبی","سلیم"};

        // Restored here, but the spinners are set to these positions only in onResume, after their
        // adapters exist.
        matnFontIndex =getMatnFontPosition();
        maniFontIndex=getManiFontPosition();
        /////////////////////////////////////////
        spinnerArab.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The five cases cover every position of the five-entry adapter, so matnFont is
                // set before it is saved.
                matnFontIndex = i;
                switch (matnFontIndex) {
                    case 0:
                        matnFont = "Amiri Regular";
                        break;
                    case 1:
                        matnFont = "Alhura";
                        break;
                    case 2:
                        matnFont = "Noorehira";
                        break;
                    case 3:
                        matnFont = "nabi";
                        break;
                    case 4:
                        matnFont = "Saleem";
                        break;
                }
                // Each pick is saved at once, and the preview reloads the typeface from the
                // matching asset file.
                saveMatnFont(matnFont,matnFontIndex);
                String fontFile = "font/"+matnFont+".ttf";
                matnTypeface = Typeface.createFromAsset(getAssets(), fontFile);
                textViewMatn.setTypeface(matnTypeface);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> adapterMatn = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fontNameMatn);

        // Specify the layout to use when the list of choices appears
        adapterMatn.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerArab.setAdapter(adapterMatn);
        //////////////////////////////////////
        spinnerFars.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                maniFontIndex = i;
                // Six cases for the six-entry adapter, in the same order as fontNameMani.
                switch (maniFontIndex) {
                    case 0:
                        maniFont = "BMitraBd";
                        break;
                    case 1:
                        maniFont = "Samim";
                        break;
                    case 2:
                        maniFont = "homa";
                        break;
                    case 3:
                        maniFont = "koodak";
                        break;
                    case 4:
                        maniFont = "yekan";
                        break;
                    case 5:
                        maniFont = "B Nazanin Bold";
                        break;
                }
                saveManiFont(maniFont,maniFontIndex);
                String fontFile = "font/" + maniFont +".ttf";
                maniTypeface = Typeface.createFromAsset(getAssets(), fontFile);

                textViewMani.setTypeface(maniTypeface);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> adapterMani = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fontNameMani);

        // Specify the layout to use when the list of choices appears
        adapterMani.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// Apply the adapter to the spinner
        spinnerFars.setAdapter(adapterMani);
//////////////////////////////////////////////
        rbDay.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                saveMood("day");
                // Both radio buttons are checked and unchecked by hand, here and in the night
                // listener, keeping exactly one marked.
                rbNight.setChecked(false);
                rbDay.setChecked(true);
                // Day look: gradient border backgrounds and black preview text. The night listener
                // uses the border drawable and white text.
                r1.setBackgroundResource(R.drawable.bordear_griad);
                r2.setBackgroundResource(R.drawable.bordear_griad);
                textViewMatn.setTextColor(Color.BLACK);
                textViewMani.setTextColor(Color.BLACK);
            }
        });
        rbNight.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                saveMood("night");
                rbNight.setChecked(true);
                rbDay.setChecked(false);
                r1.setBackgroundResource(R.drawable.border);
                r2.setBackgroundResource(R.drawable.border);
                textViewMatn.setTextColor(Color.WHITE);
                textViewMani.setTextColor(Color.WHITE);
            }
        });
        // r1 and r2 are found after the click listeners that use them are created. This works
        // because those listeners run only after onCreate returns.
        r1 = findViewById(R.id.relativeLayout1);
        r2 = findViewById(R.id.relativeLayout2);

        // This local mood hides the field of the same name; with nothing stored, the screen starts
        // in the day look.
        String mood = prefs.getString("setting_mood", "day");
        if(mood.equals("day")){
            rbNight.setChecked(false);
            rbDay.setChecked(true);
            r1.setBackgroundResource(R.drawable.bordear_griad);
            r2.setBackgroundResource(R.drawable.bordear_griad);
            textViewMatn.setTextColor(Color.BLACK);
            textViewMani.setTextColor(Color.BLACK);
        }else if (mood.equals("night")){
            rbNight.setChecked(true);
            rbDay.setChecked(false);
            r1.setBackgroundResource(R.drawable.border);
            r2.setBackgroundResource(R.drawable.border);
            textViewMatn.setTextColor(Color.WHITE);
            textViewMani.setTextColor(Color.WHITE);
        }
        // Each stored size is applied to both its seek bar and its preview text.
        sbmatn.setProgress(getMatnSize());
        textViewMatn.setTextSize(getMatnSize());
        sbmani.setProgress(getManiSize());
        textViewMani.setTextSize(getManiSize());
        // Each move changes the size by its delta from the restored bar position and size.
        matnLastProgress = sbmatn.getProgress();
        matnSize = getMatnSize();
        maniLastProgress = sbmani.getProgress();
        maniSize = getManiSize();
        sbmatn.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {


            // Example: with the bar restored at 23 and the size at 23, moving to 26 gives a size
            // of 23 + (26 - 23) = 26, and a later move to 24 gives 24.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // change the size by the progress delta and save it
                matnSize=  matnSize+(progress-  matnLastProgress);
                matnLastProgress = progress;
                textViewMatn.setTextSize(matnSize);

                // Saved on every progress step, each a synchronous commit, so the last position
                // reached is the one kept.
                saveMatnSize(matnSize);

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbmani.setOnSeekBarChangeListener(new  SeekBar.OnSeekBarChangeListener() {


            // Same delta rule as the matn bar, applied to the mani size and saved on each step.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // change the size by the progress delta and save it
                maniSize= maniSize+(progress- maniLastProgress);
                maniLastProgress = progress;
                textViewMani.setTextSize(maniSize);

                saveManiSize(maniSize);

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();
        // Shows the stored or most recently picked font positions each time the screen comes to
        // the front.
        spinnerArab.setSelection(matnFontIndex);
        spinnerFars.setSelection(maniFontIndex);
    }

}
