/*
 * Opens PurchaseActivity from the home screen's purchase button and adds a second observer to
 * BillingController, which records each item id with the response or purchase state it hears. In
 * this build every purchase request is answered RESULT_OK and then CANCELLED, so the paid path is
 * driven by calling the screen's mBillingObserver directly. The observer list in BillingController
 * is static, so tearDown removes the listener to keep it from hearing later tests.
 */
package com.zenvelix.logosquiz;

import android.content.Intent;
import android.widget.TextView;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest
{
	ActivityController<PurchaseActivity> controller;
	PurchaseActivity purchase;
	List<String> requested = new ArrayList<String>();
	
	/* Hears what the billing stand-in answers, beside the screen's own observer */
	AbstractBillingObserver listener = new AbstractBillingObserver(null) {
		public void onBillingChecked(boolean supported) {
		}
		
		// Entries read as the item id followed by the name of the state or response, such as
		// "hints50 CANCELLED".
		public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
			requested.add(itemId + " " + state);
		}
		
		public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
			requested.add(itemId + " " + response);
		}
	};
	
	@Before
	public void setUp()
	{
		Utility.rewardCount = 0;
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.purchaseButton).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		controller = Robolectric.buildActivity(PurchaseActivity.class, started).setup();
		purchase = controller.get();
		// Registered after setup, so the billing check and restore done while the screen was
		// created are not recorded.
		BillingController.registerObserver(listener);
	}
	
	@After
	public void tearDown()
	{
		BillingController.unregisterObserver(listener);
		controller.pause().stop().destroy();
	}
	
	private String toastText()
	{
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.errorText)).getText().toString();
	}
	
	@Test
	public void eachButtonRequestsItsProductAndTheUnpaidAnswerCreditsNothing()
	{
		purchase.findViewById(R.id.hints50Button).performClick();
		purchase.findViewById(R.id.hints125Button).performClick();
		purchase.findViewById(R.id.hints250Button).performClick();
		
		// Each click yields two entries in order, RESULT_OK then CANCELLED; a cancelled purchase
		// credits nothing and shows one toast, three in all.
		assertEquals(Arrays.asList("hints50 RESULT_OK", "hints50 CANCELLED", "hints125_2 RESULT_OK",
				"hints125_2 CANCELLED", "hints2504 RESULT_OK", "hints2504 CANCELLED"), requested);
		assertEquals(0, Utility.rewardCount);
		assertEquals(3, ShadowToast.shownToastCount());
		assertEquals("Purchase not completed. Contact Us for help.", toastText());
		assertEquals("0 unlocks", Launcher.menuTitle(purchase));
	}
	
	@Test
	public void paidPacksCreditTheirPointsAndReachHome()
	{
		// Only a test reports a paid state, the way the stand-in reports the unpaid one.
		purchase.mBillingObserver.onPurchaseStateChanged("hints50", Transaction.PurchaseState.PURCHASED);
		purchase.mBillingObserver.onPurchaseStateChanged("hints125_2", Transaction.PurchaseState.PURCHASED);
		purchase.mBillingObserver.onPurchaseStateChanged("hints2504", Transaction.PurchaseState.PURCHASED);
		// The packs add 50, 125 and 250 points, 425 in all, which is 141 unlocks at three points
		// each.
		assertEquals(425, Utility.rewardCount);
		assertEquals("141 unlocks", Launcher.menuTitle(purchase));
		
		shadowOf(purchase).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(purchase).getNextStartedActivity();
		// Pausing saves the count before the home screen built from the Up intent reads it, so 425
		// survives.
		controller.pause();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, up).setup().get();
		assertEquals(425, Utility.rewardCount);
		assertEquals("141 unlocks", Launcher.menuTitle(home));
	}
	
	@Test
	public void errorResponsesShowTheirMessage()
	{
		// Each error code shows its own message in the toast's errorText view.
		purchase.mBillingObserver.onRequestPurchaseResponse("hints50", BillingRequest.ResponseCode.RESULT_USER_CANCELED);
		assertEquals("Purchase Canceled. Contact Us for help.", toastText());
		purchase.mBillingObserver.onRequestPurchaseResponse("hints50", BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE);
		assertEquals("In-App Billing Unavailable. Contact Us for help.", toastText());
	}
	
	@Test
	public void billingIsWiredOnCreateAndUndoneOnDestroy()
	{
		assertTrue(purchase.mBillingObserver.isTransactionsRestored());
		// After the first screen is destroyed, a request to a new screen shows exactly one more
		// toast, and the listener records one RESULT_OK and CANCELLED pair.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(PurchaseActivity.class).setup();
		int toasts = ShadowToast.shownToastCount();
		
		BillingController.requestPurchase(controller.get(), "hints50");
		
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(2, requested.size());
	}
}
