/*
 * Holds a start and end value for one span of frames and maps that span to a progress range inside
 * the owning composition, computing it lazily and caching it in public fields. getEndProgress
 * builds on getStartProgress, and containsProgress tests a 0..1 progress against both. A keyframe
 * with no composition always covers 0 to 1.
 */
package app.animation.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;

/**
 * Represents a keyframe of a composition.
 * A keyframe contains the starting and ending values between a certain period in time.
 */
public class Keyframe<T> {

  @Nullable public final LottieComposition composition;
  public final float startFrame;
  @Nullable public final T startValue;
  @Nullable public final T endValue;
  @Nullable public final Interpolator interpolator;
  @Nullable public Float endFrame;

  // Cached progress values; Float.MIN_VALUE means not computed yet.
  public float startProgress = Float.MIN_VALUE;
  /**
   * Float.MIN_VALUE is the smallest positive float, not the most negative one, so a real progress
   * of 0 is never mistaken for the marker.
   */
  public float endProgress = Float.MIN_VALUE;

  public PointF pathCp1 = null;
  public PointF pathCp2 = null;

  /**
   * Non-animated value.
   */
  public Keyframe(@Nullable T value) {
    composition = null;
    startValue = value;
    endValue = value;
    interpolator = null;
    startFrame = Float.MIN_VALUE;
    endFrame = Float.MAX_VALUE;
  }

  public Keyframe(LottieComposition composition, @Nullable T startValue, @Nullable T endValue,
                  @Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.interpolator = interpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * The range is half-open: with start 0.25 and end 0.5, progress 0.5 falls outside and belongs to
   * the next keyframe. A keyframe with no composition covers [0, 1), so 1 itself is outside.
   */
  public boolean containsProgress(@FloatRange(from = 0, to = 1) float progress) {
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getEndProgress() {
    if (this.composition == null) {
      return 1f;
    } else if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // For a composition starting at frame 0 and lasting 100 frames, frames 25 to 50 give a
        // start of 0.25 plus a duration of 0.25, so the end is 0.5.
        float durationFrames = endFrame - startFrame;
        float durationProgress = durationFrames / composition.getDurationFrames();
        endProgress = getStartProgress() + durationProgress;
      }
    }
    return endProgress;
  }

  public float getStartProgress() {
    if (this.composition == null) {
      return 0f;
    } else if (startProgress == Float.MIN_VALUE) {
      // Subtracting the composition start means frame 30, in a composition that starts at frame 10
      // and lasts 100 frames, maps to 0.2.
      startProgress = (startFrame - composition.getStartFrame())/composition.getDurationFrames();
    }
    return startProgress;
  }

  public boolean hasNoInterpolator() {
    return interpolator == null;
  }

  @Override
  public String toString() {
    return "Keyframe{" + "startValue=" + startValue +
        ", endValue=" + endValue +
        ", startFrame=" + startFrame +
        ", endFrame=" + endFrame +
        ", interpolator=" + interpolator +
        '}';
  }
}
