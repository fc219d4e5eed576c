// Stand-in per Google Play billing (il servizio non c'e'): il setup riesce, l'inventario e' vuoto e
// ogni acquisto o abbonamento risponde "non pagato" con un IabResult fallito. Nessuna chiave pubblica.
package com.torbenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase purchase); }
    public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

    private static final Set<String> comprati = new HashSet<>();

    private boolean debug, setupFatto;

    /**
     * Solo per i test: i prodotti che il conto Google Play ha pagato, al posto dei precedenti
     * (senza argomenti nessuno). Da allora stanno nell'inventario e il loro acquisto riesce.
     */
    public static void compratiPerTest(String... sku) {
        comprati.clear();
        comprati.addAll(Arrays.asList(sku));
    }

    public IabHelper(Context ctx) {
    }

    public void enableDebugLogging(boolean enable) { debug = enable; }

    public void startSetup(OnIabSetupFinishedListener listener) {
        setupFatto = true;
        // The listener runs before startSetup returns; the real helper answers later, after
        // binding the billing service.
        listener.onIabSetupFinished(new IabResult(true, "Setup riuscito"));
    }

    public boolean subscriptionsSupported() { return setupFatto; }

    public Inventory queryInventory() { return new Inventory(comprati); }

    //Nessuna schermata di Play si apre: l'acquisto finisce subito e chiama il listener
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        if (debug) Log.d("IabHelper", "Acquisto di " + sku);
        if (comprati.contains(sku))
            listener.onIabPurchaseFinished(new IabResult(true, "Acquisto riuscito"), new Purchase(sku));
        else
            listener.onIabPurchaseFinished(new IabResult(false, "Non pagato"), null);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        launchPurchaseFlow(act, sku, requestCode, listener);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        // Always success, and at once.
        listener.onConsumeFinished(purchase, new IabResult(true, "Consumo riuscito"));
    }

    //Nessuna schermata di Play e' stata aperta, quindi nessun risultato e' suo
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) { return false; }

    public void dispose() { setupFatto = false; }
}
