package com.fenvolin.xixianbus.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.media.DensityUtils;

import com.fenvolin.xixianbus.common.R;

import com.bumptech.glide.Glide;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class TabBar extends LinearLayout implements View.OnClickListener {

    public int mCurrentPage;
    public OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {

        /**
         * tab点击回调事件，返回true时不再切换页面
         */
        boolean onTabClick(View view, int currentPage);
    }

    public Queue<View> recycledViews = new LinkedList<>();

    public int selectedTextColor;
    public int normalTextColor;
    public String[] tabTitles;
    public int[] normalIcons;
    public int[] selectedIcons;

    public List<String> normalIconUrls;
    public List<String> selectedIconUrls;

    public ViewPager viewPager;
    public ViewPager2 viewPager2;
    public boolean iconsFromUrl;

    public boolean pagerBound;
    public Context context;

    public TabBar(Context context) {
        this(context, null);
    }

    private View getItemView() {
        View view = recycledViews.poll();
        if (view == null) {
            view = createItemView();
        }
        return view;
    }

    public final void checkIndex(int index) {
        // Valid indices are 0 to getChildCount()-1, so calls before the tabs are populated always
        // throw.
        if (index < 0 || index >= getChildCount()) {
            throw new IndexOutOfBoundsException("index 超过范围");
        }
    }

    public final void checkViewPager(@NonNull ViewPager viewPager) {
        // Only one pager can be bound; this check is done for ViewPager, while binding a
        // ViewPager2 does not test pagerBound.
        if (pagerBound) {
            throw new IllegalStateException("你已经设置过ViewPager或者ViewPager2");
        }
        PagerAdapter adapter = viewPager.getAdapter();
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("ViewPager还未设置adapter，请先设置adapter");
        }
        int pageCount = adapter.getCount();
        if (tabTitles == null) {
            throw new IllegalArgumentException("还没有设置标题，请先设置标题");
        }
        // Titles, icon arrays and, with URL icons, both URL lists must each have exactly as many
        // entries as the adapter has pages.
        if (tabTitles.length != pageCount) {
            throw new IllegalArgumentException("标题长度与ViewPager的item个数不一致，请保持一致");
        }
        if (selectedIcons == null || normalIcons == null) {
            throw new IllegalArgumentException("还没有设置图标，请先设置图标");
        }
        if (selectedIcons.length != pageCount || normalIcons.length != pageCount) {
            throw new IllegalArgumentException("图标个数与ViewPager的item个数不一致，请保持一致");
        }
        if (iconsFromUrl) {
            if (selectedIconUrls == null || normalIconUrls == null) {
                throw new IllegalArgumentException("还没有设置网络加载图标Url，请先设置图标Url");
            }
            if (selectedIconUrls.size() != pageCount || normalIconUrls.size() != pageCount) {
                throw new IllegalArgumentException("网络加载图标Url个数与ViewPager的item个数不一致，请保持一致");
            }
        }
    }

    public final void checkViewPager2(@NonNull ViewPager2 viewPager) {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (viewPager.getAdapter() == null) {
            throw new IllegalArgumentException("ViewPager还未设置adapter，请先设置adapter");
        }
        int pageCount = adapter.getItemCount();
        if (tabTitles == null) {
            throw new IllegalArgumentException("还没有设置标题，请先设置标题");
        }
        if (tabTitles.length != pageCount) {
            throw new IllegalArgumentException("标题长度与ViewPager的item个数不一致，请保持一致");
        }
        if (selectedIcons == null || normalIcons == null) {
            throw new IllegalArgumentException("还没有设置图标，请先设置图标");
        }
        if (selectedIcons.length != pageCount || normalIcons.length != pageCount) {
            throw new IllegalArgumentException("图标个数与ViewPager的item个数不一致，请保持一致");
        }
        if (iconsFromUrl) {
            if (selectedIconUrls == null || normalIconUrls == null) {
                throw new IllegalArgumentException("还没有设置网络加载图标Url，请先设置图标Url");
            }
            if (selectedIconUrls.size() != pageCount || normalIconUrls.size() != pageCount) {
                throw new IllegalArgumentException("网络加载图标Url个数与ViewPager的item个数不一致，请保持一致");
            }
        }
    }

    /**
     * 清除指定位置的未读角标
     */
    public TabBar clearUnRead(int index) {
        checkIndex(index);
        TextView textViewUnread = getChildAt(index).findViewById(R.id.tv_unread);
        textViewUnread.setText("");
        ViewGroup.LayoutParams lp = textViewUnread.getLayoutParams();
        // The badge is set back to dot size before hiding, so a later setUnReadCount begins from
        // the same state as a fresh item.
        lp.width = DensityUtils.dp2px(6f);
        lp.height = DensityUtils.dp2px(6f);
        textViewUnread.setLayoutParams(lp);
        textViewUnread.setVisibility(GONE);
        return this;
    }

    public final View createItemView() {
        View itemView;
        itemView = LayoutInflater.from(context).inflate(R.layout.tab_bar_item_view, this, false);
        return itemView;
    }

    /**
     * 填充项
     */
    public final void populateTabs(int pageCount) {
        // With zero pages the old tabs are kept as they are instead of being cleared.
        if(pageCount == 0){
            return;
        }
        // 回收游离的控件
        for (int i = 0; i < getChildCount(); i++) {
            recycledViews.offer(getChildAt(i));
        }
        removeAllViews();
        setBackgroundResource(R.drawable.bg_tab_bar);
        setWeightSum(pageCount);//权重等于pageCount，每个子项按比例分配所有空间
        // Each item gets weight 1 with width 0, so with weightSum = pageCount every tab takes
        // 1/pageCount of the width, e.g. 4 tabs at 25% each.
        for (int i = 0; i < pageCount; i++) {
            View tabItemLayout = getItemView();
            TextView tvName = tabItemLayout.findViewById(R.id.tv_tab_name);
            ImageView ivIconNormal = tabItemLayout.findViewById(R.id.iv_icon_normal);
            ImageView ivIconSelected = tabItemLayout.findViewById(R.id.iv_icon_selected);
            tvName.setText(tabTitles[i]);
            if (!iconsFromUrl) {
                ivIconNormal.setImageResource(normalIcons[i]);
                ivIconSelected.setImageResource(selectedIcons[i]);
            } else {
                // When setIconsUrl was called, both icons come from the URL lists by position and
                // the resource-id arrays are only length-checked.
                Glide.with(this)
                        .load(normalIconUrls.get(i))
                        .into(ivIconNormal);
                Glide.with(this)
                        .load(selectedIconUrls.get(i))
                        .into(ivIconSelected);
            }
            // Both icons are stacked in the item and only visibility changes, so the INVISIBLE one
            // keeps its space and the layout does not shift when selection moves.
            ivIconNormal.setVisibility(i == mCurrentPage ? View.INVISIBLE : View.VISIBLE);
            ivIconSelected.setVisibility(i == mCurrentPage ? View.VISIBLE : View.INVISIBLE);
            // The tag holds the page index that onClick casts back to int; it must stay an
            // Integer.
            tabItemLayout.setTag(i);
            tabItemLayout.setOnClickListener(this);
            addView(tabItemLayout, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public final void observePagerAdapter(ViewPager viewPager) {
        PagerAdapter adapter = viewPager.getAdapter();
        // 防止空指针异常
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // Each data change rebuilds every tab from the current count; titles and icons are
                // indexed by that count, so they must be grown before notifying.
                populateTabs(adapter.getCount());
            }
        });
        populateTabs(adapter.getCount());
    }

    public final void observePager2Adapter(ViewPager2 viewPager) {
        RecyclerView.Adapter adapter = viewPager.getAdapter();
        // 防止空指针异常
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                populateTabs(adapter.getItemCount());
            }
        });
        populateTabs(adapter.getItemCount());
    }

    /**
     * 获取指定位置的图标控件
     */
    public ImageView getIconView(int index, boolean selected) {
        checkIndex(index);
        return selected ?
                getChildAt(index).findViewById(R.id.iv_icon_selected) :
                getChildAt(index).findViewById(R.id.iv_icon_normal);
    }

    /**
     * 获取指定位置的item view
     */
    public View getTabView(int index) {
        checkIndex(index);
        return getChildAt(index);
    }

    /**
     * 获取指定位置的文字控件
     */
    public TextView getTitleView(int index) {
        checkIndex(index);
        return getChildAt(index).findViewById(R.id.tv_tab_name);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    /**
     * 选中时，更新tab颜色和图标显隐
     *
     * @param previousPage 上一次选中的page
     */
    public final void updateTabColors(int previousPage) {
        // 颜色
        getTitleView(previousPage).setTextColor(normalTextColor);
        getTitleView(mCurrentPage).setTextColor(selectedTextColor);
        // 图标
        getIconView(previousPage, false).setVisibility(View.VISIBLE);
        getIconView(previousPage, true).setVisibility(View.INVISIBLE);
        getIconView(mCurrentPage, true).setVisibility(View.VISIBLE);
        getIconView(mCurrentPage, false).setVisibility(View.INVISIBLE);
    }

    /**
     * 外部新增页面后调用，更新tab视图
     */
    public void notifyDataSetChanged() {
        if (viewPager != null) {
            // Throws NullPointerException if the bound pager's adapter has since been removed.
            viewPager.getAdapter().notifyDataSetChanged();
            // 此方法会触发到 PagerAdapter中注册的 DataSetObserver 回调 onChanged 方法，最终间接调用populateTabs
        }
        if (viewPager2 != null) {
            viewPager2.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 父容器不裁剪子控件
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).setClipChildren(false);
        }
    }



    @Override
    public void onClick(View v) {
        int currentPage = (int) v.getTag();
        if (onTabClickListener != null) {
            boolean isInterceptClick = onTabClickListener.onTabClick(v, currentPage);
            // A true return from the listener keeps the current page; the pager is not switched.
            if (isInterceptClick) {
                return;
            }
        }
        if (viewPager != null) {
            // Switching pages has no smooth scroll; selection styling follows through the
            // page-change callback.
            viewPager.setCurrentItem(currentPage, false);
        }
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(currentPage, false);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public TabBar(Context context, @Nullable AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public TabBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabBar, defStyleAttr, 0);
        normalTextColor = typedArray.getColor(R.styleable.TabBar_textNormalColor, context.getResources().getColor(R.color.text_normal_gray));
        selectedTextColor = typedArray.getColor(R.styleable.TabBar_textSelecedtColor, context.getResources().getColor(R.color.tab_active));
        typedArray.recycle();
        // With clipping off on the bar, item content may draw past each item's bounds.
        setClipChildren(false);//默认为true，会对子item进行裁剪
    }

    /**
     * 设置tab内容
     */
    public TabBar setTabTitles(@NonNull String[] tabTitles) {
        this.tabTitles = tabTitles;
        return this;
    }

    /**
     * 设置点击回调事件
     */
    public TabBar setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
        return this;
    }

    /**
     * 设置图标 这些图片必须与ViewPager的fragment个数相同
     */
    public TabBar setIcons(@NonNull int[] selectedIcons, @NonNull int[] normalIcons) {
        this.selectedIcons = selectedIcons;
        this.normalIcons = normalIcons;
        return this;
    }

    /**
     * 设置图标Url 这些图片必须与ViewPager的fragment个数相同
     */
    public TabBar setIconsUrl(@NonNull List<String> selectedIconUrls, @NonNull List<String> normalIconUrls) {
        // Once set, URL icons stay in use for this bar; no call clears this flag.
        iconsFromUrl = true;
        this.selectedIconUrls = selectedIconUrls;
        this.normalIconUrls = normalIconUrls;
        return this;
    }

    /**
     * 未选中的颜色
     */
    public TabBar setNormalTextColor(@ColorInt int normalTextColor) {
        this.normalTextColor = normalTextColor;
        return this;
    }

    /**
     * 选中的颜色
     */
    public TabBar setSelectedTextColor(@ColorInt int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    /**
     * 设置指定位置的未读角标
     *
     * @param index 索引
     * @param count 未读数
     */
    public TabBar setUnReadCount(int index, int count) {
        checkIndex(index);
        TextView textViewUnRead = getChildAt(index).findViewById(R.id.tv_unread);
        ViewGroup.LayoutParams lp = textViewUnRead.getLayoutParams();
        String content;
        // A count of zero or less shows a 6dp dot with no text; 1 to 9 shows a 16dp circle; 10 to
        // 99 a 24x16dp pill; above 99 shows "99+".
        if (count <= 0) {
            lp.width = DensityUtils.dp2px(6f);
            lp.height = DensityUtils.dp2px(6f);
            content = "";
        } else if (count <= 9) {
            lp.width = DensityUtils.dp2px(16f);
            lp.height = DensityUtils.dp2px(16f);
            content = String.format("%d", count);
        } else {
            lp.width = DensityUtils.dp2px(24f);
            lp.height = DensityUtils.dp2px(16f);
            if (count <= 99) {
                content = String.format("%d", count);
            } else {
                content = "99+";
            }
        }
        textViewUnRead.setVisibility(VISIBLE);
        textViewUnRead.setText(content);
        textViewUnRead.setLayoutParams(lp);
        return this;
    }

    public TabBar setViewPager(@NonNull ViewPager viewPager) {
        checkViewPager(viewPager);
        this.viewPager = viewPager;
        // Binding always resets the pager to page 0, so mCurrentPage starts at 0 and the first
        // populate highlights tab 0.
        this.viewPager.setCurrentItem(0);
        mCurrentPage = this.viewPager.getCurrentItem();
        observePagerAdapter(viewPager);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The old page is saved before the update so updateTabColors can restore its
                // normal color and icon.
                int previousPage = mCurrentPage;
                mCurrentPage = position;
                updateTabColors(previousPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        pagerBound = true;
        return this;
    }

    public TabBar setViewPager(@NonNull ViewPager2 viewPager) {
        checkViewPager2(viewPager);
        this.viewPager2 = viewPager;
         // Unlike the ViewPager overload, the current item is kept rather than reset to 0.
         mCurrentPage = this.viewPager2.getCurrentItem();
        observePager2Adapter(viewPager2);
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int previousPage = mCurrentPage;
                mCurrentPage = position;
                updateTabColors(previousPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        pagerBound = true;
        return this;
    }
}
