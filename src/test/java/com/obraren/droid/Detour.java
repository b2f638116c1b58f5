package com.obraren.droid;

import com.google.common.io.ByteStreams;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A proxy between the app and the stand-in server, from its making until close: a request whose
 * path ends with the given suffix gets the given status and body (single quotes stand for double
 * ones), every other request goes on to the server.
 */
public final class Detour implements AutoCloseable {

    private final ProxySelector normal = ProxySelector.getDefault();
    private final HttpServer proxy;
    private final CountDownLatch hold = new CountDownLatch(1);
    /** The requests that came for the given answer, counted before they get it. */
    public final AtomicInteger asked = new AtomicInteger();

    public Detour(String suffix, int status, String body) throws IOException {
        this(suffix, status, body, false);
    }

    /** With held, the given answer waits for release(). */
    public Detour(String suffix, int status, String body, boolean held) throws IOException {
        byte[] answer = body.replace('\'', '"').getBytes(StandardCharsets.UTF_8);
        proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.setExecutor(Executors.newCachedThreadPool());
        proxy.createContext("/", ex -> {
            URI uri = ex.getRequestURI();
            if (uri.getPath().endsWith(suffix)) {
                asked.incrementAndGet();
                try {
                    if (held) hold.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                send(ex, status, answer);
            } else {
                HttpURLConnection server = (HttpURLConnection) uri.toURL().openConnection(Proxy.NO_PROXY);
                int code = server.getResponseCode();
                try (InputStream in = code < 400 ? server.getInputStream() : server.getErrorStream()) {
                    send(ex, code, in == null ? new byte[0] : ByteStreams.toByteArray(in));
                }
            }
        });
        proxy.start();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    public void release() {
        hold.countDown();
    }

    /**
     * No call that the app queued on OkHttp is running: each has handed its answer to the main
     * looper (OkHttp names its thread after the call while it runs).
     */
    public static boolean callsDone() {
        return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    @Override
    public void close() {
        ProxySelector.setDefault(normal);
        release();
        proxy.stop(0);
    }
}
