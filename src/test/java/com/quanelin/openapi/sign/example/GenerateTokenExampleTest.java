/*
 * Runs GenerateTokenExample.doPost against a local HttpServer that takes its reply status from the
 * request path. A 200 reply must be the sent map, readable back as JSON. A 401 reply carrying the
 * same echoed body must give null.
 */
package com.quanelin.openapi.sign.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

public class GenerateTokenExampleTest {

    @Test
    public void doPostSendsJsonAndReturnsBodyOnlyOn200() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress before
        // the URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Answers with the status named in the path and echoes the request body.
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    body.write(buf, 0, n);
                }
            }
            // The path after the leading slash becomes the status, e.g. "/401" gives 401; the
            // echoed body length is declared up front.
            exchange.sendResponseHeaders(Integer.parseInt(exchange.getRequestURI().getPath().substring(1)), body.size());
            try (OutputStream out = exchange.getResponseBody()) {
                body.writeTo(out);
            }
        });
        server.start();
        try {
            String base = "http://localhost:" + server.getAddress().getPort() + "/";
            Map<String, Object> param = Collections.<String, Object>singletonMap("openId", "oid");

            String reply = GenerateTokenExample.doPost(base + "200", param);
            assertEquals("oid", JSONObject.parseObject(reply).getString("openId"));
            // The 401 reply carries the same non-empty body as the 200 one, so null here shows
            // doPost drops the body by status and not by content.
            assertNull(GenerateTokenExample.doPost(base + "401", param));
        } finally {
            // stop(0) closes at once without waiting for open exchanges, and the finally frees the
            // port even when an assertion fails.
            server.stop(0);
        }
    }
}
