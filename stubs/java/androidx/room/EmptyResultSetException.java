/*
 * Stand-in for Room's EmptyResultSetException (androidx.room:room-rxjava2, not served by Maven
 * Central). Thrown by a DAO's Single query whose result set is empty, as in the library.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
