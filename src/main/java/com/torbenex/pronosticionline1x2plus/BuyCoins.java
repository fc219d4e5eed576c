/*
 * Shows the saved coin balance and starts in-app billing purchases for eight coin packs, one per
 * layout tile. Each tile passes a SKU string to launchInAppPurchaseFlow from IabActivity. The
 * billing screen's result comes back through onActivityResult, which hands it to the shared
 * IabHelper. Once the purchase is consumed, onIabConsumeItemSucceeded maps the same SKU back to a
 * coin count, stores it with saveData and redraws the balance from loadData. The helper is taken
 * in onCreate and disposed in onDestroy, and the null checks on mHelper let onActivityResult do
 * nothing after that.
 */
package com.torbenex.pronosticionline1x2plus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.classistatiche.IabActivity;
import com.torbenex.util.IabHelper;
import com.torbenex.util.IabResult;
import com.torbenex.util.Inventory;
import com.torbenex.util.Purchase;

public class BuyCoins extends IabActivity  {

	/**
	 * Tag used by every Log call in this class.
	 */
	static final String TAG = "Pronostici Online +";

	// The helper object
	IabHelper mHelper=null;

	/**
	 * Shows the balance read by loadData, and is rewritten after each successful consumption.
	 */
	private TextView actual_coins;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_coins);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		setTitle(this.getResources().getString(R.string.title_activity_buy_coins));

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Initialize the IAB helper and check if the In App Billing v3 API
		// is available
		setupIabHelper(true, true);

		// Create the helper object
		mHelper = getIabHelper();
		// Enable debug logging (for a production application, you should set
		// this to false).
		mHelper.enableDebugLogging(true);


		// The balance is shown as the loadData value followed by " Coins", so a stored 15 reads
		// "15 Coins".
		actual_coins = (TextView) findViewById(R.id.actual_coins);
		actual_coins.setText(String.valueOf(loadData())+ " Coins");

		// Eight tiles, one per coin pack. Each id must exist in activity_buy_coins, or the
		// setOnClickListener calls below fail on a null view.
		LinearLayout layout_generatore1 = (LinearLayout) findViewById(R.id.layout_generatore1);
		LinearLayout layout_generatore2 = (LinearLayout) findViewById(R.id.layout_generatore2);
		LinearLayout layout_generatore3 = (LinearLayout) findViewById(R.id.layout_generatore3);
		LinearLayout layout_generatore4 = (LinearLayout) findViewById(R.id.layout_generatore4);
		LinearLayout layout_generatore5 = (LinearLayout) findViewById(R.id.layout_generatore5);
		LinearLayout layout_generatore6 = (LinearLayout) findViewById(R.id.layout_generatore6);
		LinearLayout layout_generatore7 = (LinearLayout) findViewById(R.id.layout_generatore7);
		LinearLayout layout_generatore8 = (LinearLayout) findViewById(R.id.layout_generatore8);

		// Each listener only logs and starts the billing flow. The SKU passed here must equal the
		// string checked in onIabConsumeItemSucceeded, or the consumed purchase credits no coins.
		layout_generatore1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 1 Coin button clicked.");

				Log.d(TAG, "Launching purchase flow for 1 Coin.");

				launchInAppPurchaseFlow(BuyCoins.this,"1_coin");

			}
		});

		layout_generatore2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 3 Coins button clicked.");

				Log.d(TAG, "Launching purchase flow for 3 Coins.");

				launchInAppPurchaseFlow(BuyCoins.this,"3_coins");

			}
		});

		layout_generatore3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 5 Coins button clicked.");

				Log.d(TAG, "Launching purchase flow for 5 Coins.");

				launchInAppPurchaseFlow(BuyCoins.this,"5_coins");

			}
		});

		layout_generatore4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 10 Coins button clicked.");

				Log.d(TAG, "Launching purchase flow for 10 Coins.");

				launchInAppPurchaseFlow(BuyCoins.this,"10_coins");

			}
		});

		layout_generatore5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 25 Coins button clicked.");

				Log.d(TAG, "Launching purchase flow for 25 Coins.");

				launchInAppPurchaseFlow(BuyCoins.this,"25_coins");

			}
		});

		layout_generatore6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 50 Coins button clicked.");

				Log.d(TAG, "Launching purchase flow for 50 Coins.");

				launchInAppPurchaseFlow(BuyCoins.this,"50_coins");

			}
		});

		layout_generatore7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 100 Coins button clicked.");

				Log.d(TAG, "Launching purchase flow for 100 Coins.");

				launchInAppPurchaseFlow(BuyCoins.this,"100_coins");

			}
		});

		layout_generatore8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Log.d(TAG, "Buy 250 Coins button clicked.");

				Log.d(TAG, "Launching purchase flow for 250 Coins.");

				// Largest pack: consuming "250_coins" successfully calls saveData(250).
				launchInAppPurchaseFlow(BuyCoins.this,"250_coins");

			}
		});

	}

	/**
	 * Called when the purchase fails; only logs the failure.
	 *
	 * @param h         The helper object
	 * @param errorCode Error code
	 */
	void onIabPurchaseFailed(IabHelper h, int errorCode) {
		Log.d(TAG, "Purchase failed.");
	}


	/**
	 * Starts a purchase for the "schedina_sistema" SKU. No branch of onIabConsumeItemSucceeded
	 * matches that SKU, so consuming it adds nothing to the coin balance here.
	 */
	public void onBuySchedinaSistemaButtonClicked() {
		Log.d(TAG, "Buy SHEDINA SISTEMA button clicked.");
		Log.d(TAG, "Launching purchase flow for SHEDINA SISTEMA.");

		launchInAppPurchaseFlow(this,"schedina_sistema");
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (mHelper != null) {
			// The helper returns true when the request code belongs to its purchase flow. Only
			// other results go on to the default Activity handling.
			if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
				// not handled, so handle it ourselves (here's where you'd
				// perform any handling of activity results not related to in-app
				// billing...
				super.onActivityResult(requestCode, resultCode, data);
			} else {
				Log.d(TAG, "onActivityResult handled by IABUtil.");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		Log.d(TAG, "Destroying helper.");
		// Disposing and clearing the helper means a later onActivityResult skips billing handling
		// through its null check.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	/**
	 * Adds nothing to the IabActivity behaviour on setup failure.
	 */
	@Override
	public void onIabSetupFailed(IabHelper h) {
		super.onIabSetupFailed(h);
	}

	/**
	 * Adds nothing to the IabActivity behaviour on setup success.
	 */
	@Override
	public void onIabSetupSucceeded(IabHelper h, IabResult result, Inventory inventory) {
		super.onIabSetupSucceeded(h, result, inventory);
	}

	/**
	 * Runs after the store has consumed a purchase. The base class is called first, then the SKU
	 * picks the coin count. For "10_coins" with a successful result, saveData(10) runs and the
	 * label shows the re-read balance; a failed result only calls complain with the result text.
	 * The checks are separate ifs, but the SKUs are distinct, so at most one branch runs, and an
	 * SKU matching none of them changes nothing.
	 */
	@Override
	public void onIabConsumeItemSucceeded(IabHelper h, Purchase purchase, IabResult result) {
		super.onIabConsumeItemSucceeded(h, purchase, result);

		String purchaseSku = purchase.getSku();

		if (purchaseSku.equals("1_coin")) {
			if (result.isSuccess()) {
				// When a coin purchase is consumed, add the bought coins to the saved balance
				saveData(1);
				// The balance is re-read rather than computed here, so the label shows whatever
				// saveData stored.
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 1 coin: " + result);
			}
		}

		if (purchaseSku.equals("3_coins")) {
			if (result.isSuccess()) {
				saveData(3);
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 3 coin: " + result);
			}
		}

		if (purchaseSku.equals("5_coins")) {
			if (result.isSuccess()) {
				saveData(5);
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 5 coin: " + result);
			}
		}

		if (purchaseSku.equals("10_coins")) {
			if (result.isSuccess()) {
				saveData(10);
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 10 coin: " + result);
			}
		}

		if (purchaseSku.equals("25_coins")) {
			if (result.isSuccess()) {
				saveData(25);
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 25 coin: " + result);
			}
		}

		if (purchaseSku.equals("50_coins")) {
			if (result.isSuccess()) {
				saveData(50);
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 50 coin: " + result);
			}
		}

		if (purchaseSku.equals("100_coins")) {
			if (result.isSuccess()) {
				saveData(100);
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 100 coin: " + result);
			}
		}

		// Same pattern as the blocks above, for the 250-coin pack.
		if (purchaseSku.equals("250_coins")) {
			if (result.isSuccess()) {
				saveData(250);
				actual_coins.setText(String.valueOf(loadData()));

				Log.d(TAG, "Consumption successful. Provisioning.");
			}
			else {
				complain("Error while consuming regular 250 coin: " + result);
			}
		}
	}

}
