/*
 * Round-trips AES encryption with a fixed 16-byte key under the Robolectric runner. It also checks
 * that the config cache holds one config per label, with a later put replacing an earlier one.
 */
package com.netease.mpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AES under the Android host's providers, and the config cache beside it. */
@RunWith(RobolectricTestRunner.class)
public class AesUtilTest {

    @Test
    public void encryptThenDecryptGivesBackTheContent() {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);
        byte[] content = "session token".getBytes(StandardCharsets.UTF_8);
        byte[] data = AesUtil.encrypt(content, key);
        // Thirteen bytes of content must encrypt to exactly 16 bytes of output.
        assertEquals(16, data.length);
        assertArrayEquals(content, AesUtil.decrypt(data, key));
        // Decrypting with a different key of the same length must give null, not an exception.
        assertNull(AesUtil.decrypt(data, "fedcba9876543210".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void configCacheKeepsTheLastConfigPerLabel() {
        MpayConfig first = new MpayConfig();
        MpayConfig second = new MpayConfig();
        MpayConfigCache.getInstance().putConfig("game", first);
        MpayConfigCache.getInstance().putConfig("game", second);
        // An identity check that the second put for a label wins; an unknown label gives null.
        assertSame(second, MpayConfigCache.getInstance().getConfig("game"));
        assertNull(MpayConfigCache.getInstance().getConfig("other"));
    }
}
