/*
 * Holds one open-API request: the signing fields (token, grantCode, openId, timestamp, nonce) sit
 * beside a generic business payload, so one envelope serves any endpoint's params type.
 * QmaiTokenUtil.checkToken rebuilds the token from grantCode, openId, nonce and timestamp, so
 * these must reach the receiver unchanged.
 */
package com.quanelin.openapi.sign.dto;

/**
 * 开放接口请求报文
 *
 * @param <T> 业务参数类型
 */
public class BaseOuterOpenapiRequest<T> {

    /**
     * Lowercase hex HMAC from QmaiTokenUtil.getToken; a null token never passes checkToken,
     * because equals(null) is false.
     */
    private String token;
    private String grantCode;
    private String openId;
    /**
     * Boxed Long, so an unset value stays null and enters the signed text as the word null.
     */
    private Long timestamp;
    private Long nonce;
    /** 业务参数 */
    private T params;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGrantCode() {
        return grantCode;
    }

    public void setGrantCode(String grantCode) {
        this.grantCode = grantCode;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getNonce() {
        return nonce;
    }

    public void setNonce(Long nonce) {
        this.nonce = nonce;
    }

    public T getParams() {
        return params;
    }

    public void setParams(T params) {
        this.params = params;
    }
}
