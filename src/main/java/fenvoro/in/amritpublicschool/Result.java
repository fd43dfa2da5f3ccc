/*
 * Fragment with a roll-number field and an OK button: each tap plays a fade animation on the
 * button, then either flags an empty field through obj.setErrorMsg or shows a dialog saying the
 * result is not declared, whatever number was entered.
 */
package fenvoro.in.amritpublicschool;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

public class Result extends Fragment {
	EditText tvResult;
	Button btnOk;
	int position1;
Context context;
	InternetConnection obj;
	
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){

		context=this.getActivity();

		obj = new InternetConnection();

		View v=inflater.inflate(R.layout.result, container, false);
		tvResult=(EditText)v.findViewById(R.id.etResult);
		btnOk=(Button)v.findViewById(R.id.boK);

		// Loaded once per view creation and reused on every click.
		final Animation animAlpha = AnimationUtils.loadAnimation(context, R.animator.anim_alpha);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				v.startAnimation(animAlpha);

				// Only a zero-length field counts as empty, so input of just spaces passes to the
				// dialog.
				if(tvResult.getText().length()==0){
					obj.setErrorMsg(tvResult,"Please! fill Roll Number");	
				}
				else{

					// The empty handler means OK just closes the dialog.
					DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					};

					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// Back and outside taps can't dismiss it, so OK is the only way out.
					builder.setCancelable(false);
					builder.setMessage("Result not Declared").setPositiveButton("OK",
							dialogClickListener).show();
				}
			}
		});


		return v;
	}



}
