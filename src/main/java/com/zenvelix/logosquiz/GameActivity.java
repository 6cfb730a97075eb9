package com.zenvelix.logosquiz;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;

import java.io.IOException;

/**
 * Plays one category: shows its logos in a GridFragment and each logo in a LogoFragment, and
 * stores the progress in the logos database.
 */
public class GameActivity extends SherlockFragmentActivity
{
	LogoInfo[] data;
	Resources res;
	Toast toast;
	SharedPreferences prefs;
	SQLiteDatabase db;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		
		res = getResources();
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Never null, because LogoFragment cancels it whenever the hint drawer opens.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		
		DataBaseHelper myDbHelper = DataBaseHelper.getDBHelper(this);
		try
		{
			myDbHelper.createDataBase();
		}
		catch (IOException ioe)
		{
			Log.e("CreateDatabase", "Could not create database!", ioe);
		}
		db = myDbHelper.getWritableDatabase();
		loadData(getIntent().getIntExtra("category", 1));
		
		if (savedInstanceState == null)
			getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, new GridFragment()).commit();
	}
	
	/* Builds data, in grid order, from the category's rows of logos */
	private void loadData(int catId)
	{
		Cursor c = db.query("logos", null, "category = ?", new String[] { Integer.toString(catId) }, null, null, "position");
		data = new LogoInfo[c.getCount()];
		for (int i = 0; c.moveToNext(); i++)
		{
			LogoInfo info = new LogoInfo();
			info.setId(c.getInt(c.getColumnIndexOrThrow("id")));
			info.setCatId(catId);
			info.setResId(c.getInt(c.getColumnIndexOrThrow("position")));
			info.setNames(c.getString(c.getColumnIndexOrThrow("names")).split(";"));
			info.setHint1Text(c.getString(c.getColumnIndexOrThrow("hint1Text")));
			info.setHint2Text(c.getString(c.getColumnIndexOrThrow("hint2Text")));
			info.setHint3Text(c.getString(c.getColumnIndexOrThrow("hint3Text")));
			info.setHint1WithoutUpdate(c.getInt(c.getColumnIndexOrThrow("hint1")));
			info.setHint2WithoutUpdate(c.getInt(c.getColumnIndexOrThrow("hint2")));
			info.setHint3WithoutUpdate(c.getInt(c.getColumnIndexOrThrow("hint3")));
			info.setActivity(this);
			info.setStatusWithoutUpdate(c.getInt(c.getColumnIndexOrThrow("status")));
			data[i] = info;
		}
		c.close();
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		// The same check as HomeActivity's: this screen may start in a new process.
		Utility.rewardCount = prefs.getInt("rewardCount", 0);
		if (!Utility.checkInt(Utility.rewardCount, prefs.getString("rewardString", Utility.putInt(0))))
		{
			Utility.rewardCount = 0;
			finish();
		}
		invalidateOptionsMenu();
	}
	
	// Saved on pause, not on stop: the home screen's onStart, which loads the stored count, runs
	// before this screen's onStop.
	@Override
	public void onPause()
	{
		super.onPause();
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("rewardCount", Utility.rewardCount);
		editor.putString("rewardString", Utility.putInt(Utility.rewardCount));
		editor.commit();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.main_screen, menu);
		Utility.updateMenuHintText(menu);
		return true;
	}
	
	/* Shows the fragment for the logo at position, over the one shown; back returns to it */
	public void navigateTo(Fragment fragment, int position)
	{
		Bundle args = new Bundle();
		args.putInt("id", position);
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment)
				.addToBackStack(null).commit();
	}
	
	public void makeUnlockToast()
	{
		toast.cancel();
		toast = Toast.makeText(this, "You earned a new hint unlock!", Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public void updateStatus(int logoId, int status)
	{
		ContentValues content = new ContentValues();
		content.put("status", status);
		db.update("logos", content, "id = ?", new String[] { Integer.toString(logoId) });
	}
	
	public void updateHint(int logoId, int hintId, int value)
	{
		ContentValues content = new ContentValues();
		content.put("hint" + hintId, value);
		db.update("logos", content, "id = ?", new String[] { Integer.toString(logoId) });
	}
}
