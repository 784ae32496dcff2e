/*
 * Resizes Views and gives them GradientDrawable backgrounds: either a filled rectangle with
 * rounded corners given in dp, or a filled oval with a stroke. Colors come either as ints or as
 * strings parsed by Color.parseColor, such as "#FF8800".
 */
package app.extensions;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ViewKt {
   @NotNull
   public static final View setHeight(@NotNull View $this$height, int height) {
      Intrinsics.checkNotNullParameter($this$height, "$this$height");
      // The View must already have layout params, for example after being inflated or added to a
      // parent. The height is in pixels.
      ViewGroup.LayoutParams layoutParams = $this$height.getLayoutParams();
      layoutParams.height = height;
      $this$height.setLayoutParams(layoutParams);
      return $this$height;
   }
   public static final void setRadiusBackground(@NotNull View $this$radiusBg, int color, int radius) {
      Intrinsics.checkNotNullParameter($this$radiusBg, "$this$radiusBg");
      GradientDrawable gradientDrawable= new GradientDrawable();
      gradientDrawable.setColor(color);
      // The radius is in dp and converted with dpToPx; for example, 8 dp at density 3.0 gives 24
      // px.
      gradientDrawable.setCornerRadius((float)app.extensions.ConvertKt.dpToPx(radius));
      $this$radiusBg.setBackground(gradientDrawable);
   }

   public static final void setRadiusBackground(@NotNull View $this$radiusBg,@NotNull String color,int radius) {
      Intrinsics.checkNotNullParameter($this$radiusBg, "$this$radiusBg");
      Intrinsics.checkNotNullParameter(color, "color");
      GradientDrawable gradientDrawable= new GradientDrawable();
      // Color.parseColor throws IllegalArgumentException for a color string it does not recognise.
      gradientDrawable.setColor(Color.parseColor(color));
      gradientDrawable.setCornerRadius((float)app.extensions.ConvertKt.dpToPx(radius));
      $this$radiusBg.setBackground(gradientDrawable);
   }

   /**
    * Sets the height to numerator divided by denominator, truncated: 300 and 1.5 give 200 pixels.
    * The width is left unchanged.
    */
   @NotNull
   public static final View setRatio(@NotNull View $this$ratio, int numerator, float denominator) {
      Intrinsics.checkNotNullParameter($this$ratio, "$this$ratio");
      setHeight($this$ratio, (int)((float)numerator / denominator));
      return $this$ratio;
   }

   public static final void setRingBackground(@NotNull View view, int color, int strokeColor, int size, int strokeWidth) {
      Intrinsics.checkNotNullParameter(view, "$this$ringBg");
      GradientDrawable gradientDrawable= new GradientDrawable();
      // Shape 1 is GradientDrawable.OVAL, the same shape the string overload sets by name.
      gradientDrawable.setShape(1);
      gradientDrawable.setColor(color);
      gradientDrawable.setStroke(strokeWidth, strokeColor);
      // Size and stroke width are in pixels, unlike the dp radius above; size becomes the
      // drawable's intrinsic width and height.
      gradientDrawable.setSize(size, size);
      view.setBackground(gradientDrawable);
   }

   public static final void setRingBackground(@NotNull View view,@NotNull String bgColor,@NotNull String strokeColor, int size, int strokeWidth) {
      Intrinsics.checkNotNullParameter(view, "$this$ringBg");
      Intrinsics.checkNotNullParameter(bgColor, "bgColor");
      Intrinsics.checkNotNullParameter(strokeColor, "strokeColor");
      GradientDrawable gradientDrawable= new GradientDrawable();
      gradientDrawable.setShape(GradientDrawable.OVAL);
      gradientDrawable.setColor(Color.parseColor(bgColor));
      gradientDrawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
      gradientDrawable.setSize(size, size);
      view.setBackground(gradientDrawable);
   }
}
