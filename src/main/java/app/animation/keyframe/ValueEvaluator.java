package app.animation.keyframe;

/**
 * Computes a value from the values stored in the provided {@link KeyframeValues}.
 */
public interface ValueEvaluator<T> {
  T evaluate(KeyframeValues<T> keyframeValues);
}
