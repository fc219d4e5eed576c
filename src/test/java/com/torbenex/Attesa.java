package com.torbenex;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

//Fa girare il looper principale finche' la condizione e' vera (i task in background finiscono su thread veri)
public class Attesa {
    /**
     * Polls up to 400 times 25 ms apart, about 10 seconds, before the test fails.
     */
    public static void finche(BooleanSupplier condizione) {
        for (int i = 0; i < 400; i++) {
            // Running queued main-thread work first lets callbacks that background tasks posted
            // land before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condizione.getAsBoolean())
                return;
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("condizione mai vera");
    }
}
