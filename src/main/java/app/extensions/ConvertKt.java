/*
 * Converts dp to pixels with the system display density, and turns objects into JSON and back with
 * a Moshi instance built fresh on each call.
 */
package app.extensions;

import android.content.res.Resources;

import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ConvertKt {
   public static final int dpToPx(int $this$dpToPx) {
      Resources resources = Resources.getSystem();
      Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
      float density = resources.getDisplayMetrics().density;
      float value = (float)$this$dpToPx;
      // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
      // density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
      return (int)(value * density + 0.5F);
   }
   public static final String toJson2(@NotNull Object $this$toJson) {
      Intrinsics.checkNotNullParameter($this$toJson, "$this$toJson");
      // The adapter is chosen from the object's runtime class, not from a declared type.
      return (new Moshi.Builder()).build().adapter((Class<Object>)$this$toJson.getClass()).toJson($this$toJson);
   }
   @Nullable
   public static final Object fromJson2(@NotNull String $this$toModel, @NotNull Class<?> clazz) {
      Intrinsics.checkNotNullParameter($this$toModel, "$this$toModel");
      Intrinsics.checkNotNullParameter(clazz, "clazz");
      try {
         return (new Moshi.Builder()).build().adapter(clazz).fromJson($this$toModel);
      } catch (Throwable thrown) {
         // Parse failures, including Moshi's IOException, reach the caller unchanged and
         // unwrapped, though the method declares no checked exception.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any exception, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
