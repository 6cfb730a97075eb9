package com.zenvelix.logosquiz;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

/**
 * Routes billing library events to three abstract callbacks that subclasses implement.
 */
public abstract class SherlockAbstractBillingActivity extends SherlockActivity
		implements BillingController.IConfiguration {

	protected AbstractBillingObserver mBillingObserver;

	public BillingController.BillingStatus checkBillingSupported() {
		return BillingController.checkBillingSupported(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBillingObserver = new AbstractBillingObserver(this) {

			@Override
			public void onBillingChecked(boolean supported) {
				SherlockAbstractBillingActivity.this.onBillingChecked(supported);
			}

			@Override
			public void onPurchaseStateChanged(String itemId,
					Transaction.PurchaseState state) {
				SherlockAbstractBillingActivity.this.onPurchaseStateChanged(
						itemId, state);
			}

			@Override
			public void onRequestPurchaseResponse(String itemId,
					BillingRequest.ResponseCode response) {
				SherlockAbstractBillingActivity.this.onRequestPurchaseResponse(
						itemId, response);
			}
		};
		// Registered before the support check and restore below, so their results reach this
		// activity.
		BillingController.registerObserver(mBillingObserver);
		BillingController.setConfiguration(this);
		checkBillingSupported();
		// A restore is requested only while the observer reports that transactions are not yet
		// restored.
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration from onCreate and clears the configuration.
		BillingController.unregisterObserver(mBillingObserver);
		BillingController.setConfiguration(null);
	}

	public void requestPurchase(String itemId) {
		BillingController.requestPurchase(this, itemId);
	}

	public void restoreTransactions() {
		BillingController.restoreTransactions(this);
	}

	public abstract void onBillingChecked(boolean supported);

	public abstract void onPurchaseStateChanged(String itemId,
			Transaction.PurchaseState state);

	public abstract void onRequestPurchaseResponse(String itemId,
			BillingRequest.ResponseCode response);

	@Override
	public String putInt(int n) {
		String secret = "REPLACE_WITH_HASH_SALT";
		String result;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update((secret + Integer.toString(n)).getBytes());

			byte byteData[] = md.digest();

			// convert the bytes to hex
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				// Adding 0x100 and dropping the first character pads each byte to two digits, e.g.
				// 0x0a gives "10a" and then "0a".
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
						.substring(1));
			}

			result = new String(sb.toString());
		} catch (NoSuchAlgorithmException e) {
			finish();
			result = secret;
		}
		return result;
	}

	@Override
	public boolean checkInt(int n, String hash) {
		String secret = "REPLACE_WITH_HASH_SALT";
		String result = secret;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			md.update((secret + Integer.toString(n)).getBytes());

			byte byteData[] = md.digest();

			// convert the bytes to hex
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < byteData.length; i++) {
				sb.append(Integer.toString((byteData[i] & 0xff) + 0x100, 16)
						.substring(1));
			}

			result = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			finish();
		}

		return result.equals(hash);
	}

}
