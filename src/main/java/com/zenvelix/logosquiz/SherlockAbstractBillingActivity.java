/*
 * Adapts the billing library's observer to an action bar activity. onCreate creates an observer
 * whose three callbacks forward to this class's abstract methods, registers it, and makes this
 * activity the billing configuration, which supplies the public key and salt. It then checks
 * billing support and restores past transactions, but only if the observer has not already
 * restored them. onDestroy unregisters the observer and clears the configuration, undoing both
 * registrations made in onCreate.
 */
package com.zenvelix.logosquiz;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockActivity;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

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
		// The observer is registered before any request, so callbacks from the support check and
		// the restore reach the subclass.
		BillingController.registerObserver(mBillingObserver);
		BillingController.setConfiguration(this);
		checkBillingSupported();
		if (!mBillingObserver.isTransactionsRestored()) {
			BillingController.restoreTransactions(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BillingController.unregisterObserver(mBillingObserver);
		BillingController.setConfiguration(null);
	}

	/**
	 * The outcome arrives later through onRequestPurchaseResponse and onPurchaseStateChanged, not
	 * as a return value.
	 */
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

}
