package com.torbenex;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

//Legge una risposta del backend di prova, per confrontarla con quello che l'app mostra
public class Rete {
    public static JSONArray json(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // ISO-8859-1 maps every byte to one char, so decoding never fails on any byte the
            // server sends.
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
        }
    }
}
