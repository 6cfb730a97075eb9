/*
 * Shows the app version and offers a full progress reset. onCreate creates and opens the logos
 * database through DataBaseHelper and keeps a writable handle until onDestroy closes it. resetAll
 * asks for confirmation in a dialog. On Yes it clears every logo's status and hints and zeroes the
 * stored hint balance, then shows a short toast that onStop cancels if it is still visible.
 */
package com.zenvelix.logosquiz;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.IOException;

import static com.zenvelix.logosquiz.Utility.putInt;

public class SettingsActivity extends SherlockActivity {
	SQLiteDatabase db;
	DataBaseHelper myDbHelper;
	ActionBar actionBar;
	SharedPreferences prefs;
	Button resetButton;
	TextView appDescription;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		resetButton = (Button) findViewById(R.id.resetButton);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		myDbHelper = DataBaseHelper.getDBHelper(this);
		// Failures in creating or opening the database are only logged, and getWritableDatabase
		// still runs afterwards.
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			Log.e("CreateDatabase", "Could not create database!", ioe);
		}
		try {
			myDbHelper.openDataBase();
		} catch (SQLException sqle) {
			Log.e("CreateDatabase", "Could not create database!", sqle);
		}
		db = myDbHelper.getWritableDatabase();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		appDescription = (TextView) findViewById(R.id.appInfoDescription);
		appDescription.setText("Version " + getText(R.string.versionName)
				+ "\nThanks for playing.");
	}

	public void onStop() {
		super.onStop();
		if (toast != null)
			toast.cancel();
	}

	public void onDestroy() {
		super.onDestroy();
		// The database handle is closed before the helper that provided it.
		db.close();
		myDbHelper.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		switch (menu.getItemId()) {
		case android.R.id.home:
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}

		return true;
	}

	/**
	 * Kept as a field so onStop can cancel a reset toast that is still on screen.
	 */
	Toast toast;

	public void resetAll(View v) {
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:
					ContentValues content = new ContentValues();
					content.put("status", LogoInfo.STATUS_NOTRY);
					content.put("hint1", 0);
					content.put("hint2", 0);
					content.put("hint3", 0);

					// A null where clause updates every row, so all logos return to not tried with
					// no hints used.
					db.update("logos", content, null, null);

					// The count and its check string are written together as 0 and putInt(0), the
					// same pair of keys PurchaseActivity saves and later checks in onStart.
					Utility.rewardCount = 0;
					SharedPreferences.Editor edit = prefs.edit();
					edit.putInt("rewardCount", 0);
					edit.putString("rewardString", putInt(0));
					edit.commit();

					dialog.dismiss();

					LayoutInflater inflater = getLayoutInflater();
					View layout = inflater.inflate(
							R.layout.toast_reset_completed,
							(ViewGroup) findViewById(R.id.toast_reset_complete));
					toast = new Toast(SettingsActivity.this);
					toast.setView(layout);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.show();

					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
				}
			}
		};

		// Both buttons share one listener, which tells them apart by its which argument.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.warning)
				.setMessage("Do you really want to reset?\n This cannot be reversed!")
				.setTitle("Confirm Reset")
				.setNegativeButton("Go Back", dialogClickListener)
				.setPositiveButton("Yes", dialogClickListener).show();
	}

}
