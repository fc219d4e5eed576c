/*
 * Holds shared constants for in-app billing: a log tag, the purchase request code, two error codes
 * and the product SKU strings. All of them are compile-time constants, so their values are copied
 * into the classes that use them, and a change here needs those classes recompiled.
 */
package com.torbenex.classistatiche;

public class Constants {


    // Tag Stampato nel Log
    public static final String LOG_IAB = "Pronostici Online +";

    // Codice della richiesta di acquisto
    public static final int RC_PURCHASE_REQUEST = 10001;

    //Gestione Error Codes
    public static final int IAB_PURCHASE_FAILED = 101;
    /**
     * 101 and 102 must stay distinct so that the two failures can be told apart.
     */
    public static final int IAB_PURCHASE_FAILED_PAYLOAD_PROBLEM = 102;

    //SKUs IAB
    public static final String SKU_PREMIUM = "premium2";
    /**
     * SKU strings are compared as exact text, so any change in spelling or case makes them a
     * different product.
     */
    public static final String SKU_GAS = "gas2";


    //SKU Coins
    public static final String SKU_1_COIN = "1_coin";
    /**
     * The numeric prefix in each coin SKU names the pack size, for example "3_coins" for three
     * coins; the prefix is only text, not a parsed value.
     */
    public static final String SKU_3_COINS = "3_coins";
    public static final String SKU_5_COINS = "5_coins";
    public static final String SKU_10_COINS = "10_coins";
    public static final String SKU_25_COINS = "25_coins";
    public static final String SKU_50_COINS = "50_coins";
    public static final String SKU_100_COINS = "100_coins";
    public static final String SKU_250_COINS = "250_coins";

    //SKU PREMIUM
    public static final String SKU_PREMIUM_PREDICTIONS = "premium_predictions";
    /**
     * These four SKUs use plain names without a numeric suffix, unlike the premium, gas and
     * infinite gas SKUs.
     */
    public static final String SKU_SCHEDINA_DEL_GIORNO = "schedina_del_giorno";
    public static final String SKU_SCHEDINA_SISTEMA_RISULTATI_ESATTI = "schedina_sistema_risultati_esatti";
    public static final String SKU_SCHEDINA_STATISTICA = "schedina_statistica";
    public static final String SKU_SISTEMA = "schedina_sistema";

    //SKU INFINITE
    public static final String SKU_INFINITE_GAS = "infinite_gas2";
}
