/*
 * Stand-in for the app's backend server (me.tallaro.backend), written for this project: not the
 * maker's server, and not the storage service's code. The object storage the app uploads files to
 * through the Aliyun OSS SDK (base.alibaba.AliUploadManager): a small HTTP/1.1 server of its own on
 * 127.0.0.1, because for an IP endpoint the SDK sends its requests to "//key", a target the JDK
 * HTTP server cannot route.
 */
package me.tallaro.backend;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hands out temporary credentials (the "ossAccessKey" answer: accessKeyId, accessKeySecret,
 * securityToken, expiration, endpoint "http://127.0.0.1:port", bucketName) and takes the SDK's
 * requests on them. An object is addressed as /key (the SDK's form for an IP endpoint, sent as
 * "//key" with the Host header from ClientConfiguration.setIpWithHeader, and for a bucket's own
 * domain) or as /bucket/key (path style). PUT stores the bytes when the request is signed with
 * credentials handed out here (OSS header signature: HMAC-SHA1 over verb, Content-MD5,
 * Content-Type, Date, the x-oss- headers and /bucket/key); GET and HEAD serve them to anyone.
 */
public class ObjectStorage {

    public static final String BUCKET = "bydeal";
    private static final long VALIDITY_MS = 60 * 60 * 1000L;

    private final Store store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Credential> credentials = new ConcurrentHashMap<>();
    private final Set<Socket> connections = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());
    private volatile ServerSocket serverSocket;

    private static class Credential {
        final String secret;
        final String token;
        final long expires;

        Credential(String secret, String token, long expires) {
            this.secret = secret;
            this.token = token;
            this.expires = expires;
        }
    }

    /** One parsed request. */
    private static class Request {
        String method;
        String target;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body;
    }

    /** One answer. */
    private static class Response {
        final int status;
        final String reason;
        final Map<String, String> headers = new LinkedHashMap<>();
        final byte[] body;

        Response(int status, String reason, byte[] body) {
            this.status = status;
            this.reason = reason;
            this.body = body;
        }
    }

    public ObjectStorage(Store store) {
        this.store = store;
    }

    /** Listens on 127.0.0.1 at the port (0: a free one). */
    public synchronized void start(int port) throws IOException {
        final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        serverSocket = socket;
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                accept(socket);
            }
        }, "object-storage-stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        if (serverSocket != null) {
            close(serverSocket);
            serverSocket = null;
        }
        for (Socket connection : connections) {
            close(connection);
        }
    }

    /** "http://127.0.0.1:port", the endpoint the credentials name. */
    public String endpoint() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    /** New temporary credentials for uploading, as the "ossAccessKey" call answers them. */
    public JsonObject issue() {
        String id = "STS." + randomText(12);
        Credential credential = new Credential(randomText(24), randomText(48), System.currentTimeMillis() + VALIDITY_MS);
        credentials.put(id, credential);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject key = new JsonObject();
        key.addProperty("accessKeyId", id);
        key.addProperty("accessKeySecret", credential.secret);
        key.addProperty("securityToken", credential.token);
        key.addProperty("expiration", iso.format(new Date(credential.expires)));
        key.addProperty("endpoint", endpoint());
        key.addProperty("bucketName", BUCKET);
        return key;
    }

    /** The stored object, or null. */
    public OssObject get(final String bucket, final String key) {
        return store.table(OssObject.class).find(o -> o.bucket.equals(bucket) && o.key.equals(key));
    }

    /** Forgets the credentials handed out (the objects are in the store). */
    void clear() {
        credentials.clear();
    }

    private void accept(ServerSocket server) {
        while (!server.isClosed()) {
            final Socket connection;
            try {
                connection = server.accept();
            } catch (IOException e) {
                return;
            }
            connections.add(connection);
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(connection);
                }
            }, "object-storage-connection");
            worker.setDaemon(true);
            worker.start();
        }
    }

    /** Answers the requests of one connection until it closes. */
    private void serve(Socket connection) {
        try {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            OutputStream out = connection.getOutputStream();
            while (true) {
                Request request = read(in, out);
                if (request == null) {
                    return;
                }
                Response response;
                try {
                    response = answer(request);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    response = error(500, "Internal Server Error", "InternalError", String.valueOf(e));
                }
                write(out, request, response);
                if ("close".equalsIgnoreCase(request.headers.get("Connection"))) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            connections.remove(connection);
            close(connection);
        }
    }

    private Response answer(Request request) {
        String path = request.target;
        // The query string is dropped here, so a request for a subresource such as ?acl, or a
        // multipart upload's ?uploads, is handled as a plain object request. OSS treats these as
        // separate operations.
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Every object lands in the bucket BUCKET, whatever the Host header or a leading path
        // segment names. For example, /other/key is stored as key "other/key" of this bucket. OSS
        // would instead address the bucket "other", by path style or by the bucket in the Host
        // name.
        String key = Codec.urlDecode(path.replace("+", "%2B")).replaceFirst("^/+", "");
        if (key.startsWith(BUCKET + "/")) {
            key = key.substring(BUCKET.length() + 1);
        }
        if (key.isEmpty()) {
            return error(404, "Not Found", "NoSuchKey", "The specified key does not exist.");
        }
        if ("PUT".equals(request.method)) {
            return put(request, BUCKET, key);
        }
        // A Range header is never read, so GET always answers 200 with the whole object. OSS
        // answers 206 with only the asked part.
        if ("GET".equals(request.method) || "HEAD".equals(request.method)) {
            OssObject object = get(BUCKET, key);
            if (object == null) {
                return error(404, "Not Found", "NoSuchKey", "The specified key does not exist.");
            }
            Response response = new Response(200, "OK", object.bytes);
            response.headers.put("Content-Type", object.contentType);
            response.headers.put("ETag", etag(object.bytes));
            response.headers.put("x-oss-request-id", requestId());
            return response;
        }
        // Any other method, such as DELETE or POST, gets 405 in this stub. OSS supports deleting
        // objects and form uploads by POST.
        return error(405, "Method Not Allowed", "MethodNotAllowed", "The specified method is not allowed.");
    }

    private Response put(Request request, String bucket, String key) {
        String authorization = request.headers.get("Authorization");
        if (authorization == null || !authorization.startsWith("OSS ") || authorization.indexOf(':') < 0) {
            return error(403, "Forbidden", "AccessDenied", "Anonymous access is forbidden for this operation.");
        }
        String id = authorization.substring(4, authorization.lastIndexOf(':')).trim();
        String signature = authorization.substring(authorization.lastIndexOf(':') + 1).trim();
        Credential credential = credentials.get(id);
        if (credential == null) {
            return error(403, "Forbidden", "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
        }
        if (credential.expires < System.currentTimeMillis()
                || !credential.token.equals(request.headers.get("x-oss-security-token"))) {
            return error(403, "Forbidden", "SecurityTokenExpired", "The security token you provided is invalid or expired.");
        }
        // The Date header only takes part in the signature and is never compared with the clock.
        // OSS refuses a request whose Date is too far from its own time, answering
        // RequestTimeTooSkewed.
        if (!signature.equals(sign(credential.secret, request, bucket, key))) {
            return error(403, "Forbidden", "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
        }
        // Content-MD5 is signed but never checked against the body. OSS answers InvalidDigest when
        // the two differ.
        String contentType = request.headers.get("Content-Type");
        OssObject object = get(bucket, key);
        if (object == null) {
            object = new OssObject();
            object.bucket = bucket;
            object.key = key;
            store.table(OssObject.class).add(object);
        }
        object.contentType = contentType == null ? "application/octet-stream" : contentType;
        object.bytes = request.body;
        Response response = new Response(200, "OK", new byte[0]);
        response.headers.put("ETag", etag(request.body));
        response.headers.put("x-oss-request-id", requestId());
        return response;
    }

    /** The OSS header signature of a request on /bucket/key. */
    private static String sign(String secret, Request request, String bucket, String key) {
        StringBuilder text = new StringBuilder();
        text.append(request.method).append('\n');
        text.append(value(request, "Content-MD5")).append('\n');
        text.append(value(request, "Content-Type")).append('\n');
        text.append(value(request, "Date")).append('\n');
        Map<String, String> ossHeaders = new TreeMap<>();
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            String name = header.getKey().toLowerCase(Locale.US);
            if (name.startsWith("x-oss-")) {
                ossHeaders.put(name, header.getValue().trim());
            }
        }
        for (Map.Entry<String, String> header : ossHeaders.entrySet()) {
            text.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        // The signed resource is only /bucket/key, without the subresources OSS appends from the
        // query string. A request signed with subresources therefore gets SignatureDoesNotMatch
        // here, where OSS would accept it.
        text.append('/').append(bucket).append('/').append(key);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String value(Request request, String name) {
        String value = request.headers.get(name);
        return value == null ? "" : value.trim();
    }

    private static Response error(int status, String reason, String code, String message) {
        String requestId = requestId();
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + requestId + "</RequestId>\n  <HostId>127.0.0.1</HostId>\n</Error>\n";
        Response response = new Response(status, reason, xml.getBytes(StandardCharsets.UTF_8));
        response.headers.put("Content-Type", "application/xml");
        response.headers.put("x-oss-request-id", requestId);
        return response;
    }

    /** The next request on the connection, or null when it closed. */
    private static Request read(InputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        while (line != null && line.isEmpty()) {
            line = readLine(in);
        }
        if (line == null) {
            return null;
        }
        String[] parts = line.split(" ");
        if (parts.length < 3) {
            throw new IOException("bad request line: " + line);
        }
        Request request = new Request();
        request.method = parts[0];
        request.target = parts[1];
        for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
            int colon = header.indexOf(':');
            if (colon > 0) {
                request.headers.put(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
            }
        }
        if ("100-continue".equalsIgnoreCase(request.headers.get("Expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if ("chunked".equalsIgnoreCase(request.headers.get("Transfer-Encoding"))) {
            while (true) {
                String size = readLine(in);
                if (size == null) {
                    throw new EOFException();
                }
                int semicolon = size.indexOf(';');
                int length = Integer.parseInt((semicolon < 0 ? size : size.substring(0, semicolon)).trim(), 16);
                if (length == 0) {
                    for (String trailer = readLine(in); trailer != null && !trailer.isEmpty(); trailer = readLine(in)) {
                        // trailers are not used
                    }
                    break;
                }
                copy(in, body, length);
                readLine(in);
            }
        } else if (request.headers.containsKey("Content-Length")) {
            copy(in, body, Long.parseLong(request.headers.get("Content-Length").trim()));
        }
        request.body = body.toByteArray();
        return request;
    }

    private static void write(OutputStream out, Request request, Response response) throws IOException {
        StringBuilder head = new StringBuilder();
        head.append("HTTP/1.1 ").append(response.status).append(' ').append(response.reason).append("\r\n");
        for (Map.Entry<String, String> header : response.headers.entrySet()) {
            head.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
        }
        head.append("Content-Length: ").append(response.body.length).append("\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(request.method)) {
            out.write(response.body);
        }
        out.flush();
    }

    /** A line without its CRLF, or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b == '\n') {
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            length -= n;
        }
    }

    private static String etag(byte[] bytes) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : md5) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String requestId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }

    private String randomText(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
