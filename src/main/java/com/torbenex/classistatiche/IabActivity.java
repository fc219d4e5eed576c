package com.torbenex.classistatiche;

import android.app.Activity;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.torbenex.pronosticionline1x2.R;
import com.torbenex.util.IabHelper;
import com.torbenex.util.IabResult;
import com.torbenex.util.Inventory;
import com.torbenex.util.Purchase;

//Activity di base per gli acquisti in-app (crediti e abbonamenti) e per il saldo dei crediti
public class IabActivity extends AppCompatActivity {

    /**
     * Null until setupIabHelper runs. The launch methods and getIabHelper depend on it being
     * called first.
     */
    private IabHelper mHelper;

    //Crea subito l'helper, ne fa il setup e legge l'inventario (se richiesto); poi chiama onIabSetupSucceeded o onIabSetupFailed
    public void setupIabHelper(boolean debug, boolean leggiInventario) {
        mHelper = new IabHelper(this);
        mHelper.enableDebugLogging(debug);
        mHelper.startSetup(result -> {
            // inventory is null when leggiInventario is false, so overrides must accept a null
            // argument.
            if (result.isSuccess())
                onIabSetupSucceeded(mHelper, result, leggiInventario ? mHelper.queryInventory() : null);
            else
                onIabSetupFailed(mHelper);
        });
    }

    public IabHelper getIabHelper() {
        return mHelper;
    }

    public void onIabSetupSucceeded(IabHelper h, IabResult result, Inventory inventory) {
        Log.d(Constants.LOG_IAB, "Setup riuscito");
    }

    public void onIabSetupFailed(IabHelper h) {
        complain(getString(R.string.billing_non_disponibile));
    }

    //Un pacchetto comprato viene consumato, poi onIabConsumeItemSucceeded riceve l'esito del consumo
    public void launchInAppPurchaseFlow(Activity act, String sku) {
        // Each bought pack is consumed so the same SKU can be bought again. consumeAsync is
        // reached only after a successful purchase.
        mHelper.launchPurchaseFlow(act, sku, Constants.RC_PURCHASE_REQUEST, (result, purchase) -> {
            if (!result.isSuccess())
                complain(getString(R.string.acquisto_non_riuscito) + " " + result);
            else
                mHelper.consumeAsync(purchase, (p, r) -> onIabConsumeItemSucceeded(mHelper, p, r));
        });
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku) {
        // Subscriptions are not consumed: they stay owned, and only a success message is shown.
        mHelper.launchSubscriptionPurchaseFlow(act, sku, Constants.RC_PURCHASE_REQUEST, (result, purchase) -> {
            if (!result.isSuccess())
                complain(getString(R.string.acquisto_non_riuscito) + " " + result);
            else
                alert(getString(R.string.abbonamento_attivo));
        });
    }

    //Chiamato dopo ogni consumo, riuscito o no
    public void onIabConsumeItemSucceeded(IabHelper h, Purchase purchase, IabResult result) {
        Log.d(Constants.LOG_IAB, "Consumo di " + purchase.getSku() + ": " + result);
    }

    //Crediti: un solo saldo per tutta l'app, da 0
    public int loadData() {
        return getSharedPreferences("crediti", Context.MODE_PRIVATE).getInt("coins", 0);
    }

    //Aggiunge n crediti al saldo
    public void saveData(int n) {
        // Reads, then writes. n may be negative, e.g. a balance of 3 plus -1 gives 2. apply
        // updates the in-memory value at once, so the next loadData already sees it.
        getSharedPreferences("crediti", Context.MODE_PRIVATE).edit().putInt("coins", loadData() + n).apply();
    }

    public void spendCoin() {
        // Lowers the balance by one from any value, so 0 becomes -1.
        saveData(-1);
    }

    public void complain(String message) {
        Log.e(Constants.LOG_IAB, message);
        alert(message);
    }

    public void alert(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
