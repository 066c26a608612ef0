package firebase.token;

import android.util.Base64;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

public final class FidGenerator {
  public static final byte VERSION_BITS = Byte.parseByte("01110000", 2);
  public static final byte LOW_NIBBLE_MASK = Byte.parseByte("00001111", 2);

  @NonNull
  public static String generateFid() {
    UUID randomUuid = UUID.randomUUID();
    byte[] randomUuidWithSpareSpace = new byte[17];

    ByteBuffer byteBuffer = ByteBuffer.wrap(randomUuidWithSpareSpace);
    byteBuffer.putLong(randomUuid.getMostSignificantBits());
    byteBuffer.putLong(randomUuid.getLeastSignificantBits());
    byte[] fidBytes = byteBuffer.array();

    // Keep the original first byte in the spare slot, then force the version prefix bits.
    byte fidByte0 = fidBytes[0];
    fidBytes[16] = fidByte0;

    fidByte0 &= LOW_NIBBLE_MASK;
    fidByte0 |= VERSION_BITS;
    fidBytes[0] = fidByte0;

    // URL-safe Base64 without padding or line breaks.
    String base64EncodedFid = new String(Base64.encode(fidBytes, 11),
        Charset.defaultCharset());

    // Drop anything after the 22nd base64 character.
    String base64EncodedFidExact = base64EncodedFid.substring(0, 22);
    return base64EncodedFidExact;
  }

}
