/*
 * Reads PayloadBuilder output back with DataInputStream to pin its byte layout: four
 * modified-UTF-8 strings (sdk name, version, app key, ANDROID_ID), a 4-byte seconds timestamp,
 * then a 2-byte length and the UTF-8 payload bytes. readHead checks the fixed head and leaves the
 * stream at the length prefix, and each test then asserts the rest exactly, ending with no bytes
 * left. Validation is checked too: bad keys and payloads throw IllegalArgumentException without
 * replacing a payload already accepted.
 */
package core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.net.payload.PayloadBuilder;

/** app.net.payload.PayloadBuilder: the byte layout for a payload and for none. */
@RunWith(RobolectricTestRunner.class)
public class PayloadBuilderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Reads the fixed head and returns the stream positioned at the payload's length prefix. */
    private DataInputStream readHead(byte[] bytes, long before, long after) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
        assertEquals("sdk", in.readUTF());
        assertEquals("1.2", in.readUTF());
        assertEquals("key", in.readUTF());
        // String.valueOf turns a null ANDROID_ID into the text null, so the expected value is
        // defined even when no id is set.
        assertEquals(String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)),
                in.readUTF());
        int seconds = in.readInt();
        // The timestamp is whole seconds, so it must lie between the millisecond bounds taken
        // around toBytes, each divided by 1000.
        assertTrue(seconds >= before / 1000 && seconds <= after / 1000);
        return in;
    }

    @Test
    public void payloadIsWrittenAfterHeadWithItsUtf8LengthPrefix() throws IOException {
        PayloadBuilder builder = new PayloadBuilder(context, "sdk", "1.2", "key");
        builder.setPayload("hé✓");
        long before = System.currentTimeMillis();
        byte[] bytes = builder.toBytes();
        DataInputStream in = readHead(bytes, before, System.currentTimeMillis());

        // The payload mixes 1-, 2- and 3-byte UTF-8 characters (h, é, ✓), so the prefix must be
        // the byte count 6, not the character count 3.
        byte[] expected = "hé✓".getBytes(StandardCharsets.UTF_8);
        assertEquals(expected.length, in.readShort());
        byte[] body = new byte[expected.length];
        in.readFully(body);
        assertArrayEquals(expected, body);
        assertEquals(0, in.available());
    }

    @Test
    public void emptyPayloadEndsWithAZeroPrefixAndNothingAfterIt() throws IOException {
        PayloadBuilder builder = new PayloadBuilder(context, "sdk", "1.2", "key");
        long before = System.currentTimeMillis();
        byte[] bytes = builder.toBytes();
        DataInputStream in = readHead(bytes, before, System.currentTimeMillis());
        assertEquals(0, in.readShort());
        assertEquals(0, in.available());
    }

    @Test
    public void rejectsBadAppKeyAndBadPayloadKeepingTheEarlierPayload() throws IOException {
        // A null, an empty and a 257-character app key must each make the constructor throw.
        for (String key : new String[]{null, "", new String(new char[257]).replace('\0', 'k')}) {
            try {
                new PayloadBuilder(context, "sdk", "1.2", key);
                fail("app key accepted: " + key);
            } catch (IllegalArgumentException expected) {
            }
        }
        PayloadBuilder builder = new PayloadBuilder(context, "sdk", "1.2", "key");
        builder.setPayload("abc");
        // A null, an empty and a 65537-character payload are each refused; afterwards the earlier
        // payload abc is still written, with its length 3.
        for (String payload : new String[]{null, "", new String(new char[65537]).replace('\0', 'p')}) {
            try {
                builder.setPayload(payload);
                fail("payload accepted");
            } catch (IllegalArgumentException expected) {
            }
        }
        DataInputStream in = readHead(builder.toBytes(), 0, System.currentTimeMillis());
        assertEquals(3, in.readShort());
    }

    @Test
    public void aPayloadTooLongForItsTwoBytePrefixIsNotSentWithAWrongLength() throws IOException {
        PayloadBuilder builder = new PayloadBuilder(context, "sdk", "1.2", "key");
        builder.setPayload(new String(new char[65536]).replace('\0', 'p'));   // the longest payload accepted
        // 65536 bytes wrap the prefix to 0; toBytes gives its failure result (no bytes) instead
        assertEquals(0, builder.toBytes().length);
    }
}
