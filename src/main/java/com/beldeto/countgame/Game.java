/*
 * Runs one counting board. onCreate builds four rows of image cells from the board-size
 * preference, and nextRound picks which cells show the picture. Each tap on a shown cell clears
 * that cell and lowers left; when left reaches zero, the count sound starts and
 * CountCompletionListener is handed the end of the round. refresh draws the cells from bitmaps
 * held in the shared AppState cache. The one-second clock runs on a Timer only while the activity
 * is resumed; while the opening sound still plays, onResume puts the clock off by setting
 * resumeOnEnd.
 */
package com.beldeto.countgame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.e_2;

import java.util.Random;
import java.util.Timer;

/**
 * The board: each round shows the picture on some cells, and the child taps each one to count it.
 */
public class Game extends Activity implements View.OnClickListener {

	/**
	 * One lock for every Game instance, handed to each GameTickTask.
	 */
	static final Object GAME_LOCK = new Object();

	MediaPlayer player = null;
	MediaPlayer sound = null;
	e_2 ad;
	/**
	 * Set when onResume has put off starting the clock because the opening sound was playing;
	 * onPause clears it.
	 */
	boolean resumeOnEnd = false;

	private final Random random = new Random();
	private GameHandler handler;
	private Timer timer;
	private ImageView[] cells;
	private boolean[] shown;
	/**
	 * Number of shown cells not yet tapped; when it reaches zero the round ends.
	 */
	private int left;
	private TextView score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// "3", the default, is 4 x 5; any other value is 4 x 4.
		String size = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("gamepref", "3");
		int columns = size.equals("3") ? 5 : 4;

		LinearLayout board = new LinearLayout(this);
		board.setOrientation(LinearLayout.VERTICAL);
		score = new TextView(this);
		board.addView(score);
		// There are always four rows, so a 4 x 5 board has 20 cells and a 4 x 4 board has 16; cell
		// i sits in row i / columns.
		cells = new ImageView[4 * columns];
		shown = new boolean[cells.length];
		LinearLayout row = null;
		for (int i = 0; i < cells.length; i++) {
			// Since i starts at 0, a row exists before the first cell is added, so row is never
			// null when it is used.
			if (i % columns == 0) {
				row = new LinearLayout(this);
				board.addView(row);
			}
			cells[i] = new ImageView(this);
			// The tag holds the cell's index, which onClick reads back to find the cell in shown.
			cells[i].setTag(i);
			cells[i].setOnClickListener(this);
			row.addView(cells[i]);
		}
		setContentView(board);

		handler = new GameHandler(this);
		ad = new e_2(this);
		ad.a(getString(R.string.MY_IA_AD_UNIT_ID));
		ad.a(new c_2().a());

		// nextRound needs cells, shown and score, so it runs only after the board is built.
		nextRound();

		if (!AppState.muted) {
			sound = MediaPlayer.create(this, R.raw.opening);
			sound.setOnCompletionListener(new PlaybackEndListener(this));
			sound.start();
		}
	}

	// The picture goes on a random number of random cells, at least one.
	void nextRound() {
		// wanted is from 1 to cells.length inclusive.
		int wanted = 1 + random.nextInt(cells.length);
		left = 0;
		// Selection sampling picks cell i with chance (still needed) / (cells left), so exactly
		// wanted cells end up shown and left ends equal to wanted. With 20 cells and wanted 3,
		// cell 0 is picked when nextInt(20) < 3; if it is picked, cell 1 then needs nextInt(19) <
		// 2. Once the number still needed equals the cells left, every remaining cell is picked.
		for (int i = 0; i < cells.length; i++)
			if (shown[i] = random.nextInt(cells.length - i) < wanted - left)
				left++;
		// Redraws the whole board for the new round.
		refresh(0);
	}

	// Redraws the cells from first on, and the score.
	void refresh(int first) {
		// Each bitmap is decoded only on a cache miss, and the same objects are reused for every
		// cell.
		Bitmap picture = bitmap(R.drawable.picture);
		Bitmap blank = bitmap(R.drawable.blank);
		// onClick passes the tapped index, because a tap changes only that cell; the cells before
		// it are left as they are.
		for (int i = first; i < cells.length; i++)
			cells[i].setImageBitmap(shown[i] ? picture : blank);
		score.setText(String.valueOf(AppState.count));
	}

	private Bitmap bitmap(int id) {
		// The cache hands back Object, so the entry is cast; a miss gives null and leads to a
		// decode.
		Bitmap bitmap = (Bitmap) AppState.cache.get(id);
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(getResources(), id);
			AppState.cache.put(id, bitmap);
		}
		return bitmap;
	}

	@Override
	public void onClick(View v) {
		int i = (Integer) v.getTag();
		if (shown[i]) {
			shown[i] = false;
			left--;
			if (!AppState.muted) {
				// Releases the previous tap player before a new one is made, so at most one tap
				// player is held.
				if (player != null)
					player.release();
				player = MediaPlayer.create(this, R.raw.tap);
				player.start();
			}
			// The end of the count sound ends the round, so it plays at volume 0 when muted.
			if (left == 0) {
				MediaPlayer count = MediaPlayer.create(this, R.raw.count);
				if (AppState.muted)
					count.setVolume(0, 0);
				count.setOnCompletionListener(new CountCompletionListener(this));
				count.start();
			}
		} else if (!AppState.muted) {
			MediaPlayer miss = MediaPlayer.create(this, R.raw.miss);
			miss.setOnCompletionListener(new ReleasePlayerListener(this));
			miss.start();
		}
		// Runs after a miss too, so the score text is refreshed either way.
		refresh(i);
	}

	void resume() {
		timer = new Timer();
		// The first tick comes one second after this call, then one every second on the Timer's
		// own thread; the task gets the handler and the lock.
		timer.schedule(new GameTickTask(this, GAME_LOCK, handler), 1000, 1000);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// timer is still null if the activity pauses before resume() has ever run, for example
		// while the opening sound was holding the clock.
		if (timer != null)
			timer.cancel();
		// onResume sets it again if the opening sound is still playing when the activity comes
		// back.
		resumeOnEnd = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the opening sound plays, the clock waits for its end.
		if (sound != null && sound.isPlaying())
			resumeOnEnd = true;
		else
			resume();
	}
}
