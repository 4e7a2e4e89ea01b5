/*
 * Keeps a stored "upgraded to pro" flag in GamePref in step with in-app billing. The constructor
 * creates an IabHelper and starts its asynchronous setup. When setup succeeds, the helper queries
 * owned items, and mGotInventoryListener writes whether the premium SKU is owned. buyRemoveAds
 * starts a purchase flow whose result reaches mPurchaseFinishedListener, which only ever sets the
 * flag to true. Both listeners are instance-field initializers, so they exist before the
 * constructor body calls initInappStuff and passes mGotInventoryListener along.
 */
package com.spark.android.purchase;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.spark.android.iaputil.IabHelper;
import com.spark.android.iaputil.IabResult;
import com.spark.android.iaputil.Inventory;
import com.spark.android.iaputil.Purchase;
import com.spark.racing.utils.GamePref;

public class InApp {
	private static final String TAG = "IN_APP";
	/**
	 * Request code the purchase flow is started with, so the billing result can be matched back to
	 * it.
	 */
	static final int RC_REQUEST = 10001; // arbitrary code.
	private IabHelper mHelper;
	private Activity mActivity;
	private static final String BASE64_ENCODED_PUBLICKEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private static final String SKU_PREMIUM = "android.test.purchased";
	private static final String TRAFFIC_RACING_PAYLOAD = "TrafficRacingPayload";

	/**
	 * Setup starts immediately, so the stored flag can change at any point after construction,
	 * once the inventory query returns.
	 */
	public InApp(Activity ac) {
		mActivity = ac;
		initInappStuff();
	}

	private void initInappStuff() {
		mHelper = new IabHelper(mActivity, BASE64_ENCODED_PUBLICKEY);

		// enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(false);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				// On setup failure, only a toast is shown and no inventory is queried, so GamePref
				// keeps whatever flag it already held.
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					Toast.makeText(mActivity, "Problem setting up in-app billing: " + result, Toast.LENGTH_LONG)
							.show();
					return;
				}
				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				// IAB is fully set up. Now, let's get an inventory of stuff we
				// own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});

	}

	/**
	 * The purchase outcome is delivered asynchronously to mPurchaseFinishedListener, not returned
	 * here.
	 */
	public void buyRemoveAds() {
		String payload = returnDeveloperPayload();
		mHelper.launchPurchaseFlow(mActivity, SKU_PREMIUM, RC_REQUEST, mPurchaseFinishedListener, payload);
	}

	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// A failed or unverified purchase returns without touching GamePref, so it never
			// clears a pro flag that was saved earlier.
			if (result.isFailure()) {
				return;
			} else if (!verifyDeveloperPayload(purchase)) {
				return;
			} else {
				// Only the premium SKU sets the flag; a purchase of any other SKU is ignored.
				if (purchase.getSku().equals(SKU_PREMIUM)) {
					saveData(true);

				}

			}

		}
	};

	// Called when the inventory query is complete
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			// if we were disposed of in the meantime, quit.
			if (mHelper == null)
				return;

			// A failed query also leaves the stored flag unchanged.
			if (result.isFailure()) {
				Toast.makeText(mActivity, "This has just failed." + result, Toast.LENGTH_LONG).show();
			} else {
				// does the user have the premium upgrade?
				boolean isUpgraded = false;
				// The inventory result is authoritative: if the premium SKU is absent, false is
				// saved, which clears an earlier pro flag.
				Purchase premiumPurchase = inventory.getPurchase(SKU_PREMIUM);
				if (premiumPurchase != null && verifyDeveloperPayload(premiumPurchase)) {
					isUpgraded = true;
				}
				saveData(isUpgraded);
			}

		}
	};

	/** Verifies the developer payload of a purchase. */
	boolean verifyDeveloperPayload(Purchase p) {
		String payload = p.getDeveloperPayload();

		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent when initiating the purchase.
		 * 
		 * WARNING: Locally generating a random string when starting a purchase
		 * and verifying it here might seem like a good approach, but this will
		 * fail in the case where the user purchases an item on one device and
		 * then uses your app on a different device, because on the other device
		 * you will not have access to the random string you originally
		 * generated.
		 * 
		 * So a good developer payload has these characteristics:
		 * 
		 * 1. If two different users purchase an item, the payload is different
		 * between them, so that one user's purchase can't be replayed to
		 * another user.
		 * 
		 * 2. The payload must be such that you can verify it even when the app
		 * wasn't the one who initiated the purchase flow (so that items
		 * purchased by the user on one device work on other devices owned by
		 * the user).
		 * 
		 * Using your own server to store and verify developer payloads across
		 * app installations is recommended.
		 */

		return true;
	}

	/** Returns the fixed developer payload used for purchases. */
	String returnDeveloperPayload() {
		/*
		 * TODO: generate a developer payload for this purchase. See the
		 * "verifyDeveloperPayload" method for more info.
		 */
		String payload = TRAFFIC_RACING_PAYLOAD;
		// The same constant payload is sent for every user and every purchase.
		return payload;
	}

	/**
	 * Shared by both listeners, so the purchase result and the inventory result each overwrite the
	 * same GamePref value; whichever arrives last wins.
	 */
	private void saveData(boolean isUpgraded) {
		GamePref.get().setUpgradedToPro(isUpgraded);
	}

	private boolean isUpgradedToPro() {
		return GamePref.get().isUpgradedToPro();
	}

}
