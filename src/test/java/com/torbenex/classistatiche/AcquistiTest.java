/*
 * Robolectric tests for the premium subscription and coin shop screens, run against the stub
 * backend. Premium example rows must show every forecast column with its hit or miss icon. A
 * purchase must fail until the test marks its SKU as paid through IabHelper.compratiPerTest. Both
 * activities must read and write one shared coin balance.
 */
package com.torbenex.classistatiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.Attesa;
import com.torbenex.pronosticionline1x2.BuyCoins;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronostico.BuyPremiumSubscription;
import com.torbenex.stub.StubBackend;
import com.torbenex.util.IabHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AcquistiTest {
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Called with no SKUs after every test, so that a SKU marked paid by one test does not carry
     * into the next.
     */
    @After
    public void nessunoComprato() {
        IabHelper.compratiPerTest();
    }

    private static String testo(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Compares icons by the drawable resource id that Robolectric's shadow recorded, not by
     * pixels.
     */
    private static int icona(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void premiumMostraEsempiConTuttiIPronostici() {
        BuyPremiumSubscription a = Robolectric.buildActivity(BuyPremiumSubscription.class).setup().get();
        LinearLayout lista = (LinearLayout) a.findViewById(R.id.main_layout);
        // The rows load on a background thread, so the test waits until all five are in the list.
        Attesa.finche(() -> lista.getChildCount() == 5);
        // First row, result 1-2: 1X at 1,30 misses because the away side won, OVER 2,5 at 1,90
        // hits with three goals, GOAL hits because both sides scored, and the exact score 3-0 at
        // 7,50 misses.
        View r = lista.getChildAt(0);
        assertEquals("Inter - Milan (1-2)", testo(r, R.id.partita));
        assertEquals("1,30 1X", testo(r, R.id.b) + " " + testo(r, R.id.c));
        assertEquals(R.drawable.mancato, icona(r, R.id.d));
        assertEquals("1,90 OVER 2,5", testo(r, R.id.f) + " " + testo(r, R.id.g));
        assertEquals(R.drawable.preso, icona(r, R.id.h));
        assertEquals("1,80 GOAL", testo(r, R.id.PronosticoExtra1B) + " " + testo(r, R.id.PronosticoExtra1C));
        assertEquals(R.drawable.preso, icona(r, R.id.PronosticoExtra1D));
        assertEquals("7,50 3-0", testo(r, R.id.PronosticoExtra3B) + " " + testo(r, R.id.PronosticoExtra3C));
        assertEquals(R.drawable.mancato, icona(r, R.id.PronosticoExtra3D));
    }

    @Test
    public void abbonamentoSoloSePagato() {
        BuyPremiumSubscription a = Robolectric.buildActivity(BuyPremiumSubscription.class).setup().get();
        // With nothing paid, the click fails with a toast and the inventory still lacks the
        // premium SKU.
        a.findViewById(R.id.subscription).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Acquisto non riuscito."));
        assertFalse(a.getIabHelper().queryInventory().hasPurchase(Constants.SKU_PREMIUM_PREDICTIONS));

        // Once the SKU is marked paid, the same click succeeds and the inventory now reports the
        // purchase.
        IabHelper.compratiPerTest(Constants.SKU_PREMIUM_PREDICTIONS);
        a.findViewById(R.id.subscription).performClick();
        assertEquals("Abbonamento Premium attivo", ShadowToast.getTextOfLatestToast());
        assertTrue(a.getIabHelper().queryInventory().hasPurchase(Constants.SKU_PREMIUM_PREDICTIONS));
    }

    @Test
    public void pacchettoDiCreditiSoloSePagato() {
        BuyCoins a = Robolectric.buildActivity(BuyCoins.class).setup().get();
        TextView saldo = (TextView) a.findViewById(R.id.actual_coins);
        // Before any purchase the text reads "0 Coins", but after one it shows the bare number, so
        // each format is asserted as it appears.
        assertEquals("0 Coins", saldo.getText().toString());
        a.findViewById(R.id.layout_generatore3).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Acquisto non riuscito."));
        assertEquals("0 Coins", saldo.getText().toString());

        // layout_generatore3 is the pack bought with SKU_5_COINS, so after payment the balance
        // goes from 0 to 5.
        IabHelper.compratiPerTest(Constants.SKU_5_COINS);
        a.findViewById(R.id.layout_generatore3).performClick();
        assertEquals("5", saldo.getText().toString());
    }

    @Test
    public void unSoloSaldoCheSommaESpende() {
        BuyCoins a = Robolectric.buildActivity(BuyCoins.class).setup().get();
        // saveData adds to the stored balance and spendCoin takes one off: 3 + 2 - 1 = 4. Reading
        // it back through BuyPremiumSubscription's loadData shows that both screens share the same
        // storage.
        a.saveData(3);
        a.saveData(2);
        a.spendCoin();
        assertEquals(4, Robolectric.buildActivity(BuyPremiumSubscription.class).setup().get().loadData());
    }
}
