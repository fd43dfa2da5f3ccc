/*
 * Adapter that shows each string of its list in the t1 text view of a notice row.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CustomList extends ArrayAdapter<String> {
	private final Activity context;
	private final ArrayList<String> web;

	public CustomList(Activity context, ArrayList<String> web) {
		super(context, R.layout.notice_list_row, web);
		this.context = context;
		this.web = web;

	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the recycled view is ignored; with a null root,
		// inflate returns the row itself.
		View rowView = inflater.inflate(R.layout.notice_list_row, null, true);

		TextView txtTitle = (TextView) rowView.findViewById(R.id.t1);

		txtTitle.setText(web.get(position));

		return rowView;
	}
}
