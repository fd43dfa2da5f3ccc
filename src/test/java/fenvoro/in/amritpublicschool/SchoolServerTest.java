/*
 * Base class for the app's Robolectric tests. Before each test it loads the sample data into a
 * SchoolServer, starts it on a free port and publishes its address in the school.server system
 * property. After each test it stops the server. AsyncTask work runs on the calling thread. Then
 * settle, which advances the main looper by 100 ms, lets posted results and delayed work finish.
 * Helpers log a user in, open a drawer entry's fragment, mark the network as disconnected and
 * build list rows.
 */
package fenvoro.in.amritpublicschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public abstract class SchoolServerTest {
	SchoolServer school;

	@Before
	public void startServer() throws Exception {
		school = new SchoolServer("stubs/school.json");
		// Port 0 lets the system choose a free port, and start returns the one actually bound, so
		// runs do not clash over a fixed port.
		System.setProperty("school.server", "http://localhost:" + school.start(0) + "/");
		// An executor that runs each task inline means background work needs no extra thread and
		// is done by the time settle runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopServer() {
		school.stop();
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static void offline() {
		ConnectivityManager connec = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both mobile and Wi-Fi are set to DISCONNECTED, so neither network type reports a
		// connection.
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI })
			shadowOf(connec).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	static AfterLogin1 logIn(String userType, String sysId) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AfterLogin1.class).putExtra("userType", userType)
				.putExtra("BranchCode", "1").putExtra("sys_id", sysId).putExtra("name", "User " + sysId);
		AfterLogin1 member = Robolectric.buildActivity(AfterLogin1.class, i).setup().get();
		settle();
		return member;
	}

	static Fragment open(AfterLogin1 member, String title) {
		// The drawer position is the title's index in listItem. A title missing from it gives -1.
		int position = member.listItem.indexOf(title);
		member.mDrawerList.performItemClick(null, position, position);
		settle();
		return member.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	static View row(ListView list, int position) {
		// Each call builds a fresh view from the adapter, independent of what the ListView has
		// laid out.
		return list.getAdapter().getView(position, null, list);
	}
}
