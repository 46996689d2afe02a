/*
 * Signs and sends one sample call. A token is computed from the static grant code, open id, open
 * key, nonce and timestamp. Those fields and nested business params go into a map, which doPost
 * serializes to JSON, posts and returns as the response body, which is then printed. doPost
 * creates and closes its own client on every call and returns null unless the status is 200.
 */
package com.quanelin.openapi.sign.example;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.openapi.sign.dto.BaseOuterOpenapiRequest;
import com.quanelin.openapi.sign.util.QmaiTokenUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.util.EntityUtils;

/**
 * 加签用：生成token并调用接口的示例
 */
public class GenerateTokenExample {
    private static String grantCode = "YOUR_GRANT_CODE";
    private static String openId = "YOUR_OPEN_ID";
    private static String openKey = "YOUR_OPEN_KEY";
    private static Long nonce = 5550L;
    private static Long timestamp = 1680145437L;


    public static void main(String[] args) {

        // The target can be overridden with -Durl=...; otherwise the default endpoint is used.
        String url = System.getProperty("url", "https://openapi.qmai.co/v3/baking/customer/userRecharge");
        String token = QmaiTokenUtil.getToken(grantCode, openId, openKey, nonce, timestamp);

        BaseOuterOpenapiRequest<JSONObject> request = new BaseOuterOpenapiRequest<>();
        request.setNonce(nonce);
        request.setToken(token);

        // This map, not the request object, is what gets serialized and sent; the open key goes
        // into the token only and is never added here.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("openId", openId);
        requestParam.put("grantCode", grantCode);

        HashMap<String, Object> bizParam = new HashMap<>();
        bizParam.put("shopCode", 18);
        bizParam.put("activityId", "785425500976746497");
        bizParam.put("amount", 300);
        bizParam.put("giveAmount", 20);
        bizParam.put("bizId", "2102819060916404224");
        bizParam.put("source", "8");
        HashMap<String, Object> customerCodeType = new HashMap<>();
        customerCodeType.put("customerCode", "778770795093545867");
        customerCodeType.put("type", "9");
        bizParam.put("customerCodeType", customerCodeType);
        bizParam.put("remarks", "");
        requestParam.put("params", bizParam);
        // The nonce and timestamp sent are the same static values that went into getToken.
        requestParam.put("nonce",nonce);
        requestParam.put("timestamp",timestamp);
        requestParam.put("token",token);
        String json = doPost(url, requestParam);
        System.out.println(json);

    }
    /**
     * 请求HTTP服务
     */
    public static String doPost(String url, Map<String, Object> param) {

        // 创建HTTP客户端
        CloseableHttpClient httpClient = HttpClientBuilder.create().build();

        try {
            if (null == httpClient) {
                httpClient = HttpClientBuilder.create().build();
            }

            HttpPost httpPost = new HttpPost(url);
            // fastjson serializes the map, including the nested maps, into a UTF-8 JSON body.
            StringEntity entity = new StringEntity(JSONObject.toJSONString(param), StandardCharsets.UTF_8);
            entity.setContentType(ContentType.APPLICATION_JSON.toString());
            httpPost.setEntity(entity);

            // 执行http请求
            HttpResponse response = httpClient.execute(httpPost);

            // 校验返回状态
            if (response.getStatusLine().getStatusCode() == 200) {
                // The body is read before the finally block closes the client, so the returned
                // string stays valid after close.
                return EntityUtils.toString(response.getEntity());
            }
        } catch (Exception e) {
            // Any failure, including a connection error, is printed, and the method falls through
            // to return null.
            e.printStackTrace();
        } finally {
            if (null != httpClient) {
                try {
                    // A failure while closing is printed and does not replace the value already
                    // being returned.
                    httpClient.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Reached on any non-200 status or after an exception, so callers must handle null.
        return null;
    }



}
