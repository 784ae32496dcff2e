/*
 * Integer status codes: idle is 0, loading is 3 and failed is 9.
 */
package app.base;

public class Status {
    public static final int IDLE = 0;
    public static final int LOADING = 3;
    public static final int FAILED = 9;
}
