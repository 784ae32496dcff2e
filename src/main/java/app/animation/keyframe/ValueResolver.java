package app.animation.keyframe;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

/**
 * Dynamic property values for animations.
 * <p>
 * Override {@link #getValue(KeyframeValues)} and return the desired value
 * based on the values stored in the provided {@link KeyframeValues}, e.g:
 * <pre>{@code
 * valueResolver = new ValueResolver<Float>() {
 *    getValue(KeyframeValues keyframeValues) {
 *        return keyframeValues.startValue + arbitraryValue;
 *    }
 *};
 * }</pre>
 */
public class ValueResolver<T> {
  /**
   * A single holder is reused on every resolve call. A KeyframeValues kept past getValue will
   * later change under the caller.
   */
  public final KeyframeValues<T> valueHolder = new KeyframeValues<>();
  @Nullable public T value = null;

  public ValueResolver() {
  }

  public ValueResolver(@Nullable T value) {
    this.value = value;
  }

  @Nullable
  public T getValue(KeyframeValues<T> keyframeValues) {
    return value;
  }

  @SuppressWarnings("WeakerAccess")
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  @Nullable
  public final T resolve(
      float startTime, float endTime,
      T startValue, T endValue,
      float valueMin, float valueMax,
      float linearKeyframeProgress) {
    valueHolder.setValues(startTime, endTime, startValue, endValue, valueMin, valueMax,
        linearKeyframeProgress);
    return getValue(valueHolder);
  }

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public final void setAnimation(@Nullable BaseKeyframeAnimation<?, ?> animation) {
    // Intentionally does nothing.
  }
}
