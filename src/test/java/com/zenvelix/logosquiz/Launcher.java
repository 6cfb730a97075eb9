package com.zenvelix.logosquiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app under Robolectric, its host: the activity that the manifest names as launcher,
 * then prints what its screen shows. Run by the README's start command; not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		System.out.println("Started " + launch.getComponent().getShortClassName());
		System.out.println("Action bar: " + menuTitle(activity));
		printButtons(activity.findViewById(android.R.id.content));
	}
	
	private static void printButtons(View view)
	{
		if (view instanceof Button)
			System.out.println("Button: " + ((Button) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printButtons(((ViewGroup) view).getChildAt(i));
	}
	
	/* The title of menu_test as the action bar shows it */
	static String menuTitle(Activity activity)
	{
		shadowOf(Looper.getMainLooper()).idle();
		ActionMenuView menuView = findMenuView(activity.getWindow().getDecorView());
		return menuView.getMenu().findItem(R.id.menu_test).getTitle().toString();
	}
	
	private static ActionMenuView findMenuView(View view)
	{
		if (view instanceof ActionMenuView)
			return (ActionMenuView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				ActionMenuView found = findMenuView(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
