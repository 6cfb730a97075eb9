/*
 * Sells hint packs and keeps the player's hint balance in Utility.rewardCount. Button clicks go to
 * makePurchase, which asks the billing base class to start a purchase. The billing library later
 * calls onRequestPurchaseResponse with the outcome of the request and onPurchaseStateChanged with
 * the final state, and only the latter adds hints. The balance is loaded and checked against its
 * stored check string in onStart, then written back with a fresh check string in onPause. After
 * any change the options menu is invalidated, so Utility.updateMenuHintText shows the new count.
 */
package com.zenvelix.logosquiz;

import android.content.Intent;
import android.content.SharedPreferences;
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
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.model.Transaction;

import static com.zenvelix.logosquiz.Utility.checkInt;
import static com.zenvelix.logosquiz.Utility.putInt;

public class PurchaseActivity extends SherlockAbstractBillingActivity {

	SharedPreferences prefs;
	ActionBar actionBar;
	Button hints50Button;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchases);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		hints50Button = (Button) findViewById(R.id.hints50Button);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

	public void onStart() {
		super.onStart();
		// If the stored count fails checkInt against its companion string, the balance is zeroed
		// and the screen closes. A missing string falls back to putInt(0).
		Utility.rewardCount = prefs.getInt("rewardCount", 0);
		if (!checkInt(Utility.rewardCount, prefs.getString("rewardString",
				putInt(0)))) {
			Utility.rewardCount = 0;
			finish();
		}
		// Rebuilds the menu so the hint count shown comes from the freshly loaded value.
		invalidateOptionsMenu();
	}

	// Saved on pause, not on stop: the home screen's onStart, which loads the stored count, runs
	// before this screen's onStop.
	public void onPause() {
		super.onPause();
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("rewardCount", Utility.rewardCount);
		edit.putString("rewardString", putInt(Utility.rewardCount));
		edit.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_screen, menu);

		Utility.updateMenuHintText(menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menu) {
		switch (menu.getItemId()) {
		case android.R.id.home:
			// CLEAR_TOP returns to an existing home screen and removes the screens above it,
			// instead of stacking a new one.
			Intent intent = new Intent(this, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		}

		return true;
	}

	public void makePurchase(View v) {
		Log.i("Make Purchase", "yes");
		// Each button id maps to a product id. onPurchaseStateChanged credits 50, 125 or 250 hints
		// for those same ids, so both places must change together. When billing is not reported as
		// supported, nothing is requested and the status is only logged.
		if (checkBillingSupported() == BillingController.BillingStatus.SUPPORTED) {
			Log.i("Billing Supported", "Yes");
			switch (v.getId()) {
			case R.id.hints50Button:
				requestPurchase("hints50");
				break;
			case R.id.hints125Button:
				requestPurchase("hints125_2");
				break;
			case R.id.hints250Button:
				requestPurchase("hints2504");
				break;
			}
		} else if (checkBillingSupported() == BillingController.BillingStatus.UNSUPPORTED)
			Log.i("Billing Supported", "No");
		else if (checkBillingSupported() == BillingController.BillingStatus.UNKNOWN)
			Log.i("Billing Supported", "Unknown");

	}

	@Override
	public void onBillingChecked(boolean supported) {
		Log.i("Billing Supported:", Boolean.toString(supported));

	}

	@Override
	public String getPublicKey() {
		return Utility.key;

	}

	@Override
	public void onPurchaseStateChanged(String itemId,
			Transaction.PurchaseState purchaseState) {
		// Only a PURCHASED state for one of the three known products adds hints. Any other state,
		// or an unrecognised product, shows the error toast and leaves the balance unchanged.
		if (itemId.equals("hints50")
				&& purchaseState == Transaction.PurchaseState.PURCHASED)
			Utility.rewardCount = Utility.rewardCount + 50;
		else if (itemId.equals("hints125_2")
				&& purchaseState == Transaction.PurchaseState.PURCHASED)
			Utility.rewardCount = Utility.rewardCount + 125;
		else if (itemId.equals("hints2504")
				&& purchaseState == Transaction.PurchaseState.PURCHASED)
			Utility.rewardCount = Utility.rewardCount + 250;
		else {

			Toast toast = new Toast(this);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_purchase_error,
					(ViewGroup) findViewById(R.id.toast_purchase_error));
			TextView errorText = (TextView) layout.findViewById(R.id.errorText);
			errorText.setText("Purchase not completed. Contact Us for help.");
			toast.setView(layout);
			toast.show();
		}

		// Refreshes the hint count in the menu after the balance may have changed.
		invalidateOptionsMenu();
	}

	@Override
	public void onRequestPurchaseResponse(String itemId,
			BillingRequest.ResponseCode requestPurchaseResponse) {
		// RESULT_OK only means the request was accepted; hints are credited later, in
		// onPurchaseStateChanged.
		if (requestPurchaseResponse == BillingRequest.ResponseCode.RESULT_OK)
			Log.i("Purchase Response", "OK");

		else {

			String message = null;

			switch (requestPurchaseResponse) {
			case RESULT_ERROR:
				Log.i("Purchase Response", "Error");
				message = "Error (1).";
				break;
			case RESULT_DEVELOPER_ERROR:
				Log.i("Purchase Response", "Developer Error");
				message = "Error (2).";
				break;
			case RESULT_ITEM_UNAVAILABLE:
				Log.i("Purchase Response", "Item Unavailable");
				message = "Hints Unavailable.";
				break;
			case RESULT_SERVICE_UNAVAILABLE:
				Log.i("Purchase Response", "Service Unavailable");
				message = "Error (3).";
				break;
			case RESULT_USER_CANCELED:
				Log.i("Purchase Response", "Canceled");
				message = "Purchase Canceled.";
				break;
			case RESULT_BILLING_UNAVAILABLE:
			// Billing unavailable and any code not listed above share the same message.
			default:
				Log.i("Purchase Response", "Billing Unavailable");
				message = "In-App Billing Unavailable.";
				break;
			}

			Toast toast = new Toast(this);
			LayoutInflater inflater = getLayoutInflater();
			View layout = inflater.inflate(R.layout.toast_purchase_error,
					(ViewGroup) findViewById(R.id.toast_purchase_error));
			TextView errorText = (TextView) layout.findViewById(R.id.errorText);
			errorText.setText(message + " Contact Us for help.");
			toast.setView(layout);
			toast.show();
		}
	}

	@Override
	public byte[] getObfuscationSalt() {
		byte[] b = "none".getBytes();
		return b;
	}

}
