/*
 * Checks the reading screens against the rows in the app's own database. The main list and the
 * favourites list are tapped through click, which returns the intent each tap starts, while open
 * builds a viewer directly with the extras MainActivity would pass. The favourite tests read the
 * content_fav table back through TestHost.read, so what they assert is what is stored, not only
 * what is shown.
 */
package com.ixranix.gorizhaye_maddahi_1;

import static com.ixranix.gorizhaye_maddahi_1.TestHost.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/**
	 * Row 1's exact shown text: title, a line of asterisks, three body lines and a poet line.
	 */
	private static final String RAW_TEXT = "سپیده\n********\nسپیده از پشت کوه سر زد\nو دشت از نور لبریز شد\n"
			+ "پرنده ها به شوق سحر آواز خواندند\nشاعر: نویسنده نمونه";

	/**
	 * Returns null when the tap starts nothing, which the last favourites check relies on.
	 */
	private static Intent click( Activity activity, ListView list, int position ) {
		shadowOf(list).performItemClick(position);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Leaves out DisplayID and sabk, so the viewer needs only Pos, article_id and state.
	 */
	private static <T extends Activity> T open( Class<T> screen, String article_id, String state ) {
		Intent intent = new Intent().putExtra("Pos", 0).putExtra("article_id", article_id).putExtra("state", state);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void mainScreenListsRowsAndOpensEachByItsKind() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_poem);
		// Three rows, of which rows 0 and 1 are free and row 2 is locked.
		assertEquals(3, list.getCount());
		assertEquals("سپیده", list.getItemAtPosition(0));
		assertEquals("نسیم", list.getItemAtPosition(2));

		// Row 0 has no sabk, so it opens as plain text.
		Intent raw = click(main, list, 0);
		assertEquals(ShowRawPoem.class.getName(), raw.getComponent().getClassName());
		assertEquals("1", raw.getStringExtra("article_id"));
		assertEquals("1", raw.getStringExtra("state"));
		// Row 1's sabk "مثنوی" has 5 characters, so it opens as verse and carries the sabk extra.
		Intent verse = click(main, list, 1);
		assertEquals(ShowPoem.class.getName(), verse.getComponent().getClassName());
		assertEquals("مثنوی", verse.getStringExtra("sabk"));
		assertEquals("2", verse.getStringExtra("article_id"));

		// Row 2's state is not "1", so the tap shows the toast and opens the purchase screen
		// instead.
		Intent locked = click(main, list, 2);
		assertEquals(About_book.class.getName(), locked.getComponent().getClassName());
		assertEquals("برای خواندن این مطلب ابتدا نسخه کامل را فعال کنید", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void menuOpensEveryOtherScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Class<?>[] screens = {FavPoem.class, About_book.class, Contact_us.class, About_us.class, SocialNetworks.class, LoadApps.class, LoadFlags.class};
		// A RoboMenu takes the place of the options menu, and item i must open screens[i], in
		// MainActivity's own order.
		Menu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		assertEquals(screens.length, menu.size());
		for (int i = 0; i < screens.length; i++) {
			main.onOptionsItemSelected(menu.getItem(i));
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void rawViewShowsTitleAsterisksBodyAndALongPoet() {
		TextView body = open(ShowRawPoem.class, "1", "1").findViewById(R.id.txt_body_raw);
		assertEquals(RAW_TEXT, body.getText().toString());

		// Article 2's text ends with its last body line, with no poet line after it.
		TextView shortPoet = open(ShowRawPoem.class, "2", "1").findViewById(R.id.txt_body_raw);
		assertTrue(shortPoet.getText().toString().endsWith("پنجره چشم به راه آفتاب است"));
	}

	@Test
	public void verseViewCentresTheSameText() {
		TextView body = open(ShowPoem.class, "1", "1").findViewById(R.id.txt_body_raw);
		assertEquals(RAW_TEXT, body.getText().toString());
		// The mask keeps only the horizontal bits, since gravity may also hold vertical ones.
		assertEquals(Gravity.CENTER_HORIZONTAL, body.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void shareSendsTheTextOnScreenWithTheFooter() {
		ShowRawPoem screen = open(ShowRawPoem.class, "1", "1");
		screen.findViewById(R.id.img_share_btn_raw).performClick();
		// The share goes through a chooser, so the ACTION_SEND intent sits inside the started
		// intent's EXTRA_INTENT.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The footer follows the shown text after a newline, spaces included.
		assertEquals(RAW_TEXT + "\n منبع: سایت نمونه  \n www.poem-source.example ", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favouriteOnThenOffFollowsTheTable() {
		ShowRawPoem screen = open(ShowRawPoem.class, "2", "1");
		ImageView heart = screen.findViewById(R.id.img_heart_btn_raw);
		// The drawable's resource id tells whether the article is a favourite: outline means no,
		// red means yes.
		assertEquals(R.drawable.icon_heart_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());

		heart.performClick();
		assertEquals(R.drawable.heart_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals("این مطلب به اشعار منتخب افزوده شد", ShadowToast.getTextOfLatestToast());
		// Row 0, column 1 of content_fav holds the favourite's article id.
		assertEquals("2", read(0, 1, "content_fav"));

		heart.performClick();
		assertEquals(R.drawable.icon_heart_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());
		assertEquals("این مطلب از فهرست اشعار منتخب حذف شد", ShadowToast.getTextOfLatestToast());
		// After removal no row 0 exists, and the read gives "err".
		assertEquals("err", read(0, 1, "content_fav"));
	}

	@Test
	public void favouritesListOpensOneAndAnEmptyListSaysSo() {
		// This relies on the favourites table being empty when the test starts.
		FavPoem empty = Robolectric.buildActivity(FavPoem.class).setup().get();
		assertEquals("هیچ مطلبی برای نمایش وجود ندارد", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) empty.findViewById(R.id.listView_poem_fav)).getCount());

		// Article 2 is marked first and article 1 second, and the list shows them in that order.
		open(ShowPoem.class, "2", "1").findViewById(R.id.img_heart_btn_raw).performClick();
		open(ShowRawPoem.class, "1", "1").findViewById(R.id.img_heart_btn_raw).performClick();
		FavPoem fav = Robolectric.buildActivity(FavPoem.class).setup().get();
		ListView list = fav.findViewById(R.id.listView_poem_fav);
		assertEquals(2, list.getCount());
		Intent opened = click(fav, list, 0);
		assertEquals(ShowPoem.class.getName(), opened.getComponent().getClassName());
		assertEquals("2", opened.getStringExtra("article_id"));
		// Row 1 has no sabk (NULL): it opens as plain text.
		Intent raw = click(fav, list, 1);
		// The raw click must be the last start: nothing is left queued after it.
		assertEquals(ShowRawPoem.class.getName(), raw.getComponent().getClassName());
		assertEquals("1", raw.getStringExtra("article_id"));
		assertNull(shadowOf(fav).getNextStartedActivity());
	}
}
