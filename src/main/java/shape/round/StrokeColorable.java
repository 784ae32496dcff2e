package shape.round;

/**
 * 可以改变描边颜色
 */
public interface StrokeColorable {
    /**
     * 改变描边的颜色
     *
     * @param color 颜色
     */
    void setStrokeColor(int color);
}
