/*
 * Binds the home screen to a HomeViewModel: three LiveData banners give the image URLs of three
 * card images, a LiveData home config decides what the refresh layout and the scroll container are
 * told about visibility, and click listeners route taps to view-model methods. setViewModel and
 * the LiveData callbacks in onFieldChange set bits in mDirtyFlags, and executeBindings snapshots
 * and clears those bits, re-reads the model, re-registers the LiveData it reads and updates only
 * the views whose bits are set. Two fixed ClickCallback instances call back into onClick2, which
 * reads the current model at click time.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.xixianbus.R;
import com.fenvolin.xixianbus.common.model.ConfigBlock;
import com.fenvolin.xixianbus.common.model.HomeConfigResponse;
import com.fenvolin.xixianbus.common.widget.roundcorner.RCImageView;
import com.fenvolin.xixianbus.viewmodel.HomeViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import app.binding.ImageBindingAdapters;
import app.binding.ViewBindingAdapters;
import app.main.core.event.click.ClickCallback;

public class HomeBinding2 extends HomeBinding implements ClickCallback.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views without binding expressions are found by id at slots 10 to 27; slots 0 to 9 are
        // the views whose binding tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_empty, 10);
        sViewsWithIds.put(R.id.tv_empty_tips, 11);
        sViewsWithIds.put(R.id.banner, 12);
        sViewsWithIds.put(R.id.ll_indicator, 13);
        sViewsWithIds.put(R.id.iv_notice, 14);
        sViewsWithIds.put(R.id.vf_notice, 15);
        sViewsWithIds.put(R.id.iv_notify_tips, 16);
        sViewsWithIds.put(R.id.iv_more, 17);
        sViewsWithIds.put(R.id.v_home_gridView, 18);
        sViewsWithIds.put(R.id.cl_banner2, 19);
        sViewsWithIds.put(R.id.banner2, 20);
        sViewsWithIds.put(R.id.ll_indicator2, 21);
        sViewsWithIds.put(R.id.cl_news, 22);
        sViewsWithIds.put(R.id.iv_news, 23);
        sViewsWithIds.put(R.id.rv_news, 24);
        sViewsWithIds.put(R.id.hot_line_left_line, 25);
        sViewsWithIds.put(R.id.tv_hot_line, 26);
        sViewsWithIds.put(R.id.hot_line_right_line, 27);
    }

    /**
     * Created lazily in executeBindings and then reused; a pass with 0x10 or 0x20 set and a
     * non-null model points them at that model through withModel.
     */
    public HomeBinding2.ModelClickListener mClickListenerA;
    public HomeBinding2.ModelBClickListener mClickListenerB;
    public HomeBinding2.ModelCClickListener mClickListenerC;
    // 脏标记位: 0x1 banner1, 0x2 banner2, 0x4 首页配置, 0x8 banner3, 0x10 viewModel, 0x20 全部,
    // 0x40/0x80 首页配置非空/为空
    public long mDirtyFlags = -1;
    /**
     * Fixed listeners built once in the constructor; each reports its own source id to onClick2, 1
     * for mCallback1 and 2 for mCallback2.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public HomeBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots, bindings[0] to bindings[27], matching the highest id slot 27 in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public HomeBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the local field count; it must match the four LiveData slots 0 to 3 used by
        // updateLiveDataRegistration and dispatched in onFieldChange().
        super(bindingComponent, root, 4
                , (Banner) bindings[12]
                , (Banner) bindings[20]
                , (ConstraintLayout) bindings[19]
                , (ConstraintLayout) bindings[1]
                , (ConstraintLayout) bindings[22]
                , ( View ) bindings[25]
                , ( View ) bindings[27]
                , (RCImageView) bindings[6]
                , (RCImageView) bindings[7]
                , (RCImageView) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[17]
                , (ImageView) bindings[23]
                , (ImageView) bindings[14]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[21]
                , (SmartRefreshLayout) bindings[0]
                , (RelativeLayout) bindings[5]
                , (RecyclerView) bindings[24]
                , (NestedScrollView) bindings[4]
                , (TextView) bindings[11]
                , ( TextView ) bindings[26]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[18]
                , (ViewFlipper) bindings[15]
        );
        // Clears the binding tags mapBindings read to find slots 0 to 9.
        this.cardImageA.setTag(null);
        this.cardImageB.setTag(null);
        this.cardImageC.setTag(null);
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.relativeHeader.setTag(null);
        this.scrollContainer.setTag(null);
        this.tvTitleOne.setTag(null);
        this.tvTitleThree.setTag(null);
        this.tvTitleTwo.setTag(null);
        setRootTag(root);
        // The callbacks are created after super and before invalidateAll, so the first pass has
        // them to attach; as final fields they must be assigned here anyway.
        mCallback2 = new ClickCallback(this, 2);
        mCallback1 = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x20, and every mask in executeBindings() includes that bit, so one full pass rebinds
            // every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the initial -1, counts as pending.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9, the id setViewModel reports through notifyPropertyChanged, is accepted; other
        // ids return false.
        if (9 == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable HomeViewModel viewModel) {
        // The field is set before the dirty bit so a pending executeBindings() that sees 0x10 reads the new
        // model.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the slot given to updateLiveDataRegistration in executeBindings(): 0 banner1, 1
        // banner2, 2 home config, 3 banner3.
        switch (localFieldId) {
            case 0: {
                return onChangeBannerData((MutableLiveData<ConfigBlock>) object, fieldId);
            }
            case 1: {
                return onChangeBanner2Data((MutableLiveData<ConfigBlock>) object, fieldId);
            }
            case 2: {
                return onChangeConfigData((MutableLiveData<HomeConfigResponse>) object, fieldId);
            }
            case 3: {
                return onChangeNoticeData((MutableLiveData<ConfigBlock>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only field id 0 marks the banner1 bit 0x1; returning true makes the data binding library
     * schedule a rebind, while false for any other id leaves the flags alone.
     */
    public final boolean onChangeBannerData(MutableLiveData<ConfigBlock> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Same pattern as onChangeBannerData, setting 0x2 for banner2.
     */
    public final boolean onChangeBanner2Data(MutableLiveData<ConfigBlock> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Same pattern, setting 0x4 for the home config.
     */
    public final boolean onChangeConfigData(MutableLiveData<HomeConfigResponse> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Same pattern, setting 0x8 for banner3.
     */
    public final boolean onChangeNoticeData(MutableLiveData<ConfigBlock> Data, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        String ThumbnailUrl1 = null;
        String ThumbnailUrl2 = null;
        String ThumbnailUrl3 = null;
        boolean hasHomeConfig = false;
        boolean homeConfigNull = false;
        boolean Refreshing = false;
        ModelCClickListener viewModelOpenNoticesViewModel = null;
        ModelClickListener viewModelOnClickViewModel = null;
        ModelBClickListener viewModelOpenNewsViewModel = null;

        // The snapshot is taken and cleared under the lock, so bits set by a LiveData callback
        // during this pass are kept for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The model is read once, so every value in this pass comes from the same instance even if
        // setViewModel runs meanwhile.
        HomeViewModel viewModel = this.mViewModel;
        // Each mask below joins one input bit with 0x10 and 0x20, so a new view model or a full
        // rebind recomputes every value; for example setViewModel alone sets 0x10, and 0x10 &
        // 0x31, 0x32, 0x34 and 0x38 are all non-zero.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                LiveData<ConfigBlock> viewModelBanner1LiveData = null;
                if (viewModel != null) {
                    viewModelBanner1LiveData = viewModel.getBanner1LiveData();
                }
                // Re-registers slot 0 on every pass that reads it, so the binding follows the
                // current model's LiveData; a null model passes null and leaves nothing observed
                // in that slot.
                updateLiveDataRegistration(0, viewModelBanner1LiveData);
                ConfigBlock banner1Banner = null;
                if (viewModelBanner1LiveData != null) {
                    banner1Banner = viewModelBanner1LiveData.getValue();
                }
                if (banner1Banner != null) {
                    ThumbnailUrl1 = banner1Banner.getBannerImageUrl();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                LiveData<ConfigBlock> viewModelBanner2LiveData = null;
                if (viewModel != null) {
                    viewModelBanner2LiveData = viewModel.getBanner2LiveData();
                }
                updateLiveDataRegistration(1, viewModelBanner2LiveData);
                ConfigBlock banner2Banner = null;
                if (viewModelBanner2LiveData != null) {
                    banner2Banner = viewModelBanner2LiveData.getValue();
                }
                if (banner2Banner != null) {
                    ThumbnailUrl2 = banner2Banner.getBannerImageUrl();
                }
            }
            // Listeners are only built for a non-null model; otherwise the three locals stay null
            // and the views below get a null listener.
            if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                if (mClickListenerA == null) {
                    mClickListenerA = new ModelClickListener();
                }
                viewModelOnClickViewModel = mClickListenerA.withModel(viewModel);

                if (mClickListenerB == null) {
                    mClickListenerB = new ModelBClickListener();
                }
                viewModelOpenNewsViewModel = mClickListenerB.withModel(viewModel);

                if (mClickListenerC == null) {
                    mClickListenerC = new ModelCClickListener();
                }
                viewModelOpenNoticesViewModel = mClickListenerC.withModel(viewModel);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                LiveData<HomeConfigResponse> homeConfig = null;
                if (viewModel != null) {
                    homeConfig = viewModel.getHomeConfigLiveData();
                }
                updateLiveDataRegistration(2, homeConfig);
                HomeConfigResponse homeConfigValue = null;
                if (homeConfig != null) {
                    homeConfigValue = homeConfig.getValue();
                }
                // homeConfigNull is the inverse of hasHomeConfig here, and it picks one of the
                // derived bits: 0x80 for a null config, 0x40 otherwise.
                hasHomeConfig = homeConfigValue != null;
                homeConfigNull = homeConfigValue == null;
                if ((dirtyFlags & 0x34L) != 0) {
                    if (homeConfigNull) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                LiveData<ConfigBlock> viewModelBanner3LiveData = null;
                if (viewModel != null) {
                    viewModelBanner3LiveData = viewModel.getBanner3LiveData();
                }
                updateLiveDataRegistration(3, viewModelBanner3LiveData);
                ConfigBlock banner3Banner = null;
                if (viewModelBanner3LiveData != null) {
                    banner3Banner = viewModelBanner3LiveData.getValue();
                }
                if (banner3Banner != null) {
                    ThumbnailUrl3 = banner3Banner.getBannerImageUrl();
                }
            }
        }
        // Example: the config LiveData fires with null (0x4), so 0x80 is added; if isLoading()
        // returns true, Refreshing becomes false, the check below keeps it false since the config
        // is null, and both bindVisible calls receive false.
        if ((dirtyFlags & 0x80L) != 0) {
            boolean refreshing = false;
            if (viewModel != null) {
                refreshing = viewModel.isLoading();
            }
            Refreshing = !refreshing;
        }
        // Whenever the config is not null the refresh layout shows.
        if ((dirtyFlags & 0x34L) == 0 || !homeConfigNull) {
            Refreshing = true;
        }
        // The three card images share the listener that calls the model's onClick; rootLayout
        // calls openNotifications and tvTitleOne calls openNews.
        if ((dirtyFlags & 0x30L) != 0) {
            this.cardImageA.setOnClickListener(viewModelOnClickViewModel);
            this.cardImageB.setOnClickListener(viewModelOnClickViewModel);
            this.cardImageC.setOnClickListener(viewModelOnClickViewModel);
            this.rootLayout.setOnClickListener(viewModelOpenNoticesViewModel);
            this.tvTitleOne.setOnClickListener(viewModelOpenNewsViewModel);
        }
        // Each card image is rebound only when its own banner bit, 0x10 or 0x20 is set; a null
        // banner value binds a null URL.
        if ((dirtyFlags & 0x31L) != 0) {
            ImageBindingAdapters.bindImageUrl(this.cardImageA,ThumbnailUrl1 ,null ,false ,0 ,false );
        }
        if ((dirtyFlags & 0x32L) != 0) {
            ImageBindingAdapters.bindImageUrl(this.cardImageB,ThumbnailUrl2 ,null ,false ,0 ,false );
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ImageBindingAdapters.bindImageUrl(this.cardImageC,ThumbnailUrl3 ,null ,false ,0 ,false );
        }
        // These two views share mask 0x34, so they always update together from one reading of the
        // config.
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapters.bindVisible(this.refreshLayout, Refreshing);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            ViewBindingAdapters.bindVisible(this.scrollContainer, hasHomeConfig);
        }

        // The fixed callbacks are attached only on a full rebind, since they read this.mViewModel
        // when clicked rather than capturing it.
        if ((dirtyFlags & 0x20L) != 0) {
            this.tvTitleThree.setOnClickListener(mCallback2);
            this.tvTitleTwo.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick2(int sourceId, View callbackArg_0) {
        // The source id is the one given to ClickCallback in the constructor: 2 from tvTitleThree
        // asks the model to mark refreshing, 1 from tvTitleTwo asks it to sync app state; both do
        // nothing while no model is set, and other ids are ignored.
        switch (sourceId) {
            case (2): {
                HomeViewModel viewModel = this.mViewModel;
                boolean viewModelNull = (viewModel != null);
                if (viewModelNull) {
                    viewModel.markRefreshing();
                }

                break;
            }
            case (1): {
                HomeViewModel viewModel = this.mViewModel;
                boolean viewModelNull = (viewModel != null);
                if (viewModelNull) {
                    viewModel.syncAppState();
                }

                break;
            }
        }
    }

    /**
     * Reusable adapter from View.OnClickListener to HomeViewModel.onClick; withModel returns null
     * for a null model, so its result can be passed straight to setOnClickListener.
     */
    public static class ModelClickListener implements android.view.View.OnClickListener {
        public HomeViewModel value;

        public ModelClickListener withModel(HomeViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    /**
     * Same pattern, forwarding clicks to openNews.
     */
    public static class ModelBClickListener implements android.view.View.OnClickListener {
        public HomeViewModel value;

        public ModelBClickListener withModel(HomeViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openNews(arg0);
        }
    }

    /**
     * Same pattern, forwarding clicks to openNotifications.
     */
    public static class ModelCClickListener implements android.view.View.OnClickListener {
        public HomeViewModel value;

        public ModelCClickListener withModel(HomeViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openNotifications(arg0);
        }
    }
}
