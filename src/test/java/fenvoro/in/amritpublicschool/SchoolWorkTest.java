/*
 * Tests the homework, attendance and calendar screens end to end against the test server, logging
 * in first as user type 3 or 4. The homework and attendance tests pick a month with data and check
 * the rows. They then pick month index 0 and expect the no-record alert, and finally stop the
 * server to see the screen without it. The calendar test pages to November 2026 and checks the
 * per-day event counts and the event list of a clicked day.
 */
package fenvoro.in.amritpublicschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class SchoolWorkTest extends SchoolServerTest {

	/**
	 * Only the newest alert dialog is read, so each check must come right after the action that
	 * shows its dialog.
	 */
	static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void homeworkOfClassAndMonthOpensItsText() {
		AfterLogin1 parent = logIn("3", "4");
		Homework homework = (Homework) open(parent, "Homework");
		homework.btnOk.performClick();
		assertEquals("Select Class", lastMessage());

		homework.sp_class.setSelection(1);
		// Index 11 is sent as month 12. The first row's submission date below is 2026-12-14, and
		// the server keeps only rows of the requested year and month.
		homework.sp_month.setSelection(11);
		// The year is chosen by value because its position in the spinner depends on how the years
		// list is built.
		homework.sp_year.setSelection(homework.years.indexOf(2026));
		// Settling before the click gives posted selection callbacks their turn, so OK sees the
		// new choices.
		settle();
		homework.btnOk.performClick();
		settle();
		ListView list = homework.lvHomework;
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Fractions", text(row(list, 0), R.id.t_title));

		row(list, 0).performClick();
		// Robolectric records started activities without launching them, so the intent is taken
		// and ShowHomeWork is built from it by hand.
		Intent shown = shadowOf(parent).getNextStartedActivity();
		ShowHomeWork page = Robolectric.buildActivity(ShowHomeWork.class, shown).setup().get();
		settle();
		// The page is checked through the data passed to loadDataWithBaseURL, not through rendered
		// HTML.
		String html = shadowOf((WebView) page.findViewById(R.id.wvMessage)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Submission Date   2026-12-14"));
		assertTrue(html.contains("Subject:    Maths"));
		assertTrue(html.contains("Do exercise 4.2"));

		homework.sp_month.setSelection(0);
		settle();
		homework.btnOk.performClick();
		settle();
		assertEquals("Sorry ! No Record Found", lastMessage());

		// The page is rebuilt from the same intent with the server stopped. It must still show the
		// subject, so that part does not depend on reaching the server.
		school.stop();
		page = Robolectric.buildActivity(ShowHomeWork.class, shown).setup().get();
		settle();
		html = shadowOf((WebView) page.findViewById(R.id.wvMessage)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("Subject:    Maths"));
	}

	@Test
	public void attendanceOfMonthIsColouredByStatus() {
		AttendenceFragment attendance = (AttendenceFragment) open(logIn("4", "5"), "Attendance");
		attendance.sp_month.setSelection(11);
		attendance.sp_year.setSelection(attendance.years.indexOf(2026));
		settle();
		attendance.btnOk.performClick();
		settle();
		ListView list = attendance.lvAttendence;
		assertEquals(4, list.getAdapter().getCount());
		// Row 1 is a Late day, and its background must be the yellow colour resource.
		View late = row(list, 1);
		assertEquals("Late", text(late, R.id.tvDue));
		assertEquals(late.getContext().getColor(R.color.yellow), ((ColorDrawable) late.getBackground()).getColor());

		attendance.sp_month.setSelection(0);
		settle();
		attendance.btnOk.performClick();
		settle();
		assertEquals("Sorry ! No Record Found", lastMessage());

		// With the server gone the request fails, which must give the retry alert rather than the
		// no-record one.
		school.stop();
		attendance.btnOk.performClick();
		settle();
		assertEquals("Please Try Again !", lastMessage());
	}

	/**
	 * Returns a new view for the first cell whose adapter item equals the day label, or null when
	 * no cell matches.
	 */
	static View day(GridView grid, String day) {
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (grid.getAdapter().getItem(i).equals(day))
				return grid.getAdapter().getView(i, null, grid);
		return null;
	}

	@Test
	public void calendarMarksEventDaysAndListsTheirEvents() {
		CalenderFragment calendar = (CalenderFragment) open(logIn("3", "4"), "Calendar");
		Calendar now = Calendar.getInstance();
		// Signed count of months from today to November 2026. For example, from March 2025 it is
		// 2026*12+10 - (2025*12+2) = 20, giving twenty next-month clicks. A negative count steps
		// back instead.
		int months = 2026 * 12 + Calendar.NOVEMBER - now.get(Calendar.YEAR) * 12 - now.get(Calendar.MONTH);
		for (int i = 0; i < Math.abs(months); i++) {
			(months > 0 ? calendar.nextMonth : calendar.prevMonth).performClick();
			// Each month change is settled so its results arrive before the next click.
			settle();
		}
		assertEquals("November 2026", calendar.currentMonth.getText().toString());
		assertEquals("1", text(day(calendar.calendarView, "14"), R.id.num_events_per_day));

		calendar.nextMonth.performClick();
		settle();
		assertEquals("December 2026", calendar.currentMonth.getText().toString());
		// The 14th, marked in November, must not be clickable in December.
		assertFalse(day(calendar.calendarView, "14").hasOnClickListeners());
		View eventDay = day(calendar.calendarView, "5");
		assertEquals("2", text(eventDay, R.id.num_events_per_day));
		eventDay.performClick();
		settle();
		// The clicked day's events come back as the items of an alert dialog, one per event, each
		// as title, description and type in parentheses.
		CharSequence[] events = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
		assertEquals(2, events.length);
		assertEquals("Sports Day\nRaces on the school ground\n(Event)", events[0].toString());
	}
}
