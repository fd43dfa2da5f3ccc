/*
 * Adapts a list of HomeworkListTable entries into purple list rows showing submission date,
 * subject and title. Tapping a row, when InternetConnection reports a connection, opens
 * ShowHomeWork with that entry's id, subject and date as extras; otherwise it shows the connection
 * dialog.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

class CustomList4 extends ArrayAdapter<HomeworkListTable> {
	/**
	 * Rewritten on every getView call, so they only ever point at the most recently built row's
	 * layouts.
	 */
	LinearLayout l1, l2;
	InternetConnection obj = new InternetConnection();
	private final Activity context;
	private final ArrayList<HomeworkListTable> web;

	public CustomList4(Activity context, ArrayList<HomeworkListTable> web) {
		super(context, R.layout.message_list_item, web);
		this.context = context;
		this.web = web;

	}

	/**
	 * A new row is inflated on each call instead of reusing the passed view, so the click listener
	 * set below always belongs to this position alone.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.message_list_item, null, true);

		TextView tvDate = (TextView) rowView.findViewById(R.id.t_date);
		TextView tvFrom = (TextView) rowView.findViewById(R.id.t_from);
		TextView tvTitle = (TextView) rowView.findViewById(R.id.t_title);
		l1 = (LinearLayout) rowView.findViewById(R.id.l1);
		l2 = (LinearLayout) rowView.findViewById(R.id.l2);

		l1.setBackgroundResource(R.color.purple);
		l2.setBackgroundResource(R.color.purple);

		tvDate.setText(web.get(position).getsubmissionDate());

		tvFrom.setText("Subject:  " + web.get(position).getSubject());

		tvTitle.setText(web.get(position).getTitle());

		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is final so the listener reads the entry it was built for; passing 0, 0
				// to overridePendingTransition plays no switch animation.
				if (obj.isInternetOn(context)) {
					Intent i = new Intent(context, ShowHomeWork.class);
					i.putExtra("homeworkID", web.get(position).getsys_id());
					i.putExtra("subject", web.get(position).getSubject());
					i.putExtra("date", web.get(position).getsubmissionDate());
					context.startActivity(i);
					context.overridePendingTransition(0, 0);
				} else
					obj.internetConnectMsgDialog(context);

			}
		});
		return rowView;
	}
}
