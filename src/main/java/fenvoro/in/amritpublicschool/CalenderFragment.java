/*
 * Shows one branch's school calendar as a month grid, lets the user step between months, and lets
 * them tap a day to list its events. The shared _calendar stays on day 1 of the shown month. The
 * previous and next buttons shift it and call showMonth, which labels the month and, when online,
 * starts AsyncCalenderDate. That task fetches the month's event dates, counts them per day, pads
 * the grid for the weekday of the 1st and installs a GridCellAdapter. Tapping a highlighted cell
 * starts AsyncCalenderDateEvent for that date, which lists the events in a dialog.
 */
package fenvoro.in.amritpublicschool;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class CalenderFragment extends Fragment {

	Context context;
	InternetConnection obj;
	/**
	 * Overwritten from the fragment arguments in onCreateView, before any request uses it.
	 */
	String branchCode = "0";
	TextView currentMonth;
	Button prevMonth, nextMonth;
	GridView calendarView;
	/**
	 * Kept on the 1st of a month, so DAY_OF_WEEK read in AsyncCalenderDate is the weekday the
	 * month starts on.
	 */
	private Calendar _calendar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		obj = new InternetConnection();
		// The fragment must be created with arguments; if there are none, getArguments() returns
		// null and this line throws.
		branchCode = getArguments().getString("branchCode");
		String fragmentHeading = getArguments().getString("selectItem");

		View v = inflater.inflate(R.layout.fragment_calender, container, false);
		currentMonth = (TextView) v.findViewById(R.id.currentMonth);
		prevMonth = (Button) v.findViewById(R.id.prevMonth);
		nextMonth = (Button) v.findViewById(R.id.nextMonth);
		calendarView = (GridView) v.findViewById(R.id.calendar);

		_calendar = Calendar.getInstance(Locale.getDefault());
		_calendar.set(Calendar.DAY_OF_MONTH, 1);

		prevMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calendar.add carries across years, so January minus one month gives December of
				// the previous year.
				_calendar.add(Calendar.MONTH, -1);
				showMonth();
			}
		});

		nextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				_calendar.add(Calendar.MONTH, 1);
				showMonth();
			}
		});

		showMonth();

		getActivity().getActionBar().setTitle(fragmentHeading);
		return v;
	}

	public void showMonth() {
		// Calendar.MONTH is 0-based, so Homework.Months is indexed 0 to 11 here.
		currentMonth.setText(Homework.Months[_calendar.get(Calendar.MONTH)] + " " + _calendar.get(Calendar.YEAR));
		if (obj.isInternetOn(context)) {
			// The month is sent 1-based: Calendar.MONTH 11 goes out as "12". The parameter order
			// is branch, month, year, matching doInBackground.
			new AsyncCalenderDate().execute(branchCode, String.valueOf(_calendar.get(Calendar.MONTH) + 1),
					String.valueOf(_calendar.get(Calendar.YEAR)));
		} else
			obj.internetConnectMsgDialog(context);
	}

	protected class GridCellAdapter extends ArrayAdapter<String> {
		/**
		 * Per-day event counts indexed by day of month, 1 to 31; index 0 is not used.
		 */
		int[] events;

		public GridCellAdapter(ArrayList<String> days, int[] events) {
			super(context, R.layout.day_gridcell, days);
			this.events = events;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// A new cell is inflated on every call and the recycled view is ignored, so each
			// cell's background and listener start fresh.
			View cell = LayoutInflater.from(context).inflate(R.layout.day_gridcell, parent, false);
			TextView tvDay = (TextView) cell.findViewById(R.id.calendar_day_gridcell);
			TextView tvEvents = (TextView) cell.findViewById(R.id.num_events_per_day);
			final String day = getItem(position);
			tvDay.setText(day);
			// Padding cells hold "", and the length check stops them from reaching parseInt, which
			// would throw on an empty string.
			if (day.length() > 0 && events[Integer.parseInt(day)] > 0) {
				cell.setBackgroundResource(R.color.light_gr3);
				tvEvents.setText(String.valueOf(events[Integer.parseInt(day)]));
				cell.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds an ISO-style date from _calendar as it is at tap time. For
						// example, year 2026, month index 11 and day 5 give "2026-12-05".
						new AsyncCalenderDateEvent().execute(branchCode, String.format(Locale.US, "%04d-%02d-%02d",
								_calendar.get(Calendar.YEAR), _calendar.get(Calendar.MONTH) + 1, Integer.parseInt(day)));
					}
				});
			}
			return cell;
		}
	}

	protected class AsyncCalenderDate extends AsyncTask<String, JSONObject, ArrayList<CalenderDateTable>> {
		/**
		 * Stays null if the request or parsing throws, which onPostExecute treats as failure.
		 */
		ArrayList<CalenderDateTable> calenderDateTable = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			obj.waitingProgress(context);
		}

		@Override
		protected ArrayList<CalenderDateTable> doInBackground(String... params) {
			RestAPI api = new RestAPI();
			try {
				JSONObject jsonObj = api.GetCalenderDate(params[0], params[1], params[2]);
				JSONParser parser = new JSONParser();
				calenderDateTable = parser.parseCalenderDateDetail(jsonObj);
			} catch (Exception e) {
				// The exception is logged and swallowed, so the caller only sees a null result.
				Log.d("AsyncCalenderDate", String.valueOf(e.getMessage()));
			}
			return calenderDateTable;
		}

		@Override
		protected void onPostExecute(ArrayList<CalenderDateTable> result) {
			// After the message, the grid is still built, with zero events, so the month layout
			// shows anyway.
			if (result == null)
				obj.msgDialog("Please Try Again !", context);
			// Dates are taken as yyyy-mm-dd, so characters 8 to 10 of "2026-12-05" give "05",
			// which parses to 5. Size 32 lets day 31 index directly.
			int[] events = new int[32];
			for (int i = 0; result != null && i < result.size(); i++)
				events[Integer.parseInt(result.get(i).getDate().substring(8, 10))]++;

			ArrayList<String> days = new ArrayList<String>();
			// DAY_OF_WEEK is 1 for Sunday. A month whose 1st is a Wednesday (4) gets three blank
			// cells, so that day lands in the fourth column.
			for (int i = 1; i < _calendar.get(Calendar.DAY_OF_WEEK); i++)
				days.add("");
			// getActualMaximum gives the true length of this month, 28 to 31, including leap
			// Februaries.
			for (int i = 1; i <= _calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++)
				days.add(String.valueOf(i));

			calendarView.setAdapter(new GridCellAdapter(days, events));
			// progress was created by waitingProgress in onPreExecute; it is dismissed only after
			// the new adapter is set.
			obj.progress.dismiss();
		}
	}

	protected class AsyncCalenderDateEvent extends AsyncTask<String, JSONObject, ArrayList<CalenderDateEventTable>> {
		ArrayList<CalenderDateEventTable> eventTable = null;
		/**
		 * Kept from params[1] so onPostExecute can use it as the dialog title.
		 */
		String date = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			obj.waitingProgress(context);
		}

		@Override
		protected ArrayList<CalenderDateEventTable> doInBackground(String... params) {
			date = params[1];
			RestAPI api = new RestAPI();
			try {
				JSONObject jsonObj = api.GetCalenderDateEvent(params[0], params[1]);
				JSONParser parser = new JSONParser();
				eventTable = parser.parseCalenderDateEventDetail(jsonObj);
			} catch (Exception e) {
				Log.d("AsyncCalenderDateEvent", String.valueOf(e.getMessage()));
			}
			return eventTable;
		}

		@Override
		protected void onPostExecute(ArrayList<CalenderDateEventTable> result) {
			// The progress dialog is dismissed before the early return so it does not stay on
			// screen after a failure.
			if (result == null) {
				obj.progress.dismiss();
				obj.msgDialog("Please Try Again !", context);
				return;
			}
			ArrayList<String> events = new ArrayList<String>();
			// Each event becomes three lines: title, description, and the type in parentheses.
			for (int i = 0; result != null && i < result.size(); i++)
				events.add(result.get(i).getTitle() + "\n" + result.get(i).getDescription() + "\n("
						+ result.get(i).getEventType() + ")");

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// The items get a null listener, so tapping an event does nothing; only OK closes the
			// dialog.
			builder.setTitle(date).setItems(events.toArray(new String[0]), null)
					.setPositiveButton("OK", null).show();
			obj.progress.dismiss();
		}
	}
}
