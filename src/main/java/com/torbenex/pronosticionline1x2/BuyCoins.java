/*
 * Shows the stored coin count and lets the user buy coin packs through the in-app billing
 * inherited from IabActivity. onCreate sets up the toolbar and the billing helper, then wires
 * eight tiles to launchInAppPurchaseFlow, each with a fixed SKU. When the inherited billing flow
 * reports a consumed item, onIabConsumeItemSucceeded maps the SKU back to a coin count, passes
 * that count to saveData and refreshes the label from loadData. The helper held in mHelper is
 * shared by onActivityResult, which forwards billing results to it, and onDestroy, which disposes
 * of it.
 */
package com.torbenex.pronosticionline1x2;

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

public class BuyCoins extends IabActivity{

    /**
     * Log tag used by every Log.d call in this class.
     */
    final static String TAG = "Pronostici Online";

    /**
     * Coin label, written once in onCreate and again after each successful consumption, each time
     * from loadData().
     */
    private TextView actual_coins;
    /**
     * Billing helper taken from the parent after setup; it is null before onCreate and again after
     * onDestroy, which is why onActivityResult checks it.
     */
    IabHelper mHelper = null;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_buy_coins);


            //Toolbar
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The toolbar must be installed as the action bar before getSupportActionBar() on the
            // next lines, which otherwise returns null.
            setSupportActionBar(toolbar);
            setTitle(getResources().getString(R.string.title_activity_buy_coins));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // getIabHelper() is read only after setupIabHelper(true, true) has run, and the
            // enableDebugLogging call below uses the result without a null check.
            setupIabHelper(true, true);
            mHelper = getIabHelper();
            mHelper.enableDebugLogging(true);

            actual_coins = (TextView) findViewById(R.id.actual_coins);
            // Initial label, e.g. a stored value of 7 shows as "7 Coins".
            actual_coins.setText(String.valueOf(loadData()) + " Coins");

            // The eight tiles map in order to packs of 1, 3, 5, 10, 25, 50, 100 and 250 coins.
            LinearLayout layout_generatore1 =  (LinearLayout) findViewById(R.id.layout_generatore1);
            LinearLayout layout_generatore2 =  (LinearLayout) findViewById(R.id.layout_generatore2);
            LinearLayout layout_generatore3 =  (LinearLayout) findViewById(R.id.layout_generatore3);
            LinearLayout layout_generatore4 =  (LinearLayout) findViewById(R.id.layout_generatore4);

            LinearLayout layout_generatore5 =  (LinearLayout) findViewById(R.id.layout_generatore5);
            LinearLayout layout_generatore6 =  (LinearLayout) findViewById(R.id.layout_generatore6);
            LinearLayout layout_generatore7 =  (LinearLayout) findViewById(R.id.layout_generatore7);
            LinearLayout layout_generatore8 =  (LinearLayout) findViewById(R.id.layout_generatore8);


            layout_generatore1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 1 Coin button clicked.");
                    Log.d(TAG, "Launching purchase flow for 1 Coin.");
                    // The SKU strings passed here must match the ones tested in
                    // onIabConsumeItemSucceeded, or this class credits nothing for the purchase.
                    launchInAppPurchaseFlow(BuyCoins.this, "1_coin");
                }
            });

            layout_generatore2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 3 Coins button clicked.");
                    Log.d(TAG, "Launching purchase flow for 3 Coins.");
                    launchInAppPurchaseFlow(BuyCoins.this, "3_coins");
                }
            });

            layout_generatore3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 5 Coins button clicked.");
                    Log.d(TAG, "Launching purchase flow for 5 Coins.");
                    launchInAppPurchaseFlow(BuyCoins.this, "5_coins");
                }
            });

            layout_generatore4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 10 Coins button clicked.");
                    Log.d(TAG, "Launching purchase flow for 10 Coins.");
                    launchInAppPurchaseFlow(BuyCoins.this, "10_coins");
                }
            });

            layout_generatore5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 25 Coins button clicked.");
                    Log.d(TAG, "Launching purchase flow for 25 Coins.");
                    launchInAppPurchaseFlow(BuyCoins.this, "25_coins");
                }
            });

            layout_generatore6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 50 Coins button clicked.");
                    Log.d(TAG, "Launching purchase flow for 50 Coins.");
                    launchInAppPurchaseFlow(BuyCoins.this, "50_coins");
                }
            });

            layout_generatore7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 100 Coins button clicked.");
                    Log.d(TAG, "Launching purchase flow for 100 Coins.");
                    launchInAppPurchaseFlow(BuyCoins.this, "100_coins");
                }
            });

            layout_generatore8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "Buy 250 Coins button clicked.");
                    Log.d(TAG, "Launching purchase flow for 250 Coins.");
                    launchInAppPurchaseFlow(BuyCoins.this, "250_coins");
                }
            });
        }

    /**
     * Only logs; the error code is not inspected and the user is shown nothing.
     */
    void onIabPurchaseFailed(IabHelper h, int errorNum) {
        Log.d(TAG, "Purchase failed.");
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    /////////////// IMPLEMENTATION OF PAYMENT FUNCTIONALITY BELOW ///////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////////////

    public void onBuySchedinaSistemaButtonClicked() {
        Log.d(TAG, "Buy SHEDINA SISTEMA button clicked.");
        Log.d(TAG, "Launching purchase flow for SHEDINA SISTEMA.");

        launchInAppPurchaseFlow(this, "schedina_sistema");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

        // Pass on the activity result to the helper for handling
        if (mHelper != null) {
            // handleActivityResult returns true when the result belongs to a purchase flow the
            // helper started; only otherwise is the result passed up to the superclass.
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled, so handle it ourselves (here's where you'd
                // perform any handling of activity results not related to in-app
                // billing...
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    /** We're being destroyed. It's important to dispose of the helper here! */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "Destroying helper.");
        // Setting the field to null after dispose makes any later onActivityResult skip the
        // helper.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }


    @Override
    public void onIabSetupFailed(IabHelper h) {
        super.onIabSetupFailed(h);
    }

    @Override
    public void onIabSetupSucceeded(IabHelper h, IabResult result, Inventory inventory) {
        super.onIabSetupSucceeded(h, result, inventory);
    }

    @Override
    public void onIabConsumeItemSucceeded(IabHelper h, Purchase purchase, IabResult result) {
        super.onIabConsumeItemSucceeded(h, purchase, result);
        String purchaseSku = purchase.getSku();

        if (purchaseSku.equals("1_coin")) {
            if (result.isSuccess()) {
                saveData(1);
                // The label is reloaded after saveData so it shows what loadData now returns.
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                // On failure nothing is saved, and complain reports the result text.
                complain("Error while consuming regular 1 coin: " + result);
            }
        }

        // The SKUs are distinct, so at most one of these independent if blocks runs per call.
        if (purchaseSku.equals("3_coins")) {
            if (result.isSuccess()) {
                saveData(3);
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming regular 3 coin: " + result);
            }
        }

        if (purchaseSku.equals("5_coins")) {
            if (result.isSuccess()) {
                saveData(5);
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming regular 5 coin: " + result);
            }
        }

        if (purchaseSku.equals("10_coins")) {
            if (result.isSuccess()) {
                saveData(10);
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming regular 10 coin: " + result);
            }
        }

        if (purchaseSku.equals("25_coins")) {
            if (result.isSuccess()) {
                saveData(25);
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming regular 25 coin: " + result);
            }
        }

        if (purchaseSku.equals("50_coins")) {
            if (result.isSuccess()) {
                saveData(50);
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming regular 50 coin: " + result);
            }
        }

        if (purchaseSku.equals("100_coins")) {
            if (result.isSuccess()) {
                saveData(100);
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming regular 100 coin: " + result);
            }
        }

        if (purchaseSku.equals("250_coins")) {
            if (result.isSuccess()) {
                saveData(250);
                actual_coins.setText(String.valueOf(loadData()));
                Log.d(TAG, "Consumption successful. Provisioning.");
            } else {
                complain("Error while consuming regular 250 coin: " + result);
            }
        }
    }
}
