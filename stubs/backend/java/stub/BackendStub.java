// Stand-in for the app's five backend hosts (api.example, www.loyalty.example, www.portal.example,
// www.redeem.example, www.app.example), which can't be had here. JDK only: one HTTPS server on
// 127.0.0.1:443 that serves every endpoint the app names, computing each answer from the seed
// file (stubs/backend/seed.tsv) and the requests it has taken.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendStub {
    public static final Path SEED = Paths.get("stubs/backend/seed.tsv");
    public static final Path KEYSTORE = Paths.get("target/stub/keystore.p12");
    private static final char[] PASSWORD = "changeit".toCharArray();

    /** Seed rows by kind (distributor, branch, customer, ...), each a map of its fields. */
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    /** What the app sent to each path: the query and body fields of every request. */
    private final Map<String, List<Map<String, String>>> received = new LinkedHashMap<>();
    private HttpsServer server;

    /** Starts a server on 127.0.0.1:port with the seed and the keystore the build wrote. */
    public static BackendStub start(int port) throws Exception {
        BackendStub stub = new BackendStub();
        stub.reset();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE.toFile())) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        stub.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        stub.server.createContext("/", stub::handle);
        stub.server.start();
        return stub;
    }

    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
        System.out.println("backend stub on https://127.0.0.1:" + (args.length > 0 ? args[0] : "443"));
    }

    public void stop() {
        server.stop(0);
    }

    /** Reloads the seed and forgets every request, as a fresh server would. */
    public synchronized void reset() throws IOException {
        tables.clear();
        received.clear();
        for (String line : Files.readAllLines(SEED, StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 1; i < cells.length; i++) {
                int eq = cells[i].indexOf('=');
                row.put(cells[i].substring(0, eq), cells[i].substring(eq + 1));
            }
            // "today-N" dates lie N days before the day the seed is loaded, at 10:00.
            String date = row.getOrDefault("createdate", "");
            if (date.startsWith("today-")) {
                row.put("createdate", LocalDate.now().minusDays(Integer.parseInt(date.substring(6))) + " 10:00:00");
            }
            table(cells[0]).add(row);
        }
    }

    /** The requests taken on a path such as "/apimobile/API/log", oldest first. */
    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, Collections.emptyList()));
    }

    /** The customer's balance: the sum of its ledger rows for that partner. */
    public synchronized int balance(String phonenumber, String idPartner) {
        int sum = 0;
        for (Map<String, String> row : ledger(phonenumber, idPartner)) {
            sum += Integer.parseInt(row.get("poin"));
        }
        return sum;
    }

    private List<Map<String, String>> table(String kind) {
        return tables.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private List<Map<String, String>> rows(String kind, Predicate<Map<String, String>> filter) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(kind)) {
            if (filter.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    private Map<String, String> first(String kind, Predicate<Map<String, String>> filter) {
        List<Map<String, String>> found = rows(kind, filter);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<Map<String, String>> ledger(String phonenumber, String idPartner) {
        List<Map<String, String>> rows = rows("ledger", r -> r.get("phonenumber").equals(phonenumber) && r.get("id_partner").equals(idPartner));
        rows.sort((a, b) -> b.get("createdate").compareTo(a.get("createdate")));
        return rows;
    }

    private Map<String, String> customerByNumber(Map<String, String> q) {
        return first("customer", c -> c.get("custnumber").equals(q.get("kodecustdistributor")) && c.get("id_partner").equals(q.get("id_partner")));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> q = new LinkedHashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) {
                for (String pair : query.split("&")) {
                    int eq = pair.indexOf('=');
                    q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            q.putAll(Json.parseFlat(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            if (path.startsWith("/assets/Assets/Providers/")) {
                String name = path.substring(path.lastIndexOf('/') + 1).replace(".png", "");
                if (first("provider", p -> p.get("name").equals(name)) == null) {
                    send(ex, 404, "text/plain", "no such provider".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "image/png", image(name));
                }
                return;
            }
            String answer;
            synchronized (this) {
                received.computeIfAbsent(path, k -> new ArrayList<>()).add(q);
                answer = answer(path.substring(path.lastIndexOf('/') + 1), q);
            }
            if (answer == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, answer.startsWith("{") ? "application/json" : "text/plain", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String answer(String endpoint, Map<String, String> q) {
        switch (endpoint) {
            case "distributor":
                return list(rows("distributor", r -> true));
            case "branchcode":
                if (first("distributor", d -> d.get("id").equals(q.get("id_distri"))) == null) {
                    return null;
                }
                return list(rows("branch", b -> b.get("id_distributor").equals(q.get("id_distri"))));
            case "information":
                return list(rows("information", i -> i.get("id_partner").equals(q.get("id_partner"))));
            case "point":
                if (q.getOrDefault("phonenumber", "").isEmpty()) {
                    throw new IllegalArgumentException("phonenumber is required");
                }
                return String.valueOf(balance(q.get("phonenumber"), q.get("id_partner")));
            case "customer": {
                Map<String, String> c = first("customer", r -> r.get("custnumber").equals(q.get("custnumber"))
                        && r.get("id_distributor").equals(q.get("id_distributor")) && r.get("id_branch").equals(q.get("id_branch_distributor")));
                if (c == null) {
                    return Json.object("errorCode", "1", "errorDesc", "Data Kosong");
                }
                return "{\"errorCode\":\"0\",\"errorDesc\":\"Berhasil\",\"data\":[" + Json.object("custname", c.get("custname"), "alamat", c.get("alamat")) + "]}";
            }
            case "cekcustnumberbaru": {
                Map<String, String> c = first("customer", r -> r.get("custnumber").equals(q.get("custnumber")) && r.get("id_branch").equals(q.get("id_branch")));
                return c != null && c.get("registered").equals("N") ? "Berhasil" : "Sudah Terdaftar";
            }
            case "fcmtopic":
                return "{\"errorCode\":\"0\",\"errorDesc\":\"Berhasil\",\"data\":" + Json.object("gender", q.get("gender"), "umur", q.get("umur"),
                        "id_distributor", q.get("id_distributor"), "id_branch_distributor", q.get("id_branch_distributor")) + "}";
            case "log":
                System.out.println("backend stub log: " + q.get("info"));
                return Json.object("errorCode", "0", "errorDesc", "Berhasil");
            case "fcmtoken":
                return Json.object("errorCode", "0", "errorDesc", "Berhasil");
            case "GetPopUpBanner": {
                int age = Integer.parseInt(q.getOrDefault("umur", "0").isEmpty() ? "0" : q.get("umur"));
                List<Map<String, String>> banners = rows("banner", b -> (b.get("jeniskelamin").equals("A") || b.get("jeniskelamin").equals(q.get("jeniskelamin")))
                        && b.get("id_partner").equals(q.get("id_partner")) && Integer.parseInt(b.get("umur_min")) <= age && age <= Integer.parseInt(b.get("umur_max")));
                StringBuilder sb = new StringBuilder();
                for (Map<String, String> b : banners) {
                    sb.append(sb.length() == 0 ? "" : ",").append(Json.object("link", b.get("link")));
                }
                return "{\"errorCode\":\"" + (banners.isEmpty() ? "1" : "0") + "\",\"banner\":[" + sb + "]}";
            }
            case "history":
                return history(ledger(q.get("phonenumber"), q.get("id_partner")));
            case "filterhistory":
                return history(filter(ledger(q.get("phonenumber"), q.get("id_partner")), q.get("startdate"), q.get("enddate")));
            case "numprovider": {
                Map<String, String> p = first("provider", r -> r.get("prefix").equals(q.get("kode_telp")));
                return p == null ? "Data Kosong" : p.get("name");
            }
            case "prodredeem": {
                List<Map<String, String>> products = rows("product", p -> p.get("provider").equals(q.get("provider")) && p.get("id_partner").equals(q.get("id_partner")));
                return products.isEmpty() ? Json.object("errorCode", "1", "errorDesc", "Data Kosong") : list(products);
            }
            case "limited_redeem": {
                String today = LocalDate.now().toString();
                Map<String, String> w = first("limited", r -> r.get("kodeprod").equals(q.get("kodeprod"))
                        && r.get("startDate").compareTo(today) <= 0 && today.compareTo(r.get("endDate")) <= 0);
                if (w == null) {
                    return Json.object("errorCode", "1", "errorDesc", "Tidak Bisa Redeem");
                }
                return "{\"errorCode\":\"0\",\"errorDesc\":\"Berhasil\",\"data\":" + Json.object(w) + "}";
            }
            case "important":
                return list(rows("important", r -> r.get("tipe").equals(q.get("tipe"))));
            case "cekidredeem":
                return first("ledger", r -> r.get("idredeem").equals(q.get("idredeem"))) != null ? "Data Ada" : "Data Kosong";
            case "redeem": {
                Map<String, String> c = customerByNumber(q);
                if (c == null || first("ledger", r -> r.get("idredeem").equals(q.get("idredeem"))) != null) {
                    return Json.object("errorCode", "1", "errorDesc", "Gagal");
                }
                Map<String, String> row = credit(c, q.get("idredeem"), "-" + q.get("poin"), "N", q.get("kodepoin"), "Redeem");
                row.put("auto", "N");
                return "{\"errorCode\":\"0\",\"errorDesc\":\"Berhasil\",\"data\":" + Json.object(row) + "}";
            }
            case "historywatch": {
                Map<String, String> c = customerByNumber(q);
                if (c == null) {
                    return Json.object("errorCode", "1", "errorDesc", "Data Tidak Ditemukan");
                }
                boolean credited = first("ledger", r -> q.get("trx_id").equals(r.get("trx_id")) && r.get("phonenumber").equals(c.get("phonenumber"))) != null;
                if (credited) {
                    return Json.object("errorCode", "0", "errorDesc", "Data Ada");
                }
                if ("I".equals(q.get("kode"))) {
                    credit(c, q.get("description"), q.get("total_saldo"), "S", "", "Video").put("trx_id", q.get("trx_id"));
                    return Json.object("errorCode", "0", "errorDesc", "Berhasil");
                }
                return Json.object("errorCode", "0", "errorDesc", "Data Kosong");
            }
            case "idbranch": {
                Map<String, String> c = first("customer", r -> r.get("phonenumber").equals(q.get("phonenumber")));
                return c == null ? Json.object("errorCode", "1", "errorDesc", "Data Kosong")
                        : "{\"errorCode\":\"0\",\"errorDesc\":\"Berhasil\",\"data\":" + Json.object("id_branch_distributor", c.get("id_branch")) + "}";
            }
            case "GetQuestionnaire": {
                StringBuilder sb = new StringBuilder();
                for (Map<String, String> r : rows("question", r -> r.get("id_video").equals(q.get("id_video")))) {
                    StringBuilder options = new StringBuilder();
                    for (String option : r.get("option").split("\\|")) {
                        options.append(options.length() == 0 ? "" : ",").append(Json.object("text", option));
                    }
                    sb.append(sb.length() == 0 ? "" : ",").append("{\"question\":").append(Json.string(r.get("question")))
                            .append(",\"answer\":").append(Json.string(r.get("answer"))).append(",\"option\":[").append(options).append("]}");
                }
                return "{\"errorCode\":\"0\",\"errorDesc\":\"Berhasil\",\"questionnaire\":[" + sb + "]}";
            }
            default:
                return null;
        }
    }

    private Map<String, String> credit(Map<String, String> customer, String idredeem, String poin, String status, String description, String info) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("phonenumber", customer.get("phonenumber"));
        row.put("id_partner", customer.get("id_partner"));
        row.put("idredeem", idredeem);
        row.put("createdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.put("poin", poin);
        row.put("status", status);
        row.put("keterangan", "");
        row.put("description", description == null ? "" : description);
        row.put("info", info);
        row.put("total_transaksi", "0");
        row.put("tgl_faktur", "");
        row.put("auto", "Y");
        table("ledger").add(row);
        return row;
    }

    private static List<Map<String, String>> filter(List<Map<String, String>> rows, String start, String end) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            String day = r.get("createdate").substring(0, 10);
            if (day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
                out.add(r);
            }
        }
        return out;
    }

    private static String history(List<Map<String, String>> rows) {
        if (rows.isEmpty()) {
            return Json.object("errorCode", "1", "errorDesc", "History Kosong");
        }
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : rows) {
            Map<String, String> shown = new LinkedHashMap<>(r);
            shown.remove("phonenumber");
            shown.remove("id_partner");
            shown.remove("trx_id");
            sb.append(sb.length() == 0 ? "" : ",").append(Json.object(shown));
        }
        return "{\"errorCode\":\"0\",\"errorDesc\":\"Berhasil\",\"data\":[" + sb + "]}";
    }

    private static String list(List<Map<String, String>> rows) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, String> r : rows) {
            sb.append(sb.length() == 0 ? "" : ",").append(Json.object(r));
        }
        return "{\"errorCode\":\"" + (rows.isEmpty() ? "1" : "0") + "\",\"errorDesc\":\"" + (rows.isEmpty() ? "Data Kosong" : "Berhasil") + "\",\"data\":[" + sb + "]}";
    }

    /** A small square in a colour taken from the name, so each provider's logo differs. */
    private static byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0xFFFFFF).getRGB();
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}
