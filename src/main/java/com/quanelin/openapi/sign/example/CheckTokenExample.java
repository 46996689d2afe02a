/*
 * Builds a sample request carrying a token, grant code, open id, timestamp and nonce, passes those
 * fields with a locally held open key to QmaiTokenUtil.checkToken, and prints the Boolean result.
 */
package com.quanelin.openapi.sign.example;

import com.alibaba.fastjson.JSONObject;
import com.quanelin.openapi.sign.dto.BaseOuterOpenapiRequest;
import com.quanelin.openapi.sign.util.QmaiTokenUtil;

/**
 * token验证demo
 */
public class CheckTokenExample {

    public static void main(String[] args) {
        //请求报文对象
        BaseOuterOpenapiRequest<JSONObject> request = new BaseOuterOpenapiRequest<>();
        request.setToken("YOUR_TOKEN");
        request.setGrantCode("YOUR_GRANT_CODE");
        request.setOpenId("YOUR_OPEN_ID");
        request.setTimestamp(1680145437L);
        request.setNonce(5550L);
        JSONObject params = new JSONObject();
        // The params object is attached to the request but the check reads only the five token
        // fields.
        request.setParams(params);

        //验签
        Boolean checkPass = checkToken(request);
        System.out.println("checkPass = " + checkPass);

    }

    /** 验证token
     *
     * @param request 请求参数
     * @return 验证结果
     */
    private static Boolean checkToken(final BaseOuterOpenapiRequest<JSONObject> request) {

        // The open key is not carried in the request and is supplied separately here.
        String openKey = "YOUR_OPEN_KEY";
        // 验签
        String token = request.getToken();
        String grantCode = request.getGrantCode();
        String openId = request.getOpenId();
        Long timestamp = request.getTimestamp();
        Long nonce = request.getNonce();

        // The argument order here is token, openId, openKey, grantCode, nonce, timestamp, which
        // differs from the order getToken takes.
        return QmaiTokenUtil.checkToken( token, openId, openKey, grantCode, nonce, timestamp);
    }

}
