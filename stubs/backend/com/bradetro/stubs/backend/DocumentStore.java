/*
 * Stand-in for the app's backend (the real one can't be had here): the document store behind
 * BackendServer. It works on the server's temp copy of the data folder; every answer is a file of
 * that folder or something stored by an earlier request.
 *
 * Id field of a JSON-array document L (used to give POSTed objects a new id and to find L/ID items
 * for GET, PUT and DELETE), first match wins:
 *  1. <data>/store.json {"idFields": {"/L": "<field>"}} (key with or without the leading "/");
 *  2. "id", if any item of L carries it;
 *  3. the first key, in item order, named "*_id" or "*Id" whose value is numeric (a JSON number or
 *     a string of digits) in every item that carries it (e.g. "task_id" for the next-steps tasks);
 *  4. "id".
 * A new id is the largest numeric id of L plus 1 (1 for none), written as a JSON number, or as a
 * string when L's existing ids are strings. L/ID matches an item whose id field, as text or as a
 * number, equals ID.
 */
package com.bradetro.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class DocumentStore {

    static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting().serializeNulls().disableHtmlEscaping().create();

    private final Path root;

    DocumentStore(Path root) {
        this.root = root;
    }

    // --- requests ----------------------------------------------------------------------------

    synchronized Reply get(String requestPath) throws IOException {
        String p = clean(requestPath);
        Path doc = findDocument(p);
        if (doc != null) return fileReply(200, doc);
        ItemRef ref = findItem(p);
        if (ref != null && ref.index >= 0) {
            return Reply.json(200, GSON.toJson(ref.items.get(ref.index)));
        }
        return Reply.error(404, "no document");
    }

    synchronized Reply put(String requestPath, byte[] body) throws IOException {
        String p = clean(requestPath);
        if (p.isEmpty()) return Reply.error(405, "cannot PUT the root");
        Path doc = findDocument(p);
        if (doc != null) {
            if (isJsonFile(doc) && parseJson(body) == null) return Reply.error(400, "body is not JSON");
            Files.write(doc, body);
            return new Reply(200, contentType(doc), body, null);
        }
        ItemRef ref = findItem(p);
        if (ref != null) {
            JsonElement parsed = parseJson(body);
            if (parsed == null || !parsed.isJsonObject()) return Reply.error(400, "body is not a JSON object");
            JsonObject item = parsed.getAsJsonObject();
            item.add(ref.idField, idValue(ref.id, ref.items, ref.idField));
            int status;
            if (ref.index >= 0) {
                ref.items.set(ref.index, item);
                status = 200;
            } else {
                ref.items.add(item);
                status = 201;
            }
            writeJson(ref.listFile, ref.items);
            return Reply.json(status, GSON.toJson(item));
        }
        Path target = hasExtension(lastSegment(p)) ? resolve(p) : resolve(p + ".json");
        if (target == null) return Reply.error(400, "bad path");
        if (Files.isDirectory(target)) return Reply.error(409, "path is a folder");
        if (isJsonFile(target) && parseJson(body) == null) return Reply.error(400, "body is not JSON");
        Files.createDirectories(target.getParent());
        Files.write(target, body);
        return new Reply(201, contentType(target), body, null);
    }

    synchronized Reply post(String requestPath, byte[] body) throws IOException {
        String p = clean(requestPath);
        Reply answer = findAnswer(p, body);
        if (answer != null) return answer;

        JsonElement parsed = parseJson(body);
        if (parsed == null || !parsed.isJsonObject()) {
            return Reply.error(400, "no answer document and body is not a JSON object");
        }
        if (p.isEmpty()) return Reply.error(405, "cannot POST to the root");
        Path listFile = findDocument(p);
        JsonArray items;
        if (listFile == null) {
            listFile = resolve(p + ".json");
            if (listFile == null) return Reply.error(400, "bad path");
            items = new JsonArray();
        } else {
            JsonElement existing = isJsonFile(listFile) ? readJsonFile(listFile) : null;
            if (existing == null || !existing.isJsonArray()) {
                return Reply.error(409, "document at path is not a JSON array");
            }
            items = existing.getAsJsonArray();
        }
        String idField = idField(p, items);
        JsonObject item = parsed.getAsJsonObject();
        item.add(idField, newId(items, idField));
        items.add(item);
        writeJson(listFile, items);
        return Reply.json(201, GSON.toJson(item));
    }

    synchronized Reply upload(String requestPath, byte[] body, String contentType, String baseUrl)
            throws IOException {
        String p = clean(requestPath);
        String boundary = Multipart.boundary(contentType);
        if (boundary == null) return Reply.error(400, "multipart without boundary");
        List<Multipart.Part> parts = Multipart.parse(body, boundary);
        String key = null;
        for (Multipart.Part part : parts) {
            if (part.filename == null && "key".equals(part.name)) {
                String value = new String(part.data, StandardCharsets.UTF_8).trim();
                if (!value.isEmpty()) key = value;
            }
        }
        List<String> urls = new ArrayList<String>();
        for (Multipart.Part part : parts) {
            if (part.filename == null || part.filename.isEmpty()) continue;
            String fileName = lastSegment(part.filename.replace('\\', '/'));
            String name = key != null ? key.replace("${filename}", fileName) : fileName;
            String rel = clean(p + "/" + name);
            Path target = rel.isEmpty() ? null : resolve(rel);
            if (target == null) return Reply.error(400, "bad file name " + name);
            if (Files.isDirectory(target)) return Reply.error(409, "path is a folder: " + rel);
            Files.createDirectories(target.getParent());
            Files.write(target, part.data);
            urls.add(baseUrl + encodePath("/" + rel));
        }
        if (urls.isEmpty()) return Reply.error(400, "multipart without a file part");
        JsonObject answer = new JsonObject();
        answer.addProperty("url", urls.get(0));
        if (urls.size() > 1) {
            JsonArray all = new JsonArray();
            for (String url : urls) all.add(url);
            answer.add("urls", all);
        }
        return Reply.json(200, GSON.toJson(answer));
    }

    synchronized Reply delete(String requestPath) throws IOException {
        String p = clean(requestPath);
        Path doc = findDocument(p);
        if (doc != null) {
            Reply removed = fileReply(200, doc);
            Files.delete(doc);
            return removed;
        }
        ItemRef ref = findItem(p);
        if (ref != null && ref.index >= 0) {
            JsonElement removed = ref.items.remove(ref.index);
            writeJson(ref.listFile, ref.items);
            return Reply.json(200, GSON.toJson(removed));
        }
        return Reply.error(404, "no document");
    }

    // --- used by SignIn ----------------------------------------------------------------------

    /** The document for a request path (see BackendServer), or null. */
    synchronized Path document(String requestPath) {
        return findDocument(clean(requestPath));
    }

    /** A JSON file of the data folder's top level (e.g. "users.json"), or null when missing. */
    synchronized JsonElement readConfig(String fileName) throws IOException {
        Path f = resolve(fileName);
        if (f == null || !Files.isRegularFile(f)) return null;
        JsonElement json = readJsonFile(f);
        if (json == null) throw new IOException(fileName + " is not valid JSON");
        return json;
    }

    synchronized Reply fileReply(int status, Path file) throws IOException {
        return new Reply(status, contentType(file), Files.readAllBytes(file), null);
    }

    // --- helpers -----------------------------------------------------------------------------

    private static final class ItemRef {
        Path listFile;
        JsonArray items;
        String id;
        String idField;
        int index;
    }

    /** p = L/ID with L a JSON-array document: the item (index -1 when no item has that id). */
    private ItemRef findItem(String p) throws IOException {
        int slash = p.lastIndexOf('/');
        if (slash < 1 || slash == p.length() - 1) return null;
        String listPath = p.substring(0, slash);
        Path listFile = findDocument(listPath);
        if (listFile == null || !isJsonFile(listFile)) return null;
        JsonElement json = readJsonFile(listFile);
        if (json == null || !json.isJsonArray()) return null;
        ItemRef ref = new ItemRef();
        ref.listFile = listFile;
        ref.items = json.getAsJsonArray();
        ref.id = p.substring(slash + 1);
        ref.idField = idField(listPath, ref.items);
        ref.index = -1;
        for (int i = 0; i < ref.items.size(); i++) {
            JsonElement item = ref.items.get(i);
            if (item.isJsonObject() && sameId(item.getAsJsonObject().get(ref.idField), ref.id)) {
                ref.index = i;
                break;
            }
        }
        return ref;
    }

    /** Stored answers for a POST, in the order given in BackendServer's comment. */
    private Reply findAnswer(String p, byte[] body) throws IOException {
        if (p.isEmpty()) return null;
        List<String> keys = new ArrayList<String>();
        JsonElement json = parseJson(body);
        if (json != null && json.isJsonObject()) {
            String key = stringField(json.getAsJsonObject(), "text");
            if (key == null) key = stringField(json.getAsJsonObject(), "query");
            if (key != null) {
                if (isSafeSegment(key)) keys.add(key);
                String slug = slug(key);
                if (!slug.isEmpty()) keys.add(slug);
            }
        }
        keys.add(sha1Hex(body));
        for (String key : keys) {
            Path f;
            try {
                f = resolve(p + ".post/" + key + ".json");
            } catch (InvalidPathException e) {
                continue;
            }
            if (f != null && Files.isRegularFile(f)) return fileReply(200, f).withNote("answer " + root.relativize(f));
        }
        Path f = resolve(p + ".post.json");
        if (f != null && Files.isRegularFile(f)) return fileReply(200, f).withNote("answer " + root.relativize(f));
        return null;
    }

    private String idField(String listPath, JsonArray items) throws IOException {
        JsonElement config = readConfig("store.json");
        if (config != null && config.isJsonObject()) {
            JsonElement fields = config.getAsJsonObject().get("idFields");
            if (fields != null && fields.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : fields.getAsJsonObject().entrySet()) {
                    if (clean(e.getKey()).equals(listPath) && e.getValue().isJsonPrimitive()) {
                        return e.getValue().getAsString();
                    }
                }
            }
        }
        List<String> candidates = new ArrayList<String>();
        for (JsonElement item : items) {
            if (!item.isJsonObject()) continue;
            for (String k : item.getAsJsonObject().keySet()) {
                if (k.equals("id")) return "id";
                if ((k.endsWith("_id") || (k.endsWith("Id") && k.length() > 2)) && !candidates.contains(k)) {
                    candidates.add(k);
                }
            }
        }
        for (String k : candidates) {
            boolean numeric = true;
            for (JsonElement item : items) {
                if (!item.isJsonObject()) continue;
                JsonElement v = item.getAsJsonObject().get(k);
                if (v != null && !isNumeric(v)) {
                    numeric = false;
                    break;
                }
            }
            if (numeric) return k;
        }
        return "id";
    }

    private static JsonElement newId(JsonArray items, String idField) {
        BigInteger max = BigInteger.ZERO;
        boolean strings = false;
        for (JsonElement item : items) {
            if (!item.isJsonObject()) continue;
            JsonElement v = item.getAsJsonObject().get(idField);
            if (v != null && isNumeric(v)) {
                BigInteger n = new BigDecimal(v.getAsString().trim()).toBigInteger();
                if (n.compareTo(max) > 0) max = n;
                if (v.getAsJsonPrimitive().isString()) strings = true;
            }
        }
        BigInteger next = max.add(BigInteger.ONE);
        return strings ? new JsonPrimitive(next.toString()) : new JsonPrimitive(next);
    }

    /** The id from a path, typed like the list's ids: a number when it is digits and ids are not strings. */
    private static JsonElement idValue(String id, JsonArray items, String idField) {
        boolean strings = false;
        for (JsonElement item : items) {
            if (!item.isJsonObject()) continue;
            JsonElement v = item.getAsJsonObject().get(idField);
            if (v != null && v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) strings = true;
        }
        if (!strings && id.matches("-?\\d+")) return new JsonPrimitive(new BigInteger(id));
        return new JsonPrimitive(id);
    }

    private static boolean sameId(JsonElement v, String id) {
        if (v == null || !v.isJsonPrimitive()) return false;
        String s = v.getAsString();
        if (s.equals(id)) return true;
        try {
            return new BigDecimal(s.trim()).compareTo(new BigDecimal(id)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isNumeric(JsonElement v) {
        if (!v.isJsonPrimitive()) return false;
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber()) return true;
        return p.isString() && p.getAsString().trim().matches("-?\\d+");
    }

    private static String stringField(JsonObject o, String name) {
        JsonElement v = o.get(name);
        if (v == null || !v.isJsonPrimitive()) return null;
        String s = v.getAsString();
        return s.isEmpty() ? null : s;
    }

    /** "Qual é o meu volume?" -> "qual-e-o-meu-volume". */
    static String slug(String s) {
        String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
        String slug = plain.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        return slug.replaceAll("^-+", "").replaceAll("-+$", "");
    }

    static String sha1Hex(byte[] body) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(body);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isSafeSegment(String s) {
        return !s.isEmpty() && !s.equals(".") && !s.equals("..") && s.indexOf('/') < 0
                && s.indexOf('\\') < 0 && s.indexOf('\0') < 0;
    }

    /** The document for a cleaned path: <p>.json, else the file <p> exactly; null if neither. */
    private Path findDocument(String p) {
        if (p.isEmpty()) return null;
        Path json = resolve(p + ".json");
        if (json != null && Files.isRegularFile(json)) return json;
        Path exact = resolve(p);
        if (exact != null && Files.isRegularFile(exact)) return exact;
        return null;
    }

    /** A file of the working copy, or null when the path is invalid or leaves the folder. */
    private Path resolve(String rel) {
        try {
            Path p = root.resolve(rel).normalize();
            return p.startsWith(root) && !p.equals(root) ? p : null;
        } catch (InvalidPathException e) {
            return null;
        }
    }

    /** Without leading/trailing "/" and with repeated "/" collapsed: "//a//b/" -> "a/b". */
    static String clean(String path) {
        if (path == null) return "";
        String s = path.replaceAll("/+", "/");
        s = s.replaceAll("^/", "").replaceAll("/$", "");
        return s;
    }

    private static String lastSegment(String p) {
        int slash = p.lastIndexOf('/');
        return slash < 0 ? p : p.substring(slash + 1);
    }

    private static boolean hasExtension(String segment) {
        return segment.matches(".+\\.[A-Za-z][A-Za-z0-9]{0,7}");
    }

    private static boolean isJsonFile(Path f) {
        return f.getFileName().toString().toLowerCase(Locale.ROOT).endsWith(".json");
    }

    static String contentType(Path f) {
        String name = f.getFileName().toString().toLowerCase(Locale.ROOT);
        if (name.endsWith(".json")) return Reply.JSON;
        if (name.endsWith(".zip") || name.endsWith(".bundle")) return "application/zip";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static String encodePath(String path) {
        try {
            return new URI(null, null, path, null).getRawPath();
        } catch (URISyntaxException e) {
            return path;
        }
    }

    /** Strict JSON (any top-level value), or null when the bytes are not JSON. */
    static JsonElement parseJson(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return null;
        try {
            JsonReader reader = new JsonReader(
                    new InputStreamReader(new ByteArrayInputStream(bytes), StandardCharsets.UTF_8));
            reader.setLenient(false);
            JsonElement element = GSON.getAdapter(JsonElement.class).read(reader);
            if (reader.peek() != JsonToken.END_DOCUMENT) return null;
            return element;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static JsonElement readJsonFile(Path f) throws IOException {
        return parseJson(Files.readAllBytes(f));
    }

    private static void writeJson(Path f, JsonElement json) throws IOException {
        Files.createDirectories(f.getParent());
        Files.write(f, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }
}
