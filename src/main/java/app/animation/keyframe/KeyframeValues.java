package app.animation.keyframe;

import androidx.annotation.RestrictTo;

/**
 * This is the data that is passed to every ValueResolver (see ValueResolver#getValue(KeyframeValues)).
 */
public class KeyframeValues<T> {
  public T startValue;
  public T endValue;

  @RestrictTo(RestrictTo.Scope.LIBRARY)
  public KeyframeValues<T> setValues(
      float startTime, float endTime,
      T startValue, T endValue,
      float valueMin, float valueMax,
      float linearKeyframeProgress) {
    // Overwrites in place and returns this, so earlier readers see the new values.
    this.startValue = startValue;
    this.endValue = endValue;
    return this;
  }
}
