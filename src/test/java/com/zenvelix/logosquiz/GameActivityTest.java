/*
 * Plays a category as the player would: openCategory clicks a home-screen button and builds
 * GameActivity from the intent it started, openLogo clicks a grid cell to bring up a LogoFragment,
 * and guess types text and presses the guess button. Results are checked in three places: the
 * activity's LogoInfo data, the rows of logos read through the activity's db, and the shared
 * Utility.rewardCount.
 */
package com.zenvelix.logosquiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest
{
	SharedPreferences prefs;
	ActivityController<GameActivity> controller;
	GameActivity game;
	
	@Before
	public void setUp()
	{
		Utility.rewardCount = 0;
		// Static fields outlive a single test, so both are cleared: the count starts at zero and
		// getDBHelper builds a new helper.
		DataBaseHelper.helper = null;
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}
	
	/* Opens the category the way the player does: its button on the home screen */
	private GridFragment openCategory(int button)
	{
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(button).performClick();
		// The intent sent by the button click carries the category extra, so the game opens the
		// same category the player would get.
		Intent started = shadowOf(home).getNextStartedActivity();
		controller = Robolectric.buildActivity(GameActivity.class, started).setup();
		game = controller.get();
		// GameActivity adds a GridFragment on its first create, which is what makes this cast
		// hold.
		return (GridFragment) shown();
	}
	
	private Object shown()
	{
		// Fragment commits run later; without this the container could still hold the previous
		// fragment.
		game.getSupportFragmentManager().executePendingTransactions();
		return game.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
	}
	
	private LogoFragment openLogo(GridFragment grid, int position)
	{
		grid.getGridView().performItemClick(null, position, position);
		return (LogoFragment) shown();
	}
	
	private String guess(LogoFragment logo, String text)
	{
		logo.guessField.setText(text);
		logo.guessButton.performClick();
		return logo.guessStatusText.getText().toString();
	}
	
	private int stored(String column, int logoId)
	{
		Cursor c = game.db.rawQuery("SELECT " + column + " FROM logos WHERE id = ?", new String[] { Integer.toString(logoId) });
		c.moveToFirst();
		int value = c.getInt(0);
		c.close();
		return value;
	}
	
	private static int pixel(LayerDrawable cell, int x, int y)
	{
		return ((BitmapDrawable) cell.getDrawable(0)).getBitmap().getPixel(x, y);
	}
	
	@Test
	public void gridShowsTheCategoryLogosInOrder()
	{
		GridFragment grid = openCategory(R.id.cat2);
		GridView view = grid.getGridView();
		
		// Position 0 of each Utility.resources row is not a logo: category 2 has length minus one
		// cells, and grid index i holds position i + 1.
		assertEquals(Utility.resources[2].length - 1, view.getAdapter().getCount());
		for (int i = 0; i < game.data.length; i++)
		{
			assertEquals(2, game.data[i].getCatId());
			assertEquals(i + 1, game.data[i].getResId());
		}
		assertEquals("British Airways", game.data[0].getName(0));
		assertEquals("TAM Airlines", game.data[game.data.length - 1].getName(0));
		ImageView cell = (ImageView) view.getAdapter().getView(5, null, view);
		assertSame(game.data[5].getDrawable(), cell.getDrawable());
		// Cell 5 holds position 6, so its logo is resources[2][6]; the decoded logo at 60,60 must
		// match the cell's bottom layer at 42,42.
		Bitmap logo = BitmapFactory.decodeResource(game.res, Utility.resources[2][6]);
		assertEquals(logo.getPixel(60, 60), pixel((LayerDrawable) cell.getDrawable(), 42, 42));
	}
	
	@Test
	public void logoOpensAndBackShowsGridWithNewStatus()
	{
		GridFragment grid = openCategory(R.id.cat1);
		LogoFragment logo = openLogo(grid, 3);
		assertEquals(3, logo.gridId);
		assertEquals("Audi", game.data[logo.gridId].getName(0));
		
		// An unsolved logo has transparent corners; a solved one shows its solved image.
		assertEquals(0, pixel((LayerDrawable) game.data[3].getDrawable(), 0, 0));
		guess(logo, "audi");
		// Leaving the screen and coming back keeps the solved logo.
		controller.pause().stop().restart().start().resume();
		// The cycle above ran onPause, which saves the count and its hash, and onStart, which
		// reloads and checks them; the fragment's image must still show the solved logo
		// afterwards.
		assertNotEquals(0, ((BitmapDrawable) logo.logoImage.getDrawable()).getBitmap().getPixel(0, 0));
		// Back pops the entry that navigateTo added, so the grid returns, and a newly built cell
		// must already show the solved state.
		game.onBackPressed();
		grid = (GridFragment) shown();
		
		ImageView cell = (ImageView) grid.getGridView().getAdapter().getView(3, null, grid.getGridView());
		assertNotEquals(0, pixel((LayerDrawable) cell.getDrawable(), 0, 0));
	}
	
	@Test
	public void guessesAreJudgedByEditDistance()
	{
		LogoFragment logo = openLogo(openCategory(R.id.cat1), 0);
		int id = game.data[0].getId();
		
		// For logo 0, Honda: "Toyota" is far off and is stored as STATUS_WRONG at once, while
		// "hxndx" differs from "honda" in two letters and counts as close.
		assertEquals("Try Again", guess(logo, "Toyota"));
		assertEquals(LogoInfo.STATUS_WRONG, stored("status", id));
		assertEquals("Close...", guess(logo, "hxndx"));
		assertEquals(LogoInfo.STATUS_CLOSE, game.data[0].getStatus());
		assertEquals(LogoInfo.STATUS_CLOSE, stored("status", id));
		
		// Surrounding spaces, upper case and one extra letter are still accepted; the keyboard's
		// send action submits like the button, and a solve puts the stored name in the field,
		// locks it and adds one point.
		logo.guessField.setText(" HONDAA ");
		logo.guessField.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals("Correct!", logo.guessStatusText.getText().toString());
		assertEquals("Honda", logo.guessField.getText().toString());
		assertFalse(logo.guessField.isEnabled());
		assertEquals(LogoInfo.STATUS_SOLVED, stored("status", id));
		assertEquals(1, Utility.rewardCount);
	}
	
	@Test
	public void emptyGuessChangesNothing()
	{
		LogoFragment logo = openLogo(openCategory(R.id.cat1), 0);
		
		// A guess of only spaces counts as no guess: the status text stays hidden and nothing is
		// written to logos.
		guess(logo, "   ");
		
		assertEquals(View.INVISIBLE, logo.guessStatusText.getVisibility());
		assertEquals(LogoInfo.STATUS_NOTRY, stored("status", game.data[0].getId()));
	}
	
	@Test
	public void shortNamesTakeOnlyAnExactMatchOfAnyName()
	{
		GridFragment grid = openCategory(R.id.cat1);
		LogoFragment kia = openLogo(grid, 36);
		// "ki" is one letter short of "kia" yet gets Try Again rather than Close, while Volkswagen
		// at position 12 accepts "vw", another of its ';'-separated names.
		assertEquals("Try Again", guess(kia, "ki"));
		assertEquals("Correct!", guess(kia, "kia"));
		game.onBackPressed();
		LogoFragment volkswagen = openLogo((GridFragment) shown(), 12);
		assertEquals("Correct!", guess(volkswagen, "vw"));
	}
	
	@Test
	public void everyThirdSolvedLogoEarnsAnUnlock()
	{
		// Two points with a matching hash are 0 unlocks; solving yahoo makes 3, a multiple of
		// three, so one toast and 1 unlock follow, while solving intel next makes 4 and shows no
		// second toast.
		HomeActivityTest.storePoints(prefs, 2, Utility.putInt(2));
		GridFragment grid = openCategory(R.id.cat3);
		assertEquals("0 unlocks", Launcher.menuTitle(game));
		
		guess(openLogo(grid, 0), "yahoo");
		
		assertEquals(3, Utility.rewardCount);
		assertEquals("You earned a new hint unlock!", ShadowToast.getTextOfLatestToast());
		assertEquals("1 unlock", Launcher.menuTitle(game));
		game.onBackPressed();
		guess(openLogo((GridFragment) shown(), 2), "intel");
		assertEquals(1, ShadowToast.shownToastCount());
	}
	
	@Test
	public void lockedHintNeedsPointsAndUnlockSpendsThem()
	{
		GridFragment grid = openCategory(R.id.cat4);
		LogoFragment poor = openLogo(grid, 0);
		assertEquals(game.getString(R.string.NoHintsAvailable), poor.hintText.getText().toString());
		assertEquals(View.GONE, poor.unlockHintButton.getVisibility());
		game.onBackPressed();
		
		// Four points allow one unlock: choosing hint 2 and unlocking it spends three, leaving 1,
		// sets hint2 in memory and in logos, and leaves hint1 locked.
		Utility.rewardCount = 4;
		LogoFragment logo = openLogo((GridFragment) shown(), 0);
		logo.hint2Button.performClick();
		assertTrue(logo.hint2Button.isSelected());
		assertFalse(logo.hint1Button.isSelected());
		logo.hintDrawer.open();
		assertEquals(View.VISIBLE, logo.unlockHintButton.getVisibility());
		logo.unlockHintButton.performClick();
		
		assertEquals("Founded in Seattle in 1971", logo.hintText.getText().toString());
		assertEquals(1, Utility.rewardCount);
		assertEquals(1, game.data[0].getHint2());
		assertEquals(1, stored("hint2", game.data[0].getId()));
		assertEquals(0, stored("hint1", game.data[0].getId()));
	}
	
	@Test
	public void progressComesBackInANewGameAndAtHome()
	{
		// Three stored points plus one for solving Qatar make 4; unlocking the selected first hint
		// spends three, leaving 1.
		HomeActivityTest.storePoints(prefs, 3, Utility.putInt(3));
		LogoFragment logo = openLogo(openCategory(R.id.cat2), 1);
		guess(logo, "Qatar");
		logo.unlockHintButton.performClick();
		controller.pause().stop().destroy();
		
		// A new process: the shared helper and the count start again.
		DataBaseHelper.helper = null;
		Utility.rewardCount = 0;
		// Reopening reads status and hint1 back from logos, and the count of 1 from the
		// preferences saved on pause.
		openCategory(R.id.cat2);
		assertEquals(LogoInfo.STATUS_SOLVED, game.data[1].getStatus());
		assertEquals(1, game.data[1].getHint1());
		assertEquals(0, game.data[0].getStatus());
		assertEquals(1, Utility.rewardCount);
		// This pause saves the count again, so the home screen built next loads 1 and passes the
		// hash check.
		controller.pause();
		
		Utility.rewardCount = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertFalse(home.isFinishing());
		assertEquals(1, Utility.rewardCount);
	}
}
