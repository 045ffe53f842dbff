/*
 * Drives the recitation screen through MainActivity's button, using a fake track of
 * Screens.TRACK_MS milliseconds. It checks the verse list, the play button, the seek bar, the
 * remaining-time label, restarting at the end, pausing for calls, the exit keys, teardown and the
 * database copy. Time moves only when run() idles the main looper, so any refresh the screen posts
 * runs only there. The player is read from a private field, so its state is checked directly
 * rather than through the views.
 */
package com.example.lham.ghadr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayerMatnTest {

    private PlayerMatn screen;

    private PlayerMatn open() {
        screen = Screens.open(R.id.btn_matn, PlayerMatn.class);
        return screen;
    }

    private MediaPlayer player() {
        // Depends on the screen keeping its player in a field named mPlayer; renaming that field
        // breaks every test here.
        return ReflectionHelpers.getField(screen, "mPlayer");
    }

    private int icon() {
        ImageView play = screen.findViewById(R.id.btn_play);
        // Reports which drawable resource the play button shows, which is how the tests tell play
        // from pause.
        return shadowOf(play.getDrawable()).getCreatedFromResId();
    }

    private String timeLeft() {
        return ((TextView) screen.findViewById(R.id.songDuration)).getText().toString();
    }

    private static void run(long ms) {
        // Advances the main looper's clock by ms and runs every task due by then; run(0) runs only
        // tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void listShowsTheVersesInOrderInTheChosenFontAndSize() {
        // No mood is saved, so main() resets the mood to day and the rows must be black.
        Screens.prefs().edit().putString("setting_font_arabi", "Saleem").putInt("size_matn", 31).commit();
        ListView list = open().findViewById(R.id.listView);

        assertEquals(5, list.getAdapter().getCount());
        assertEquals("إِنَّا أَنزَلْنَاهُ فِي لَيْلَةِ الْقَدْرِ", list.getAdapter().getItem(0));
        assertEquals("سَلَامٌ هِيَ حَتَّىٰ مَطْلَعِ الْفَجْرِ", list.getAdapter().getItem(4));
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("font/Saleem.ttf", Screens.fontOf(row.getTypeface()));
        assertEquals(31f, row.getTextSize(), 0.01f);
        assertEquals(Color.BLACK, row.getCurrentTextColor());
    }

    @Test
    public void playTogglesPlaybackAndIcon() {
        open();
        assertEquals(R.drawable.ic_action_play, icon());

        screen.findViewById(R.id.btn_play).performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_action_pause, icon());

        screen.findViewById(R.id.btn_play).performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_action_play, icon());
    }

    @Test
    public void seekBarSpansTheTrackAndOnlyTheUserSeeks() {
        SeekBar bar = open().findViewById(R.id.seekbar);
        assertEquals(Screens.TRACK_MS, bar.getMax());

        // A setProgress call from code is not a user change, so the player must stay at 0.
        bar.setProgress(50_000);
        run(0);
        assertEquals(0, player().getCurrentPosition());

        // A key press counts as a user change: the bar steps past 50,000 and the player must land
        // on exactly the bar's new position.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        run(0);
        assertEquals(bar.getProgress(), player().getCurrentPosition());
        assertTrue(bar.getProgress() > 50_000);
    }

    @Test
    public void timeLeftIsWholeMinutesAndLeftoverSecondsAndMovesWhilePlaying() {
        open();
        run(100);
        // The whole track remains: 125,000 ms is 125 s, which is expected to show as 125 / 60 = 2
        // minutes and 125 % 60 = 5 seconds.
        assertEquals("2 : 5 ", timeLeft());

        screen.findViewById(R.id.btn_play).performClick();
        // After 60.5 s of play, 64.5 s remain, and this is expected as 1 minute and 4 seconds, so
        // the seconds are cut, not rounded.
        run(60_500);
        assertEquals("1 : 4 ", timeLeft());

        screen.findViewById(R.id.btn_play).performClick();
        // Pausing first and then jumping to the end lets the label reach zero without the track
        // starting over.
        player().seekTo(Screens.TRACK_MS);
        run(100);
        assertEquals("0 : 0 ", timeLeft());
    }

    @Test
    public void playbackStartsAgainAtTheEnd() {
        open().findViewById(R.id.btn_play).performClick();
        // This is one second past the end. A player that starts over is playing again under 2,000
        // ms in, and the icon still shows pause.
        run(Screens.TRACK_MS + 1_000);

        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() < 2_000);
        assertEquals(R.drawable.ic_action_pause, icon());
    }

    @Test
    public void ringingOrOffHookCallPausesPlayback() {
        TelephonyManager phone = (TelephonyManager) open().getSystemService(Context.TELEPHONY_SERVICE);
        for (int state : new int[] {TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK}) {
            screen.findViewById(R.id.btn_play).performClick();
            assertTrue(player().isPlaying());

            // Each call state must pause playback and bring back the play icon; play is pressed
            // again at the top of the loop, so the second state also starts from playing.
            shadowOf(phone).setCallState(state, "1");
            assertFalse(player().isPlaying());
            assertEquals(R.drawable.ic_action_play, icon());
        }
    }

    @Test
    public void backStopsThePlayerAndHomeFinishes() {
        open().findViewById(R.id.btn_play).performClick();
        screen.onBackPressed();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player()).getState());
        assertTrue(screen.isFinishing());

        open();
        // The home key is not consumed, since false is returned, yet the screen still finishes.
        assertFalse(screen.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingTheScreenReleasesThePlayerAndEndsTheRefresh() {
        ActivityController<PlayerMatn> controller = Screens.start(R.id.btn_matn, PlayerMatn.class);
        screen = controller.get();
        screen.findViewById(R.id.btn_play).performClick();

        // Runs the full teardown; END is the shadow's state once the player has been released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
        run(1_000);
        // Zero means no task is left on the main looper, so the screen's refresh has stopped
        // rescheduling itself.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void firstStartCopiesTheDatabaseAndLaterStartsKeepTheCopy() {
        File copy = open().getDatabasePath("ghadr.db");
        assertTrue(copy.isFile());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("update ghadr set matn = ? where rowid = 1", new Object[] {"changed"});
        db.close();

        // A second start that copied the file again would show the original first verse instead of
        // the edited one.
        ListView list = open().findViewById(R.id.listView);
        assertEquals("changed", list.getAdapter().getItem(0));
        assertEquals(5, list.getAdapter().getCount());
    }
}
