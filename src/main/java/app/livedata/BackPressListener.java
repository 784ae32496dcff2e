/*
 * Back-press callback; returning true tells FragmentBackHelper the press was consumed.
 */
package app.livedata;

public interface BackPressListener {
    boolean onBackPressed();
}
