// Stand-in per Google Play billing (il servizio non c'e'): un acquisto riuscito.
package com.torbenex.util;

public class Purchase {
    private final String sku;

    Purchase(String sku) { this.sku = sku; }

    public String getSku() { return sku; }
}
