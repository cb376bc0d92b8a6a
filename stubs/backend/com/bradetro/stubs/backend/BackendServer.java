/*
 * Stand-in for the app's backend (the real one can't be had here): a small local HTTP document store
 * on the JDK's com.sun.net.httpserver. Every answer comes from a data folder (copied to a temp
 * folder at start, so the committed data is never modified) and from earlier requests; nothing is
 * canned in code.
 *
 * Rules (request path P = the URL path, decoded, without leading/trailing "/"; query strings are
 * ignored for every lookup):
 *  - The document for P is <data>/P.json, else the file <data>/P exactly (for .zip/.bundle/.png...).
 *  - GET: the document (Content-Type by file name: .json application/json, .zip/.bundle
 *    application/zip, .png image/png, else application/octet-stream). Without one, if P = L/ID and
 *    L is a JSON-array document, the item of L whose id field equals ID (see DocumentStore). Else
 *    404 (also for folders).
 *  - PUT: stores the body. An existing document is replaced (200); a list item L/ID is replaced or
 *    appended (200/201); otherwise a new file is made (201): <data>/P exactly when P's last segment
 *    has an extension ("a.png"), else <data>/P.json (the body must then be JSON). Answers the body.
 *  - POST multipart/form-data: each file part is stored under <data>/P/<name> where name is the
 *    text part "key" (with "${filename}" replaced by the part's file name, as S3 does) or else the
 *    part's file name; answers 200 {"url": "<baseUrl>/P/<name>"}.
 *  - POST other: a stored answer if there is one (200), tried in this order:
 *    <data>/P.post/<K>.json where K is the body's "text" field (else its "query" field) used
 *    verbatim, then the same K as a slug (accents dropped, lower case, runs of anything but a-z0-9
 *    turned into "-", trimmed of "-": "Qual é o meu volume?" -> "qual-e-o-meu-volume"), then
 *    <data>/P.post/<sha1 hex of the raw body>.json, then <data>/P.post.json. Otherwise the body
 *    (a JSON object) is appended to the JSON-array document P (made if missing) with a new id
 *    (max numeric id + 1) and answered with 201.
 *  - DELETE: removes the document of P (200, answers the removed document) or the item L/ID of a
 *    JSON-array document L (200, answers the removed item); else 404.
 *  - Sign-in (see SignIn): the paths in <data>/auth.json, users in <data>/users.json.
 *  - In answers served as application/json the text "{{baseUrl}}" is replaced with getBaseUrl().
 *  - Errors answer "{}". Every request is logged to stderr in one line: method, path, status.
 */
package com.bradetro.stubs.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendServer {

    private final Path sourceDir;
    private final int requestedPort;

    private Path workDir;
    private HttpServer server;
    private ExecutorService executor;
    private DocumentStore store;
    private SignIn signIn;
    private String baseUrl;

    /** A server on a free port (port 0) of 127.0.0.1, serving a copy of dataDir. */
    public BackendServer(Path dataDir) {
        this(dataDir, 0);
    }

    /** A server on the given port of 127.0.0.1 (0 = any free port), serving a copy of dataDir. */
    public BackendServer(Path dataDir, int port) {
        if (dataDir == null) throw new IllegalArgumentException("dataDir is null");
        this.sourceDir = dataDir;
        this.requestedPort = port;
    }

    /** Copies the data folder to a fresh temp folder and starts serving it. Returns this. */
    public synchronized BackendServer start() throws IOException {
        if (server != null) throw new IllegalStateException("already started");
        if (!Files.isDirectory(sourceDir)) {
            throw new IOException("data folder not found: " + sourceDir.toAbsolutePath());
        }
        workDir = Files.createTempDirectory("backend-stub-").toRealPath();
        copyTree(sourceDir.toRealPath(), workDir);
        store = new DocumentStore(workDir);
        signIn = new SignIn(store);

        server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            private final AtomicInteger n = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "backend-stub-" + n.incrementAndGet());
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return this;
    }

    /** "http://127.0.0.1:&lt;port&gt;", without a trailing slash. */
    public synchronized String getBaseUrl() {
        if (baseUrl == null) throw new IllegalStateException("not started");
        return baseUrl;
    }

    /** The port bound, once started. */
    public synchronized int getPort() {
        if (server == null) throw new IllegalStateException("not started");
        return server.getAddress().getPort();
    }

    /** The working copy of the data folder that requests read and write (null before start). */
    public synchronized Path getWorkDir() {
        return workDir;
    }

    /** Stops serving and deletes the working copy. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        if (workDir != null) {
            try {
                deleteTree(workDir);
            } catch (IOException e) {
                System.err.println("[backend-stub] could not delete " + workDir + ": " + e);
            }
            workDir = null;
        }
        baseUrl = null;
    }

    /** args[0] = data folder, optional args[1] = port. Prints the base URL and keeps serving. */
    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: BackendServer <data folder> [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        final BackendServer backend = new BackendServer(Paths.get(args[0]), port).start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            @Override
            public void run() {
                backend.stop();
            }
        }));
        System.out.println(backend.getBaseUrl());
        System.out.flush();
        // HttpServer's dispatcher thread keeps the JVM alive until it is stopped (Ctrl-C).
    }

    // ---------------------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        URI uri = exchange.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath();
        String logPath = uri.getRawQuery() == null ? uri.getRawPath() : uri.getRawPath() + "?" + uri.getRawQuery();
        Reply reply;
        try {
            byte[] body = readAll(exchange.getRequestBody());
            Headers headers = exchange.getRequestHeaders();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String base = getBaseUrlOrNull();
            reply = signIn.handle(method, path, query, headers);
            if (reply == null) {
                if ("GET".equals(method) || "HEAD".equals(method)) {
                    reply = store.get(path);
                } else if ("PUT".equals(method)) {
                    reply = store.put(path, body);
                } else if ("POST".equals(method)) {
                    String contentType = headers.getFirst("Content-Type");
                    if (contentType != null
                            && contentType.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
                        reply = store.upload(path, body, contentType, base);
                    } else {
                        reply = store.post(path, body);
                    }
                } else if ("DELETE".equals(method)) {
                    reply = store.delete(path);
                } else {
                    reply = Reply.error(405, "method not supported");
                }
            }
            if (base != null && reply.contentType.startsWith("application/json")) {
                reply = reply.withBody(new String(reply.body, StandardCharsets.UTF_8)
                        .replace("{{baseUrl}}", base).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply = Reply.error(500, e.toString());
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean noBody = "HEAD".equals(method) || reply.body.length == 0;
            exchange.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                OutputStream out = exchange.getResponseBody();
                out.write(reply.body);
                out.close();
            }
        } finally {
            exchange.close();
            System.err.println("[backend-stub] " + method + " " + logPath + " " + reply.status
                    + (reply.note == null ? "" : " (" + reply.note + ")"));
        }
    }

    private synchronized String getBaseUrlOrNull() {
        return baseUrl;
    }

    /** Query parameters, percent-decoded; "+" is kept as a literal plus (OkHttp encodes spaces as %20). */
    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (rawQuery == null || rawQuery.isEmpty()) return result;
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            String key = decode(name);
            if (!result.containsKey(key)) result.put(key, decode(value));
        }
        return result;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void copyTree(final Path from, final Path to) throws IOException {
        Files.walkFileTree(from, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                Files.createDirectories(to.resolve(from.relativize(dir).toString()));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.copy(file, to.resolve(from.relativize(file).toString()),
                        StandardCopyOption.REPLACE_EXISTING);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) return;
        Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.delete(file);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
