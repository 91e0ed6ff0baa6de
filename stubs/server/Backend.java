// Stands in for the shuttle backend (every request code of spec/protocol.md §2) and the outside services the app calls:
// SMS gateway (outbox), Paytm sign-in and wallet, Google Places. State in memory, seeded from stubs/seed.txt.
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

class Backend {
  static final String Z = "0.00000000";
  static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-M-dd"), DT = DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm:ss"),
      GPS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"), HMS = DateTimeFormatter.ofPattern("HH:mm:ss"),
      HM = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);

  static class User { String emp, auto, name, email, mobile, pass, gender, branch, company, emergency = "", home = "", hLat = Z,
      hLng = Z, office = "", oLat = Z, oLng = Z, session = "0", otp, fotp, flow = "L"; boolean fok; }
  static class Pt { double lat, lng, km; String stop, name; }
  static class Route { String no, type, cat; List<String> cos; List<Pt> pts = new ArrayList<>();
    double len() { return pts.get(pts.size() - 1).km; } }
  static class Roster { String id; Route rt; boolean back; String[] cab; int start; }
  static class Pay { String sno, emp, pick, drop, mode, status, st = "00:00:00", et = "00:00:00"; int days, amount; LocalDate date; LocalDateTime at; }
  static class Sub { Pay pay; String wallet; int rides; List<Ride> list = new ArrayList<>(); }
  static class Ride { String id, type, routeType, pick, drop, plat, plng, dlat, dlng; Sub sub; Roster r; Pt ps, ds; LocalDate date; boolean cancelled, fb; }

  final String ok; final int version;
  final Map<String, String> cfg = new HashMap<>();
  final List<String[]> locs = new ArrayList<>(), branches = new ArrayList<>(), companies = new ArrayList<>(), places = new ArrayList<>(),
      cabs = new ArrayList<>(), pkgs = new ArrayList<>(), support = new ArrayList<>(), notices = new ArrayList<>(),
      tickets = new ArrayList<>(), panics = new ArrayList<>(), orders = new ArrayList<>();
  final Map<String, Route> routes = new LinkedHashMap<>();
  final Map<String, Roster> rosters = new LinkedHashMap<>();
  final List<User> users = new ArrayList<>();
  final List<Pay> pays = new ArrayList<>();
  final List<Sub> subs = new ArrayList<>();
  final List<Ride> rides = new ArrayList<>();
  final Map<String, Deque<String>> outbox = new HashMap<>();
  final Map<String, String[]> states = new HashMap<>();          // Paytm sign-in state -> phone, otp
  final Map<String, String> tokens = new HashMap<>();            // Paytm token -> phone
  final Map<String, Double> wallets = new HashMap<>();           // phone -> balance
  final Random rnd = new Random();
  int seq = 10000; long offsetMin;

  Backend(List<String> seed, String statusOne, int versionCode) {
    ok = statusOne; version = versionCode;
    for (String line : seed) {
      if (line.isBlank() || line.startsWith("#")) continue;
      String[] p = line.split("\\|", -1), a = Arrays.copyOfRange(p, 1, p.length);
      switch (p[0]) {
        case "config" -> cfg.put(p[1], p[2]);
        case "location" -> locs.add(a);
        case "branch" -> branches.add(a);
        case "company" -> companies.add(a);
        case "place" -> places.add(a);
        case "cab" -> cabs.add(a);
        case "pkg" -> pkgs.add(a);
        case "support" -> support.add(a);
        case "notice" -> notices.add(a);
        case "route" -> { Route r = new Route(); r.no = p[1]; r.type = p[2]; r.cat = p[3]; r.cos = List.of(p[4].split(",")); routes.put(r.no, r); }
        case "pt" -> { Route r = routes.get(p[1]); Pt t = new Pt(); t.lat = Double.parseDouble(p[2]); t.lng = Double.parseDouble(p[3]);
          if (p.length > 5) { t.stop = p[4]; t.name = p[5]; }
          if (!r.pts.isEmpty()) { Pt q = r.pts.get(r.pts.size() - 1); t.km = q.km + hav(q.lat, q.lng, t.lat, t.lng); }
          r.pts.add(t); }
        case "roster" -> { int id = Integer.parseInt(p[1]), every = Integer.parseInt(p[6]);
          for (int m = mins(p[5]); m <= mins(p[7]); m += every) { Roster r = new Roster(); r.id = "" + id++; r.rt = routes.get(p[2]);
            r.back = p[3].equals("D"); r.cab = find(cabs, p[4]); r.start = m; rosters.put(r.id, r); } }
        default -> throw new IllegalArgumentException("seed: " + line);
      }
    }
  }

  // ---- helpers: JSON output, lookup, time, geometry
  static Map<String, Object> o(Object... kv) { Map<String, Object> m = new LinkedHashMap<>(); for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]); return m; }
  static String js(Object v) {
    StringBuilder b = new StringBuilder();
    if (v instanceof Map<?, ?> m) { for (var e : m.entrySet()) b.append(b.length() == 0 ? "{" : ",").append(q("" + e.getKey())).append(':').append(js(e.getValue())); return b.length() == 0 ? "{}" : b + "}"; }
    if (v instanceof Collection<?> c) { for (Object e : c) b.append(b.length() == 0 ? "[" : ",").append(js(e)); return b.length() == 0 ? "[]" : b + "]"; }
    return v instanceof Number || v instanceof Boolean ? v.toString() : q(v == null ? "" : v.toString());
  }
  static String q(String s) {
    StringBuilder b = new StringBuilder("\"");
    for (char c : s.toCharArray()) if (c == '"' || c == '\\') b.append('\\').append(c); else if (c < 32) b.append(String.format("\\u%04x", (int) c)); else b.append(c);
    return b.append('"').toString();
  }
  /** Minimal reader for the flat JSON objects the Paytm stand-ins receive: string, number and literal values. */
  static Map<String, String> flat(String s) {
    Map<String, String> m = new HashMap<>();
    Matcher k = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([-\\w.+]+))").matcher(s);
    while (k.find()) m.put(unq(k.group(1)), k.group(2) != null ? unq(k.group(2)) : k.group(3));
    return m;
  }
  static String unq(String s) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < s.length(); i++) { char c = s.charAt(i); if (c != '\\' || ++i >= s.length()) { b.append(c); continue; }
      c = s.charAt(i); if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
      else b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c); }
    return b.toString();
  }
  static String[] find(List<String[]> l, String id) { for (String[] a : l) if (a[0].equals(id)) return a; return null; }
  static int mins(String hm) { String[] p = hm.split(":"); return Integer.parseInt(p[0].trim()) * 60 + Integer.parseInt(p[1].trim()); }
  static int num(String s) { try { return (int) Math.round(Double.parseDouble(s.trim())); } catch (Exception e) { return 0; } }
  static double dbl(String s) { try { return Double.parseDouble(s.trim()); } catch (Exception e) { return Double.NaN; } }
  static String f2(double d) { return String.format(Locale.ROOT, "%.2f", d); }
  static String f6(double d) { return String.format(Locale.ROOT, "%.6f", d); }
  static double hav(double a1, double o1, double a2, double o2) {
    double x = Math.sin(Math.toRadians(a2 - a1) / 2), y = Math.sin(Math.toRadians(o2 - o1) / 2);
    return 12742 * Math.asin(Math.sqrt(x * x + Math.cos(Math.toRadians(a1)) * Math.cos(Math.toRadians(a2)) * y * y));
  }
  LocalDateTime now() { return LocalDateTime.now().plusMinutes(offsetMin).withNano(0); }
  double cf(String k) { return Double.parseDouble(cfg.get(k)); }
  String id() { return "" + ++seq; }
  String code(int digits) { return "" + (int) (Math.pow(10, digits - 1) + rnd.nextInt((int) (9 * Math.pow(10, digits - 1)))); }
  String hex(int n) { StringBuilder b = new StringBuilder(); while (b.length() < n) b.append(Integer.toHexString(rnd.nextInt(16))); return b.toString(); }
  void send(String to, String text) { outbox.computeIfAbsent(to.trim().toLowerCase(), k -> new ArrayDeque<>()).push(text); }
  User user(String mobile) { for (User u : users) if (u.mobile.equals(mobile.trim())) return u; return null; }
  User emp(String id) { for (User u : users) if (u.emp.equals(id)) return u; return null; }
  String[] company(String branch, String name) {
    for (String[] c : companies) if (c[1].equals(branch) && c[2].equalsIgnoreCase(name)) return c;
    int max = 0; for (String[] c : companies) max = Math.max(max, num(c[0]));
    String[] c = {"" + (max + 1), branch, name}; companies.add(c); return c;
  }

  List<Pt> order(Roster r) { List<Pt> l = new ArrayList<>(r.rt.pts); if (r.back) Collections.reverse(l); return l; }
  double along(Roster r, Pt p) { return r.back ? r.rt.len() - p.km : p.km; }
  long secs(double km) { return Math.round(km / cf("speed_kmh") * 3600); }
  LocalDateTime at(Roster r, LocalDate day, Pt p) { return day.atStartOfDay().plusMinutes(r.start).plusSeconds(secs(along(r, p))); }
  LocalDateTime start(Roster r, LocalDate day) { return day.atStartOfDay().plusMinutes(r.start); }
  LocalDateTime end(Roster r, LocalDate day) { return start(r, day).plusSeconds(secs(r.rt.len())); }
  boolean live(Ride x) { LocalDateTime n = now(); return !x.cancelled && !n.isBefore(start(x.r, x.date).minusMinutes(30)) && !n.isAfter(end(x.r, x.date)); }
  boolean over(Ride x) { return now().isAfter(end(x.r, x.date)); }
  Pt stop(Roster r, String id) { for (Pt p : r.rt.pts) if (id.equals(p.stop)) return p; return null; }
  /** The stop after {@code from} (in the roster's direction) nearest to a point. */
  Pt nearestAfter(Roster r, Pt from, double lat, double lng) {
    Pt best = null; boolean after = false;
    for (Pt p : order(r)) { if (after && p.stop != null && (best == null || hav(lat, lng, p.lat, p.lng) < hav(lat, lng, best.lat, best.lng))) best = p; after |= p == from; }
    return best;
  }
  double[] pos(Roster r, double km) {
    List<Pt> l = order(r); Pt a = l.get(0);
    for (Pt b : l) { double da = along(r, a), db = along(r, b);
      if (km <= db) { double t = db > da ? (km - da) / (db - da) : 0; return new double[]{a.lat + (b.lat - a.lat) * t, a.lng + (b.lng - a.lng) * t}; }
      a = b; }
    return new double[]{a.lat, a.lng};
  }
  String cat(Sub s) { return s.pay.days == 1 ? "1" : "2"; }
  int used(Sub s) { int n = 0; for (Ride x : s.list) if (!x.cancelled && over(x)) n++; return n; }
  int left(Sub s) { int n = s.rides - used(s); for (Ride x : s.list) if (x.cancelled && cat(s).equals("1")) n--; return n; }
  LocalDate expiry(Sub s) { return s.pay.date.plusDays(s.pay.days - 1); }

  // ---- shuttle request codes: f is padded with "" so that short requests read empty fields; n is the real field count
  String handle(String[] f, int n) {
    return switch (f[0]) {
      case "9002" -> sites();
      case "5015" -> register(f);
      case "5020" -> login(f);
      case "5025" -> resend(f);
      case "5010" -> otp(f);
      case "5070" -> n == 14 ? profile(f) : n == 3 ? (f[2].isEmpty() ? forgot(f) : forgotCheck(f)) : null;
      case "5080" -> newPassword(f);
      case "5090" -> changePassword(f);
      case "9000" -> logout(f);
      case "3000" -> version(f);
      case "4000" -> fixedRoutes(f);
      case "5005" -> search(f);
      case "4010" -> search(new String[]{"5005", f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], "0", f[9], "Fixed", f[11], f[12]});
      case "5030" -> path(f);
      case "5045" -> book(f);
      case "5050" -> { orders.add(new String[]{f[1], f[4], f[7], f[8], "open"}); yield js(o("status", "1", "Message", "Order recorded")); }
      case "5055" -> paymentResult(f);
      case "8462" -> subscriptions(f);
      case "8463" -> myRides(f);
      case "8465" -> n == 7 ? edit(f) : cancel(f);
      case "8466" -> supportList();
      case "8467" -> ticket(f);
      case "8468" -> invoice(f);
      case "8470" -> notifications(f);
      case "8471" -> { panics.add(f.clone()); yield js(o("status", emp(f[1]) != null ? "true" : "false", "Message", "Alert sent to the transport desk")); }
      case "8473" -> history(f);
      case "8475" -> reschedule(f);
      case "8476" -> feedback(f);
      case "8477" -> track(f);
      default -> null;
    };
  }

  String msg(String status, String m) { return js(o("status", status, "Message", m)); }

  String sites() {
    List<Object> l = new ArrayList<>();
    for (String[] loc : locs) { List<Object> sub = new ArrayList<>();
      for (String[] b : branches) if (b[1].equals(loc[0])) for (String[] c : companies) if (c[1].equals(b[0]))
        sub.add(o("site_location", b[2], "branch_name", c[2], "branch_id", b[0], "company_id", c[0]));
      if (!sub.isEmpty()) l.add(o("category", loc[1], "sub_category", sub)); }
    return js(o("Apiresponse", l));
  }

  String register(String[] f) {
    String name = f[1].trim(), email = f[2].trim(), mobile = f[3].trim(), co = f[11].trim(), coName = f[12].trim(), branch = f[10];
    String err = name.length() < 3 ? "Enter your name" : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Enter a valid e-mail address"
        : !mobile.matches("\\d{10}") ? "Enter a 10-digit mobile number" : f[4].length() < 4 ? "The password needs at least 4 characters"
        : user(mobile) != null ? "This mobile number is already registered" : null;
    if (err == null && co.equals("0")) {
      // "Others": the company stays "0" with the typed name, so that the home screen asks for it after login
      if (coName.isEmpty() || coName.equals("0") || find(branches, branch) == null) err = "Enter your company name";
    } else if (err == null) { String[] c = find(companies, co); if (c == null) err = "Choose your company"; else branch = c[1]; }
    if (err != null) return msg("0", err);
    User u = new User(); u.name = name; u.email = email; u.mobile = mobile; u.pass = f[4]; u.gender = f[5]; u.branch = branch; u.company = co;
    u.emp = id(); u.auto = id(); users.add(u);
    return msg(ok, "Registration successful. Log in with your mobile number and password.");
  }

  String login(String[] f) {
    User u = user(f[1]);
    if (u == null) return msg("0", "This mobile number is not registered");
    if (!u.pass.equals(f[2])) return msg("0", "Invalid mobile number or password");
    return sendOtp(u, false, ok);
  }

  /** The SMS gateway stand-in: the OTP goes to the outbox of the user's mobile. */
  String sendOtp(User u, boolean forgot, String status) {
    String c = code(4);
    if (forgot) { u.fotp = c; u.fok = false; u.flow = "F"; } else { u.otp = c; u.flow = "L"; }
    send(u.mobile, c + (forgot ? " is your OTP to reset your shuttle password." : " is your shuttle login OTP."));
    return msg(status, "OTP sent to " + u.mobile);
  }

  String resend(String[] f) {
    User u = user(f[1]);
    if (u == null) return msg("0", "This mobile number is not registered");
    return sendOtp(u, u.flow.equals("F"), "1");
  }

  String otp(String[] f) {
    User u = user(f[1]);
    if (u == null || !u.pass.equals(f[2])) return msg("0", "Invalid mobile number or password");
    if (u.otp == null || !u.otp.equals(f[3].trim())) return msg("0", "Invalid OTP");
    u.otp = null; u.session = hex(32);
    return js(o("status", ok, "Message", "Login successful", "name", u.name, "gender", u.gender, "mobile", u.mobile, "email", u.email,
        "emergency_contact_no", u.emergency, "profileimage", "", "homeaddress", u.home, "officeaddress", u.office,
        "homelat", u.hLat, "homelong", u.hLng, "officelat", u.oLat, "officelong", u.oLng, "sessionid", u.session, "publickey", hex(16),
        "branch_id", u.branch, "employee_id", u.emp, "auto_id", u.auto, "company_id", u.company, "category", cfg.get("user_category"),
        "PAYTM_MID", cfg.get("PAYTM_MID"), "PAYTM_WEBSITE", cfg.get("PAYTM_WEBSITE"), "PAYTM_INDUSTRY_TYPE_ID", cfg.get("PAYTM_INDUSTRY_TYPE_ID"),
        "PAYTM_CHANNEL_ID_APP", cfg.get("PAYTM_CHANNEL_ID_APP"), "PAYTM_CLIENT_ID", cfg.get("PAYTM_CLIENT_ID"),
        "PAYTM_CLIENT_SECRET", cfg.get("PAYTM_CLIENT_SECRET"), "GOOGLE_MAP_API_KEY", cfg.get("GOOGLE_MAP_API_KEY")));
  }

  String forgot(String[] f) {
    User u = user(f[1]);
    if (u == null) return msg("0", "This mobile number is not registered");
    return sendOtp(u, true, "1");
  }

  String forgotCheck(String[] f) {
    User u = user(f[1]);
    if (u == null || u.fotp == null || !u.fotp.equals(f[2].trim())) return msg("0", "Invalid OTP");
    u.fotp = null; u.fok = true; u.flow = "L";
    return msg("1", "OTP verified");
  }

  String newPassword(String[] f) {
    User u = user(f[1]);
    if (u == null || !u.fok) return msg("0", "Verify the OTP sent to your mobile first");
    if (f[2].length() < 4) return msg("0", "The password needs at least 4 characters");
    u.pass = f[2]; u.fok = false;
    return msg(ok, "Password created");
  }

  String changePassword(String[] f) {
    User u = user(f[3]);
    if (u == null || !u.pass.equals(f[1])) return msg("0", "The old password is incorrect");
    if (f[2].length() < 4) return msg("0", "The password needs at least 4 characters");
    u.pass = f[2];
    return msg(ok, "Password changed");
  }

  String logout(String[] f) {
    User u = emp(f[1]);
    if (u != null) u.session = "0";
    return msg(u != null ? "true" : "false", u != null ? "Logged out" : "Unknown employee");
  }

  boolean place(String addr, String lat) { double d = dbl(lat); return !addr.isBlank() && !addr.equals("0") && !Double.isNaN(d) && d != 0; }

  String profile(String[] f) {
    User u = emp(f[5]);
    if (u == null) return js(o("status", "0", "Message", "Unknown employee", "company_id", "0"));
    String e = f[1].trim(), co = f[10].trim(), name = f[11].trim();
    if (co.equals("0") && name.isEmpty()) return js(o("status", "0", "Message", "Enter your company name", "company_id", u.company));
    if (!co.equals("0") && find(companies, co) == null) return js(o("status", "0", "Message", "Unknown company", "company_id", u.company));
    if (!e.isEmpty() && !e.equals("0") && !e.equals(u.mobile)) u.emergency = e;
    if (place(f[2], f[3])) { u.home = f[2]; u.hLat = f[3]; u.hLng = f[4]; }
    if (place(f[6], f[7])) { u.office = f[6]; u.oLat = f[7]; u.oLng = f[8]; }
    String[] c = !co.equals("0") ? find(companies, co) : !name.equals("0") ? company(u.branch, name) : null;
    if (c != null) { u.company = c[0]; u.branch = c[1]; }
    return js(o("status", "1", "Message", "Updated successfully", "company_id", u.company));
  }

  Map<String, Object> prop(String k, String v) { return o("property_name", k, "property_value", v); }

  String version(String[] f) {
    // [1] employee [2] app version [3] session: a session other than the user's latest login has expired
    User u = emp(f[1]);
    if (u != null && !u.session.equals(f[3].trim())) u = null;
    boolean fixed = false;
    for (Route r : routes.values()) fixed |= u != null && r.type.equals("Fixed") && r.cos.contains(u.company);
    Map<String, Object> m = o("status", u == null ? "3" : "1", "GOOGLE_MAP_API_KEY", cfg.get("GOOGLE_MAP_API_KEY"),
        "place_picker_status", cfg.get("place_picker_status"),
        "property_details", List.of(prop("EMP APP VERSION", "" + version), prop("FIXED ROUTE", fixed ? "1" : "0"),
            prop("TERMS", "https://shuttle.example/terms.html"), prop("TERMS_REFUND_POLICY", "https://shuttle.example/refund.html")),
        "track_roster_id", "0", "track_cab_id", "0", "track_passenger_id", "0", "track_cab_no", "", "track_trip_type", "",
        "track_start_time", "", "track_sloc", "", "track_eloc", "", "track_emp_loc", "",
        "feedback_roster_id", "0", "sloc", "", "eloc", "", "emp_loc", "", "trip_type", "", "trip_time", "");
    Ride track = null, fb = null;
    for (Ride x : rides) {
      if (u == null || !x.sub.pay.emp.equals(u.emp) || x.cancelled) continue;
      if (live(x) && (track == null || start(x.r, x.date).isBefore(start(track.r, track.date)))) track = x;
      if (over(x) && !x.fb && (fb == null || end(x.r, x.date).isAfter(end(fb.r, fb.date)))) fb = x;
    }
    if (track != null) m.putAll(o("track_roster_id", track.r.id, "track_cab_id", track.r.cab[0], "track_passenger_id", u.emp,
        "track_cab_no", track.r.cab[1], "track_trip_type", track.type, "track_start_time", DT.format(start(track.r, track.date)),
        "track_sloc", from(track), "track_eloc", to(track), "track_emp_loc", track.ps.name));
    if (fb != null) m.putAll(o("feedback_roster_id", fb.r.id, "sloc", from(fb), "eloc", to(fb), "emp_loc", fb.ps.name,
        "trip_type", fb.type, "trip_time", DT.format(at(fb.r, fb.date, fb.ps))));
    return js(m);
  }
  String from(Ride x) { return x.type.equals("D") ? x.drop : x.pick; }
  String to(Ride x) { return x.type.equals("D") ? x.pick : x.drop; }

  String fixedRoutes(String[] f) {
    List<Object> l = new ArrayList<>();
    for (Route r : routes.values()) if (r.type.equals("Fixed") && r.cos.contains(f[1])) {
      List<Object> w = new ArrayList<>();
      for (Pt p : r.pts) if (p.stop != null) w.add(o("way_point", p.name, "lat", f6(p.lat), "long", f6(p.lng)));
      l.add(o("route_id", r.no, "start_point", r.pts.get(0).name, "end_point", r.pts.get(r.pts.size() - 1).name, "category", r.cat, "waypoint_details", w));
    }
    return js(o("status", l.isEmpty() ? "0" : "1", "Message", l.isEmpty() ? "No fixed routes for your company" : "", "Route", l));
  }

  // 5005: [1..4] pickup and drop lat/lng [5] Oneway|Twoway [6] pickup time [7] return time [8] date [9] route no
  // [10] branch [11] route type [12] employee
  String search(String[] f) {
    User u = emp(f[12]);
    LocalDate day = null;
    try { day = LocalDate.parse(f[8].trim(), D); } catch (Exception e) { /* "0000-00-00": today, then tomorrow */ }
    double pa = dbl(f[1]), po = dbl(f[2]), da = dbl(f[3]), dn = dbl(f[4]);
    List<Object> pick = legs(pa, po, da, dn, f[6], day, f[9], f[11], u), back = new ArrayList<>();
    if (f[5].equals("Twoway")) back = legs(da, dn, pa, po, f[7], day, f[9], f[11], u);
    boolean any = !pick.isEmpty() || !back.isEmpty();
    return js(o("status", any ? "1" : "0", "Message", any ? "Rides found" : "No ride available", "pickupsearch", pick, "dropsearch", back));
  }

  List<Object> legs(double pa, double po, double da, double dn, String time, LocalDate day, String routeNo, String type, User u) {
    record Cand(Roster r, Pt ps, Pt ds, LocalDate d, LocalDateTime at) {}
    List<Cand> c = new ArrayList<>();
    int t = 0; try { t = mins(time); } catch (Exception e) { /* no time: any */ }
    double radius = cf("radius_km");
    boolean fixed = "Fixed".equalsIgnoreCase(type);
    LocalDateTime now = now();
    for (Roster r : rosters.values()) {
      if (fixed != r.rt.type.equals("Fixed") || fixed && (u == null || !r.rt.cos.contains(u.company))) continue;
      if (!routeNo.isEmpty() && !routeNo.equals("0") && !routeNo.equals(r.rt.no)) continue;
      Pt ps = null, ds = null; double best = 1e9; List<Pt> l = order(r);
      for (int i = 0; i < l.size(); i++) for (int j = i + 1; j < l.size(); j++) {
        Pt a = l.get(i), b = l.get(j);
        if (a.stop == null || b.stop == null) continue;
        double x = hav(pa, po, a.lat, a.lng), y = hav(b.lat, b.lng, da, dn);
        // only toward the drop: boarding nearer the pickup than alighting, alighting nearer the drop than boarding
        boolean toward = x < hav(pa, po, b.lat, b.lng) && y < hav(a.lat, a.lng, da, dn);
        if (toward && x <= radius && y <= radius && x + y < best) { best = x + y; ps = a; ds = b; }
      }
      if (ps == null) continue;
      for (int i = 0; i < (day == null ? 2 : 1); i++) {
        LocalDate d = (day == null ? now.toLocalDate() : day).plusDays(i);
        LocalDateTime at = at(r, d, ps);
        if (!at.isAfter(now) || i == 0 && t > 0 && at.toLocalTime().toSecondOfDay() < t * 60 - 1800) continue;
        c.add(new Cand(r, ps, ds, d, at)); break;
      }
    }
    c.sort(Comparator.comparing(Cand::at));
    List<Object> out = new ArrayList<>();
    for (Cand k : c.subList(0, Math.min(4, c.size()))) {
      double km = Math.abs(k.ds.km - k.ps.km);
      LocalDateTime dropAt = at(k.r, k.d, k.ds);
      List<Object> pk = new ArrayList<>();
      for (String[] p : pkgs) pk.add(o("fare", "" + Math.round(dbl(p[3]) + dbl(p[4]) * km), "validDays", p[1], "validTrip", p[2]));
      long dd = k.at.toLocalDate().toEpochDay() - now.toLocalDate().toEpochDay();
      out.add(o("routeno", k.r.rt.no, "roster_id", k.r.id, "stop_id", k.ps.stop, "cabid", k.r.cab[0], "cabno", k.r.cab[1], "cabtype", k.r.cab[2],
          "corp_shuttle", "1", "category", k.r.rt.cat, "pickuppoint", k.ps.name, "plat", f6(k.ps.lat), "plong", f6(k.ps.lng),
          "droppoint", k.ds.name, "dlat", f6(k.ds.lat), "dlong", f6(k.ds.lng), "approxtime", HMS.format(k.at), "approxdroptime", HMS.format(dropAt),
          "dist", f2(hav(pa, po, k.ps.lat, k.ps.lng)), "d_dist", f2(hav(k.ds.lat, k.ds.lng, da, dn)), "travel_dist", f2(km),
          "travel_time", "" + secs(km), "stime_secs", "" + k.at.toLocalTime().toSecondOfDay(),
          "shuttle_time", "#" + (dd == 0 ? "Today" : dd == 1 ? "Tomorrow" : D.format(k.at)), "route_date", D.format(k.d),
          "pick_date", D.format(k.at), "drop_date", D.format(dropAt), "buffer_time", "15", "package_details", pk));
    }
    return out;
  }

  String path(String[] f) {
    List<Object> l = new ArrayList<>();
    Route r = routes.get(f[1].trim());
    // from the route's end back to its start: the ride map puts the destination on the first point
    List<Pt> pts = r == null ? List.of() : new ArrayList<>(r.pts);
    Collections.reverse(pts);
    for (Pt p : pts) l.add(o("POSITION", f6(p.lat) + "," + f6(p.lng), "LOCATION", p.stop == null ? "" : p.name, "STOP_STATUS", p.stop == null ? "0" : "1"));
    return js(o("RESULT", l));
  }

  /** The trip date from a shuttle-time label ("Today", "Tomorrow" or a date) for a stop of a roster. */
  LocalDate tripDate(String label, Roster r, Pt p) {
    LocalDate d = now().toLocalDate();
    if (label.equals("Tomorrow")) d = d.plusDays(1);
    else try { d = LocalDate.parse(label, D); } catch (Exception e) { /* Today */ }
    if (at(r, d, p).toLocalDate().isAfter(d)) d = d.minusDays(1);
    while (!at(r, d, p).isAfter(now())) d = d.plusDays(1);
    return d;
  }

  Sub active(User u) { for (Sub s : subs) if (s.pay.emp.equals(u.emp) && !expiry(s).isBefore(now().toLocalDate()) && left(s) > 0) return s; return null; }

  String pay(String status, String m) { return js(o("status", status, "message", m)); }

  // 5045: [1] emp [2..7] pickup/drop name, lat, lng [8] P|B [9],[10] approx times [11],[12] rosters [13] valid days
  // [14],[15] shuttle-time labels [16] route type [17] renewal [18] Paytm token [19] owner [20] mobile [21],[22] stops
  // [23] branch [24] rides [25] fare [26] distance [27] company
  String book(String[] f) {
    User u = emp(f[1]);
    Roster r1 = rosters.get(f[11]), r2 = rosters.get(f[12]);
    Pt s1 = r1 == null ? null : stop(r1, f[21]), s2 = r2 == null ? null : stop(r2, f[22]);
    boolean both = f[8].equals("B");
    if (u == null) return pay("0", "Unknown employee");
    if (s1 == null || both && s2 == null) return pay("0", "Choose a shuttle again");
    Sub old = active(u);
    if (f[17].equals("0") && old != null)
      return pay("2", "You already have a plan from " + old.pay.pick + " to " + old.pay.drop + " with " + left(old)
          + " rides left until " + D.format(expiry(old)) + ". Buy a new plan anyway?");
    Pay p = new Pay(); p.sno = id(); p.emp = u.emp; p.pick = f[2]; p.drop = f[5]; p.mode = both ? "B" : "P";
    p.days = Math.max(1, num(f[13])); p.amount = num(f[25]); p.at = now(); p.st = f[9]; p.et = both ? f[10] : "00:00:00";
    LocalDate d1 = tripDate(f[14], r1, s1); p.date = d1; pays.add(p);
    String phone = tokens.get(f[18]);
    double bal = phone == null ? 0 : wallets.getOrDefault(phone, 0.0);
    if (phone == null || bal < p.amount) { p.status = "Failed"; return pay("1", "Payment Failed"); }
    wallets.put(phone, bal - p.amount); p.status = "Paid";
    Sub s = new Sub(); s.pay = p; s.wallet = phone; subs.add(s);
    int n = Math.max(1, Math.min(num(f[24]), p.days));
    addRides(s, r1, s1, nearestAfter(r1, s1, dbl(f[6]), dbl(f[7])), d1, n, "P", f);
    if (both) addRides(s, r2, s2, nearestAfter(r2, s2, dbl(f[3]), dbl(f[4])), tripDate(f[15], r2, s2), n, "D", f);
    s.rides = s.list.size();
    return pay("1", "Payment Success");
  }

  void addRides(Sub s, Roster r, Pt ps, Pt ds, LocalDate d, int n, String type, String[] f) {
    for (int i = 0; i < n; i++) {
      Ride x = new Ride(); x.id = id(); x.sub = s; x.r = r; x.ps = ps; x.ds = ds == null ? ps : ds; x.date = d.plusDays(i); x.type = type;
      x.routeType = f[16].isBlank() || f[16].equals("null") ? r.rt.type : f[16];
      x.pick = f[2]; x.plat = f[3]; x.plng = f[4]; x.drop = f[5]; x.dlat = f[6]; x.dlng = f[7];
      s.list.add(x); rides.add(x);
    }
  }

  String paymentResult(String[] f) {
    String[] order = null;
    for (String[] a : orders) if (a[0].equals(f[1]) && !f[1].isEmpty()) order = a;
    boolean paid = f[11].equals("TXN_SUCCESS") && (order == null || order[4].equals("open"));
    String phone = order != null && tokens.containsKey(order[2]) ? tokens.get(order[2]) : f[13].trim();
    if (paid) { wallets.merge(phone, Math.max(0, dbl(f[4]) > 0 ? dbl(f[4]) : order == null ? 0 : dbl(order[1])), Double::sum); }
    if (order != null) order[4] = f[11];
    return js(o("status", "1", "Message", paid ? "Money added" : "Payment not completed"));
  }

  String subscriptions(String[] f) {
    List<Object> l = new ArrayList<>();
    for (Sub s : subs) if (s.pay.emp.equals(f[1]) && !expiry(s).isBefore(now().toLocalDate()) && left(s) > 0) {
      String plan = "Plan"; for (String[] p : pkgs) if (num(p[1]) == s.pay.days) plan = p[0];
      l.add(o("Sno", s.pay.sno, "TotalAmount", "" + s.pay.amount, "NoofDays", "" + s.pay.days, "NoofRides", "" + s.rides,
          "NoofRidesUsed", "" + used(s), "RidesRemaining", "" + left(s), "ExpiryDate", D.format(expiry(s)),
          "PickupPoint", s.pay.pick, "DropPoint", s.pay.drop, "TravelMode", s.pay.mode, "PlanCategory", plan));
    }
    return js(o("booking_details", l));
  }

  String myRides(String[] f) {
    List<Ride> mine = new ArrayList<>();
    for (Ride x : rides) if (x.sub.pay.emp.equals(f[1])) mine.add(x);
    mine.sort(Comparator.comparing(x -> at(x.r, x.date, x.ps)));
    List<Object> up = new ArrayList<>(), done = new ArrayList<>();
    for (Ride x : mine) {
      LocalDateTime a = at(x.r, x.date, x.ps), b = at(x.r, x.date, x.ds);
      if (!x.cancelled && !over(x)) {
        String can = "" + a.isAfter(now());
        up.add(o("BookingID", x.id, "TripId", x.r.id + x.date.toString().replace("-", ""), "RosterId", x.r.id, "CabId", live(x) ? x.r.cab[0] : "0",
            "Sno", x.sub.pay.sno, "TravelType", x.type, "TravelDate", D.format(a), "StartTime", HMS.format(a), "EndTime", HMS.format(b),
            "PickupPoint", x.pick, "DropPoint", x.drop, "Plat", x.plat, "Plong", x.plng, "Dlat", x.dlat, "Dlong", x.dlng,
            "NoofDays", "" + x.sub.pay.days, "Category", cat(x.sub), "RouteType", x.routeType, "RouteNo", x.r.rt.no,
            "CancelSts", can, "ResheduleSts", can));
      } else {
        String st = x.cancelled ? "Cancelled" : "Completed";
        done.add(0, o("BookingID", x.id, "TravelType", x.type, "TravelDate", D.format(a), "StartTime", HMS.format(a), "EndTime", HMS.format(b),
            "PickupPoint", x.pick, "DropPoint", x.drop, "BookingSts", st, "CancelSts", st));
      }
    }
    return js(o("booking_list", up, "completed_list", done));
  }

  Ride ride(String id, String emp) { for (Ride x : rides) if (x.id.equals(id) && x.sub.pay.emp.equals(emp)) return x; return null; }

  // 8465 (12 fields): [1] booking [2] emp [3] date [4] time [5] days [6] roster [7] paid [8] refund [9] phase 1|2
  String cancel(String[] f) {
    Ride x = ride(f[1], f[2]);
    if (x == null || x.cancelled || !at(x.r, x.date, x.ps).isAfter(now()))
      return js(o("status", "false", "category", "0", "confirm_status", "0", "PaidAmount", "0", "RefundAmount", "0", "available_rides", "0", "ride_expiry_date", ""));
    Sub s = x.sub;
    int paid = s.pay.amount / Math.max(1, s.rides), refund = (int) (paid * cf("refund_percent") / 100);
    boolean commit = f[9].equals("2");
    if (commit) {
      x.cancelled = true;
      if (cat(s).equals("1") && refund > 0) {
        if (s.wallet != null) wallets.merge(s.wallet, (double) refund, Double::sum);
        Pay r = new Pay(); r.sno = id(); r.emp = s.pay.emp; r.pick = s.pay.pick; r.drop = s.pay.drop; r.mode = s.pay.mode; r.days = s.pay.days;
        r.amount = refund; r.date = x.date; r.st = HMS.format(at(x.r, x.date, x.ps)); r.at = now(); r.status = "Refunded"; pays.add(r);
      }
    }
    return js(o("status", "true", "category", cat(s), "confirm_status", commit ? "0" : "1", "PaidAmount", "" + paid, "RefundAmount", "" + refund,
        "available_rides", "" + left(s), "ride_expiry_date", D.format(expiry(s))));
  }

  // 8465 (7 fields, no caller in the app): [1] booking ... [6] emp; it changes nothing, it only says whether the ride can be edited
  String edit(String[] f) {
    Ride x = ride(f[1], f[6]);
    return msg(x != null && !x.cancelled && !over(x) ? "true" : "false", x == null ? "Ride not found" : "Use Reschedule to change this ride");
  }

  // 8475: [1] trip [2] old roster [3] booking [4] new roster [5] new stop [6] emp
  String reschedule(String[] f) {
    Ride x = ride(f[3], f[6]);
    Roster r = rosters.get(f[4]);
    Pt ps = r == null ? null : stop(r, f[5]);
    if (x == null || x.cancelled || ps == null) return msg("false", "Reschedule failed");
    Pt ds = nearestAfter(r, ps, x.ds.lat, x.ds.lng);
    LocalDate d = at(x.r, x.date, x.ps).toLocalDate();
    if (at(r, d, ps).toLocalDate().isAfter(d)) d = d.minusDays(1);
    if (ds == null || !at(r, d, ps).isAfter(now())) return msg("false", "Reschedule failed");
    x.r = r; x.ps = ps; x.ds = ds; x.date = d;
    return msg("true", "Rescheduled to " + HMS.format(at(r, d, ps)) + " from " + ps.name);
  }

  String supportList() {
    Map<String, List<Object>> m = new LinkedHashMap<>();
    for (String[] s : support) m.computeIfAbsent(s[0], k -> new ArrayList<>()).add(s[2] + "@@#" + s[3] + "@@#" + s[1]);
    List<Object> l = new ArrayList<>();
    m.forEach((k, v) -> l.add(o("category", k, "sub_category", v)));
    return js(o("Apiresponse", l));
  }

  String ticket(String[] f) {
    boolean good = emp(f[2]) != null && !f[4].isBlank() && !f[4].equals("null");
    boolean known = false; for (String[] s : support) known |= s[1].equals(f[3]);
    if (good && known) tickets.add(new String[]{id(), f[2], f[3], f[4], DT.format(now())});
    return js(o("Apiresponse", good && known ? "True" : "False"));
  }

  String invoice(String[] f) {
    Pay p = null;
    for (Pay a : pays) if (a.sno.equals(f[1])) p = a;
    for (Ride x : rides) if (x.id.equals(f[1])) p = x.sub.pay;
    User u = p == null ? null : emp(p.emp);
    if (u == null) return msg("false", "Unknown transaction");
    send(u.email, "Invoice " + p.sno + "\n" + u.name + "\n" + p.pick + " - " + p.drop + " (" + p.mode + "), " + p.days + " days from " + D.format(p.date)
        + "\nAmount: Rs " + p.amount + "\nStatus: " + p.status + "\nPaid on: " + DT.format(p.at));
    return msg("true", "Invoice sent to " + u.email);
  }

  String notifications(String[] f) {
    User u = emp(f[1]);
    List<Object> l = new ArrayList<>();
    if (u != null) for (String[] n : notices) if (n[0].equals("all") || n[0].equals(u.company)) l.add(o("Heading", n[2], "Message", n[3], "DateTime", n[1]));
    return js(o("notification", l));
  }

  String history(String[] f) {
    List<Object> l = new ArrayList<>();
    for (Pay p : pays) if (p.emp.equals(f[1])) l.add(0, o("Sno", p.sno, "PickupPoint", p.pick, "DropPoint", p.drop, "TravelMode", p.mode,
        "Duration", p.days + (p.days == 1 ? " Day" : " Days"), "StartDate", D.format(p.date), "StartTime", p.st, "EndTime", p.et,
        "PackageAmt", "" + p.amount, "PaymentStatus", p.status, "PaymentDatetime", DT.format(p.at)));
    return js(o("payment_history", l));
  }

  // 8476: [1] roster [2] emp [3] rating [4] comment; marks that roster's finished rides of the employee as rated
  String feedback(String[] f) {
    boolean done = false;
    for (Ride x : rides) if (x.r.id.equals(f[1]) && x.sub.pay.emp.equals(f[2]) && over(x)) { x.fb = true; done = true; }
    return js(o("status", done ? "true" : "false"));
  }

  // 8477: [1] roster [2] cab [3] emp [4] time of the last fix received; one fix every 10 s from 30 min before the start to the end
  String track(String[] f) {
    Roster r = rosters.get(f[1]);
    List<Object> fixes = new ArrayList<>(), driver = new ArrayList<>(), emps = new ArrayList<>();
    LocalDateTime now = now(), run = null;
    for (int i = -1; r != null && i < 2 && run == null; i++) { LocalDate d = now.toLocalDate().minusDays(i);
      if (!now.isBefore(start(r, d).minusMinutes(30)) && !now.isAfter(end(r, d))) run = start(r, d); }
    if (run != null) {
      LocalDateTime first = run.minusMinutes(30), since;
      try { since = LocalDateTime.parse(f[4].trim(), GPS); } catch (Exception e) { since = first; }
      long last = Duration.between(first, now).getSeconds() / 10, k = Math.max(last - 29, since.isBefore(first) ? 0 : Duration.between(first, since).getSeconds() / 10 + 1);
      double km = 0, len = r.rt.len();
      for (k = Math.min(k, last); k <= last; k++) {
        LocalDateTime t = first.plusSeconds(10 * k);
        km = Math.max(0, Math.min(len, Duration.between(run, t).getSeconds() * cf("speed_kmh") / 3600));
        double[] p = pos(r, km);
        fixes.add(o("GPS_DATE", GPS.format(t), "POSITION", f6(p[0]) + "," + f6(p[1])));
      }
      LocalDate d = run.toLocalDate();
      User u = emp(f[3]);
      Ride x = null;
      for (Ride y : rides) if (u != null && y.r == r && y.date.equals(d) && !y.cancelled && y.sub.pay.emp.equals(u.emp)) x = y;
      List<Pt> l = order(r);
      Pt ps = x != null ? x.ps : l.get(0), ds = x != null ? x.ds : l.get(l.size() - 1);
      boolean aboard = !now.isBefore(at(r, d, ps));
      LocalDateTime eta = at(r, d, aboard ? ds : ps);
      double[] c = pos(r, km);
      driver.add(o("DriverName", r.cab[4], "DriverImage", "", "DriverMobile", r.cab[5], "CabNo", r.cab[1], "CabModel", r.cab[3],
          "TripStatus", now.isBefore(run) ? "1" : aboard ? "3" : "2", "ETA", HM.format(eta),
          "TripMsg", now.isBefore(run) ? "The shuttle starts at " + HM.format(run) : aboard ? "On the way to " + ds.name : "Arriving at " + ps.name,
          "cabLatLong", f6(c[0]) + "," + f6(c[1])));
      emps.add(o("empname", u == null ? "" : u.name, "pickuptime", HMS.format(at(r, d, ps)), "emplocation", ps.name,
          "slat", f6(ps.lat), "slong", f6(ps.lng), "elat", f6(ds.lat), "elong", f6(ds.lng), "sloc", ps.name, "eloc", ds.name));
    }
    return js(o("details", fixes, "DriverDetails", driver, "empdetails", emps));
  }

  // ---- outside services
  String autocomplete(String input) {
    List<Object> l = new ArrayList<>();
    String s = input == null ? "" : input.trim().toLowerCase();
    // Case-insensitive substring match on seeded names, all hits in seed order; the real Places
    // Autocomplete ranks its matches and returns at most five.
    for (String[] p : places) if (!s.isEmpty() && p[1].toLowerCase().contains(s)) l.add(o("description", p[1], "place_id", p[0]));
    return js(o("status", l.isEmpty() ? "ZERO_RESULTS" : "OK", "predictions", l));
  }

  String details(String id) {
    String[] p = find(places, id == null ? "" : id);
    if (p == null) return js(o("status", "NOT_FOUND"));
    return js(o("status", "OK", "result", o("place_id", p[0], "name", p[1], "formatted_address", p[2],
        "geometry", o("location", o("lat", dbl(p[3]), "lng", dbl(p[4]))))));
  }

  String paytmOtp(Map<String, String> b) {
    String phone = b.getOrDefault("phone", "").trim();
    if (!phone.matches("\\d{10}")) return js(o("status", "FAILURE", "message", "Enter a valid mobile number", "responseCode", "431"));
    String st = hex(24), otp = code(6);
    states.put(st, new String[]{phone, otp});
    send(phone, otp + " is your Paytm sign-in OTP.");
    return js(o("status", "SUCCESS", "message", "OTP sent to " + phone, "responseCode", "01", "state", st));
  }

  String paytmValidate(Map<String, String> b, String auth) {
    String basic = "";
    try { basic = new String(Base64.getMimeDecoder().decode(auth.replaceFirst("(?i)^Basic\\s+", ""))); } catch (Exception e) { /* none */ }
    if (!basic.equals(cfg.get("PAYTM_CLIENT_ID") + ":" + cfg.get("PAYTM_CLIENT_SECRET")))
      return js(o("status", "FAILURE", "message", "Invalid client credentials"));
    String[] s = states.get(b.getOrDefault("state", ""));
    if (s == null || !s[1].equals(b.getOrDefault("otp", "").trim())) return js(o("status", "FAILURE", "message", "Invalid OTP"));
    states.remove(b.get("state"));
    String token = hex(32);
    tokens.put(token, s[0]); wallets.putIfAbsent(s[0], 0.0);
    return js(o("access_token", token, "expires", "" + (System.currentTimeMillis() + 30L * 86400000), "scope", "wallet", "resourceOwnerId", "1" + s[0]));
  }

  static String amount(double a) { return a == Math.rint(a) ? "" + (long) a : f2(a); }
}
