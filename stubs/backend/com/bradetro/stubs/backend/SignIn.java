/*
 * Stand-in for the app's backend (the real one can't be had here): a plain sign-in check inside the
 * local document store. Everything comes from the data folder:
 *
 *  <data>/users.json  [{"username": "...", "password": "...", "login": "/logins/alice"}, ...]
 *      "login" is the request path of that user's Login document in the data folder (so
 *      "/logins/alice" is the file logins/alice.json, as for a GET).
 *  <data>/auth.json (optional; these are the defaults, taken from the app's string resources
 *      service_dist_url and service_renew_eid_url):
 *      {"loginPaths": ["/login/distributor"], "renewPaths": ["/login/renew"],
 *       "renewParam": "eid", "renewIdFields": ["encryptedId", "eid"]}
 *
 * Only GET and POST to those paths are taken here (query strings ignored for the match); other
 * requests go to the store.
 *  - Login path: the request's "Authorization: Basic base64(user:pass)" must match a user of
 *    users.json (username compared ignoring case, since the app upper-cases it; password exactly):
 *    200 with the user's Login document; anything else 401 "{}".
 *  - Renew path: the encrypted id is the query parameter renewParam ("?eid=...", as
 *    LoginServices.renewLoginCustompath sends it), else the raw Authorization header. It must equal
 *    a string value of a field named in renewIdFields, at any depth, of some user's Login document
 *    (the app sends login.businessEntity.encryptedId): 200 with that Login document; else 401 "{}".
 */
package com.bradetro.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class SignIn {

    private final DocumentStore store;

    SignIn(DocumentStore store) {
        this.store = store;
    }

    /** The sign-in answer, or null when the request is not a sign-in request. */
    Reply handle(String method, String path, Map<String, String> query, Headers headers) throws IOException {
        if (!"GET".equals(method) && !"POST".equals(method)) return null;
        String p = DocumentStore.clean(path);
        JsonObject config = config();
        if (contains(strings(config, "loginPaths", "/login/distributor"), p)) {
            return login(headers.getFirst("Authorization"));
        }
        if (contains(strings(config, "renewPaths", "/login/renew"), p)) {
            List<String> params = strings(config, "renewParam", "eid");
            String eid = query.get(params.isEmpty() ? "eid" : params.get(0));
            if (eid == null || eid.isEmpty()) eid = headers.getFirst("Authorization");
            return renew(eid, strings(config, "renewIdFields", "encryptedId", "eid"));
        }
        return null;
    }

    private Reply login(String authorization) throws IOException {
        if (authorization == null || !authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
            return Reply.error(401, "no Basic credentials");
        }
        String decoded;
        try {
            decoded = new String(Base64.getDecoder().decode(authorization.substring(6).trim()),
                    StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return Reply.error(401, "bad Basic credentials");
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) return Reply.error(401, "bad Basic credentials");
        String username = decoded.substring(0, colon);
        String password = decoded.substring(colon + 1);
        for (JsonObject user : users()) {
            String u = text(user, "username");
            String pw = text(user, "password");
            if (u != null && pw != null && u.equalsIgnoreCase(username) && pw.equals(password)) {
                return loginDocument(user, username);
            }
        }
        return Reply.error(401, "wrong user or password for " + username);
    }

    private Reply renew(String eid, List<String> idFields) throws IOException {
        if (eid == null || eid.isEmpty()) return Reply.error(401, "no encrypted id");
        for (JsonObject user : users()) {
            String loginPath = text(user, "login");
            Path doc = loginPath == null ? null : store.document(loginPath);
            if (doc == null) continue;
            JsonElement login = DocumentStore.parseJson(store.fileReply(200, doc).body);
            if (login != null && hasValue(login, idFields, eid)) {
                return loginDocument(user, text(user, "username"));
            }
        }
        return Reply.error(401, "unknown encrypted id");
    }

    private Reply loginDocument(JsonObject user, String username) throws IOException {
        String loginPath = text(user, "login");
        Path doc = loginPath == null ? null : store.document(loginPath);
        if (doc == null) {
            return Reply.error(500, "users.json: no Login document " + loginPath + " for " + username);
        }
        return store.fileReply(200, doc).withNote("signed in " + username);
    }

    private static boolean hasValue(JsonElement json, List<String> fields, String value) {
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                if (fields.contains(e.getKey()) && v.isJsonPrimitive() && v.getAsString().equals(value)) {
                    return true;
                }
                if (hasValue(v, fields, value)) return true;
            }
        } else if (json.isJsonArray()) {
            for (JsonElement v : json.getAsJsonArray()) {
                if (hasValue(v, fields, value)) return true;
            }
        }
        return false;
    }

    private JsonObject config() throws IOException {
        JsonElement json = store.readConfig("auth.json");
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private List<JsonObject> users() throws IOException {
        List<JsonObject> users = new ArrayList<JsonObject>();
        JsonElement json = store.readConfig("users.json");
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                if (e.isJsonObject()) users.add(e.getAsJsonObject());
            }
        }
        return users;
    }

    /** A string or array-of-strings field of the config, or the defaults when it is absent. */
    private static List<String> strings(JsonObject config, String name, String... defaults) {
        JsonElement v = config.get(name);
        if (v == null || v.isJsonNull()) return Arrays.asList(defaults);
        List<String> result = new ArrayList<String>();
        if (v.isJsonArray()) {
            JsonArray array = v.getAsJsonArray();
            for (JsonElement e : array) {
                if (e.isJsonPrimitive()) result.add(e.getAsString());
            }
        } else if (v.isJsonPrimitive()) {
            result.add(v.getAsString());
        }
        return result;
    }

    private static boolean contains(List<String> paths, String cleanedPath) {
        for (String path : paths) {
            // A full URL ("https://www.store.example/login/distributor") counts by its path.
            String only = path.matches("(?i)[a-z][a-z0-9+.-]*://.*") ? java.net.URI.create(path).getPath() : path;
            if (DocumentStore.clean(only).equals(cleanedPath)) return true;
        }
        return false;
    }

    private static String text(JsonObject o, String name) {
        JsonElement v = o.get(name);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : null;
    }
}
