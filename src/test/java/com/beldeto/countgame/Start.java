/*
 * Keeps a stack of ActivityControllers whose last entry is the top screen, and every command acts
 * on that screen. After each command, after() drains the main looper, pushes any activity started
 * with an explicit component, prints intents that have no component, and pops screens that are
 * finishing. Every MediaPlayer created is recorded through Robolectric's create listener, so the
 * printout can name the ones in the STARTED state. Ad log lines tagged "ads" are printed once
 * each, tracked by a running index. away follows the home command's toggle.
 */
package com.beldeto.countgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start: runs MainActivity in Robolectric, the host here, takes typed commands as a user's
 * actions and prints the screen after each. The host opens the app's activities that are started
 * and gives every sound half a second.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Works as a stack: the last entry is the screen on top.
	 */
	private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
	/**
	 * Players are never removed from this list, so only their state decides whether they are
	 * printed.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();
	/**
	 * Index of the next "ads" log entry that has not been printed yet.
	 */
	private int logs;
	private boolean away;

	public static void main(String[] args) {
		// Set before JUnit starts Robolectric so that the setting takes effect; the exit code is 0
		// only when the run succeeds.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		System.out.println(open());
		long time = System.currentTimeMillis();
		// The loop ends when input runs out or when no screen is left, after quit or after the app
		// closes.
		for (String line; !screens.isEmpty() && (line = in.readLine()) != null; time = System.currentTimeMillis()) {
			// the user's time passes on the host's clock too
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - time));
			try {
				System.out.println(run(line.trim()));
			} catch (Exception e) {
				// A bad command, such as an index out of range or a wrong cast, is reported, and
				// the session goes on.
				System.out.println("could not do that: " + e);
			}
		}
	}

	String open() throws Exception {
		// Every media source reports a 500 ms duration with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			// Each player starts at full volume, so a volume of 0 in the printout can only come
			// from the app's own setVolume.
			player.setVolume(1, 1);
			players.add(player);
		});
		// setup takes the activity through create, start and resume, and makes it visible.
		screens.add(Robolectric.buildActivity(MainActivity.class).setup());
		return after();
	}

	Activity top() {
		return screens.get(screens.size() - 1).get();
	}

	private ActivityController<? extends Activity> close() {
		// Moves the removed screen through pause, stop and destroy.
		return screens.remove(screens.size() - 1).pause().stop().destroy();
	}

	String run(String command) throws Exception {
		String[] word = command.split(" ");
		if (word[0].equals("quit")) {
			// Closes the screens from the top down.
			while (!screens.isEmpty())
				close();
			return "quit";
		}
		Activity a = top();
		Dialog dialog = ShadowDialog.getLatestDialog();
		switch (word[0]) {
		case "click":
			a.findViewById(id(a, word[1])).performClick();
			break;
		case "menu":
			shadowOf(a).clickMenuItem(id(a, word[1]));
			break;
		case "back":
			a.onBackPressed();
			break;
		// Maps the word to AlertDialog's button constants: positive gives -1 - 0 = -1, negative
		// gives -2 and neutral gives -3.
		case "dialog":
			((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE
					- List.of("positive", "negative", "neutral").indexOf(word[1])).performClick();
			break;
		case "tap":
			// Cells are numbered in view-tree order, the same order tapAll uses.
			cells(a).get(Integer.parseInt(word[1])).performClick();
			break;
		case "pick":
			// A list preference takes the value as given; any other preference is treated as a
			// checkbox and set from "true" or "false".
			Object preference = ((PreferenceActivity) a).findPreference(word[1]);
			if (preference instanceof ListPreference)
				((ListPreference) preference).setValue(word[2]);
			else
				((CheckBoxPreference) preference).setChecked(Boolean.parseBoolean(word[2]));
			break;
		case "wait":
			// Each second of waiting takes ten steps, and every step sleeps for 100 ms of real
			// time and advances the looper by 100 ms, so both the Timer thread, which runs on real
			// time, and the looper's posted work keep pace.
			for (int step = 0; step < 10 * Integer.parseInt(word[1]); step++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			}
			break;
		case "home": // leaves the app, and comes back the next time
			// The first home pauses and stops the top screen, and the next one restarts and
			// resumes it; while away, after() prints only "away from the app".
			away = !away;
			if (away)
				screens.get(screens.size() - 1).pause().stop();
			else
				screens.get(screens.size() - 1).restart().resume();
			break;
		default:
			return "unknown command";
		}
		return after();
	}

	// Runs what the action posted, opens the app's activities that it started, closes those that finished.
	private String after() throws Exception {
		StringBuilder out = new StringBuilder();
		// Runs everything that is already due on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// Goes on while the top screen has an unread started intent or is finishing.
		for (Intent i; !screens.isEmpty() && ((i = shadowOf(top()).getNextStartedActivity()) != null || top().isFinishing());) {
			if (i == null) {
				// A finishing screen is closed, and the screen below it is resumed.
				close();
				if (!screens.isEmpty())
					screens.get(screens.size() - 1).resume();
			} else if (i.getComponent() != null) {
				// An explicit intent pauses the current top and builds the target activity with
				// that intent.
				screens.get(screens.size() - 1).pause();
				screens.add(Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup());
			} else
				out.append("sent: ").append(describe(i, "\n  ")).append('\n');
			// Idles again, since the activity just opened or resumed may have posted work.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// When no screen is left, the printout says the app has closed.
		if (screens.isEmpty() || away)
			out.append(away ? "away from the app\n" : "the app has closed\n");
		else {
			Activity a = top();
			out.append("screen: ").append(a.getClass().getSimpleName()).append("\ntexts:").append(texts(a.getWindow().getDecorView()));
			if (a instanceof Game) {
				out.append("\nticks: ").append(AppState.tick).append("\nboard:");
				// A cell whose left is 0 starts a row and gets a leading space; it prints 'O' only
				// when its bitmap is the very object cached for the picture.
				for (ImageView cell : cells(a))
					out.append(cell.getLeft() == 0 ? " " : "").append(((BitmapDrawable) cell.getDrawable()).getBitmap() == AppState.cache.get(R.drawable.picture) ? 'O' : '.');
			}
			Dialog dialog = ShadowDialog.getLatestDialog();
			// The dialog is listed only while it is showing.
			if (dialog != null && dialog.isShowing())
				out.append("\ndialog:").append(texts(dialog.getWindow().getDecorView()));
			out.append('\n');
		}
		out.append("sounds:");
		// Names each started player by its resource entry, such as "tap", and adds "(volume 0)"
		// when its left volume is 0.
		for (MediaPlayer player : players)
			if (shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED)
				out.append(' ').append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(player).getSourceResId()))
						.append(shadowOf(player).getLeftVolume() == 0 ? " (volume 0)" : "");
		List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag("ads");
		// logs carries over between calls, so each log line is printed only once.
		for (; logs < items.size(); logs++)
			out.append("\nlog: ").append(items.get(logs).msg);
		return out.append('\n').toString();
	}

	private static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	private static String describe(Intent i, String indent) {
		// Prints the action, data and type, then each extra on its own indented line; an Intent
		// extra, such as a chooser's target, is described one level deeper.
		String s = i.getAction() + (i.getData() != null ? " " + i.getData() : "") + (i.getType() != null ? " " + i.getType() : "");
		for (String key : i.getExtras() != null ? i.getExtras().keySet() : List.<String>of()) {
			Object value = i.getExtras().get(key);
			s += indent + key + ": " + (value instanceof Intent ? describe((Intent) value, indent + "  ") : value);
		}
		return s;
	}

	private static List<View> views(View v, List<View> out) {
		// Collects views depth-first, each parent before its children.
		out.add(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			views(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	private static String texts(View root) {
		String texts = "";
		// Only views that are shown and have text count, listed in tree order, for example "
		// [Play] [Settings]".
		for (View v : views(root, new ArrayList<>()))
			if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0)
				texts += " [" + ((TextView) v).getText() + "]";
		return texts;
	}

	private static List<ImageView> cells(Activity a) {
		List<ImageView> cells = new ArrayList<>();
		// Every ImageView in the window counts as a cell, so any other ImageView would shift the
		// tap indexes.
		for (View v : views(a.getWindow().getDecorView(), new ArrayList<>()))
			if (v instanceof ImageView)
				cells.add((ImageView) v);
		return cells;
	}
}
