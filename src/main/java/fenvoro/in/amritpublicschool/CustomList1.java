/*
 * Adapter for the message inbox. Each MessageInboxTable row shows its date, its sender after
 * "From:", and its subject. Tapping a row opens ShowMessage for that message. Before opening, the
 * click checks connectivity through the adapter's own InternetConnection and shows the connect
 * dialog instead when offline.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CustomList1 extends ArrayAdapter<MessageInboxTable> {
	/**
	 * Created once per adapter and used only by the row click handlers.
	 */
	InternetConnection obj = new InternetConnection();
	private final Activity context;
	private final ArrayList<MessageInboxTable> web;

	public CustomList1(Activity context, ArrayList<MessageInboxTable> web) {
		super(context, R.layout.message_list_item, web);
		this.context = context;
		this.web = web;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = inflater.inflate(R.layout.message_list_item, null, true);

		TextView tvDate = (TextView) rowView.findViewById(R.id.t_date);
		TextView tvFrom = (TextView) rowView.findViewById(R.id.t_from);
		TextView tvTitle = (TextView) rowView.findViewById(R.id.t_title);

		// A new row is inflated for every position, so each row's texts and listener are set from
		// scratch.
		tvDate.setText(web.get(position).getDateTime());

		tvFrom.setText("From:  " + web.get(position).getSender());

		tvTitle.setText(web.get(position).getSubject());

		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Connectivity is checked at tap time, not when the row is drawn.
				if (obj.isInternetOn(context)) {
					Intent i = new Intent(context, ShowMessage.class);
					// The extra carries whatever type getSysID returns; MessageTest reads it with
					// getIntExtra, so readers must use the matching getter.
					i.putExtra("messageID", web.get(position).getSysID());
					i.putExtra("from", web.get(position).getSender());
					i.putExtra("subject", web.get(position).getSubject());
					context.startActivity(i);
					// Passing 0 for both animations switches off the transition into ShowMessage.
					context.overridePendingTransition(0, 0);
				} else
					obj.internetConnectMsgDialog(context);

			}
		});
		return rowView;
	}
}
