/*
 * Runs Google Play in-app billing for any SKU and reports outcomes through a CallBack. The
 * constructor starts asynchronous setup, which sets isInAppAvailable on success and then queries
 * inventory, reporting each owned, purchased SKU via onPurchased. purchase(sku) launches a flow
 * whose result comes back only if the host activity forwards onActivityResult, which passes it to
 * the helper and then to mPurchaseFinishedListener. onDestroy disposes and nulls mHelper;
 * listeners that fire afterwards see null and report onFailiure. Every callback is skipped while
 * mCallBack is null.
 */
package com.spark.android.purchase;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.spark.android.iaputil.IabHelper;
import com.spark.android.iaputil.IabResult;
import com.spark.android.iaputil.Inventory;
import com.spark.android.iaputil.Purchase;

import java.util.List;

public class InAppPurcahseHelper {

	public static final String SKU_PREMIUM = "trafficracingpro";

	public static final int SUCCESS = 1;

	public static final int FAILIURE = 0;

	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	String TAG = "InAppPurcahseHelper";

	/**
	 * Becomes true after the first inventory result (even a failed one) or any purchase result;
	 * nothing here resets it to false.
	 */
	boolean mIsVerificationCompleted = false;

	public String requestId = "";

	/******************************* Amazon Stuff **********************************************************/

	public static final int SUPPORT_STATE_PURCHASED = 0;

	public static boolean mIsLaunchingAmazonInapp = false;

	/******************************* Google Stuff **********************************************************/

	Activity mActivity;

	/**
	 * True only after launchPurchaseFlow returns without throwing. It is cleared by the purchase
	 * result, a handled activity result, or a launch exception.
	 */
	public boolean mIsLaunchingInapp = false;

	static final int RC_REQUEST = 10001; // arbitrary code.

	private IabHelper mHelper;

	private CallBack mCallBack;

	/**
	 * Stays false until setup succeeds; purchase refuses to launch while it is false.
	 */
	boolean isInAppAvailable = false;

	/**
	 * Records the SKU most recently passed to purchase while billing was available. It is used
	 * when an "already owned" result comes back with no Purchase object.
	 */
	private String currentPurchaseSku;

	public interface CallBack {

		public void onPurchased(String sku);

		public void onAlreadyPurchased(String sku);

		public void onFailiure();

	}

	public InAppPurcahseHelper(Activity activity) {
		mActivity = activity;
		setUpInAppPurchase();
	}

	public String getCurrentSku() {
		return currentPurchaseSku;
	}

	/**
	 * Setup starts in the constructor, so an inventory result that arrives before this is called
	 * reports nothing.
	 */
	public void setCallBack(CallBack callBack) {
		mCallBack = callBack;
	}

	private void setUpInAppPurchase() {

		// compute your public key and store it in base64EncodedPublicKey
		Log.d(TAG, "Creating IAB helper.");
		mHelper = new IabHelper(mActivity, base64EncodedPublicKey);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		Log.d(TAG, "Starting setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					logMessages("Problem setting up in-app billing: " + result);
					isInAppAvailable = false;
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;
				// Set only after the disposal check, so a disposed helper is never marked
				// available.
				isInAppAvailable = true;

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

	}

	/** Initiates an in-app purchase flow. */
	public void purchase(String sku) {

		if (isInAppAvailable()) {
			currentPurchaseSku = sku;
			String payload = "";
			try {
				// An empty developer payload is sent for every purchase.
				mHelper.launchPurchaseFlow(mActivity, sku, RC_REQUEST, mPurchaseFinishedListener, payload);
				mIsLaunchingInapp = true;
			} catch (IllegalStateException e) {
				// When the launch throws IllegalStateException, the flag is cleared, the user is
				// asked to retry, and flagEndAsync is called on the helper; no callback is made.
				mIsLaunchingInapp = false;
				Toast.makeText(mActivity, "Please retry in a few seconds.", Toast.LENGTH_SHORT).show();
				mHelper.flagEndAsync();
			}
		} else {
			// Covers setup that is still pending or has failed; only a toast is shown and
			// mCallBack is not notified.
			Toast.makeText(mActivity, "Please retry in a few minutes.", Toast.LENGTH_SHORT).show();

		}

	}

	// Listener that's called when we finish querying the items and subscriptions we own
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			Log.d(TAG, "Query inventory finished.");

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) {
				if (mCallBack != null) {
					mCallBack.onFailiure();
				}
				return;
			}

			// Set before the failure check, so a failed query still counts as verification
			// complete.
			mIsVerificationCompleted = true;

			// Is it a failure?
			if (result.isFailure()) {
				logMessages("Failed to query inventory: " + result);
				if (mCallBack != null) {
					mCallBack.onFailiure();
				}
				return;
			}

			Log.d(TAG, "Query inventory was successful.");

			List<String> skus = inventory.getAllSkus();

			// Reports every owned SKU, not just SKU_PREMIUM. For example, two owned SKUs both in
			// state 0 produce two onPurchased calls.
			for (String skuName : skus) {
				if (inventory.hasPurchase(skuName)) {
					// the user owns this item
					Purchase purchase = inventory.getPurchase(skuName);
					if (purchase.getPurchaseState() == SUPPORT_STATE_PURCHASED) {
						if (mCallBack != null) {
							mCallBack.onPurchased(skuName);

						}
					}
				}
			}
		}
	};

	// Callback for when a purchase is finished
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

			mIsLaunchingInapp = false;

			mIsVerificationCompleted = true;
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

			// if we were disposed of in the meantime, quit.
			if (mHelper == null) {
				if (mCallBack != null) {
					mCallBack.onFailiure();
				}
				return;
			}

			// 7: item already owned
			if (result.getResponse() == 7) {
				if (mCallBack != null && purchase != null) {
					if (purchase.getSku().equals(SKU_PREMIUM)) {
						mCallBack.onAlreadyPurchased(purchase.getSku());
					}
				} else if (purchase == null){
					if (mCallBack != null) {
						mCallBack.onAlreadyPurchased(currentPurchaseSku);
					}
				}

			} else if (result.isFailure()) {
				logMessages("Error purchasing: " + result);
				if (mCallBack != null) {
					mCallBack.onFailiure();
				}
				return;
			} else {
				if (mCallBack != null) {
					// Reports the SKU from the returned Purchase, not currentPurchaseSku.
					mCallBack.onPurchased(purchase.getSku());
				}
				mIsLaunchingInapp = false;
			}

		}
	};

	public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// After onDestroy nothing is forwarded; when the helper reports the result as handled, the
		// launch flag is cleared.
		if (mHelper == null)
			return;
		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
		} else {

			mIsLaunchingInapp = false;
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	public void onDestroy() {

		// very important:
		if (mHelper != null) {
			// Nulling mHelper is what makes later listener calls take their disposal branch and
			// report onFailiure.
			mHelper.dispose();
			mHelper = null;
		}
	}

	void logMessages(String message) {
		Log.e(TAG, "**** Inapp Error : " + message);
	}

	public boolean isInGooglePlayPurcahseLaunchFlow() {
		return mIsLaunchingInapp;
	}

	public boolean isInAppAvailable() {
		return isInAppAvailable;
	}

	public boolean isVerificationComplete() {
		return mIsVerificationCompleted;
	}

}
