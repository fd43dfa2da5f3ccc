/*
 * Robolectric test that starts the stub SchoolServer from stubs/school.json and points RestAPI at
 * it through the school.server property. It then launches MainActivity and prints the title of
 * each home grid tile. The grid is polled up to 100 times, 50 ms each, so it waits at most about
 * five seconds for an adapter.
 */
package fenvoro.in.amritpublicschool;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws Exception {
		SchoolServer school = new SchoolServer("stubs/school.json");
		int port = school.start(8080);
		// Set before MainActivity is built, because each RestAPI reads the property when it is
		// created.
		System.setProperty("school.server", "http://localhost:" + port + "/");
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = home.findViewById(R.id.gridview1);
		for (int i = 0; i < 100 && grid.getAdapter() == null; i++) {
			Thread.sleep(50);
			// The sleep gives the background request real time to finish, and idling the main
			// looper runs the result callbacks that were posted to it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		System.out.println("Amrit Public School, home screen:");
		for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
			System.out.println("  [" + ((TextView) grid.getAdapter().getView(i, null, grid)
					.findViewById(R.id.txt_name)).getText() + "]");
		school.stop();
	}
}
