package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.R;

/**
 * Binding for the function button layout; it has no variables or observed data, so it only maps
 * views.
 */
public class FunButtonBinding extends ImageTextBaseBinding {

    @Nullable
    public static final ViewDataBinding.g_2 sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_fun_btn, 1);
        sViewsWithIds.put(R.id.tv_fun_btn, 2);
    }

    /**
     * The dirty flags start at -1 as "never bound"; y() sets 0x1 and m() clears them without
     * touching any view.
     */
    public long mDirtyFlags = -1;

    public FunButtonBinding(@Nullable c.m.e_2 bindingComponent, @NonNull View root) {
        // Three slots: 0 is the tagged container, and 1 and 2 are the icon and text from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FunButtonBinding(c.m.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (LinearLayout) bindings[0]
                , ( TextView ) bindings[2]
        );
        this.llFunContentContainer.setTag(null);
        setRootTag(root);
        y();
    }

    @Override
    public void y() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        b0();
    }

    @Override
    public boolean x() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean g0(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for any id even though nothing is stored, so setting a variable never
        // reports as unknown here.
        return variableSet;
    }

    @Override
    public boolean C(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void m() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
