// Stands in for every HTTPS host the app calls (shuttle backend hosts, accounts.paytm.com, trust.paytm.in,
// maps.googleapis.com): one HttpsServer on 127.0.0.1:443 doing transport, multipart and AES; the answers come from Backend.java.
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import javax.crypto.Cipher;
import javax.crypto.spec.*;
import javax.net.ssl.*;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.*;

public class StubServer {
  static Backend B;
  static Map<String, String> R = new HashMap<>();   // the app's string resources

  /** Usage: java StubServer <repo root>. Needs target/stub/server.p12 (made by stubs/start-server.sh). */
  public static void main(String[] a) throws Exception {
    Path root = Path.of(a.length > 0 ? a[0] : ".");
    NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(root.resolve("src/main/res/values/strings.xml").toFile()).getElementsByTagName("string");
    for (int i = 0; i < l.getLength(); i++) { Element e = (Element) l.item(i); R.put(e.getAttribute("name"), e.getTextContent()); }
    Matcher v = Pattern.compile("versionCode=\"(\\d+)\"").matcher(Files.readString(root.resolve("src/main/AndroidManifest.xml")));
    B = new Backend(Files.readAllLines(root.resolve("stubs/seed.txt")), R.getOrDefault("status_one", "1"), v.find() ? Integer.parseInt(v.group(1)) : 1);
    char[] pw = "changeit".toCharArray();
    KeyStore ks = KeyStore.getInstance("PKCS12");
    try (InputStream in = Files.newInputStream(root.resolve("target/stub/server.p12"))) { ks.load(in, pw); }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(ks, pw);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);
    HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
    s.setHttpsConfigurator(new HttpsConfigurator(ssl));
    s.createContext("/", StubServer::handle);
    s.setExecutor(Executors.newCachedThreadPool());
    s.start();
    System.out.println("stub server listening on https://127.0.0.1:443");
  }

  static void handle(HttpExchange x) {
    try (x) {
      String path = x.getRequestURI().getPath(), body = new String(x.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
      Map<String, String> q = query(x.getRequestURI().getRawQuery());
      String ct = Objects.toString(x.getRequestHeaders().getFirst("Content-Type"), "");
      if (path.equals("/outbox")) {
        Deque<String> box;
        synchronized (B) { box = B.outbox.get(q.getOrDefault("to", "").trim().toLowerCase()); }
        if (box == null || box.isEmpty()) send(x, 404, "text/plain", "no message"); else send(x, 200, "text/plain", box.peek());
      } else if (path.equals("/terms.html") || path.equals("/refund.html")) {
        String t = B.cfg.get(path.startsWith("/terms") ? "terms" : "refund");
        send(x, 200, "text/html", "<html><body><h1>" + (path.startsWith("/terms") ? "Terms and conditions" : "Refund policy") + "</h1><p>" + t + "</p></body></html>");
      } else if (path.endsWith("/place/autocomplete/json")) {
        // Unlike the Google Places API, which rejects a request without a valid key parameter,
        // this route ignores key and every other query parameter except input.
        synchronized (B) { send(x, 200, "application/json", B.autocomplete(q.get("input"))); }
      } else if (path.endsWith("/place/details/json")) {
        synchronized (B) { send(x, 200, "application/json", B.details(q.getOrDefault("placeid", q.get("place_id")))); }
      } else if (path.equals("/signin/otp")) {
        synchronized (B) { send(x, 200, "application/json", B.paytmOtp(Backend.flat(utf8(body)))); }
      } else if (path.equals("/signin/validate/otp")) {
        String auth = Objects.toString(x.getRequestHeaders().getFirst("Authorization"), "");
        synchronized (B) { send(x, 200, "application/json", B.paytmValidate(Backend.flat(utf8(body)), auth)); }
      } else if (path.equals("/wallet-web/checkBalance")) {
        synchronized (B) {
          String phone = B.tokens.get(Objects.toString(x.getRequestHeaders().getFirst("ssotoken"), ""));
          if (phone == null) send(x, 403, "application/json", "{\"statusCode\":\"403\",\"statusMessage\":\"Invalid token\"}");
          else send(x, 200, "application/json", "{\"statusCode\":\"SUCCESS\",\"response\":{\"amount\":" + Backend.amount(B.wallets.getOrDefault(phone, 0.0)) + "}}");
        }
      } else if (path.equals("/test/credit")) {             // test-only hook: credit the wallet behind a Paytm token
        synchronized (B) {
          String phone = B.tokens.get(q.getOrDefault("token", ""));
          double amt = Backend.dbl(q.getOrDefault("amount", ""));
          if (phone == null || Double.isNaN(amt)) send(x, 404, "text/plain", "unknown token or bad amount");
          else send(x, 200, "text/plain", "balance " + Backend.amount(B.wallets.merge(phone, amt, Double::sum)));
        }
      } else if (path.equals("/test/clock")) {              // test-only hook: shift the server's clock by whole minutes
        synchronized (B) {
          if (q.containsKey("offset")) B.offsetMin = (long) Backend.dbl(q.get("offset"));
          send(x, 200, "text/plain", Backend.GPS.format(B.now()));
        }
      } else if (x.getRequestMethod().equals("POST")) {
        shuttle(x, ct, body);
      } else send(x, 404, "text/plain", "not found");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** A shuttle request: multipart part jdskuse = Base64(AES("CODE@@#f1@@#f2...")); reply {"xyssdff": Base64(AES(json))}. */
  static void shuttle(HttpExchange x, String ct, String body) throws Exception {
    String plain = null, enc = part(ct, body, "jdskuse");
    try { if (enc != null) plain = new String(aes(Cipher.DECRYPT_MODE, "input_validate", "text_validate", Base64.getMimeDecoder().decode(enc)), StandardCharsets.UTF_8); }
    catch (Exception e) { /* undecryptable */ }
    if (plain == null) { send(x, 400, "application/json", "{\"error\":\"missing or undecryptable jdskuse\"}"); return; }
    String[] raw = plain.split("@@#", -1), f = Arrays.copyOf(raw, Math.max(raw.length, 32));
    for (int i = raw.length; i < f.length; i++) f[i] = "";
    String json;
    synchronized (B) { json = B.handle(f, raw.length); }
    System.out.println(plain.replaceAll("@@#", " | ") + "\n  -> " + json);
    if (json == null) { send(x, 400, "application/json", "{\"error\":\"unknown request\"}"); return; }
    if (f[0].equals("5005") || f[0].equals("8463")) Thread.sleep(400);  // spec/protocol.md §5 item 27
    String out = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, "error_click", "msg_click", json.getBytes(StandardCharsets.UTF_8)));
    send(x, 200, "application/json", "{\"xyssdff\":\"" + out + "\"}");
  }

  /** The app's PackageUtils scheme: key = ASCII of the hex digest of a passphrase, IV = bytes of a 16-char string. */
  static byte[] aes(int mode, String keyRes, String ivRes, byte[] in) throws Exception {
    String key = new BigInteger(1, MessageDigest.getInstance(R.get("version_info")).digest(R.get(keyRes).getBytes())).toString(16);
    Cipher c = Cipher.getInstance(R.get("info_version"));
    c.init(mode, new SecretKeySpec(key.getBytes(), R.get("data_version")), new IvParameterSpec(R.get(ivRes).getBytes()));
    return c.doFinal(in);
  }

  static String part(String ct, String body, String name) {
    Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
    if (!b.find()) return null;
    for (String p : body.split(Pattern.quote("--" + b.group(1)))) {
      int h = p.indexOf("\r\n\r\n");
      if (h > 0 && p.substring(0, h).matches("(?is).*content-disposition:[^\r\n]*name=\"" + name + "\".*")) return p.substring(h + 4).trim();
    }
    return null;
  }

  static Map<String, String> query(String s) {
    Map<String, String> m = new HashMap<>();
    if (s != null) for (String kv : s.split("&")) { int i = kv.indexOf('='); if (i > 0) m.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1))); }
    return m;
  }
  static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
  static String utf8(String iso) { return new String(iso.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8); }

  static void send(HttpExchange x, int status, String type, String text) throws IOException {
    byte[] b = text.getBytes(StandardCharsets.UTF_8);
    x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    x.sendResponseHeaders(status, b.length);
    x.getResponseBody().write(b);
  }
}
