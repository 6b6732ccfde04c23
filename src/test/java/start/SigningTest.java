/*
 * Checks that RxHttpManager's request maps carry the common fields and a sign matching an
 * independent recomputation. expectedSign rebuilds the sign from a finished map, so each test
 * first gets a map from RxHttpManager and then compares its sign field with the recomputed value.
 * The two phone numbers show that the sign depends on the field values, and the upload test passes
 * "file" as a key to leave out.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.branefen.libaccount.http.base.RxHttpManager;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Every router request carries the common fields and a sign over all of its other fields
 * (RxHttpManager.getParams); the file upload leaves the file out of the sign.
 */
@RunWith(StandInRunner.class)
public class SigningTest {

    /**
     * Takes the finished map and the keys to leave out, and returns what the sign field must hold,
     * so a test can compare it with the sign RxHttpManager put into the same map.
     */
    private static String expectedSign(Map<String, String> params, String... left) throws Exception {
        StringBuilder b = new StringBuilder(RxHttpManager.SECTET);
        // Copying into a TreeMap walks the keys in sorted order, so the HashMap's iteration order
        // can't change the string. For {b=2, a=1, c=""} the string is SECTET + "a1" + "b2" +
        // SECTET, because c is empty and is skipped.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign") && !java.util.Arrays.asList(left).contains(e.getKey())
                    && e.getValue() != null && !e.getValue().isEmpty()) {
                b.append(e.getKey()).append(e.getValue());
            }
        }
        b.append(RxHttpManager.SECTET);
        // The string is encoded as UTF-8 before MD5, so non-ASCII values hash by their UTF-8
        // bytes.
        byte[] md5 = MessageDigest.getInstance("MD5").digest(b.toString().getBytes(StandardCharsets.UTF_8));
        // Signum 1 keeps the digest positive, and %032X pads it with leading zeros to 32
        // upper-case hex digits; a digest that starts with a zero byte still gives 32 characters.
        return String.format("%032X", new BigInteger(1, md5));
    }

    @Test
    public void signCoversEveryFieldAndChangesWithAnyOfThem() throws Exception {
        Map<String, String> params = RxHttpManager.getPhonenumIsregisteredMap("13800000001");
        assertEquals("glsx.common.mobile.validate", params.get("method"));
        assertEquals(RxHttpManager.APP_KEY, params.get("app_key"));
        assertEquals("json", params.get("format"));
        assertEquals(expectedSign(params), params.get("sign"));

        // Only the phone number differs from the first map, so a sign that did not cover that
        // field would come out equal here.
        Map<String, String> other = RxHttpManager.getPhonenumIsregisteredMap("13800000002");
        assertNotEquals(params.get("sign"), other.get("sign"));
    }

    @Test
    public void anExplicitSessionIsKeptAndSigned() throws Exception {
        Map<String, String> params = RxHttpManager.getOFFAccountParams("s-123");
        assertEquals("s-123", params.get("session"));
        assertEquals(expectedSign(params), params.get("sign"));
    }

    @Test
    public void fileUploadLeavesTheFileOutOfTheSign() throws Exception {
        Map<String, String> map = new HashMap<>();
        map.put("method", "glsx.accounts.biz.upload.file");
        map.put("file", "jpg@AAAA");
        Map<String, String> params = RxHttpManager.getFileUploadParams(map);
        assertEquals("jpg@AAAA", params.get("file"));
        // The file value is still in the map, but it must be missing from the signed string for
        // the sign to match.
        assertEquals(expectedSign(params, "file"), params.get("sign"));
    }
}
