// Stand-in for the androidx.databinding runtime, which Maven Central does not serve.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated binding classes. It finds the layout's views, schedules a binding pass on
 * the main thread when the data changes, and watches the LiveData and Observable fields a pass
 * registers. While a lifecycle owner is set and not started, passes wait for ON_START.
 */
public abstract class ViewDataBinding extends BaseObservable {
    private static final String LAYOUT_TAG = "layout/";
    private static final String BINDING_TAG = "binding_";

    /** Root view to its binding; the root keeps the binding alive through a RootLink. */
    private static final Map<View, WeakReference<ViewDataBinding>> bindingsByRoot = new WeakHashMap<>();

    private final View root;
    private final FieldListener[] fieldListeners;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable rebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPosted = false;
            }
            // Runs the pass whether or not the root is attached, unlike the library, which on API
            // 19 and up holds the pass until a detached root is attached again.
            if (isStartedOrAbsent(lifecycleOwner)) {
                executePendingBindings();
            }
        }
    };
    private boolean rebindPosted;
    private boolean executing;
    private boolean registeringField;
    private LifecycleOwner lifecycleOwner;
    private OnStartListener onStartListener;

    /**
     * The layouts included in this one. The project's bindings include none, so it carries nothing.
     */
    public static class IncludedLayouts {
    }

    /**
     * @param bindingComponent the DataBindingComponent, or null; no caller reads it back
     * @param localFieldCount  how many LiveData or Observable fields the binding registers
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.fieldListeners = new FieldListener[localFieldCount];
    }

    /** Re-reads every variable on the next pass. */
    public abstract void invalidateAll();

    /** Whether a variable or field changed since the last pass. */
    public abstract boolean hasPendingBindings();

    /** Sets a layout variable by its BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, @Nullable Object value);

    /** Writes the changed values into the views. */
    protected abstract void executeBindings();

    /**
     * Called when a registered field changes; true marks the binding dirty and schedules a pass.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @NonNull
    public View getRoot() {
        return root;
    }

    /** Marks this view as the root of this binding, for DataBindingUtil.bind and getBinding. */
    protected void setRootTag(View view) {
        synchronized (bindingsByRoot) {
            bindingsByRoot.put(view, new WeakReference<>(this));
        }
        view.addOnAttachStateChangeListener(new RootLink(this));
    }

    static ViewDataBinding getBindingOfRoot(View view) {
        synchronized (bindingsByRoot) {
            WeakReference<ViewDataBinding> ref = bindingsByRoot.get(view);
            return ref == null ? null : ref.get();
        }
    }

    /** Schedules a binding pass on the main thread, or at ON_START while the owner is not started. */
    protected void requestRebind() {
        if (!isStartedOrAbsent(lifecycleOwner)) {
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        // A plain Handler post, so the pass runs when the main thread takes the message, unlike
        // the library, which on API 16 and up schedules it with the Choreographer for the next
        // frame.
        mainHandler.post(rebindRunnable);
    }

    /** Runs the pending binding pass now, on the calling thread. */
    public void executePendingBindings() {
        if (executing) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
        } finally {
            executing = false;
        }
    }

    @Nullable
    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Sets the owner whose lifecycle the registered LiveData fields are observed with; null stops
     * observing them.
     */
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        if (lifecycleOwner != null && onStartListener != null) {
            lifecycleOwner.getLifecycle().removeObserver(onStartListener);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            if (onStartListener == null) {
                onStartListener = new OnStartListener(this);
            }
            owner.getLifecycle().addObserver(onStartListener);
        }
        for (FieldListener listener : fieldListeners) {
            if (listener != null) {
                listener.setLifecycleOwner(owner);
            }
        }
    }

    /** Watches this LiveData as local field localFieldId, replacing the one watched before. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        if (liveData == null) {
            return unregisterFrom(localFieldId);
        }
        FieldListener current = fieldListeners[localFieldId];
        if (current != null && current.target == liveData) {
            return false;
        }
        unregisterFrom(localFieldId);
        register(new LiveDataListener(this, localFieldId, liveData));
        return true;
    }

    /** Watches this Observable as local field localFieldId, replacing the one watched before. */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        if (observable == null) {
            return unregisterFrom(localFieldId);
        }
        FieldListener current = fieldListeners[localFieldId];
        if (current != null && current.target == observable) {
            return false;
        }
        unregisterFrom(localFieldId);
        register(new ObservableListener(this, localFieldId, observable));
        return true;
    }

    private void register(FieldListener listener) {
        fieldListeners[listener.localFieldId] = listener;
        // LiveData hands its current value to a new observer at once; that value is being bound
        // right now, so it is no change.
        registeringField = true;
        try {
            listener.setLifecycleOwner(lifecycleOwner);
        } finally {
            registeringField = false;
        }
    }

    private boolean unregisterFrom(int localFieldId) {
        FieldListener listener = fieldListeners[localFieldId];
        if (listener == null) {
            return false;
        }
        listener.stop();
        fieldListeners[localFieldId] = null;
        return true;
    }

    void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (registeringField) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Stops watching every registered field. */
    public void unbind() {
        for (int i = 0; i < fieldListeners.length; i++) {
            unregisterFrom(i);
        }
    }

    protected static int getBuildSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        // Always uses Context.getColor, which exists from API 23 on, unlike the library, which
        // falls back to Resources.getColor on older devices.
        return view.getContext().getColor(resourceId);
    }

    /**
     * Finds the layout's views under root: the root tagged "layout/..." goes to slot 0, a view
     * tagged "binding_N" to slot N, and a view whose id is a key of viewsWithIds to the slot it maps
     * to. Slots that are taken keep their first view.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(root, true, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapView(View view, boolean isRoot, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            // The root always takes slot 0 here, unlike the library, which takes the slot from the
            // number after the tag's last underscore.
            if (isRoot && text.startsWith(LAYOUT_TAG)) {
                index = 0;
            } else if (text.startsWith(BINDING_TAG)) {
                try {
                    index = Integer.parseInt(text.substring(BINDING_TAG.length()));
                } catch (NumberFormatException e) {
                    index = -1;
                }
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        // An out-of-range slot is dropped here, unlike the library, which indexes the array
        // directly and throws ArrayIndexOutOfBoundsException.
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapView(group.getChildAt(i), false, bindings, viewsWithIds);
            }
        }
    }

    private static boolean isStartedOrAbsent(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    /** Held by the root view so that the binding lives as long as its views. */
    private static final class RootLink implements View.OnAttachStateChangeListener {
        final ViewDataBinding binding;

        RootLink(ViewDataBinding binding) {
            this.binding = binding;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    }

    /** Runs the passes that waited while the owner was not started. */
    private static final class OnStartListener implements LifecycleEventObserver {
        final WeakReference<ViewDataBinding> bindingRef;

        OnStartListener(ViewDataBinding binding) {
            bindingRef = new WeakReference<>(binding);
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            ViewDataBinding binding = bindingRef.get();
            if (binding != null && event == Lifecycle.Event.ON_START) {
                binding.executePendingBindings();
            }
        }
    }

    /** One registered field; it holds its binding weakly, so the data does not keep views alive. */
    private abstract static class FieldListener {
        final WeakReference<ViewDataBinding> bindingRef;
        final int localFieldId;
        final Object target;

        FieldListener(ViewDataBinding binding, int localFieldId, Object target) {
            this.bindingRef = new WeakReference<>(binding);
            this.localFieldId = localFieldId;
            this.target = target;
        }

        /** Starts (or moves) watching; called on register and on a new lifecycle owner. */
        abstract void setLifecycleOwner(LifecycleOwner owner);

        abstract void stop();

        void changed(int fieldId) {
            ViewDataBinding binding = bindingRef.get();
            if (binding == null) {
                stop();
            } else {
                binding.handleFieldChange(localFieldId, target, fieldId);
            }
        }
    }

    private static final class LiveDataListener extends FieldListener implements Observer<Object> {
        final LiveData<?> liveData;

        LiveDataListener(ViewDataBinding binding, int localFieldId, LiveData<?> liveData) {
            super(binding, localFieldId, liveData);
            this.liveData = liveData;
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            liveData.removeObserver(this);
            if (owner != null) {
                liveData.observe(owner, this);
            }
        }

        @Override
        void stop() {
            liveData.removeObserver(this);
        }

        @Override
        public void onChanged(Object value) {
            // 0 is BR._all: the whole value changed.
            changed(0);
        }
    }

    private static final class ObservableListener extends FieldListener {
        final Observable observable;
        final Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                changed(propertyId);
            }
        };

        ObservableListener(ViewDataBinding binding, int localFieldId, Observable observable) {
            super(binding, localFieldId, observable);
            this.observable = observable;
        }

        @Override
        void setLifecycleOwner(LifecycleOwner owner) {
            observable.removeOnPropertyChangedCallback(callback);
            observable.addOnPropertyChangedCallback(callback);
        }

        @Override
        void stop() {
            observable.removeOnPropertyChangedCallback(callback);
        }
    }
}
