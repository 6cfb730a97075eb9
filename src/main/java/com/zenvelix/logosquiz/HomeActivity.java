/*
 * Main menu screen that loads the shared reward count into Utility each time it starts, saves it
 * each time it stops, and opens the game, settings or purchase screens from click handlers named
 * in the layout. The count is stored twice in preferences, as an int and as a string made by
 * putInt, and checkInt must accept that pair on start.
 */
package com.zenvelix.logosquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;

import static com.zenvelix.logosquiz.Utility.checkInt;
import static com.zenvelix.logosquiz.Utility.putInt;

public class HomeActivity extends SherlockActivity
{
	SharedPreferences prefs;
	ActionBar actionBar;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    
		setContentView(R.layout.main);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		actionBar = getSupportActionBar();		
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		/* Load global stuff required */
		Utility.rewardCount = prefs.getInt("rewardCount", 0);
		// When checkInt rejects the stored int and string pair, the in-memory count is reset to 0
		// and this screen closes.
		if (!checkInt(Utility.rewardCount, prefs.getString("rewardString", putInt(0))))
		{
			Utility.rewardCount = 0;
			finish();
		}
		// Rebuilds the options menu so updateMenuHintText works from the count just loaded.
		invalidateOptionsMenu();
	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		
		/* Save global stuff */
		SharedPreferences.Editor editor = prefs.edit();
		// Both keys are written from the same current count, and commit writes them synchronously.
		editor.putInt("rewardCount", Utility.rewardCount);
		editor.putString("rewardString", putInt(Utility.rewardCount));
		editor.commit();
	}
	
	
	@Override 
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSupportMenuInflater().inflate(R.menu.main_screen, menu);
		Utility.updateMenuHintText(menu);
		return true;
	}
	
	private int getCategoryId(int viewId)
	{
		// Any view id other than the four category buttons falls back to category 1.
		int id = 1;
		switch (viewId)
		{
			case R.id.cat1:
				id = 1;
				break;
			case R.id.cat2:
				id = 2;
				break;
			case R.id.cat3:
				id = 3;
				break;
			case R.id.cat4:
				id = 4;
				break;
		}
		
		return id;
	}
	
	public void catClick(View v)
	{
		Intent gdIntent = new Intent(this, GameActivity.class);
		int catId = getCategoryId(v.getId());
		gdIntent.putExtra("category", catId);
		startActivity(gdIntent);		
	}
	
	public void settingsClick(View v)
	{
		Intent sIntent = new Intent(this, SettingsActivity.class);
		startActivity(sIntent);
	}
	
	public void purchaseClick(View v)
	{
		Intent pIntent = new Intent(this, PurchaseActivity.class);
		startActivity(pIntent);		
	}
	
}
