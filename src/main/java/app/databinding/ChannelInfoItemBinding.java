/*
 * Binds one ChannelInfoBodyEntity to a list-item layout with a title, a subtitle and an icon.
 * setChannelInfo stores the entity, sets dirty bit 0x1 and schedules a rebind. executeBindings
 * later takes and clears the dirty bits under the lock, reads the name, agent flag and pay icon
 * URL, and pushes them into the views. The views come from mapBindings in the two-argument
 * constructor: slot 0 is the root, 1 the icon, 2 the subtitle and 3 the title. The constructor
 * calls invalidateAll, so the first pass runs even before any entity is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ImageBindingAdapters;
import app.BR;

import com.fenvolin.xixianbus.code.R;
import com.fenvolin.xixianbus.code.model.ChannelInfoBodyEntity;

public class ChannelInfoItemBinding extends ChannelInfoBaseBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    @NonNull
    public final ConstraintLayout rootLayout;

    public ChannelInfoItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one slot per view that has a binding tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public ChannelInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[1]
        );
        // Clears the binding tags that mapBindings used to locate these views, so the tags are not
        // read again and do not stay on the views.
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivIcon.setTag(null);
        // Links this binding to the root view, so the binding can later be fetched from that view.
        setRootTag(root);
        invalidateAll();
    }
    /**
     * The starting -1 never lasts, because the constructor's invalidateAll replaces it with 2.
     */
    public long dirtyFlags = -1;
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means "rebind everything". executeBindings tests the mask 0x3, so either
            // this bit or the channelInfo bit 0x1 triggers a full update.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending work, including bits that executeBindings sets
            // only on its local copy.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the channelInfo id is handled here. Any other id returns false, telling the caller
        // this layout has no such variable.
        if (BR.channelInfo == variableId) {
            setChannelInfo((ChannelInfoBodyEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * A null entity is allowed. The next bind then sets the subtitle text and the icon URL to
     * null, and the title takes the gray color because the flag check fails.
     */
    public void setChannelInfo(@Nullable ChannelInfoBodyEntity ChannelInfo) {
        this.channelInfo = ChannelInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells listeners bound to this binding's channelInfo property that it changed. The views
        // themselves only update on the rebind that follows.
        notifyPropertyChanged(BR.channelInfo);
        super.requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there are no observed fields to react to, and every change
        // reports false.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A setChannelInfo that runs during
        // the bind then marks the flags again for a new pass, and its update is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The entity is read once into a local, so a concurrent set cannot mix fields from two
        // entities in one pass.
        final ChannelInfoBodyEntity ChannelInfoBodyEntity = this.channelInfo;
        int androidxDatabindingViewDataBindingSafeUnboxChannelInfoAgentFlgTvTitleAndroidColorTextDialogDarkGrayTvTitleAndroidColorItemColorGray = 0;
        java.lang.String ChannelInfoChannelName = null;
        java.lang.String channelInfoAgentFlg = null;
        java.lang.String ChannelInfoAgentFlgString0Value = null;
        java.lang.String channelInfoPayIconUrl = null;
        boolean channelInfoAgentFlgEqualsString1 = false;

        if ((dirtyFlags & 0x3L) != 0) {



                if (ChannelInfoBodyEntity != null) {
                    // read channelInfo.channelName
                    ChannelInfoChannelName = ChannelInfoBodyEntity.getChannelName();
                    // read channelInfo.agentFlg
                    channelInfoAgentFlg = ChannelInfoBodyEntity.getAgentFlg();
                    // read channelInfo.payIconUrl
                    channelInfoPayIconUrl = ChannelInfoBodyEntity.getPayIconUrl();
                }


                // A null agent flag is treated the same as any value other than "1": it gives the
                // gray color.
                if (channelInfoAgentFlg != null) {
                    // read channelInfo.agentFlg.equals("1")
                    channelInfoAgentFlgEqualsString1 = channelInfoAgentFlg.equals("1");
                }
            // These extra bits only change the local copy, which nothing tests afterwards.
            if((dirtyFlags & 0x3L) != 0) {
                if(channelInfoAgentFlgEqualsString1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }

                // read channelInfo.agentFlg.equals("1") ? @color/text_dialog_dark_gray : @color/item_color_gray
                androidxDatabindingViewDataBindingSafeUnboxChannelInfoAgentFlgTvTitleAndroidColorTextDialogDarkGrayTvTitleAndroidColorItemColorGray = ViewDataBinding.getColorFromResource(tvTitle, channelInfoAgentFlgEqualsString1 ? R.color.text_dialog_dark_gray : R.color.item_color_gray);
                // read channelInfo.agentFlg.equals("1") ? "" : ""
                ChannelInfoAgentFlgString0Value = ((channelInfoAgentFlgEqualsString1) ? ("") : (""));
        }
        // All four views are written together whenever either bit is set. For example, after
        // setChannelInfo(entity) with agentFlg "1", the title becomes dark gray and the subtitle
        // shows channelName.
        if ((dirtyFlags & 0x3L) != 0) {

            // The color resource is resolved against the title view's own context.
            this.tvTitle.setTextColor(androidxDatabindingViewDataBindingSafeUnboxChannelInfoAgentFlgTvTitleAndroidColorTextDialogDarkGrayTvTitleAndroidColorItemColorGray);
            TextViewBindingAdapter.setText(this.tvTitle, ChannelInfoAgentFlgString0Value);
            TextViewBindingAdapter.setText(this.tvSubtitle, ChannelInfoChannelName);
            ImageBindingAdapters.bindImageUrl(this.ivIcon, channelInfoPayIconUrl, null, false, 0, false);
        }
    }
}
