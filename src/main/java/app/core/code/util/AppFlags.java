package app.core.code.util;

/** Switches of the app's code module; a switch never set stays null. */
public class AppFlags {
    /** Whether the ride code's encrypted address is ready; read once by FlagHolder. */
    public static Boolean enabled;
}
