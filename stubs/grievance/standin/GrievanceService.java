package grievance.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the app's web service, for tests and the launcher on this machine only. It runs
 * on the JDK's HTTP server and keeps everything in memory: users, salts, pre-login SIDs, sessions,
 * OTPs, grievances, and its own reference lists of countries, states, districts and organisations.
 * It sends no SMS or mail: every OTP is written to its log (System.out) and can be read with
 * {@link #lastOtp(String)}. Grievances are closed only through {@link #closeGrievance}, as an
 * officer would; the app never closes one.
 *
 * <p>Every endpoint takes a form POST (UTF-8) and answers HTTP 200 with XML under a NewDataSet
 * root, in the element names and exact texts the app's parsers compare. The layout is part of the
 * contract: a Table start tag is followed by a newline and indent (the login and profile parsers
 * act on that text node), while no text follows a Message or a lone Table end tag (several parsers
 * would read it as a second message or a second row).
 */
public final class GrievanceService {

    static final long IDLE_MILLIS = 30 * 60 * 1000L;
    static final int MAX_WRONG_OTP = 3;

    static final String SUCCESSFUL = "Successful";
    static final String ALREADY_REGISTERED =
            "This number is already registered with us, please Enter OTP to activate your acount";
    static final String OTP_DONE = "Registered mobile number is your default password";
    static final String SESSION_EXPIRED = "Session Expired";
    static final String INVALID_REQUEST = "invalid request";
    static final String WRONG_PASSWORD = "Wrong Password ";

    /** A registered user, keyed by mobile. passwordHash is H1 = hex(SHA-256(password)). */
    public static final class User {
        public String mobile, name, gender, email, address1, address2, address3;
        public String countryCode, countryName, stateCode, stateName, districtCode, districtName, pin;
        public String passwordHash, userCode, lastLogin;
        public boolean activated;
    }

    /** A lodged grievance. status is "Pending" or "closed"; feedbackFlag is "Y" while feedback is allowed. */
    public static final class Grievance {
        public String regNo, orgCode, orgName, text, diaryDate, status, remark, documentName;
        public byte[] pdf, document;
        public String feedbackFlag, rating, feedbackRemark;
        public final List<String> reminders = new ArrayList<>();
        User owner;
    }

    private static final class Session {
        final String id;
        final User user;
        final String loginTime;
        long lastSeen = System.currentTimeMillis();
        boolean closed, expired;

        Session(String id, User user, String loginTime) {
            this.id = id;
            this.user = user;
            this.loginTime = loginTime;
        }
    }

    private static final class Otp {
        final String code, purpose, newHash;
        int wrongTries;

        Otp(String code, String purpose, String newHash) {
            this.code = code;
            this.purpose = purpose;
            this.newHash = newHash;
        }
    }

    /** A refused request, answered as a Message with this text. */
    private static final class Refusal extends Exception {
        private static final long serialVersionUID = 1L;

        Refusal(String message) {
            super(message, null, false, false);
        }
    }

    // Reference data: code -> name, in list order.
    private static final Map<String, String> COUNTRIES = pairs(
            "001", "India", "002", "Nepal", "003", "Bhutan", "004", "Sri Lanka");
    private static final Map<String, Map<String, String>> STATES = Map.of(
            "001", pairs("07", "Delhi", "27", "Maharashtra", "29", "Karnataka", "33", "Tamil Nadu"));
    private static final Map<String, Map<String, String>> DISTRICTS = Map.of(
            "07", pairs("0701", "New Delhi", "0702", "South Delhi", "0703", "North Delhi"),
            "27", pairs("2701", "Mumbai", "2702", "Pune", "2703", "Nagpur"),
            "29", pairs("2901", "Bengaluru Urban", "2902", "Mysuru", "2903", "Belagavi"),
            "33", pairs("3301", "Chennai", "3302", "Coimbatore", "3303", "Madurai"));
    private static final Map<String, Map<String, String>> ORGS = Map.of(
            "MIN", pairs("MIN01", "Ministry of Railways", "MIN02", "Ministry of Health and Family Welfare",
                    "MIN03", "Department of Posts", "MIN04", "Ministry of Finance"),
            "M", pairs("M01", "Government of NCT of Delhi", "M02", "Government of Maharashtra",
                    "M03", "Government of Karnataka"),
            "O", pairs("O01", "Department of Administrative Reforms and Public Grievances",
                    "O02", "Other Organisations"));

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");

    private final HttpServer server;
    private final String basePath;
    private final String auth;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> salts = new HashMap<>();
    private final Map<String, String> sids = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, String> lastOtps = new HashMap<>();
    private final List<Grievance> grievances = new ArrayList<>();
    private int userCount, grievanceCount;

    private GrievanceService(String baseUrl, String auth) throws IOException {
        URI uri = URI.create(baseUrl);
        String path = uri.getPath() == null ? "" : uri.getPath();
        this.basePath = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        this.auth = auth;
        int port = uri.getPort() == -1 ? 80 : uri.getPort();
        this.server = HttpServer.create(new InetSocketAddress(uri.getHost(), port), 0);
        server.createContext(basePath + "/", this::handle);
    }

    /** Serves the endpoints under baseUrl's path, on its host and port (e.g. http://127.0.0.1:8089/grievance). */
    public static GrievanceService start(String baseUrl, String auth) {
        try {
            GrievanceService service = new GrievanceService(baseUrl, auth);
            service.server.start();
            return service;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in at " + baseUrl, e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** An activated user with this service's default profile (India, Delhi, New Delhi). */
    public synchronized void addUser(String mobile, String password, String name, String email) {
        User u = newUser(mobile);
        u.name = name;
        u.gender = "m";
        u.email = email;
        u.address1 = "House 1";
        u.address2 = "Main Street";
        u.address3 = "New Delhi";
        setPlace(u, "001", "07", "0701");
        u.pin = "110001";
        u.passwordHash = sha256hex(password);
        u.activated = true;
    }

    public synchronized String lastOtp(String mobile) {
        return lastOtps.get(mobile);
    }

    /** What an officer does: closes the grievance with a remark and an optional document; feedback becomes allowed. */
    public synchronized void closeGrievance(String regNo, String remark, String documentName, byte[] document) {
        Grievance g = grievances.stream().filter(x -> x.regNo.equals(regNo)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no grievance " + regNo));
        g.status = "closed";
        g.remark = remark;
        g.documentName = documentName;
        g.document = document;
        g.feedbackFlag = "Y";
    }

    /** Ends the user's sessions as idle expiry would, so the next request answers "Session Expired". */
    public synchronized void expireSessions(String mobile) {
        for (Session s : sessions.values()) {
            if (s.user.mobile.equals(mobile)) {
                s.expired = true;
            }
        }
    }

    public synchronized User user(String mobile) {
        return users.get(mobile);
    }

    public synchronized List<Grievance> grievances(String mobile) {
        List<Grievance> list = new ArrayList<>();
        for (Grievance g : grievances) {
            if (g.owner.mobile.equals(mobile)) {
                list.add(g);
            }
        }
        return list;
    }

    public synchronized boolean sessionActive(String sessionId) {
        Session s = sessions.get(sessionId);
        return s != null && !s.closed && !idle(s);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String endpoint = exchange.getRequestURI().getPath().substring(basePath.length());
            String xml;
            try {
                synchronized (this) {
                    xml = answer(endpoint, form(body));
                }
            } catch (Refusal r) {
                xml = new Xml().el("Message", r.getMessage()).done();
            } catch (RuntimeException e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
                return;
            }
            if (xml == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] out = xml.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return p;
    }

    private String answer(String endpoint, Map<String, String> p) throws Refusal {
        switch (endpoint) {
            case "/Ping": return ping(p);
            case "/PingSalt": return pingSalt(p);
            case "/UserLogin": return userLogin(p);
            case "/UserLogout": return userLogout(p);
            case "/getCountries": return getCountries(p);
            case "/getStates": return getStates(p);
            case "/getDist": return getDist(p);
            case "/RegisterUser": return registerUser(p);
            case "/VeriFyOTP": return verifyOtp(p);
            case "/ForgotPassword": return forgotPassword(p);
            case "/changePassword": return changePassword(p);
            case "/UpdateUserProfile": return updateUserProfile(p);
            case "/getOrgCode": return getOrgCode(p);
            case "/lodgeGr": return lodgeGr(p);
            case "/getGrievanceDetails": return getGrievanceDetails(p);
            case "/getStatus": return getStatus(p);
            case "/reminder": return reminder(p);
            case "/Feedback": return feedback(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** deviceId, auth: a pre-login SID bound to the device. */
    private String ping(Map<String, String> p) throws Refusal {
        checkAuth(p);
        String sid = newId();
        sids.put(sid, get(p, "deviceId"));
        return new Xml().el("sessionId", sid).done();
    }

    /** mobile, auth: a fresh salt for a registered number; lowercase message otherwise. */
    private String pingSalt(Map<String, String> p) throws Refusal {
        checkAuth(p);
        String mobile = get(p, "mobile");
        if (!users.containsKey(mobile)) {
            return new Xml().el("message", "Incorrect Mobile Number !").done();
        }
        String salt = newId();
        salts.put(mobile, salt);
        return new Xml().el("sessionId", salt).done();
    }

    /** UserId, Password = hex(SHA-256(H1 + salt)), auth: a new session and the profile row. */
    private String userLogin(Map<String, String> p) throws Refusal {
        checkAuth(p);
        User u = users.get(get(p, "UserId"));
        if (u == null) {
            throw new Refusal("Incorrect Mobile Number !");
        }
        checkSalted(u, u.mobile, get(p, "Password"));
        if (!u.activated) {
            throw new Refusal("User Not Activated");
        }
        Session s = new Session(newId(), u, LocalDateTime.now().format(TIME));
        sessions.put(s.id, s);
        u.lastLogin = s.loginTime;
        return profile(u, s, false);
    }

    /** UserId, auth, sessionid. */
    private String userLogout(Map<String, String> p) throws Refusal {
        checkAuth(p);
        Session s = sessions.get(get(p, "sessionid"));
        if (s == null || s.closed) {
            throw new Refusal("User is already loged out");
        }
        if (idle(s)) {
            throw new Refusal(SESSION_EXPIRED);
        }
        if (!s.user.mobile.equals(get(p, "UserId"))) {
            throw new Refusal(INVALID_REQUEST);
        }
        s.closed = true;
        return new Xml().el("Message", "User Loged Out Successfully ").done();
    }

    /** auth, SID, DID. */
    private String getCountries(Map<String, String> p) throws Refusal {
        checkAuth(p);
        checkSid(p);
        Xml xml = new Xml();
        COUNTRIES.forEach((code, name) -> xml.row("country_code", code, "country_name", name));
        return xml.done();
    }

    /** auth, countryCode, SID, DID: a Message (any) tells the app the country has no states. */
    private String getStates(Map<String, String> p) throws Refusal {
        checkAuth(p);
        checkSid(p);
        return referenceRows(STATES.get(get(p, "countryCode")), "No State Found", "state_code", "state_name");
    }

    /** sttCode, auth, SID, DID. */
    private String getDist(Map<String, String> p) throws Refusal {
        checkAuth(p);
        checkSid(p);
        return referenceRows(DISTRICTS.get(get(p, "sttCode")), "No District Found", "distcode", "distname");
    }

    /** One row per code and name of a reference list; no list is answered with the given Message. */
    private static String referenceRows(Map<String, String> list, String none, String codeElement, String nameElement)
            throws Refusal {
        if (list == null) {
            throw new Refusal(none);
        }
        Xml xml = new Xml();
        list.forEach((code, name) -> xml.row(codeElement, code, nameElement, name));
        return xml.done();
    }

    /**
     * The sign-up form (from SignUpActivity, and again as the resend from SignupOtp; the two send
     * the same fields). A new number gets its details and H1 stored and an OTP: "Successful". A
     * number registered but not yet activated gets them renewed, a fresh OTP and the
     * already-registered text, which asks for the OTP. An activated number is refused.
     */
    private String registerUser(Map<String, String> p) throws Refusal {
        checkAuth(p);
        checkSid(p);
        String mobile = get(p, "Mobile");
        User u = users.get(mobile);
        if (u != null && u.activated) {
            throw new Refusal("This mobile number is already registered and active");
        }
        boolean renewed = u != null;
        if (u == null) {
            u = newUser(mobile);
        }
        u.name = get(p, "Name");
        u.gender = get(p, "Gender");
        u.email = get(p, "Email");
        u.address1 = get(p, "Address1");
        u.address2 = get(p, "Address2");
        u.address3 = get(p, "Address3");
        setPlace(u, get(p, "CountryCode"), get(p, "StateCode"), get(p, "DistrictCode"));
        // SignupOtp's resend sends the "pincod" marker of a country without states.
        u.pin = get(p, "PinCode").equals("pincod") ? "" : get(p, "PinCode");
        u.passwordHash = get(p, "Password");
        issueOtp(u, "register", null);
        return new Xml().el("Message", renewed ? ALREADY_REGISTERED : SUCCESSFUL).done();
    }

    /** Mobile, OTP, auth: one endpoint for registration (activates) and reset (sets the new H1). */
    private String verifyOtp(Map<String, String> p) throws Refusal {
        checkAuth(p);
        String mobile = get(p, "Mobile");
        Otp otp = otps.get(mobile);
        if (otp == null) {
            throw new Refusal("Wrong OTP");
        }
        if (!otp.code.equals(get(p, "OTP"))) {
            if (++otp.wrongTries >= MAX_WRONG_OTP) {
                otps.remove(mobile);
                throw new Refusal("Exhausted maximum otp attempt");
            }
            throw new Refusal("Wrong OTP");
        }
        otps.remove(mobile);
        User u = users.get(mobile);
        if (u == null) {
            throw new Refusal("Wrong OTP");
        }
        if (otp.purpose.equals("reset")) {
            u.passwordHash = otp.newHash;
        }
        u.activated = true;
        return new Xml().el("Message", OTP_DONE).done();
    }

    /** UserId, email, Password = new H1, ConfirmPass, deviceId, auth (also the resend). */
    private String forgotPassword(Map<String, String> p) throws Refusal {
        checkAuth(p);
        User u = users.get(get(p, "UserId"));
        if (u == null || !u.email.equalsIgnoreCase(get(p, "email"))) {
            throw new Refusal("Mobile Number and Email Id do not match");
        }
        issueOtp(u, "reset", get(p, "Password"));
        return new Xml().el("Message", "OTP has been send on your registered mobile number").done();
    }

    /** UserId, Password = salted old H1, newPassword = new H1, deviceId, auth, UserCode, sessionid. */
    private String changePassword(Map<String, String> p) throws Refusal {
        checkAuth(p);
        Session s = liveSession(p, "UserId");
        checkSalted(s.user, s.user.mobile, get(p, "Password"));
        s.user.passwordHash = get(p, "newPassword");
        return new Xml().el("Message", "Password Updated Successfully").el("sId", s.id).done();
    }

    /**
     * The profile form with Password = hex(SHA-256(H1 + salt)), the salt having been asked for the
     * Mobile field's number; UserCode, sessionid. The reply row is the login row plus the codes.
     */
    private String updateUserProfile(Map<String, String> p) throws Refusal {
        checkAuth(p);
        Session s = liveSession(p, null);
        User u = s.user;
        String mobile = get(p, "Mobile");
        checkSalted(u, mobile, get(p, "Password"));
        if (!mobile.equals(u.mobile)) {
            if (users.containsKey(mobile)) {
                throw new Refusal("This mobile number is already registered with us");
            }
            users.remove(u.mobile);
            u.mobile = mobile;
            users.put(mobile, u);
        }
        u.name = get(p, "Name");
        u.gender = get(p, "Gender");
        u.email = get(p, "Email");
        u.address1 = get(p, "Address1");
        u.address2 = get(p, "Address2");
        u.address3 = get(p, "Address3");
        setPlace(u, get(p, "CountryCode"), get(p, "StateCode"), get(p, "DistrictCode"));
        u.pin = get(p, "PinCode");
        return profile(u, s, true);
    }

    /** type (MIN, M, O), auth, SID, DID. */
    private String getOrgCode(Map<String, String> p) throws Refusal {
        checkAuth(p);
        checkSid(p);
        Map<String, String> orgs = ORGS.get(get(p, "type"));
        if (orgs == null) {
            throw new Refusal("No Record Found");
        }
        Xml xml = new Xml();
        orgs.forEach((code, name) -> xml.row("org_code", code, "org_name", name));
        return xml.done();
    }

    /** Org_code, userID, subj, grcategory, DeviceID, pdfinbase64, UserCode, sessionid, auth. */
    private String lodgeGr(Map<String, String> p) throws Refusal {
        checkAuth(p);
        Session s = liveSession(p, "userID");
        String orgCode = get(p, "Org_code");
        String orgName = null;
        for (Map<String, String> orgs : ORGS.values()) {
            orgName = orgName != null ? orgName : orgs.get(orgCode);
        }
        if (orgName == null) {
            throw new Refusal("Invalid Organisation");
        }
        byte[] pdf = null;
        String base64 = get(p, "pdfinbase64");
        if (!base64.isEmpty()) {
            try {
                pdf = Base64.getMimeDecoder().decode(base64);
            } catch (IllegalArgumentException e) {
                throw new Refusal("Invalid PDF document");
            }
        }
        Grievance g = new Grievance();
        LocalDateTime now = LocalDateTime.now();
        g.regNo = String.format("GRV-%d-%05d", now.getYear(), ++grievanceCount);
        g.owner = s.user;
        g.orgCode = orgCode;
        g.orgName = orgName;
        g.text = get(p, "subj");
        g.pdf = pdf;
        g.diaryDate = now.format(DAY);
        g.status = "Pending";
        g.feedbackFlag = "N";
        grievances.add(g);
        return new Xml().el("RegNo", g.regNo).el("sId", s.id).done();
    }

    /** userId, auth, UserCode, sessionid: one row per grievance of the user. */
    private String getGrievanceDetails(Map<String, String> p) throws Refusal {
        checkAuth(p);
        Session s = liveSession(p, "userId");
        Xml xml = new Xml();
        for (Grievance g : grievances) {
            if (g.owner == s.user) {
                xml.row("registration_no", g.regNo, "DiaryDate", g.diaryDate, "Status", g.status,
                        "Feedback", g.feedbackFlag, "sessionid", s.id);
            }
        }
        return xml.done();
    }

    /** RegisNo, auth, mobile_no, UserCode, sessionid: one row with the grievance's details. */
    private String getStatus(Map<String, String> p) throws Refusal {
        checkAuth(p);
        Session s = liveSession(p, "mobile_no");
        Grievance g = ownGrievance(s, get(p, "RegisNo"));
        return new Xml().row("Status", g.status, "rorgname", g.orgName, "rdate", g.diaryDate,
                "DiaryDate", g.diaryDate, "subject_content", g.text, "remarks", orEmpty(g.remark),
                "documentBase64", base64(g.pdf), "documentBase64Close", base64(g.document),
                "ClosingDocument", orEmpty(g.documentName), "sessionid", s.id).done();
    }

    /** RegisNo, type, remarks, auth, userid, UserCode, sessionid. */
    private String reminder(Map<String, String> p) throws Refusal {
        checkAuth(p);
        Session s = liveSession(p, "userid");
        Grievance g = ownGrievance(s, get(p, "RegisNo"));
        g.reminders.add(get(p, "remarks"));
        return new Xml().el("RegNo", g.regNo).el("sId", s.id).done();
    }

    /** remark, rating, registrationNo, UserCode, sessionid, userid; the app sends no auth here. */
    private String feedback(Map<String, String> p) throws Refusal {
        Session s = liveSession(p, "userid");
        Grievance g = ownGrievance(s, get(p, "registrationNo"));
        if (!"Y".equals(g.feedbackFlag)) {
            throw new Refusal("Feedback is not allowed for this grievance");
        }
        g.rating = get(p, "rating");
        g.feedbackRemark = get(p, "remark");
        g.feedbackFlag = "N";
        return new Xml().el("Message", "Feedback registered successfully").el("sId", s.id).done();
    }

    // ---------------------------------------------------------------- checks and helpers

    private static String get(Map<String, String> p, String key) {
        return p.getOrDefault(key, "");
    }

    private void checkAuth(Map<String, String> p) throws Refusal {
        if (!auth.equals(get(p, "auth"))) {
            throw new Refusal(INVALID_REQUEST);
        }
    }

    /** The SID from /Ping, sent with the DID of the device it was given to. */
    private void checkSid(Map<String, String> p) throws Refusal {
        String device = sids.get(get(p, "SID"));
        if (device == null || !device.equals(get(p, "DID"))) {
            throw new Refusal(INVALID_REQUEST);
        }
    }

    /** Password must be hex(SHA-256(H1 + the latest salt issued for saltMobile)). */
    private void checkSalted(User u, String saltMobile, String password) throws Refusal {
        String salt = salts.get(saltMobile);
        if (salt == null || !sha256hex(u.passwordHash + salt).equals(password)) {
            throw new Refusal(WRONG_PASSWORD);
        }
    }

    /**
     * The session named by sessionid: unknown, signed out or idle -> "Session Expired"; a UserCode
     * (or the user id under userKey) that is not the session user's -> "invalid request".
     */
    private Session liveSession(Map<String, String> p, String userKey) throws Refusal {
        Session s = sessions.get(get(p, "sessionid"));
        if (s == null || s.closed || idle(s)) {
            throw new Refusal(SESSION_EXPIRED);
        }
        if (!s.user.userCode.equals(get(p, "UserCode"))
                || (userKey != null && !s.user.mobile.equals(get(p, userKey)))) {
            throw new Refusal(INVALID_REQUEST);
        }
        s.lastSeen = System.currentTimeMillis();
        return s;
    }

    private boolean idle(Session s) {
        if (System.currentTimeMillis() - s.lastSeen > IDLE_MILLIS) {
            s.expired = true;
        }
        return s.expired;
    }

    private Grievance ownGrievance(Session s, String regNo) throws Refusal {
        for (Grievance g : grievances) {
            if (g.regNo.equals(regNo) && g.owner == s.user) {
                return g;
            }
        }
        throw new Refusal(INVALID_REQUEST);
    }

    private User newUser(String mobile) {
        User u = new User();
        u.mobile = mobile;
        u.userCode = String.valueOf(10000 + ++userCount);
        users.put(mobile, u);
        return u;
    }

    /** Stores the codes and their names; the app's markers ("state", "districs") give empty names. */
    private static void setPlace(User u, String country, String state, String district) {
        Map<String, String> states = STATES.getOrDefault(country, Map.of());
        Map<String, String> districts = states.containsKey(state) ? DISTRICTS.get(state) : Map.of();
        u.countryCode = country;
        u.countryName = COUNTRIES.getOrDefault(country, "");
        u.stateCode = state;
        u.stateName = states.getOrDefault(state, "");
        u.districtCode = district;
        u.districtName = districts.getOrDefault(district, "");
    }

    private void issueOtp(User u, String purpose, String newHash) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        otps.put(u.mobile, new Otp(code, purpose, newHash));
        lastOtps.put(u.mobile, code);
        String to = "001".equals(u.countryCode) ? "mobile " + u.mobile : "email " + u.email;
        System.out.println("[grievance stand-in] " + purpose + " OTP for " + u.mobile + " (to " + to + "): " + code);
    }

    /** The login row (names of country, state, district); the profile update adds the codes. */
    private static String profile(User u, Session s, boolean withCodes) {
        List<String> row = new ArrayList<>(List.of("name", u.name, "Gender", u.gender, "Email", u.email,
                "Address1", u.address1, "Address2", u.address2, "Address3", u.address3,
                "Country", u.countryName, "State", u.stateName, "District", u.districtName, "Pin", u.pin,
                "LoginTime", s.loginTime, "UserCode", u.userCode, "sessionid", s.id));
        if (withCodes) {
            row.addAll(List.of("country_code", u.countryCode, "state_code", u.stateCode, "distcode", u.districtCode));
        }
        return new Xml().row(row.toArray(new String[0])).done();
    }

    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    static String sha256hex(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static String base64(byte[] data) {
        return data == null ? "" : Base64.getEncoder().encodeToString(data);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static Map<String, String> pairs(String... codeName) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < codeName.length; i += 2) {
            map.put(codeName[i], codeName[i + 1]);
        }
        return map;
    }

    /**
     * The reply document. Each child of the root and each field of a row starts on a new indented
     * line; nothing follows the last element before the root's end tag.
     */
    private static final class Xml {
        private final StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><NewDataSet>");

        Xml el(String name, String text) {
            sb.append("\n  ");
            append(name, text);
            return this;
        }

        Xml row(String... nameValue) {
            sb.append("\n  <Table>");
            for (int i = 0; i < nameValue.length; i += 2) {
                sb.append("\n    ");
                append(nameValue[i], nameValue[i + 1]);
            }
            sb.append("\n  </Table>");
            return this;
        }

        private void append(String name, String text) {
            sb.append('<').append(name).append('>');
            for (char c : orEmpty(text).toCharArray()) {
                switch (c) {
                    case '&': sb.append("&amp;"); break;
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    default: sb.append(c);
                }
            }
            sb.append("</").append(name).append('>');
        }

        String done() {
            return sb.append("</NewDataSet>").toString();
        }
    }
}
