/*
 * Settings passed to the cipher engine: round count, enabled flag and a 32-long state array.
 */
package app.crypto;

public class CipherParams {
    public int rounds = 1;
    public boolean enabled = true;
    public long[] state = new long[32];
}
