/*
 * Drives the face-riding screen from a single integer, the view model's auth status LiveData. Both
 * setViewModel and a change of that LiveData set a dirty bit and request a rebind. executeBindings
 * then takes and clears the bits, re-reads the status, picks the title, tips, icon and upload
 * text, and sets the visibility of the status, image, group and upload views. The LiveData is
 * registered in observer slot 0 during a binding pass, and onFieldChange maps later changes on
 * that slot back to bit 0x1.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.BR;

import app.binding.ViewBindingAdapters;

import com.fenvolin.xixianbus.code.R;
import com.fenvolin.xixianbus.code.viewmodel.FaceRidingViewModel;

public class FaceRidingActivityBinding extends FaceRidingBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 8 to 12 hold views found only by id, slots 1 to 7 hold views the layout tags for
        // binding, and slot 0 is the root, which gives 13 slots.
        sViewsWithIds.put(R.id.v_action, 8);
        sViewsWithIds.put(R.id.upload_face, 9);
        sViewsWithIds.put(R.id.v_separator, 10);
        sViewsWithIds.put(R.id.close_face, 11);
        sViewsWithIds.put(R.id.bottom_barrier, 12);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Group faceGroup;

    public FaceRidingActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root
            ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public FaceRidingActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observer slot, which is used for the auth status
        // LiveData.
        super(bindingComponent, root, 1
            , (Barrier) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[2]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (ImageView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (View) bindings[8]
            , (View) bindings[10]
            );
        // Clears the binding tags of the root and of every view that executeBindings writes to.
        this.faceIcon.setTag(null);
        this.faceImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.faceGroup = (Group) bindings[7];
        this.faceGroup.setTag(null);
        this.statusText.setTag(null);
        this.titleText.setTag(null);
        this.tipsText.setTag(null);
        this.uploadText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the invalidate-all bit. It falls inside the 0x7 mask, so the next pass
            // recomputes every view.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and other ids return false. A value that is not a
        // FaceRidingViewModel fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((FaceRidingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The view model is stored before bit 0x2 is marked, so the pass that requestRebind triggers
     * sees the new value. Null is allowed and leads to status 0 in executeBindings.
     */
    public void setViewModel(@Nullable FaceRidingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStatus(MutableLiveData<Integer> authStatus, int fieldId) {
        // LiveData changes arrive with BR._all, so any new value marks bit 0x1. Other field ids
        // are ignored and return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock. A change that arrives while the views
            // are being updated then sets a fresh bit and causes another pass instead of being
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        FaceRidingViewModel viewModel = mViewModel;
        boolean statusIsZero = false;
        boolean statusIsNotZero = false;
        boolean statusIsActive = false;
        String titleString = null;
        String tipsString = null;
        Drawable faceIconDrawable = null;
        String uploadString = null;

        // 0x7 covers the status, view model and invalidate-all bits. Any one of them causes the
        // status to be re-read and every value to be recomputed.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Integer> authStatus = null;
            if (viewModel != null) {
                authStatus = viewModel.getAuthStatus();
            }
            // Registers observer slot 0 on the current LiveData, replacing any earlier
            // registration. With a null LiveData the slot is left without an observer.
            updateLiveDataRegistration(0, authStatus);

            // safeUnbox turns a missing LiveData or a null value into 0, which counts as the
            // certified state. Example: status 1 is not zero and active, status 2 is not zero and
            // not active, and null is zero.
            int authStatusValue = ViewDataBinding.safeUnbox(authStatus != null ? authStatus.getValue() : null);
            statusIsZero = authStatusValue == 0;
            statusIsNotZero = authStatusValue != 0;
            statusIsActive = authStatusValue == 1;
            if ((dirtyFlags & 0x7L) != 0) {
                if (statusIsZero) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if (statusIsActive) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }

            // For status 1 this gives title face_title, tips face_tips1, the loading drawable and
            // upload text face_active. For status 0 it gives face_certified, face_tips3, the
            // success drawable and face_open. The resources are looked up again on every pass.
            titleString = titleText.getResources().getString(statusIsZero ? R.string.face_certified : R.string.face_title);
            tipsString = tipsText.getResources().getString(statusIsZero ? R.string.face_tips3 : R.string.face_tips1);
            faceIconDrawable = AppCompatResources.getDrawable(faceIcon.getContext(), statusIsZero ? R.drawable.image_face_success : R.drawable.image_face_loading);
            uploadString = uploadText.getResources().getString(statusIsActive ? R.string.face_active : R.string.face_open);
        }

        // The status and upload views receive statusIsNotZero while the image and group receive
        // statusIsZero, so the two sets always get opposite values.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, titleString);
            ImageViewBindingAdapter.setImageDrawable(this.faceIcon, faceIconDrawable);
            TextViewBindingAdapter.setText(this.tipsText, tipsString);
            ViewBindingAdapters.bindVisible(this.statusText, statusIsNotZero);
            ViewBindingAdapters.bindVisible(this.faceImage, statusIsZero);
            ViewBindingAdapters.bindVisible(this.faceGroup, statusIsZero);
            ViewBindingAdapters.bindVisible(this.uploadText, statusIsNotZero);
            TextViewBindingAdapter.setText(this.uploadText, uploadString);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel auth status
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
