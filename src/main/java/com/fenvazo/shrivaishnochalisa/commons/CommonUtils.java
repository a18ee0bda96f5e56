/*
 * Two static helpers for the options menu. One shows a dialog titled with the app name and holding
 * the about text, closed by an OK button with no listener; the other opens an email addressed to
 * the feedback address with the feedback subject filled in.
 */
package com.fenvazo.shrivaishnochalisa.commons;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvazo.shrivaishnochalisa.R;

public class CommonUtils {

	public static void showAboutDialog(Context context){
				new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(R.string.about_text)
						.setPositiveButton(android.R.string.ok, null).show();
	}
	
	public static void sendFeeback(Context context){
		// send feedback to developers
				Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
						"mailto", context.getString(R.string.feedback_email_address), null));
				emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_email_subject));
				// createChooser makes the system show an app picker each time, even when a default
				// email app is set.
				context.startActivity(Intent.createChooser(emailIntent, "Send Feedback"));
	}
}
