// Stand-in per Google Play billing (il servizio non c'e'): i prodotti posseduti.
package com.torbenex.util;

import java.util.HashSet;
import java.util.Set;

public class Inventory {
    private final Set<String> posseduti;

    Inventory(Set<String> posseduti) { this.posseduti = new HashSet<>(posseduti); }

    public boolean hasPurchase(String sku) { return posseduti.contains(sku); }
}
