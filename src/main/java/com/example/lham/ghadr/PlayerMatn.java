/*
 * Plays a bundled recording on a loop while listing the matn column of every row from the bundled
 * database. onCreate wires the views, creates the player, registers a phone call listener, copies
 * and opens the database, fills the list and then starts the seek bar refresh. The updateProgress
 * runnable runs on the main thread every 100 ms, moving the bar and showing the remaining time,
 * while the play button and the seek bar drive the same player. Ringing or active calls pause
 * playback, and onDestroy stops the refresh before it releases the player and closes the database.
 */
package com.example.lham.ghadr;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.lham.ghadr.adapter.MatnAdapter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class PlayerMatn extends Activity {


    private ImageView mBtnPlay;
    private SeekBar mSlider = null;
    private TextView mTxtDownload;
    private TextView mTxtTime;
    private MediaPlayer mPlayer = null;
    /**
     * Playback position and length in milliseconds, refreshed by updateProgress.
     */
    private double startTime = 0.0;
    private double finalTime = 0.0;
    private long minutes = 0, seconds = 0;
    /**
     * Created with the activity on the main thread, so posted runnables run there and may touch
     * views.
     */
    private Handler myHandler = new Handler();
    private String timeFontPath = "font/BMitraBd.ttf";
    private ListView listView;
    private SQLiteDatabase db;
    private AssetDatabaseHelper assetDatabaseHelper;
    private String[] itemsMatnList;
    private Typeface timeTypeface;
/////////////////////////////////
   private void  initDatabase (){


        assetDatabaseHelper = new AssetDatabaseHelper(this);

        try {
            assetDatabaseHelper.prepareDatabase();
        } catch (IOException e) {
            // A failed copy becomes an unchecked Error, so onCreate stops here instead of querying
            // a missing table.
            throw new Error("Unable to create database");
        }
        try {
            assetDatabaseHelper.openDatabase();
        } catch (SQLException e) {
            throw e;
        }
    }
    /////////////////////////////////
    public void initSeekBar() {

        int duration = mPlayer.getDuration();

        // The range runs from 0 to the duration in milliseconds, so a progress value is a position
        // that seekTo takes directly.
        mSlider.setMax(duration);

        mSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // only seek the player when the user drags the bar
                if (mPlayer != null && fromUser) {
                    mPlayer.seekTo(progress);

                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // startTime is still 0 here because updateProgress has not run yet, so the bar starts at
        // the beginning.
        mSlider.setProgress((int) startTime);


        // updateProgress reposts itself at the end of each run, so this one post starts the
        // refresh that repeats until onDestroy.
        myHandler.postDelayed(updateProgress, 100);

    }

    ////////////////////////////////////////////
    public void loadMatnList () {
        // The query uses the helper's own handle, not the one openDatabase opened;
        // assetDatabaseHelper.close in onDestroy closes both.
        db = assetDatabaseHelper.getWritableDatabase();

        Cursor c = db.rawQuery("select * from ghadr", null);
        // Sized to the row count, so each row fills one slot; an empty table gives an empty list.
        itemsMatnList = new String[c.getCount()];

        int i = 0;
        while (c.moveToNext()) {

            String item = c.getString(c.getColumnIndex("matn"));
            itemsMatnList[i] = item;
            i++;
        }
        c.close();
        listView.setAdapter(new MatnAdapter(this, itemsMatnList));
    }
    /////////////////////////////////
    // refreshes the seek bar and the remaining time every 100 ms
    private  Runnable updateProgress = new Runnable() {
        public void run() {
            // The listener is set again on every run, each time replacing the last one. On
            // completion, start plays from the beginning again, so the recording loops and the
            // icon shows pause.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mBtnPlay.setImageResource(R.drawable.ic_action_pause);
                    mPlayer.start();
                }
            });
            finalTime = mPlayer.getDuration();
            startTime = mPlayer.getCurrentPosition();
            mSlider.setProgress((int) startTime);

////////////////////////////////////
        double d = finalTime - startTime;
        // Remaining time example: with a 185000 ms duration at position 60000, d is 125000, giving
        // 2 minutes and 125 - 120 = 5 seconds, shown as "2 : 5 " with no zero padding.
        minutes = TimeUnit.MILLISECONDS.toMinutes((long) d);
       seconds = TimeUnit.MILLISECONDS.toSeconds((long) d) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) d));
           // && binds before ||, so this branch is taken at exactly zero or when a position past
           // the end makes the seconds negative with zero minutes. It clamps both values to 0;
           // otherwise both branches print the same way.
           if (minutes == 0 && seconds == 0 || seconds < 0 && minutes == 0) {
                seconds = 0;
                minutes = 0;
                mTxtTime.setText(String.format("%d : %d ",
                        minutes,
                        seconds
                ));

            } else {
                mTxtTime.setText(String.format("%d : %d ",
                        minutes,
                        seconds
                ));
            }
            myHandler.postDelayed(this, 100);
        }
    };

    @Override
    public void onBackPressed() {
        // Stops playback at once; onDestroy then releases the player.
        mPlayer.stop();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // However the screen closes, the refresh, the call listener, the player and the database
        // handles end with it.
        myHandler.removeCallbacks(updateProgress);
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // Unregisters the call listener so it cannot pause the player after release.
            mgr.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        }
        // Released only after the refresh is removed above, since a queued run would call the
        // released player.
        mPlayer.release();
        assetDatabaseHelper.close();
        super.onDestroy();
    }
    PhoneStateListener callStateListener = new PhoneStateListener() {
        public void onCallStateChanged(int state, String incomingNumber) {
            // if at least one call exists or the phone is ringing
            // pause the MediaPlayer
            switch (state) {
                // Only these two states pause. When the call ends nothing resumes playback, and
                // the user must tap play again.
                case TelephonyManager.CALL_STATE_OFFHOOK:
                case TelephonyManager.CALL_STATE_RINGING:
                    mPlayer.pause();
                    mBtnPlay.setImageResource(R.drawable.ic_action_play);
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    private RelativeLayout relativeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palying);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mSlider = findViewById(R.id.seekbar);
        mBtnPlay = findViewById(R.id.btn_play);
        mTxtDownload = findViewById(R.id.btn_download);
        mTxtTime = findViewById(R.id.songDuration);
        timeTypeface = Typeface.createFromAsset(getAssets(), timeFontPath);
        mTxtTime.setTypeface(timeTypeface);
        mTxtDownload.setVisibility(View.INVISIBLE);
        // The player is created but not started, so the button first offers play.
        mBtnPlay.setImageResource(R.drawable.ic_action_play);
        // MediaPlayer.create returns an already prepared player, which initSeekBar() needs for
        // getDuration.
        mPlayer = MediaPlayer.create(PlayerMatn.this, R.raw.ghadr);

        listView = findViewById(R.id.listView);
        relativeLayout = findViewById(R.id.relativeLayout_lv);
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            mgr.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon shows what the next tap does: play while paused, pause while playing.
                if (mPlayer.isPlaying()) {
                    mBtnPlay.setImageResource(R.drawable.ic_action_play);
                    mPlayer.pause();
                } else {
                    mBtnPlay.setImageResource(R.drawable.ic_action_pause);
                    mPlayer.start();
                }
            }
        });

        // MainActivity.mood is set by Setting.saveMood; any other value keeps the layout's own
        // background.
        if (MainActivity.mood.equals("day")) {
            relativeLayout.setBackgroundResource(R.drawable.bordear_griad);

        } else if (MainActivity.mood.equals("night")) {
            relativeLayout.setBackgroundResource(R.drawable.border);
        }
        // The database must be copied and opened before loadMatnList queries it. initSeekBar runs
        // last because it needs mPlayer.
        initDatabase();
        loadMatnList();
///////////////////////////////////////////////
        initSeekBar();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home finishes the activity and reports the key as unhandled; other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


}
