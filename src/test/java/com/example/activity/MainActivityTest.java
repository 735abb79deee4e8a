/*
 * Drives MainActivity under Robolectric on a 1280x720 landscape screen against a local HTTP
 * VideoServer that starts once per class on a free port and whose base address is published as the
 * video.server property. Each test builds a fresh visible activity, then waits until the first
 * category's 13 videos fill the grid. Requests and cover downloads answer from background threads
 * by posting to the main looper, so every check after network work goes through waitFor, which
 * sleeps and idles that looper until its condition holds. The helpers read each menu row's
 * background colour to tell which category is marked, and turn key codes into key-down events sent
 * through the activity, as a D-pad would.
 */
package com.example.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.adapter.GridViewAdapter;
import com.example.bean.VideoEntity;
import com.example.bigcollector.R;
import com.example.view.MyListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import videoserver.VideoServer;

/** Runs the app against the stand-in video server on this machine, as a TV's D-pad and a user would. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class MainActivityTest {
	/**
	 * Static and shared by every test; the unreachable-server test stops it and starts a new one
	 * on the same port, so the published address stays valid.
	 */
	private static HttpServer server;
	private MainActivity activity;
	private MyListView menu;
	private GridView grid;
	private TextView page;

	@BeforeClass
	public static void startServer() throws Exception {
		server = VideoServer.start(0);
		System.setProperty("video.server", "http://127.0.0.1:" + server.getAddress().getPort());
	}

	@Before
	public void launch() throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
		menu = activity.findViewById(R.id.lv_menu);
		grid = activity.findViewById(R.id.viewpager);
		page = activity.findViewById(R.id.tv_page);
		waitFor(() -> grid.getCount() == 13);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 250 rounds of 20 ms, about five seconds, before the final assertion decides.
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			// Runs whatever the HTTP and image threads posted, since the paused main looper would
			// otherwise never deliver their callbacks.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Checked once more so that a wait that ran out fails the test.
		assertTrue(condition.getAsBoolean());
	}

	private boolean gridStartsWith(String videoName) {
		return grid.getCount() > 0 && ((VideoEntity) grid.getItemAtPosition(0)).getVideo_name().equals(videoName);
	}

	private int rowColor(int row) {
		// Expects each row's tv_menu to have a plain ColorDrawable background; any other drawable
		// throws ClassCastException here.
		return ((ColorDrawable) menu.getChildAt(row).findViewById(R.id.tv_menu).getBackground()).getColor();
	}

	private void assertHighlighted(int row) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			// The chosen row must be blue and every other laid-out row black, so two marked rows
			// also fail.
			assertEquals(activity.getColor(i == row ? R.color.blue : R.color.black), rowColor(i));
		}
	}

	private boolean press(int keyCode) {
		// Sends only a key-down, with no key-up; the return value is whether the activity consumed
		// it, which the grid test asserts.
		return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void startShowsTheScreenTheCategoriesAndTheFirstCategorysVideos() {
		// Every one of these views must be shown with a non-zero size at this screen size.
		for (int id : new int[] { R.id.tv_logo, R.id.edit_search, R.id.search_tu, R.id.lv_menu, R.id.tv_more, R.id.tv_page, R.id.viewpager }) {
			View view = activity.findViewById(id);
			assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
		}
		View search = activity.findViewById(R.id.search_tu);
		assertEquals(search.getWidth(), search.getHeight());
		assertEquals(3, menu.getCount());
		assertEquals("Porcelain", ((TextView) menu.getChildAt(0)).getText().toString());
		assertEquals("Jade", ((TextView) menu.getChildAt(2)).getText().toString());
		assertHighlighted(0);
		assertTrue(gridStartsWith("Blue and White Vase"));
		// Reads as current page over page count: 13 videos make two pages.
		assertEquals("1/2页", page.getText().toString());
	}

	@Test
	public void clickOrDpadSelectionHighlightsThatCategoryAloneAndLoadsItsVideos() throws Exception {
		menu.performItemClick(menu.getChildAt(2), 2, 2);
		// Also waits for the three row views, so assertHighlighted reads rows that exist after the
		// menu is redrawn.
		waitFor(() -> gridStartsWith("Bi Disc") && menu.getChildCount() == 3);
		assertEquals(2, grid.getCount());
		assertHighlighted(2);

		menu.requestFocus();
		// A D-pad move must change the category as well as a click: row 1 becomes selected, its
		// videos load, and it alone is marked.
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		waitFor(() -> gridStartsWith("Ritual Ding"));
		assertEquals(1, menu.getSelectedItemPosition());
		assertHighlighted(1);
	}

	@Test
	public void searchFillsTheGridWithMatchesOrShowsNoData() throws Exception {
		EditText search = activity.findViewById(R.id.edit_search);
		// The surrounding spaces must not stop the three names containing Vase from matching.
		search.setText(" Vase ");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> grid.getCount() == 3);
		assertEquals("Bronze Vase", ((VideoEntity) grid.getItemAtPosition(2)).getVideo_name());
		assertEquals("1/1页", page.getText().toString());

		// The space inside the query has to reach the server encoded, so it decodes back to one
		// condition and finds one video.
		search.setText("Ware Basin");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> grid.getCount() == 1);

		search.setText("Teapot");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> grid.getCount() == 0);
		// No match gives an empty grid, a 0/0 page and the no_data toast.
		assertEquals("0/0页", page.getText().toString());
		assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clickOnAVideoPlaysItsUrlAsMp4() {
		// Cell 3 is the fourth video, whose URL ends in v004.mp4.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://media.example/v004.mp4", intent.getDataString());
		assertEquals("video/mp4", intent.getType());
	}

	@Test
	public void selectingAVideoShowsItsPage() throws Exception {
		grid.setSelection(12);
		// Selecting the last of the 13 videos must move the page label to the second page.
		waitFor(() -> page.getText().toString().equals("2/2页"));
	}

	@Test
	public void cellsShowNamesAndCoversOrTheBackgroundWhenACoverFails() throws Exception {
		// Passes only once every visible cell shows a downloaded bitmap whose pixel at (1,1) is
		// the expected cover colour.
		waitFor(() -> {
			for (int i = 0; i < grid.getChildCount(); i++) {
				ImageView image = grid.getChildAt(i).findViewById(R.id.img_image);
				if (!(image.getDrawable() instanceof BitmapDrawable) || pixel(image) != 0xFF2E86C1) {
					return false;
				}
			}
			return true;
		});
		// Cell 12 exists as a child because all 13 videos fit on this screen at once.
		TextView name = grid.getChildAt(12).findViewById(R.id.tv_name);
		assertEquals("Dragon Stem Cup", name.getText().toString());

		// An adapter built directly around one video whose cover address the server answers with
		// 404.
		VideoEntity missing = new VideoEntity();
		missing.setVideo_cover_image(System.getProperty("video.server") + "/covers/missing.png");
		ImageView image = new GridViewAdapter(activity, Collections.singletonList(missing), grid, 0)
				.getView(0, null, grid).findViewById(R.id.img_image);
		// Checked right after getView, while the loading drawable is shown.
		assertEquals(0xFF3A4A5A, pixel(image));
		// Gives the download thread time to fail, then runs its posted result, so this check sees
		// the load-failed drawable, which must have the same colour.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0xFF3A4A5A, pixel(image));
	}

	private static int pixel(ImageView image) {
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(1, 1);
	}

	@Test
	public void unreachableServerShowsNoDataEmptiesTheGridAndKeysStillWork() throws Exception {
		int port = server.getAddress().getPort();
		// The port is kept so that the finally block can restart the server at the address the
		// property still names.
		server.stop(0);
		try {
			menu.performItemClick(menu.getChildAt(1), 1, 1);
			waitFor(() -> grid.getCount() == 0);
			assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());

			// A new activity whose start-up requests also fail must still move focus on D-pad
			// presses without throwing.
			activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
			activity.findViewById(R.id.edit_search).requestFocus();
			press(KeyEvent.KEYCODE_DPAD_DOWN);
			press(KeyEvent.KEYCODE_DPAD_UP);
		} finally {
			server = VideoServer.start(port);
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void unparsableOrEmptyCategoryReplyShowsNoDataAndKeepsTheMenu() throws Exception {
		// Reads the private category callback by reflection, so bodies the server never sends can
		// be fed to it directly.
		Field field = MainActivity.class.getDeclaredField("mCallBack");
		field.setAccessible(true);
		RequestCallBack<String> categories = (RequestCallBack<String>) field.get(activity);
		// One body that is not JSON at all and one that is valid JSON with no categories.
		for (String body : new String[] { "not json", "{}" }) {
			// Cleared each round, so the toast checked comes from this body alone.
			ShadowToast.reset();
			categories.onSuccess(new ResponseInfo<String>(body));
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(activity.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
			// A bad reply must leave the three loaded categories and the first row's mark
			// untouched.
			assertEquals(3, menu.getCount());
			assertHighlighted(0);
		}
	}

	@Test
	public void downFromTheSearchBoxMovesIntoTheMenu() {
		activity.findViewById(R.id.edit_search).requestFocus();
		press(KeyEvent.KEYCODE_DPAD_DOWN);
		// Down from the search box must land in the menu with row 0 marked.
		assertTrue(menu.hasFocus());
		assertHighlighted(0);
	}

	@Test
	public void leftFromAGridWithVideosMovesBackIntoTheMenu() {
		grid.requestFocus();
		// Left from a grid that holds videos must return focus to the menu.
		press(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(menu.hasFocus());
	}

	@Test
	public void menuMarksItsSelectedRowOnFocusAndKeepsItAtItsY() throws Exception {
		// Selecting a row, with no click, must load its category.
		menu.setSelection(2);
		waitFor(() -> gridStartsWith("Bi Disc"));
		int top = menu.getSelectedView().getTop();
		menu.requestFocus();
		assertEquals(activity.getColor(R.color.blue), rowColor(2));
		grid.requestFocus();
		// With focus in the grid, the chosen category stays marked in light grey instead of blue.
		assertEquals(Color.LTGRAY, rowColor(2));

		// Focus comes back from the right, from a rectangle level with row 0, yet row 2 must stay
		// selected at the same top it had before.
		menu.requestFocus(View.FOCUS_LEFT, new Rect(300, 0, 400, 40));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, menu.getSelectedItemPosition());
		assertEquals(top, menu.getSelectedView().getTop());
	}

	@Test
	public void gridSelectsItsFirstItemOnFocusAndMovesDownOnlyPastItsLastFive() throws Exception {
		grid.setSelection(7);
		grid.requestFocus();
		shadowOf(Looper.getMainLooper()).idle();
		// Gaining focus resets the grid to its first item, whatever was selected before.
		assertEquals(0, grid.getSelectedItemPosition());
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
		// Down from 0 lands on 5, so the grid has five columns: rows start at 0, 5 and 10.
		assertEquals(5, grid.getSelectedItemPosition());

		grid.setSelection(10);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN));
		// From 10, in the last row of 13 videos, down has no row to reach; the press is still
		// consumed and the selection stays put.
		assertEquals(10, grid.getSelectedItemPosition());
	}
}
