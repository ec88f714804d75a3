/*
 * Builds a byte record from identity strings fixed at construction, an optional text payload, and
 * values read at call time. Callers create it, may call setPayload, then call toBytes, which reads
 * the Android ID and the clock on each run. Bad arguments to the constructor or setPayload throw
 * at once, while failures inside toBytes are reported and give an empty array.
 */
package app.net.payload;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Writes sdkName, sdkVersion, appKey, the Android ID, a timestamp and a length-prefixed payload,
 * always in this order.
 */
public final class PayloadBuilder {
  private String sdkName;
  private String sdkVersion;
  private String appKey;
  private String payload;
  private Context context;

  /**
   * appKey must be 1 to 256 characters. Only the application context is kept, and it outlives any
   * activity passed in.
   */
  public PayloadBuilder(Context context, String sdkName, String sdkVersion, String appKey)
      throws IllegalArgumentException {
    if (TextUtils.isEmpty(appKey) || appKey.length() > 256) {
      throw new IllegalArgumentException("无效的参数 - IllegalArgumentException");
    }
    this.context = context.getApplicationContext();
    this.sdkName = sdkName;
    this.sdkVersion = sdkVersion;
    this.appKey = appKey;
  }

  /**
   * Accepts 1 to 65536 characters, and null or empty throws. The check counts chars, not UTF-8
   * bytes, so toBytes can still reject the payload.
   */
  public final void setPayload(String payload) throws IllegalArgumentException {
    if (!TextUtils.isEmpty(payload) && payload.length() <= 65536) {
      this.payload = payload;
    } else {
      throw new IllegalArgumentException("无效的参数 - IllegalArgumentException");
    }
  }

  public final byte[] toBytes() {

    byte[] result = new byte[0];
    ByteArrayOutputStream bos = null;
    try {
      bos = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bos);
      out.writeUTF(sdkName);
      out.writeUTF(sdkVersion);
      out.writeUTF(appKey);
      out.writeUTF(String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
      long time = 0;
      try {
        time = System.currentTimeMillis();
      } catch (Throwable e) {

      }
      // Milliseconds are cut to whole seconds and narrowed to int; for example, 5,000,999 ms gives
      // 5000, which is written below as 00 00 13 88.
      int time_s = (int) (time / 1000);

      // seconds since the epoch, big-endian
      byte[] time_array = new byte[4];
      time_array[0] = (byte) ((time_s >> 24) & 0xFF);
      time_array[1] = (byte) ((time_s >> 16) & 0xFF);
      time_array[2] = (byte) ((time_s >> 8) & 0xFF);
      time_array[3] = (byte) (time_s & 0xFF);
      bos.write(time_array);
      // length prefix of the payload, zero when there is none
      byte[] payload_array = null;
      if (TextUtils.isEmpty(payload)) {
        payload_array = new byte[2];
        payload_array[0] = 0;
        payload_array[1] = 0;
      } else {
        byte[] b = payload.getBytes(StandardCharsets.UTF_8);
        if (b == null) {
          payload_array = new byte[2];
          payload_array[0] = 0;
          payload_array[1] = 0;
        } else if (b.length > 0xFFFF) {
          throw new IllegalArgumentException("无效的参数 - IllegalArgumentException");
        } else {
          // The length is written big-endian, so a 300-byte payload gives 01 2C. Lengths above
          // 32767 go negative as a short but keep the same two bytes.
          payload_array = ByteBuffer.allocate(2).putShort((short) b.length).array();
        }
      }
      bos.write(payload_array);
      if (!TextUtils.isEmpty(payload)) bos.write(payload.getBytes(StandardCharsets.UTF_8));
      result = bos.toByteArray();

    } catch (Throwable thr) {
      // Any failure here, including a throw from writeUTF on a null identity string, leaves result
      // as the empty array set at the top.
      ErrorReporter.report(thr, "se", "tds");
    } finally {
      if (bos != null) {
        try {
          bos.close();
        } catch (Throwable e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }
}
