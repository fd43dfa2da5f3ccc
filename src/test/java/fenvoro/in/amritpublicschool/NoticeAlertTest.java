/*
 * Checks the notice alarm against the test server. Firing it once posts one notification with the
 * unread count and stores the highest notice id. Firing it again, after the notifications are
 * cleared, posts nothing.
 */
package fenvoro.in.amritpublicschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NoticeAlertTest extends SchoolServerTest {

	@Test
	public void alarmPostsUnreadNoticesOnce() throws Exception {
		GlobalClass app = (GlobalClass) RuntimeEnvironment.getApplication();
		AlarmManager alarms = app.getSystemService(AlarmManager.class);
		NotificationManager notices = app.getSystemService(NotificationManager.class);
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		settle();
		Notification posted = shadowOf(notices).getAllNotifications().get(0);
		assertEquals("You have 4 unread notice", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("4", app.getMaxNoticeId());

		// Clearing first means the size check below counts only what the second alarm posts.
		notices.cancelAll();
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		settle();
		assertEquals(0, shadowOf(notices).size());
	}
}
