package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.widget.roundcorner.RCRelativeLayout;

import c.m.e_2;

public class BottomSheetBinding extends BottomSheetBindingBase {

    @Nullable
    public static final ViewDataBinding.g_2 sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_container, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.v_divider, 3);
        sViewsWithIds.put(R.id.rv_items, 4);
        sViewsWithIds.put(R.id.v_divider, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
    }

    @NonNull
    public final ConstraintLayout rootLayout;

    public long dirtyFlags = -1;

    public BottomSheetBinding(@Nullable e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.B(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public BottomSheetBinding(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RCRelativeLayout) bindings[1]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[6]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (View) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        f0(root);
        y();
    }

    @Override
    public boolean g0(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void m() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean x() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void y() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        b0();
    }

    @Override
    public boolean C(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }
}
