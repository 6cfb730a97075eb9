/*
 * Opens SettingsActivity from the home screen's settings button and checks its version text, its
 * Up intent, both answers of the reset dialog and the row layout that CustomPreferenceActivity
 * builds. playSomeAndAskReset gives twelve rows progress, stores nine points with their hash and
 * opens the dialog; rowsWithProgress then counts, through the screen's db, which rows still hold
 * progress.
 */
package com.zenvelix.logosquiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	SettingsActivity settings;
	SharedPreferences prefs;
	
	@Before
	public void setUp()
	{
		Utility.rewardCount = 0;
		DataBaseHelper.helper = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.settingsButton).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
	}
	
	/* How many rows of logos hold any progress */
	private int rowsWithProgress()
	{
		// A row counts when its status and three hint flags sum above zero; a freshly filled row
		// has all four at their default 0.
		Cursor c = settings.db.rawQuery("SELECT COUNT(*) FROM logos WHERE status + hint1 + hint2 + hint3 > 0", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}
	
	private void playSomeAndAskReset()
	{
		// Positions start at 1, so position < 4 marks positions 1 to 3 in each of the four
		// categories: 12 rows.
		settings.db.execSQL("UPDATE logos SET status = 1, hint1 = 1, hint2 = 1, hint3 = 1 WHERE position < 4");
		Utility.rewardCount = 9;
		// The count is set in memory and in the preferences so the reset's effect on both can be
		// checked.
		HomeActivityTest.storePoints(prefs, 9, Utility.putInt(9));
		settings.findViewById(R.id.resetButton).performClick();
	}
	
	@Test
	public void showsVersionAndUpGoesHome()
	{
		TextView description = (TextView) settings.findViewById(R.id.appInfoDescription);
		assertEquals("Version 1.0\nThanks for playing.", description.getText().toString());
		
		shadowOf(settings).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(settings).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
	
	@Test
	public void resetYesZeroesEveryRowAndThePoints()
	{
		playSomeAndAskReset();
		assertEquals(12, rowsWithProgress());
		
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the work that the click queued on the main looper run before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		
		assertEquals(0, rowsWithProgress());
		assertEquals(0, Utility.rewardCount);
		// The default -1 tells a stored 0 apart from a missing key.
		assertEquals(0, prefs.getInt("rewardCount", -1));
		assertTrue(Utility.checkInt(0, prefs.getString("rewardString", null)));
		// The reset toast is recognised by the id of its custom view.
		assertEquals(R.id.toast_reset_complete, ShadowToast.getLatestToast().getView().getId());
	}
	
	@Test
	public void resetGoBackChangesNothing()
	{
		playSomeAndAskReset();
		
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		
		assertEquals(12, rowsWithProgress());
		assertEquals(9, Utility.rewardCount);
		assertEquals(9, prefs.getInt("rewardCount", -1));
		// No toast at all was shown, since choosing go back leaves progress and points as they
		// were.
		assertNull(ShadowToast.getLatestToast());
	}
	
	@Test
	public void sectionsAreRowsInCreationOrderAndShowDoesNotDuplicate()
	{
		LinearLayout layout = new LinearLayout(settings);
		CustomPreferenceActivity screen = new CustomPreferenceActivity(settings, layout);
		CustomPreferenceActivity.Section first = screen.makeSection();
		first.setTitle("Sound");
		first.setDescription("Plays effects");
		Button button = new Button(settings);
		first.setButton(button);
		CustomPreferenceActivity.Section second = screen.makeSection();
		second.setTitle("About");
		
		// Calling show twice still leaves two rows, in the order the sections were made.
		screen.show();
		screen.show();
		
		assertEquals(2, layout.getChildCount());
		assertSame(first.getLayout(), layout.getChildAt(0));
		assertSame(second.getLayout(), layout.getChildAt(1));
		// A section holds a view only for each part that was set: title, description and button
		// give 3, and a title alone gives 1.
		assertEquals(3, first.getLayout().getChildCount());
		assertEquals("Sound", ((TextView) first.getLayout().getChildAt(0)).getText().toString());
		assertEquals("Plays effects", ((TextView) first.getLayout().getChildAt(1)).getText().toString());
		assertSame(button, first.getLayout().getChildAt(2));
		assertEquals(1, second.getLayout().getChildCount());
	}
}
