/*
 * Encodes the first length bytes of data as two hex characters each, high nibble first, using the
 * shared HexAlphabet's chars table. Any failure is wrapped in an EncodingException.
 */
package app.util.hex;

import app.util.Throwables;

import encoding.EncodingException;

import java.io.ByteArrayOutputStream;

public final class HexEncoder {
   public static final HexAlphabet HEX_ENCODER = new HexAlphabet();
   public static byte[] encode(byte[] data, final int length) {
      final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      try {
         final HexAlphabet hex = HEX_ENCODER;
         for (int i = 0; i < length; i++) {
            // Masking makes the byte unsigned, so byte -1 gives v=255, written as chars[15] twice.
            // A length beyond data.length ends in an EncodingException through the catch below.
            final int v = (int) data[i] & 0xFF;
            buffer.write(hex.chars[v >>> 4]);
            buffer.write(hex.chars[v & 0xF]);
         }
         return buffer.toByteArray();
      }catch (Exception ex) {
         throw new EncodingException(Throwables.describe(ex, new StringBuilder("exception encoding Hex string: ")), ex, 1);
      }
   }
}
