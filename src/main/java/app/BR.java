/*
 * Plain int constants that a binding looks up by variable name. Every id other than 0 belongs to
 * one name only, so a new variable takes the next free number, 16. Because _all and data are
 * equal, a Java switch on these ids cannot give them separate cases.
 */
package app;

/**
 * Data-binding variable ids, the one BR of the app. _all (0) means the whole object changed; a
 * LiveData field reports its changes with that id, which the bindings read as data.
 */
public class BR {
    public static final int _all = 0;
    public static final int data = 0;
    public static final int channelInfo = 1;
    public static final int container = 2;
    public static final int emptyInfo = 3;
    public static final int emptyView = 4;
    public static final int emptyViewInfo = 5;
    public static final int item = 6;
    public static final int line = 7;
    public static final int nearStation = 8;
    public static final int viewModel = 9;
    public static final int reviewViewModel = 10;
    public static final int screenView = 11;
    public static final int station = 12;
    public static final int stationLine = 13;
    public static final int stationLineInfo = 14;
    public static final int userViewModel = 15;
}
