/*
 * Robolectric tests of the home screen and login, run against the stub server from
 * SchoolServerTest. They cover the five-tile home grid and its local DBHelper copy, what the grid
 * does offline, and opening a content page over the grid and backing out. They also cover login
 * with a wrong and then a right password, and with the server down. Between each action and its
 * assertions, settle() from the base class lets the action's result arrive.
 */
package fenvoro.in.amritpublicschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.webkit.WebView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends SchoolServerTest {

	/**
	 * Each call builds a fresh MainActivity, so it sees whatever state earlier steps left in
	 * DBHelper, the connectivity shadow or the server.
	 */
	static GridView home() {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return home.findViewById(R.id.gridview1);
	}

	@Test
	public void homeGridShowsMenuOneAndKeepsIt() {
		GridView grid = home();
		// Position 4 is the Login tile, the last of the five.
		assertEquals(5, grid.getAdapter().getCount());
		TextView name = grid.getAdapter().getView(4, null, grid).findViewById(R.id.txt_name);
		assertEquals("Login", name.getText().toString());
		// The grid fetched from the server is stored locally, with About Us first.
		assertEquals("About Us", new DBHelper(grid.getContext()).showGridItem().get(0).getTitle());

		ConnectivityManager connec = (ConnectivityManager) grid.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connec).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		// Without mobile network info, a new home screen still shows all five tiles.
		assertEquals(5, home().getAdapter().getCount());
	}

	@Test
	public void offlineHomeShowsKeptGridOrAsksForInternet() {
		DBHelper kept = new DBHelper(home().getContext());
		offline();
		assertEquals(5, home().getAdapter().getCount());

		// Emptying the stored grid while offline leaves nothing to show, so the home screen gets
		// no adapter and the connect dialog appears instead.
		kept.UpdateGridItem(new ArrayList<GridViewTable>());
		assertNull(home().getAdapter());
		assertEquals("Please Connect To Internet",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void schoolPageOpensOverGridAndBackReturns() {
		GridView grid = home();
		MainActivity home = (MainActivity) grid.getContext();
		// Tile 2 is Admission; CustomGrid4 adds its AboutFragment over android.R.id.content.
		grid.getAdapter().getView(2, null, grid).performClick();
		settle();
		Fragment page = home.getFragmentManager().findFragmentById(android.R.id.content);
		assertTrue(page instanceof AboutFragment);
		assertEquals("Admission", ((TextView) page.getView().findViewById(R.id.txt_title)).getText().toString());
		WebView content = page.getView().findViewById(R.id.txt_content);
		assertTrue(shadowOf(content).getLastLoadData().data.contains("Admission forms"));
		// After the page loads, its content is kept locally under id 3.
		assertTrue(new DBHelper(home).contentAvaliability(3));

		// Back pops the added page off the back stack rather than finishing the activity.
		home.onBackPressed();
		settle();
		assertNull(home.getFragmentManager().findFragmentById(android.R.id.content));
		assertFalse(home.isFinishing());

		// With the server stopped, tile 0 has no stored content, so the page shows the no-content
		// text.
		school.stop();
		grid.getAdapter().getView(0, null, grid).performClick();
		settle();
		content = home.getFragmentManager().findFragmentById(android.R.id.content).getView().findViewById(R.id.txt_content);
		assertTrue(shadowOf(content).getLastLoadData().data.contains("Sorry ! no content available"));

		// Offline, Admission still opens, with its title, from what was stored earlier.
		offline();
		grid.getAdapter().getView(2, null, grid).performClick();
		settle();
		page = home.getFragmentManager().findFragmentById(android.R.id.content);
		assertEquals("Admission", ((TextView) page.getView().findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void loginChecksPasswordAndOpensMemberMenu() {
		GridView grid = home();
		MainActivity home = (MainActivity) grid.getContext();
		grid.getAdapter().getView(4, null, grid).performClick();
		// The Login tile starts LoginActivity with ActivityName set to MainActivity.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals("MainActivity", started.getStringExtra("ActivityName"));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		settle();
		Spinner branch = login.findViewById(R.id.sp_Branch);
		assertEquals("Amrit Public School, City Branch", branch.getAdapter().getItem(1));
		((Spinner) login.findViewById(R.id.sp_userType)).setSelection(2);
		((EditText) login.findViewById(R.id.ed_user)).setText("mohan");
		((EditText) login.findViewById(R.id.ed_pass)).setText("wrong");
		Button button = login.findViewById(R.id.btn_login);
		button.performClick();
		settle();
		// A wrong password gives a toast and starts no activity.
		assertEquals("Not valid username/password ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());

		((EditText) login.findViewById(R.id.ed_pass)).setText("mohan123");
		button.performClick();
		settle();
		// The correct password opens AfterLogin1 with the user type, branch, system id and name as
		// extras.
		Intent member = shadowOf(login).getNextStartedActivity();
		assertEquals(AfterLogin1.class.getName(), member.getComponent().getClassName());
		assertEquals("3", member.getStringExtra("userType"));
		assertEquals("1", member.getStringExtra("BranchCode"));
		assertEquals("4", member.getStringExtra("sys_id"));
		assertEquals("Mohan Lal", member.getStringExtra("name"));

		school.stop();
		login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		settle();
		// The assertion follows the click with no settle, so the connect dialog comes straight
		// from the click.
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("Please connect to internet",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void loginBackReturnsHome() {
		Intent started = new Intent().putExtra("ActivityName", "MainActivity");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
		// Back from a login started by MainActivity starts MainActivity again.
		login.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
