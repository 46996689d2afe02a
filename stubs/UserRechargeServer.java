/*
 * Stand-in for the remote open-API server's userRecharge endpoint, for running
 * GenerateTokenExample locally. It checks each request's token with the open key it is
 * started with and keeps the recharged balances in memory.
 *
 * Usage: java -cp target/classes:$(cat target/cp) stubs/UserRechargeServer.java PORT OPEN_KEY
 */

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.quanelin.openapi.sign.dto.BaseOuterOpenapiRequest;
import com.quanelin.openapi.sign.util.QmaiTokenUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserRechargeServer {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        String openKey = args[1];
        Map<String, BigDecimal> balances = new ConcurrentHashMap<>();

        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/v3/baking/customer/userRecharge", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            BaseOuterOpenapiRequest<JSONObject> request =
                    JSON.parseObject(body, new TypeReference<BaseOuterOpenapiRequest<JSONObject>>() { });
            if (!QmaiTokenUtil.checkToken(request.getToken(), request.getOpenId(), openKey,
                    request.getGrantCode(), request.getNonce(), request.getTimestamp())) {
                exchange.sendResponseHeaders(401, -1);
                exchange.close();
                return;
            }
            JSONObject params = request.getParams();
            String customerCode = params.getJSONObject("customerCodeType").getString("customerCode");
            BigDecimal balance = balances.merge(customerCode,
                    params.getBigDecimal("amount").add(params.getBigDecimal("giveAmount")), BigDecimal::add);

            JSONObject reply = new JSONObject();
            reply.put("customerCode", customerCode);
            reply.put("balance", balance);
            byte[] bytes = reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("userRecharge stand-in listening on http://localhost:" + port);
    }
}
