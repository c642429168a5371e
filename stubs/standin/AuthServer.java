/*
 * Stand-in for the card-authentication and device-fingerprint server, which can't be had here.
 * It serves the SDK's calls on 127.0.0.1 with the JDK's HTTP server and does their work from its
 * input: it checks the JWT's HS256 signature with its API key and reads its OrgUnitId claim, issues
 * consumer session ids, records fingerprints and submitted values by session, and answers a step-up
 * with the outcome for the one-time code it was started with, as a JWT signed with its API key.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class AuthServer {

    private final String apiKey;
    private final String oneTimeCode;
    private final Map<String, List<String>> fingerprints = new ConcurrentHashMap<>();
    private final Map<String, List<String>> submissions = new ConcurrentHashMap<>();
    private final Map<String, String> transactions = new ConcurrentHashMap<>();
    private HttpServer server;
    private String baseUrl;

    public AuthServer(String apiKey, String oneTimeCode) {
        this.apiKey = apiKey;
        this.oneTimeCode = oneTimeCode;
    }

    /**
     * @return the server's base address, for CardinalConfigurationParameters.setServerUrl
     */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/Init", exchange -> handle(exchange, this::init));
        server.createContext("/DeviceFingerprint", exchange -> handle(exchange, this::fingerprint));
        server.createContext("/Submit", exchange -> handle(exchange, body -> submit(exchange.getRequestURI().getQuery(), body)));
        server.createContext("/StepUp", exchange -> handle(exchange, this::stepUp));
        server.start();
        return baseUrl;
    }

    public void stop() {
        server.stop(1);
    }

    /** The device data fingerprinted for a session */
    public List<String> fingerprints(String consumerSessionId) {
        return fingerprints.getOrDefault(consumerSessionId, new ArrayList<>());
    }

    /** The values (session ids, BINs, "QuickAuth") submitted for a session */
    public List<String> submissions(String consumerSessionId) {
        return submissions.getOrDefault(consumerSessionId, new ArrayList<>());
    }

    /** Opens a transaction for a session, as the merchant's lookup would, and returns its id */
    public String newTransaction(String consumerSessionId) {
        String transactionId = UUID.randomUUID().toString();
        transactions.put(transactionId, consumerSessionId);
        return transactionId;
    }

    /** A JWT of the claims, signed HS256 with the API key */
    public String sign(JSONObject claims) {
        String signingInput = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}") + "." + base64(claims.toString());
        return signingInput + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(hmac(signingInput));
    }

    private interface Call {
        JSONObject answer(JSONObject body) throws JSONException;
    }

    private void handle(HttpExchange exchange, Call call) throws IOException {
        JSONObject answer;
        try {
            answer = call.answer(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            answer = error(1000, "Malformed request: " + e.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(answer.has("ErrorNumber") ? 400 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject init(JSONObject body) throws JSONException {
        JSONObject claims = verify(body.optString("ServerJWT"));
        if (claims == null || claims.optString("OrgUnitId").isEmpty()) {
            return error(1010, "JWT validation failed");
        }
        String consumerSessionId = UUID.randomUUID().toString();
        fingerprints.put(consumerSessionId, new ArrayList<>());
        submissions.put(consumerSessionId, new ArrayList<>());
        return new JSONObject()
                .put("ConsumerSessionId", consumerSessionId)
                .put("DeviceFingerprint", new JSONObject()
                        .put("OrgUnitId", claims.getString("OrgUnitId"))
                        .put("ReferenceId", consumerSessionId)
                        .put("Url", baseUrl + "/DeviceFingerprint"))
                .put("DeviceFingerprintUrl", baseUrl + "/Submit?ReferenceId=" + consumerSessionId);
    }

    private JSONObject fingerprint(JSONObject body) throws JSONException {
        List<String> records = fingerprints.get(body.optString("ReferenceId"));
        if (records == null) {
            return error(1030, "Unknown session");
        }
        records.add(body.getJSONObject("DeviceData").toString());
        return new JSONObject().put("Status", "OK");
    }

    private JSONObject submit(String query, JSONObject body) throws JSONException {
        List<String> records = query == null ? null : submissions.get(query.replaceFirst("^ReferenceId=", ""));
        if (records == null) {
            return error(1030, "Unknown session");
        }
        records.add(body.has("Value") ? body.getString("Value") : "QuickAuth");
        return new JSONObject().put("Status", "OK");
    }

    private JSONObject stepUp(JSONObject body) throws JSONException {
        String consumerSessionId = body.optString("ConsumerSessionId");
        JSONObject stepUp = body.getJSONObject("BrowserPayload").getJSONObject("StepUp");
        String transactionId = stepUp.optString("TransactionId");
        if (!consumerSessionId.equals(transactions.get(transactionId))) {
            return error(1020, "Unknown session or transaction").put("ActionCode", "ERROR");
        }
        String actionCode = !stepUp.optString("ChallengeCancel").isEmpty() ? "CANCEL"
                : oneTimeCode.equals(stepUp.optString("ChallengeDataEntry")) ? "SUCCESS" : "FAILURE";
        JSONObject result = new JSONObject().put("ActionCode", actionCode)
                .put("ConsumerSessionId", consumerSessionId).put("TransactionId", transactionId);
        return new JSONObject().put("ActionCode", actionCode).put("JWT", sign(result));
    }

    /** The JWT's claims when its HS256 signature is right, else null */
    private JSONObject verify(String jwt) {
        String[] parts = jwt.split("\\.");
        try {
            if (parts.length != 3 || !"HS256".equals(new JSONObject(decode(parts[0])).optString("alg"))) {
                return null;
            }
            byte[] signature = Base64.getUrlDecoder().decode(parts[2]);
            if (!MessageDigest.isEqual(signature, hmac(parts[0] + "." + parts[1]))) {
                return null;
            }
            return new JSONObject(decode(parts[1]));
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    private byte[] hmac(String signingInput) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(apiKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(signingInput.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String part) {
        return new String(Base64.getUrlDecoder().decode(part), StandardCharsets.UTF_8);
    }

    private static JSONObject error(int number, String description) {
        return new JSONObject(Map.of("ErrorNumber", number, "ErrorDescription", description));
    }
}
