/*
 * Makes one token and checks it passes only when the key and all four signed values match,
 * changing one value at a time.
 */
package com.quanelin.openapi.sign.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class QmaiTokenUtilTest {

    @Test
    public void checkTokenPassesOnlyForSameValuesAndKey() {
        String token = QmaiTokenUtil.getToken("gc", "oid", "key", 7L, 1680000000L);
        // Arguments are reordered from the getToken call because checkToken takes openId before
        // grantCode.
        assertTrue(QmaiTokenUtil.checkToken(token, "oid", "key", "gc", 7L, 1680000000L));
        assertFalse(QmaiTokenUtil.checkToken(token, "oid", "other", "gc", 7L, 1680000000L));
        assertFalse(QmaiTokenUtil.checkToken(token, "oid2", "key", "gc", 7L, 1680000000L));
        assertFalse(QmaiTokenUtil.checkToken(token, "oid", "key", "gc2", 7L, 1680000000L));
        assertFalse(QmaiTokenUtil.checkToken(token, "oid", "key", "gc", 8L, 1680000000L));
        assertFalse(QmaiTokenUtil.checkToken(token, "oid", "key", "gc", 7L, 1680000001L));
    }
}
