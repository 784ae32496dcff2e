/*
 * Reads an int from a map of loosely typed values, falling back to a default.
 */
package app.extensions;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class MapKt {
   public static final  int getInt(@NotNull  Map<String, ? extends Object> $this$getInt,@NotNull String key, int defaultValue) {
      Intrinsics.checkNotNullParameter($this$getInt, "$this$getInt");
      Intrinsics.checkNotNullParameter(key, "key");
      Object value=$this$getInt.get(key);
      if (value != null) {
         try {
            // The value's string form is parsed, so Integer 7 and "7" both give 7, while 7.0 and
            // "abc" keep the default.
            defaultValue = Integer.parseInt(value.toString());
         } catch (ClassCastException | NumberFormatException ignored) {
            // keep the default value
         }
      }
      return defaultValue;
   }
}
