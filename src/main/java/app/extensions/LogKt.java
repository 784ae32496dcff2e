/*
 * Debug helpers that turn a value into a message and pass it to log at Debug level. When the
 * caller omits the tag, "apptag" is used.
 */
package app.extensions;

import com.fenvolin.xixianbus.common.extension.LogLevel;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class LogKt {
   // Log output is disabled; messages are dropped.
   public static final void log(LogLevel level, String tag, String message) {
   }
   /**
    * This overload logs any object through its toString result; the String overload below passes
    * the text through unchanged.
    */
   public static final void debug(@NotNull Object $this$d, @NotNull String tag) {
      Intrinsics.checkNotNullParameter($this$d, "$this$d");
      Intrinsics.checkNotNullParameter(tag, "tag");
      log(LogLevel.Debug, tag, $this$d.toString());
   }

   /**
    * Bit 1 of mask means the tag was omitted.
    */
   public static void debug$default(Object value, String tag, int mask, Object handler) {
      if ((mask & 1) != 0) {
         tag = "apptag";
      }

      debug(value, tag);
   }
   public static final void debug(@NotNull String $this$d, @NotNull String tag) {
      Intrinsics.checkNotNullParameter($this$d, "$this$d");
      Intrinsics.checkNotNullParameter(tag, "tag");
      log(LogLevel.Debug, tag, $this$d);
   }

   /**
    * Bit 1 of mask means the tag was omitted, as in the overload above.
    */
   public static void debug$default(String message, String tag, int mask, Object handler) {
      if ((mask & 1) != 0) {
         tag = "apptag";
      }

      debug(message, tag);
   }
}
