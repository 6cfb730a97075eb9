/*
 * Builds HomeActivity under different stored counts and checks what it shows, what it keeps or
 * rejects, what it saves on leaving and which intent each category button sends. storePoints seeds
 * the preferences and is also used by the other test classes.
 */
package com.zenvelix.logosquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest
{
	SharedPreferences prefs;
	
	@Before
	public void setUp()
	{
		Utility.rewardCount = 0;
		DataBaseHelper.helper = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
	
	/* Stores a count with the hash that the screens check it against */
	static void storePoints(SharedPreferences prefs, int count, String hash)
	{
		// commit writes synchronously, so the activity built next reads these values when it
		// starts.
		prefs.edit().putInt("rewardCount", count).putString("rewardString", hash).commit();
	}
	
	@Test
	public void startShowsCategoriesAndUnlockCount()
	{
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		
		for (int id : new int[] { R.id.cat1, R.id.cat2, R.id.cat3, R.id.cat4, R.id.settingsButton, R.id.purchaseButton })
			assertTrue(home.findViewById(id).isShown());
		assertEquals("0 unlocks", Launcher.menuTitle(home));
		// The app's Application object is a Utility, as the manifest names it.
		assertTrue(RuntimeEnvironment.getApplication() instanceof Utility);
	}
	
	@Test
	public void storedPointsWithMatchingHashAreLoaded()
	{
		storePoints(prefs, 4, Utility.putInt(4));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		
		assertEquals(4, Utility.rewardCount);
		// Unlocks are the count divided by three, rounded down: 4 shows as "1 unlock".
		assertEquals("1 unlock", Launcher.menuTitle(home));
		assertFalse(home.isFinishing());
	}
	
	@Test
	public void storedPointsWithWrongHashDropToZeroAndClose()
	{
		// A count of 300 stored with the hash for 3 fails the check, so the count drops to 0 and
		// the screen finishes.
		storePoints(prefs, 300, Utility.putInt(3));
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		
		assertEquals(0, Utility.rewardCount);
		assertTrue(home.isFinishing());
	}
	
	@Test
	public void leavingSavesCountWithItsHash()
	{
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		Utility.rewardCount = 7;
		// Pausing and stopping saves the count; the hash matches 7 but not 8, so it is tied to the
		// exact value.
		controller.pause().stop();
		
		assertEquals(7, prefs.getInt("rewardCount", 0));
		assertTrue(Utility.checkInt(7, prefs.getString("rewardString", null)));
		assertFalse(Utility.checkInt(8, prefs.getString("rewardString", null)));
	}
	
	@Test
	public void categoryButtonsOpenGameWithTheirCategory()
	{
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int[] buttons = { R.id.cat1, R.id.cat2, R.id.cat3, R.id.cat4 };
		// Button i starts GameActivity with category i + 1, so categories are numbered from 1.
		for (int i = 0; i < buttons.length; i++)
		{
			home.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(i + 1, started.getIntExtra("category", 0));
		}
	}
}
