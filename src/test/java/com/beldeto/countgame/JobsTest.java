/*
 * Drives the app through a Start host in Robolectric and checks the screen text it prints after
 * each command. Before each test the static AppState fields are reset and the main screen is
 * opened; after each test, quit closes every screen that is still open. The helper see runs one
 * command and asserts substrings of its printout, and tapAll reads the board line and taps every
 * picture on it. The tests cover navigation, store links, the back dialog, the banner's lifecycle,
 * board size, a full round, the game clock and muting.
 */
package com.beldeto.countgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Each job of the app, run through the start's commands as a user runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * JUnit makes a new instance for every test, so every test gets its own host.
	 */
	private final Start host = new Start();
	private String main;

	@Before
	public void open() throws Exception {
		// These static fields can keep values left by an earlier test, so they are reset before
		// the main screen opens.
		AppState.count = 0;
		AppState.tick = 0;
		AppState.storeType = 0;
		main = host.open();
	}

	@After
	public void quit() throws Exception {
		// Closing every screen here lets the banner's destroy log appear and leaves no activity
		// open for the next test.
		host.run("quit");
	}

	private String see(String command, String... texts) throws Exception {
		String screen = host.run(command);
		// The whole screen is passed as the failure message, so a failed check shows the full
		// printout.
		for (String text : texts)
			assertTrue(screen, screen.contains(text));
		return screen;
	}

	// taps every picture of the board
	private String tapAll(String screen) throws Exception {
		// Keeps only the cells that follow "board: " up to the end of that line and drops the row
		// spaces. For example, "board: O.... .O..." becomes "O.....O...", where index 6 is the
		// second cell of the second row, which matches the tap numbering.
		String board = screen.replaceAll("(?s).*board: ([O. ]*)\n.*", "$1").replace(" ", "");
		// screen is replaced after every tap, so the method returns the printout from the last
		// tap.
		for (int i = 0; i < board.length(); i++)
			if (board.charAt(i) == 'O')
				screen = host.run("tap " + i);
		return screen;
	}

	@Test
	public void mainScreen() {
		assertTrue(main.contains("texts: [Play] [Settings] [More apps] [Ad]"));
		// The banner loads first, then the interstitial, which logs the unit id it was given.
		assertTrue(main.contains("log: banner loaded\nlog: interstitial loaded placeholder-interstitial-unit"));
		Window window = host.top().getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(((MainActivity) host.top()).player != null && AppState.cache != null);
	}

	@Test
	public void play() throws Exception {
		see("click play", "screen: Game", "sounds: click");
	}

	@Test
	public void settings() throws Exception {
		see("click settings", "screen: PrefsActivity");
		host.run("back");
		see("menu settings", "screen: PrefsActivity");
	}

	@Test
	public void moreApps() throws Exception {
		// An intent with no component is printed as sent and not opened, so MainActivity stays on
		// top.
		see("click moreapps", "sent: android.intent.action.VIEW http://play.google.com/store/search?q=pub:sampleapps\nscreen: MainActivity");
	}

	@Test
	public void share() throws Exception {
		see("menu share", "sent: android.intent.action.CHOOSER", "INTENT: android.intent.action.SEND text/plain", "TITLE: Share Via",
				"SUBJECT: Excellent Memory Game for all", "details?id=com.beldeto.countgame \n Try other", "\nscreen: MainActivity");
	}

	@Test
	public void rate() throws Exception {
		see("menu rate", "VIEW https://play.google.com/store/apps/details?id=com.beldeto.countgame");
	}

	@Test
	public void amazonStore() throws Exception {
		// With storeType at 1, every store link checked below takes its Amazon form.
		AppState.storeType = 1;
		see("click moreapps", "VIEW http://www.amazon.com/gp/mas/dl/android?s=sampleapps");
		see("menu rate", "VIEW http://www.amazon.com/gp/mas/dl/android?p=com.beldeto.countgame");
		see("menu share", "android?p=com.beldeto.countgame \n Try other excellent apps at http://www.amazon.com/");
		// Back opens the exit dialog, whose positive button also opens the store link.
		host.run("back");
		see("dialog positive", "VIEW http://www.amazon.com/gp/mas/dl/android?s=sampleapps");
		see("click settings", "[Mute] [Board size] [4 X 5]");
	}

	@Test
	public void leave() throws Exception {
		see("back", "dialog: [Counting Game !!!] [Do you want to exit?] [Cancel] [Exit] [More apps]");
		// Neutral closes the dialog, and the screen stays on the main activity.
		assertTrue(!see("dialog neutral", "screen: MainActivity").contains("dialog:"));
		host.run("back");
		see("dialog positive", "search?q=pub:sampleapps\nscreen: MainActivity");
		host.run("back");
		// Negative leaves the app: the banner pauses and is destroyed, the interstitial shows, and
		// no screen is left.
		see("dialog negative", "log: banner paused\nlog: banner destroyed\nlog: interstitial shown", "the app has closed");
	}

	@Test
	public void bannerLife() throws Exception {
		see("click settings", "log: banner paused");
		see("back", "log: banner resumed");
		host.run("quit");
		// After quit the host prints nothing, so the ad log is read directly.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ads");
		assertEquals("banner destroyed", logs.get(logs.size() - 1).msg);
	}

	@Test
	public void settingsScreenAndBoardSize() throws Exception {
		see("click settings", "texts: [Mute] [Board size] [4 X 5]");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.top().getRequestedOrientation());
		// Sets the stored board size to "2", which the settings screen shows as 4 X 4.
		see("pick gamepref 2", "[Board size] [4 X 4]");
		see("back", "screen: MainActivity");
		// a stored size other than "3" shows 4 X 4, and the board is 4 x 4
		see("click settings", "[Board size] [4 X 4]");
		host.run("back");
		// The host puts a space before the first cell of each row, so four groups of four mean a 4
		// x 4 board.
		assertTrue(host.run("click play").matches("(?s).*board: [O.]{4} [O.]{4} [O.]{4} [O.]{4}\n.*"));
	}

	@Test
	public void gameBoard() throws Exception {
		// The score text reads 0 at the start.
		String game = see("click play", "texts: [0]");
		assertTrue(game.matches("(?s).*board: [O.]{5} [O.]{5} [O.]{5} [O.]{5}\n.*"));
		String last = tapAll(game);
		// After the last picture is tapped, every cell is blank and both the tap and the count
		// sounds are playing.
		assertTrue(last, last.contains("board: ..... ..... ..... .....") && last.contains(" tap") && last.contains(" count"));
		// a blank cell counts nothing
		see("tap 0", " miss");
		assertEquals(0, AppState.count);
		// By then the 500 ms count sound has ended, and the score reads 1.
		see("wait 1", "texts: [1]");
	}

	@Test
	public void gameClockShowsTheAdEveryFifthTick() throws Exception {
		host.run("click play");
		// Starting at 4, two seconds of ticks pass 5, and the interstitial is shown.
		AppState.tick = 4;
		see("wait 2", "log: interstitial shown");
		assertTrue(AppState.tick >= 5);
	}

	@Test
	public void gamePauseAndResume() throws Exception {
		host.run("click play");
		// the opening sound holds the clock until its end
		assertTrue(((Game) host.top()).resumeOnEnd);
		// The 500 ms opening sound ends within these two seconds, and the clock then ticks.
		host.run("wait 2");
		assertTrue(AppState.tick > 0);
		// The first home pauses the game, which cancels the timer, so the ticks stay frozen; the
		// second home brings the game back and the clock runs again.
		host.run("home");
		int ticks = AppState.tick;
		host.run("wait 2");
		assertEquals(ticks, AppState.tick);
		host.run("home");
		host.run("wait 2");
		assertTrue(AppState.tick > ticks);
	}

	@Test
	public void mute() throws Exception {
		// The preference is written while the main screen is on top, before Play is clicked.
		PreferenceManager.getDefaultSharedPreferences(host.top()).edit().putBoolean("mute", true).commit();
		// An empty sounds line means that neither the click nor the opening sound started.
		String game = see("click play", "screen: Game\n", "sounds:\n");
		// Only the count sound plays, at volume 0, because the end of the round waits for it to
		// finish.
		assertTrue(tapAll(game).contains("sounds: count (volume 0)\n"));
		see("wait 1", "texts: [1]");
		// the flag follows the preference on every click
		PreferenceManager.getDefaultSharedPreferences(host.top()).edit().putBoolean("mute", false).commit();
		host.run("back");
		// With mute off again, the click sound plays.
		see("click settings", "sounds: click");
	}
}
