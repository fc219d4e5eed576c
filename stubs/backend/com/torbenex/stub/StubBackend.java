package com.torbenex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;

/**
 * Stand-in for the app's backend, which can't be had: one server on 127.0.0.1:80 and :443 for every
 * host in stubs/hosts, answering the PHP paths the app calls from the data in stubs/backend/dati.json
 * (match dates are day offsets from today). Votes and comments it receives are kept in memory.
 * As a JUnit rule it starts once and keeps running for the whole test JVM, until ferma().
 */
public class StubBackend extends ExternalResource {

    private static JSONObject dati;
    private static HttpServer[] server;

    @Override
    protected void before() throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        if (dati != null)
            return;
        dati = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/dati.json")), StandardCharsets.UTF_8));
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream("stubs/stub.p12")) {
                ks.load(in, "changeit".toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, "changeit".toCharArray());
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = new HttpServer[]{http, https};
            for (HttpServer s : server) {
                s.createContext("/", StubBackend::rispondi);
                s.setExecutor(Executors.newCachedThreadPool());
                s.start();
            }
        } catch (BindException e) {
            // already serving, started by another class loader of this JVM
        }
    }

    //spegne il server, come un backend irraggiungibile; start() lo riaccende con i dati del file
    public static synchronized void ferma() {
        for (HttpServer s : server)
            s.stop(0);
        dati = null;
    }

    private static void rispondi(HttpExchange ex) throws java.io.IOException {
        String path = ex.getRequestURI().getPath();
        byte[] corpo;
        try {
            if (path.endsWith(".png")) {
                corpo = immagine(path);
                ex.getResponseHeaders().set("Content-Type", "image/png");
            } else {
                corpo = risposta(path.substring(path.lastIndexOf('/') + 1), parametri(ex)).toString().getBytes(StandardCharsets.ISO_8859_1);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=ISO-8859-1");
            }
            ex.sendResponseHeaders(200, corpo.length);
        } catch (Exception e) {
            corpo = e.toString().getBytes(StandardCharsets.ISO_8859_1);
            ex.sendResponseHeaders(500, corpo.length);
        }
        ex.getResponseBody().write(corpo);
        ex.close();
    }

    private static Map<String, String> parametri(HttpExchange ex) throws java.io.IOException {
        Map<String, String> p = new HashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod()))
            q = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (q != null)
            for (String coppia : q.split("&"))
                if (coppia.contains("="))
                    p.put(URLDecoder.decode(coppia.substring(0, coppia.indexOf('=')), "UTF-8"),
                            URLDecoder.decode(coppia.substring(coppia.indexOf('=') + 1), "UTF-8"));
        return p;
    }

    private static synchronized JSONArray risposta(String pagina, Map<String, String> p) throws JSONException {
        String squadra = p.get("u") != null ? p.get("u") : p.get("s");
        switch (pagina) {
            case "c.php":
                return perCampionato(partite(x -> x.optInt("Giorno") >= -1));
            case "ieri.php":
                return perCampionato(partite(x -> data(x).equals(p.get("d").replace('/', '-'))));
            case "getAnnuncio.php":
                return new JSONArray().put(dati.getJSONObject("annunci").optJSONObject(p.get("s")) != null
                        ? dati.getJSONObject("annunci").getJSONObject(p.get("s")) : annuncioVuoto());
            case "getSchedina.php": {
                JSONArray righe = new JSONArray();
                JSONArray schedina = dati.getJSONObject("schedine").getJSONArray(p.get("id"));
                for (int i = 0; i < schedina.length(); i++) {
                    String id = schedina.getJSONArray(i).getString(0);
                    righe.put(partite(x -> x.optString("IDPronostici").equals(id)).get(0).put("P1", schedina.getJSONArray(i).getInt(1)));
                }
                return righe;
            }
            case "p.php":
                return new JSONArray(partite(x -> x.optString("Squadre").equals(p.get("p")) && data(x).equals(p.get("d"))));
            case "inserisciPronostico.php": {
                String voto = new String[]{"P1", "PX", "P2"}[Integer.parseInt(p.get("e")) - 1];
                for (JSONObject m : originali(x -> x.optString("Squadre").equals(p.get("p")) && data(x).equals(p.get("d"))))
                    m.put(voto, m.optInt(voto) + 1);
                return new JSONArray();
            }
            case "ultime.php":
                return new JSONArray(giocate(x -> gioca(x, squadra) && (p.get("c") == null || x.optString("NomeCampionato").equals(p.get("c")))));
            case "ultimePartiteCampionato.php": {
                List<JSONObject> l = giocate(x -> x.optString("NomeCampionato").equals(p.get("c")));
                return new JSONArray(l.subList(0, Math.min(l.size(), Integer.parseInt(p.get("l")))));
            }
            case "FacileMedioDifficileSquadra.php":
                return conteggio(giocate(x -> gioca(x, squadra)));
            case "FacileMedioDifficileCampionato.php":
                return conteggio(giocate(x -> x.optString("NomeCampionato").equals(p.get("c"))));
            case "classifica.php":
                return new JSONArray().put(new JSONObject().put("Dati", classifica(p.get("c"))));
            case "getCampionati.php":
                return campionati(x -> true);
            case "getGareggiaIn.php":
                return campionati(x -> gioca(x, squadra));
            case "getPremiumExample.php":
                return new JSONArray(giocate(x -> true).subList(0, 5));
            case "schedina.php":
                return new JSONArray(partite(x -> x.isNull("Risultato")));
            case "caricaCommenti.php":
                return new JSONArray(filtra(dati.getJSONArray("commenti"), x -> x.optString("IDPronostici").equals(p.get("partita"))));
            case "inserisciCommento.php":
                dati.getJSONArray("commenti").put(new JSONObject().put("IDPronostici", p.get("partita")).put("Avatar", p.get("avatar"))
                        .put("Username", p.get("username")).put("Commento", p.get("commento")).put("Ora", p.get("ora")));
                return new JSONArray();
            case "Classifica.php": {
                List<JSONObject> righe = new ArrayList<>();
                for (JSONObject c : community(x -> true))
                    if (!c.isNull("Risultato"))
                        righe.add(c);
                righe.sort(Comparator.comparing(x -> x.optString("Autore")));
                return new JSONArray(righe);
            }
            case "getPronosticiCommunityUtente.php":
                return new JSONArray(community(x -> x.optString("Email").equals(p.get("e"))));
            default:
                throw new IllegalArgumentException("pagina sconosciuta: " + pagina);
        }
    }

    private static JSONObject annuncioVuoto() throws JSONException {
        return new JSONObject().put("TestoIT", "").put("TestoEN", "").put("Img", "").put("Url", "");
    }

    //la data "yyyy-MM-dd" di una partita, oggi piu' il suo scostamento in giorni
    private static String data(JSONObject partita) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, partita.optInt("Giorno"));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static boolean gioca(JSONObject partita, String squadra) {
        String[] s = partita.optString("Squadre").split(" - ");
        return s[0].equals(squadra) || s[1].equals(squadra);
    }

    private static List<JSONObject> filtra(JSONArray a, Predicate<JSONObject> f) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; i < a.length(); i++)
            if (f.test(a.getJSONObject(i)))
                l.add(a.getJSONObject(i));
        return l;
    }

    private static List<JSONObject> originali(Predicate<JSONObject> f) throws JSONException {
        return filtra(dati.getJSONArray("partite"), f);
    }

    //copie delle partite scelte, con la data, in ordine di giorno e ora
    private static List<JSONObject> partite(Predicate<JSONObject> f) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : originali(f))
            l.add(new JSONObject(x.toString()).put("Data", data(x)));
        return l;
    }

    //le partite giocate, dalla piu' recente
    private static List<JSONObject> giocate(Predicate<JSONObject> f) throws JSONException {
        List<JSONObject> l = partite(x -> !x.isNull("Risultato") && f.test(x));
        l.sort(Comparator.comparing((JSONObject x) -> x.optInt("Giorno")).reversed());
        return l;
    }

    private static JSONArray perCampionato(List<JSONObject> l) throws JSONException {
        l.sort(Comparator.comparing((JSONObject x) -> x.optString("NomeCampionato")));
        return new JSONArray(l);
    }

    private static JSONArray campionati(Predicate<JSONObject> f) throws JSONException {
        Map<String, JSONObject> c = new LinkedHashMap<>();
        for (JSONObject x : originali(f))
            c.put(x.optString("NomeCampionato"), new JSONObject().put("NomeCampionato", x.optString("NomeCampionato")));
        return new JSONArray(c.values());
    }

    private static JSONArray conteggio(List<JSONObject> l) throws JSONException {
        int[] n = new int[3];
        for (JSONObject x : l)
            for (int i = 0; i < 3; i++)
                if (x.optInt(new String[]{"EsitoFacile", "EsitoMedio", "EsitoDifficile"}[i]) == 1)
                    n[i]++;
        return new JSONArray().put(new JSONObject().put("EsitoFacile", n[0])).put(new JSONObject().put("EsitoMedio", n[1]))
                .put(new JSONObject().put("EsitoDifficile", n[2])).put(new JSONObject().put("Totali", l.size()));
    }

    //"pos,squadra,giocate,vinte,pareggiate,perse,fatti,subiti,differenza,punti," per ogni squadra
    private static String classifica(String campionato) throws JSONException {
        Map<String, int[]> t = new HashMap<>();
        for (JSONObject x : giocate(x -> x.optString("NomeCampionato").equals(campionato))) {
            String[] s = x.optString("Squadre").split(" - ");
            String[] r = x.optString("Risultato").split("-");
            for (int i = 0; i < 2; i++) {
                int fatti = Integer.parseInt(r[i]), subiti = Integer.parseInt(r[1 - i]);
                int[] v = t.computeIfAbsent(s[i], k -> new int[6]);
                v[0]++;
                v[fatti > subiti ? 1 : fatti == subiti ? 2 : 3]++;
                v[4] += fatti;
                v[5] += subiti;
            }
        }
        List<String> squadre = new ArrayList<>(t.keySet());
        squadre.sort(Comparator.comparing((String k) -> -(3 * t.get(k)[1] + t.get(k)[2]))
                .thenComparing(k -> -(t.get(k)[4] - t.get(k)[5])).thenComparing(k -> -t.get(k)[4]).thenComparing(k -> k));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < squadre.size(); i++) {
            int[] v = t.get(squadre.get(i));
            sb.append(i + 1).append(',').append(squadre.get(i));
            for (int n : new int[]{v[0], v[1], v[2], v[3], v[4], v[5], v[4] - v[5], 3 * v[1] + v[2]})
                sb.append(',').append(n);
            sb.append(',');
        }
        return sb.toString();
    }

    //i pronostici della community con i dati della loro partita
    private static List<JSONObject> community(Predicate<JSONObject> f) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject c : filtra(dati.getJSONArray("community"), f)) {
            JSONObject x = partite(m -> m.optString("IDPronostici").equals(c.optString("ID"))).get(0);
            l.add(new JSONObject(c.toString()).put("Squadre", x.get("Squadre")).put("Data", x.get("Data")).put("Ora", x.get("Ora"))
                    .put("Campionato", x.get("NomeCampionato")).put("Risultato", x.get("Risultato")));
        }
        return l;
    }

    //un piccolo PNG: un cerchio del colore ricavato dal percorso
    private static byte[] immagine(String path) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(path.hashCode() | 0xFF000000));
        g.fillOval(2, 2, 60, 60);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
