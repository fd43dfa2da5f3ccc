/*
 * Bundles UI helpers used around network calls: a connectivity check, a shared waiting dialog and
 * several alert dialogs. waitingProgress stores a new ProgressDialog in progress, which
 * dismissProgress or a caller reading progress later closes, so the show call has to come first.
 * None of the alert dialogs can be cancelled, and two of them treat the passed context as an
 * Activity when OK is pressed.
 */
package fenvoro.in.amritpublicschool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.widget.EditText;

public class InternetConnection {
    ProgressDialog progress;
    /**
     * Marks that an error message is showing and a clear-timer is running in setErrorMsg.
     */
    boolean isToastVisible = false;

    /**
     * Returns true when the mobile or Wi-Fi network is connected or connecting, and false for
     * every other combination of states.
     */
    public final boolean isInternetOn(Context context) {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                || getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                || getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
                || getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    private static NetworkInfo.State getState(ConnectivityManager connec, int type) {
        NetworkInfo info = connec.getNetworkInfo(type);
        // A device without this network type returns null info. That case is mapped to UNKNOWN, so
        // the checks above treat it as not connected instead of throwing.
        return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
    }

    public void waitingProgress(Context context) {

        // Replaces any earlier dialog reference, so later dismiss calls close only the most
        // recently shown dialog.
        progress = new ProgressDialog(context);
        progress.setMessage("Please Wait...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.setIndeterminate(true);
        progress.setIndeterminateDrawable(context.getResources().getDrawable(R.animator.progress_anim));
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    public void dismissProgress() {
        // Needs waitingProgress to have run first, because progress is null until then.
        progress.dismiss();
    }

    public void setErrorMsg(final EditText v, CharSequence msg) {

        // The first call shows the error and starts a 3-second timer that clears it and resets the
        // flag. A call made while that timer runs only replaces the message and resets the flag,
        // without starting another timer.
        if (isToastVisible == false) {
            v.requestFocus();
            v.setError(msg);
            isToastVisible = true;

            // Fires onFinish after 3000 ms; the 1000 ms ticks do nothing.
            new CountDownTimer(3000, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    v.setError(null);
                    isToastVisible = false;
                }
            }.start();
        } else {
            v.setError(msg);
            isToastVisible = false;
        }
    }

    public void msgDialog(String msg, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        // A null listener means OK only closes the dialog.
        builder.setMessage(msg).setPositiveButton("OK", null)
                .show();
    }

    public void endAppDialog(final Context context) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    // The context must be an Activity, because OK finishes it and moves the task
                    // to the back.
                    case DialogInterface.BUTTON_POSITIVE:
                        ((Activity) context).finish();
                        ((Activity) context).moveTaskToBack(true);
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please Try Again !");
        builder.setCancelable(false);
        builder.setTitle("Alert").setPositiveButton("OK", dialogClickListener)
                .show();
    }

    public void internetConnectMsgDialog(final Context context) {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        // OK opens MainActivity and finishes the current activity, so the context
                        // must be an Activity.
                        Intent intent = new Intent(context, MainActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).finish();
                        break;
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Please Check Your Internet Connection  !");
        builder.setCancelable(false);
        builder.setTitle("Alert").setPositiveButton("OK", dialogClickListener)
                .show();
    }
}
