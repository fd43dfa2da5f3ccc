/*
 * Adapter that renders each GridViewTable as a home menu tile showing its title and handles the
 * tile's click. A tile titled Login, compared case-insensitively, opens LoginActivity and finishes
 * the host activity. Any other tile opens an AboutFragment over the activity's content, keyed by
 * the tile's value.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

class CustomGrid4 extends ArrayAdapter<GridViewTable> {
	private final Activity context;
	private final ArrayList<GridViewTable> web;

	public CustomGrid4(Activity context, ArrayList<GridViewTable> web) {
		super(context, R.layout.second_menu_item, web);
		this.context = context;
		this.web = web;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		// A fresh row is inflated per position; with a null root, the inflated view itself is
		// returned.
		View rowView = inflater.inflate(R.layout.second_menu_item, null, true);

		TextView tvName = (TextView) rowView.findViewById(R.id.txt_name);

		tvName.setText(web.get(position).getTitle());

		rowView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (web.get(position).getTitle().equalsIgnoreCase("Login")) {
					Intent i = new Intent(context, LoginActivity.class);
					// LoginActivity gets "MainActivity" as ActivityName; HomeTest shows Back from
					// login then starts MainActivity again.
					i.putExtra("ActivityName", "MainActivity");
					context.startActivity(i);
					context.finish();
				} else {
					Fragment fragment = new AboutFragment();
					Bundle data = new Bundle();
					// The tile's value must parse as an integer, or this click throws
					// NumberFormatException.
					data.putInt("selectValue", Integer.parseInt(web.get(position).getValue()));
					fragment.setArguments(data);
					// The page is added rather than replaced and put on the back stack, so Back
					// removes it and the grid underneath shows again.
					context.getFragmentManager().beginTransaction()
							.add(android.R.id.content, fragment).addToBackStack(null).commit();
				}
			}
		});
		return rowView;
	}
}
