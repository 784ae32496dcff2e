// Stand-in for the androidx.databinding runtime, which Maven Central does not serve.
package androidx.databinding;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates binding layouts and finds their bindings through the app's mapper,
 * com.fenvolin.xixianbus.DataBinderMapperImpl, and the mappers it depends on.
 */
public class DataBindingUtil {
    private static final String TAG = "DataBindingUtil";
    private static final String APP_MAPPER = "com.fenvolin.xixianbus.DataBinderMapperImpl";
    private static final MergedDataBinderMapper mapper = createMapper();

    private DataBindingUtil() {
    }

    /**
     * A mapper that cannot be loaded is only logged. Every inflate, setContentView and bind then
     * gives null, and bind(View) throws for a tagged root whose layout is unknown. The library
     * instead constructs its generated mapper directly, with no such fallback.
     */
    private static MergedDataBinderMapper createMapper() {
        MergedDataBinderMapper merged = new MergedDataBinderMapper();
        try {
            Class<?> type = Class.forName(APP_MAPPER);
            merged.addMapper((DataBinderMapper) type.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
            Log.w(TAG, "No binding mapper " + APP_MAPPER + ", so no layout gets a binding", e);
        }
        return merged;
    }

    /**
     * Inflates the layout and returns its binding, or null when no mapper knows the layout. With
     * attachToParent the new views go into parent and are bound from there.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        if (parent != null && attachToParent) {
            int before = parent.getChildCount();
            inflater.inflate(layoutId, parent, true);
            return bindAdded(parent, before, layoutId);
        }
        View root = inflater.inflate(layoutId, parent, false);
        return bind(root, layoutId);
    }

    /** Sets the activity's content to the layout and returns its binding. */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindAdded(content, 0, layoutId);
    }

    /**
     * The binding for a root view inflated from a binding layout: the one it already has, or a new
     * one for the layout its tag names.
     */
    public static <T extends ViewDataBinding> T bind(View root) {
        T existing = getBinding(root);
        if (existing != null) {
            return existing;
        }
        Object tag = root.getTag();
        if (!(tag instanceof String)) {
            throw new IllegalArgumentException("View is not a binding layout");
        }
        int layoutId = mapper.getLayoutId((String) tag);
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(root, layoutId);
    }

    /** The binding whose root is this view, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBindingOfRoot(view);
    }

    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) mapper.getDataBinder(null, root, layoutId);
    }

    /** Binds the children parent got from index "from" on: one root, or the roots of a merge layout. */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bindAdded(ViewGroup parent, int from, int layoutId) {
        int added = parent.getChildCount() - from;
        if (added == 1) {
            return bind(parent.getChildAt(from), layoutId);
        }
        View[] roots = new View[added];
        for (int i = 0; i < added; i++) {
            roots[i] = parent.getChildAt(from + i);
        }
        return (T) mapper.getDataBinder(null, roots, layoutId);
    }
}
