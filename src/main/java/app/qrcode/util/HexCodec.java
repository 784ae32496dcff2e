/*
 * Helpers that turn an uppercase-normalized hex string into bytes, two characters per byte, and
 * turn bytes into a String using ISO-8859-1.
 */
package app.qrcode.util;

import java.io.UnsupportedEncodingException;

public class HexCodec {
  public static byte hexCharToByte(char ch) {
    // The result is the character's index in the digit table. Lowercase letters and any other
    // character outside the table give -1.
    return (byte) "0123456789ABCDEF".indexOf(ch);
  }

  public static String bytesToLatin1String(byte[] bytes) throws UnsupportedEncodingException {
    return new String(bytes, "ISO-8859-1");
  }

  public static byte[] parseHex(String hex) {
    // The length is halved with integer division, so a trailing odd character is dropped. For
    // example, "ABC" gives one byte, 0xAB.
    int len = hex.length() / 2;
    char[] array = hex.toUpperCase().toCharArray();
    byte[] retArr = new byte[len];
    for (int i = 0; i < len; ++i) {
      int pos = i * 2;
      retArr[i] = (byte) (hexCharToByte(array[pos]) << 4 | hexCharToByte(array[pos + 1]));
    }
    return retArr;
  }
}
