/*
 * Tests of the message inbox, reading a message, and sending one, run against the stub server. The
 * inbox test pages through six messages five at a time, newest first, and uses an unreachable
 * server address to check the failure dialog. The send tests have a teacher send a message to a
 * parent, who then finds it, and check the form's dialog when the server is down.
 */
package fenvoro.in.amritpublicschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MessageTest extends SchoolServerTest {

	/**
	 * Reads the subject text of the inbox row at the given position.
	 */
	static String subject(ListView inbox, int position) {
		return ((TextView) row(inbox, position).findViewById(R.id.t_title)).getText().toString();
	}

	@Test
	public void inboxPagesFiveAtATimeNewestFirst() {
		MessageFragment inbox = (MessageFragment) open(logIn("3", "4"), "Message");
		ListView list = inbox.getView().findViewById(R.id.msg_list);
		// The first page holds five of the parent's six messages, the newest at the top.
		assertEquals(5, inbox.loadedData.size());
		assertEquals("Sports day", subject(list, 0));

		String server = System.getProperty("school.server");
		// Port 1 has nothing listening, and a new RestAPI reads this property, so the next page
		// request fails.
		System.setProperty("school.server", "http://localhost:1/");
		inbox.btnLoad.performClick();
		settle();
		assertEquals("Please Try Again !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// After a failure the load button stays visible, so the page can be requested again.
		assertEquals(View.VISIBLE, inbox.btnLoad.getVisibility());

		System.setProperty("school.server", server);
		// With the real address restored, the next page appends the sixth and oldest message.
		inbox.btnLoad.performClick();
		settle();
		assertEquals(6, inbox.loadedData.size());
		assertEquals("Welcome", subject(list, 5));

		// Asking past the last page gives the no-record dialog and hides the load button.
		inbox.btnLoad.performClick();
		settle();
		assertEquals("Sorry ! No Record Found",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(View.INVISIBLE, inbox.btnLoad.getVisibility());
	}

	@Test
	public void tappedMessageShowsSenderSubjectAndText() {
		AfterLogin1 parent = logIn("3", "4");
		ListView list = open(parent, "Message").getView().findViewById(R.id.msg_list);
		row(list, 0).performClick();
		Intent read = shadowOf(parent).getNextStartedActivity();
		// The newest message, at the top, has id 6.
		assertEquals(6, read.getIntExtra("messageID", 0));

		ShowMessage message = Robolectric.buildActivity(ShowMessage.class, read).setup().get();
		settle();
		// The message page shows the sender, the subject and the body.
		String page = shadowOf((WebView) message.findViewById(R.id.wvMessage)).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("From    Anil Kumar"));
		assertTrue(page.contains("Subject:    Sports day"));
		assertTrue(page.contains("Aman will run the 100 metres."));
	}

	@Test
	public void teacherSendsToParentWhoFindsItInTheInbox() {
		AfterLogin1 teacher = logIn("2", "2");
		open(teacher, "Message").getView().findViewById(R.id.btnrply).performClick();
		settle();
		Fragment send = teacher.getFragmentManager().findFragmentById(R.id.content_frame);
		View form = send.getView();
		form.findViewById(R.id.btbsend).performClick();
		// Sending an empty form only gives a toast.
		assertEquals("please fill all requirement..", ShadowToast.getTextOfLatestToast());

		((Spinner) form.findViewById(R.id.sp_type)).setSelection(1);
		// settle() follows each spinner choice so that the next spinner is filled before it is
		// used.
		settle();
		((Spinner) form.findViewById(R.id.sp_class)).setSelection(2);
		settle();
		Spinner student = form.findViewById(R.id.sp_user);
		// Choosing class position 2 loads its students; Aman Lal is at position 1.
		assertEquals("Aman Lal", student.getAdapter().getItem(1));
		student.setSelection(1);
		((RadioButton) form.findViewById(R.id.rb_par)).setChecked(true);
		((EditText) form.findViewById(R.id.e_subject)).setText("Homework");
		((EditText) form.findViewById(R.id.e_message)).setText("Please check Aman's homework diary.");
		settle();
		form.findViewById(R.id.btbsend).performClick();
		settle();
		assertEquals("Message Send", ShadowToast.getTextOfLatestToast());
		// After a successful send, the form is replaced by the inbox.
		assertTrue(teacher.getFragmentManager().findFragmentById(R.id.content_frame) instanceof MessageFragment);

		ListView parentInbox = open(logIn("3", "4"), "Message").getView().findViewById(R.id.msg_list);
		// The parent's inbox shows the new message first, from the teacher who sent it.
		assertEquals("Homework", subject(parentInbox, 0));
		assertEquals("From:  Ritu Verma", ((TextView) row(parentInbox, 0).findViewById(R.id.t_from)).getText().toString());
		// A different parent id gets an empty inbox.
		assertEquals(0, ((MessageFragment) open(logIn("3", "6"), "Message")).loadedData.size());
	}

	@Test
	public void sendFormTellsOfAFailingServer() {
		AfterLogin1 teacher = logIn("2", "2");
		View reply = open(teacher, "Message").getView().findViewById(R.id.btnrply);
		// The server is stopped before the form opens, so every fetch the form makes fails.
		school.stop();
		reply.performClick();
		settle();
		View form = teacher.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		((Spinner) form.findViewById(R.id.sp_type)).setSelection(1);
		settle();
		((Spinner) form.findViewById(R.id.sp_class)).setSelection(1);
		settle();
		((Spinner) form.findViewById(R.id.sp_type)).setSelection(2);
		settle();
		((EditText) form.findViewById(R.id.e_subject)).setText("Meeting");
		((EditText) form.findViewById(R.id.e_message)).setText("Staff meeting at noon.");
		form.findViewById(R.id.btbsend).performClick();
		settle();
		// A failed send shows the retry dialog and leaves the form in place.
		assertEquals("Please Try Again !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(teacher.getFragmentManager().findFragmentById(R.id.content_frame) instanceof SendMessageFragment);
	}
}
