package app.qrcode.util;

public class HexUtils {
  public static final char[] crcTable = {};

  public static String computeChecksum(String text) {
    if (text == null || text.length() == 0) {
      return "00";
    }

    byte[] hexs = hexToBytes(text);

    char crc = 0;
    for (int i = 0; i < hexs.length; i++) {
      crc = crcTable[crc ^ (hexs[i] & 0xFF)];
    }

    String checksum = Integer.toHexString(crc & 0xFF);
    if (checksum.length() < 2) {
      checksum = "0" + checksum;
    }

    return checksum;
  }

  public static byte[] hexToBytes(String hexText) {
    if (hexText == null || "".equals(hexText.trim())) {
      return new byte[0];
    }

    byte[] bytes = new byte[hexText.length() / 2];
    for (int i = 0; i < hexText.length() / 2; i++) {
      byte index = (byte) Integer.parseInt(hexText.substring(i * 2, 2 + i * 2), 16);
      bytes[i] = index;
    }

    return bytes;
  }
}
