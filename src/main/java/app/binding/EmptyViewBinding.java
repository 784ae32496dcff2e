package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvolin.xixianbus.common.model.EmptyViewInfo;

import app.BR;

import c.m.e_2;

public class EmptyViewBinding extends EmptyViewBindingBase {

    @Nullable
    public static final ViewDataBinding.g_2 sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1;

    public EmptyViewBinding(@Nullable e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.B(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public EmptyViewBinding(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                );
        this.imageView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        f0(root);
        y();
    }

    public void setEmptyViewInfo(@Nullable EmptyViewInfo emptyViewInfo) {
        this.emptyViewInfo = emptyViewInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.emptyViewInfo);
        super.b0();
    }

    @Override
    public boolean g0(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.emptyViewInfo == variableId) {
            setEmptyViewInfo((EmptyViewInfo) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void m() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int imageResId = 0;
        String emptyTitle = null;
        EmptyViewInfo emptyViewInfo = this.emptyViewInfo;

        if ((dirtyFlags & 0x3L) != 0) {
                if (emptyViewInfo != null) {
                    imageResId = emptyViewInfo.getImageResId();
                    emptyTitle = emptyViewInfo.getEmptyTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapters.bindImageResId(this.imageView, imageResId);
            c.m.m.c_2.c(this.textView, emptyTitle);
        }
    }
    @Override
    public boolean x() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }
    @Override
    public void y() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
