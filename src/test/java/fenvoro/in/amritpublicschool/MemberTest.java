/*
 * Tests of the logged-in member area, each starting from logIn(userType, sysId) in the base class.
 * They check the parent's seven-item menu and logout, the shorter menus of user types 1 and 2, and
 * the notice list with its audience dialog. They also check the result roll-number form, and fee
 * receipts as a parent sees them and as staff look them up by roll number.
 */
package fenvoro.in.amritpublicschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MemberTest extends SchoolServerTest {

	@Test
	public void memberMenuOpensFirstItemAndLogsOut() {
		// User type 3 with system id 4 is the parent login checked in HomeTest.
		AfterLogin1 parent = logIn("3", "4");
		assertEquals(Arrays.asList("Notice", "Message", "Homework", "Attendance", "Calendar", "Result", "Fee"),
				parent.listItem);
		// The first menu item's fragment is shown as soon as the menu opens.
		assertTrue(parent.getFragmentManager().findFragmentById(R.id.content_frame) instanceof NoticeFragment);

		shadowOf(parent).clickMenuItem(R.id.action_settings);
		AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to logout?", shadowOf(logout).getMessage().toString());
		// Confirming the logout dialog starts MainActivity.
		logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(MainActivity.class.getName(),
				shadowOf(parent).getNextStartedActivity().getComponent().getClassName());

		// With the server stopped, logging in again brings up the connection dialog.
		school.stop();
		logIn("3", "4");
		assertEquals("Please Check Your Internet Connection  !",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void adminAndTeacherDoNotSeeAttendance() {
		// User type 1 gets six items and user type 2 gets no Attendance item.
		assertEquals(6, logIn("1", "1").listItem.size());
		assertTrue(!logIn("2", "2").listItem.contains("Attendance"));
	}

	@Test
	public void noticesListAndShowWhomTheyAreFor() {
		Fragment notices = open(logIn("3", "4"), "Notice");
		ListView list = notices.getView().findViewById(R.id.holiday_list);
		assertEquals(3, list.getAdapter().getCount());
		// Each notice row reads as its date in parentheses followed by the title.
		assertEquals("(2026-12-01) Parent Teacher Meeting",
				((TextView) row(list, 1).findViewById(R.id.t1)).getText().toString());
		// Tapping a notice opens a dialog titled with who the notice is for.
		list.performItemClick(null, 1, 1);
		assertEquals("Notice For: Parents",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void resultAsksForRollNumberAndIsNotDeclared() {
		AfterLogin1 parent = logIn("3", "4");
		open(parent, "Result");
		// Result starts ResultActivity instead of showing a fragment.
		Intent started = shadowOf(parent).getNextStartedActivity();
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
		EditText roll = result.findViewById(R.id.etResult);
		// Submitting an empty roll number puts an error on the field, not a dialog.
		result.findViewById(R.id.boK).performClick();
		assertEquals("Please! fill Roll Number", roll.getError().toString());

		roll.setText("501");
		result.findViewById(R.id.boK).performClick();
		assertEquals("Result not Declared",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void parentSeesReceiptsAndTheirFeeHeads() {
		// A parent's fee screen shows the student's name and class above their receipts.
		FeeReport fee = (FeeReport) open(logIn("3", "4"), "Fee");
		ListView receipts = fee.lvFeeRecipt;
		assertEquals("Student Name:  Aman Lal\nClass:  V - A", fee.tvName.getText().toString());
		assertEquals(2, receipts.getAdapter().getCount());
		assertEquals("Dec 2026", ((TextView) row(receipts, 1).findViewById(R.id.tvmonth)).getText().toString());

		// Tapping a receipt opens a dialog listing its fee heads with amounts.
		row(receipts, 1).performClick();
		settle();
		ListView heads = ShadowDialog.getLatestDialog().findViewById(R.id.dialoglvFee);
		assertEquals(2, heads.getAdapter().getCount());
		assertEquals("Transport", ((TextView) row(heads, 1).findViewById(R.id.tvmonth)).getText().toString());
		assertEquals("500", ((TextView) row(heads, 1).findViewById(R.id.tvDue)).getText().toString());
	}

	@Test
	public void staffLookUpReceiptsByRollNumber() {
		// User type 1 looks receipts up by roll number instead.
		FeeReport fee = (FeeReport) open(logIn("1", "1"), "Fee");
		fee.btnSubmit.performClick();
		assertEquals("Field cannot be left blank", fee.tvRoll.getError().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		fee.tvRoll.setText("999");
		fee.btnSubmit.performClick();
		settle();
		// An unknown roll number puts "no record found" on the field.
		assertEquals("no record found", fee.tvRoll.getError().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

		fee.tvRoll.setText("601");
		fee.btnSubmit.performClick();
		settle();
		// A known roll number lists its single receipt and makes the name line visible.
		assertEquals(1, fee.lvFeeRecipt.getAdapter().getCount());
		assertEquals("Student Name:  Priya Devi\nClass:  VI - A", fee.tvName.getText().toString());
		assertEquals(View.VISIBLE, fee.tvName.getVisibility());
	}
}
