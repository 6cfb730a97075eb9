/*
 * Stand-in for the in-app billing library's BillingController: no billing service is reached.
 * Billing is reported supported, a restore marks the observers restored, and every purchase
 * request is answered unpaid (RESULT_OK, then a state that is not PURCHASED).
 */
package net.robotmedia.billing;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public class BillingController {

	public enum BillingStatus {
		SUPPORTED, UNSUPPORTED, UNKNOWN
	}

	public interface IConfiguration {
		public byte[] getObfuscationSalt();

		public String getPublicKey();
	}

	private static final List<AbstractBillingObserver> observers = new ArrayList<AbstractBillingObserver>();
	private static IConfiguration configuration;

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	public static void setConfiguration(IConfiguration config) {
		configuration = config;
	}

	public static BillingStatus checkBillingSupported(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(observers)) {
			observer.onBillingChecked(true);
		}
		return BillingStatus.SUPPORTED;
	}

	public static void restoreTransactions(Context context) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(observers)) {
			observer.onTransactionsRestored();
		}
	}

	public static void requestPurchase(Context context, String itemId) {
		for (AbstractBillingObserver observer : new ArrayList<AbstractBillingObserver>(observers)) {
			observer.onRequestPurchaseResponse(itemId, BillingRequest.ResponseCode.RESULT_OK);
			observer.onPurchaseStateChanged(itemId, Transaction.PurchaseState.CANCELLED);
		}
	}
}
