/*
 * Renders attendance records as rows of the fee list layout, reusing its month and due fields for
 * date and status and tinting each row by status.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CustomListAttendence extends ArrayAdapter<AttendenceTable> {

	private final Activity context;
	private boolean flag;
	private final ArrayList<AttendenceTable> web;

	public CustomListAttendence(Activity context, boolean flag,
			ArrayList<AttendenceTable> web) {
		super(context, R.layout.fee_list_item, web);
		this.context = context;
		this.flag = flag;
		this.web = web;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.fee_list_item, null, true);

		TextView tvDate = (TextView) rowView.findViewById(R.id.tvmonth);
		TextView tvStatus = (TextView) rowView.findViewById(R.id.tvDue);
		TextView tvAmount = (TextView) rowView.findViewById(R.id.tvAmount);
		TextView tvPaid = (TextView) rowView.findViewById(R.id.tvPaid);

		// Only the two fields filled here get a fixed text size of 15; the amount and paid fields
		// are looked up but left as the layout defines them.
		tvDate.setTextSize(15);
		tvStatus.setTextSize(15);

		// Status matching ignores case, so "LATE" and "late" both give yellow; a status other than
		// Present, Late or Absent keeps the layout's own background.
		tvDate.setText(web.get(position).getAttendDate());
		if (web.get(position).getAttendStatus()
				.equalsIgnoreCase("Present"))
			rowView.setBackgroundResource(R.color.light_gr3);
		if (web.get(position).getAttendStatus()
				.equalsIgnoreCase("Late"))
			rowView.setBackgroundResource(R.color.yellow);
		if (web.get(position).getAttendStatus()
				.equalsIgnoreCase("Absent"))
			rowView.setBackgroundResource(R.color.lime);

		tvStatus.setText(web.get(position).getAttendStatus());

		return rowView;
	}
}
