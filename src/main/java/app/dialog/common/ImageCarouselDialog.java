/*
 * Shows a pager of images built from ConfigBlock entries, with a row of small indicator bars that
 * track the current page. bindView connects a BannerPagerAdapter to the ViewPager, draws the
 * indicators, and handles page changes, image clicks and the close button. Indicator views are
 * pooled in recycledViews so redrawing can reuse them; the pool is emptied whenever the dialog
 * closes itself. The nested Builder sets the window defaults and copies the blocks, listener and
 * cancelOnClose into a new instance.
 */
package app.dialog.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.banner.adapter.BannerPagerAdapter;
import app.media.DensityUtils;

import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.dialog.BaseDialog;
import com.fenvolin.xixianbus.common.model.ConfigBlock;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.jetbrains.annotations.Nullable;

/**
 * 新活动弹窗
 *
 *
 */
public class ImageCarouselDialog extends BaseDialog {

    /**
     * Pool of detached indicator views. renderIndicators fills it and obtainIndicatorView drains
     * it.
     */
    private Queue<View> recycledViews = new LinkedList<>();
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private List<ConfigBlock> blocks = new ArrayList<>();
    private ImageView closeButton;
    /**
     * Controls whether the close button, or a tap on a lone image, dismisses the dialog. When
     * false, the close button does nothing.
     */
    private boolean cancelOnClose = true;
    private OnItemClickListener itemClickListener;

    /**
     * Reuses a pooled view if there is one, otherwise creates a new one. viewPager must already be
     * bound, because its context is used.
     */
    private View obtainIndicatorView() {
        View indicatorView = recycledViews.poll();
        if (indicatorView == null) {
            indicatorView = new View(viewPager.getContext());
        }
        return indicatorView;
    }

    /**
     * Index of the highlighted bar. onPageSelected changes it only when both the old and the new
     * page have a bar.
     */
    private int currentPage = 0;

    /**
     * Moves every current child into the pool before clearing the row, then draws one bar per
     * page. With zero or one page, no bars are drawn at all.
     */
    private void renderIndicators(int totalPage, LinearLayout indicatorLayout) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            if (indicatorLayout != null) {
                recycledViews.offer(indicatorLayout.getChildAt(i));
            }
        }
        indicatorLayout.removeAllViews();

        if (totalPage <= 1) {
            return;
        }
        // Example with 3 pages and currentPage 0: the first bar is 10dp wide with the selected
        // background, the other two are 3dp wide, and all are 3dp tall.
        for (int i = 0; i < totalPage; i++) {
            View indicatorView = obtainIndicatorView();
            int size = 0;

            size = (i == currentPage) ? DensityUtils.dpToPx(10.0f) : DensityUtils.dpToPx(3.0f);
            int height = DensityUtils.dpToPx(3.0f);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, height);

            indicatorView.setBackgroundResource(
                    (i == currentPage) ? R.drawable.bg_indicator_selected : R.drawable.bg_indicator_unselect);
            if (i != 0) {
                // The gap is 3 raw pixels, not converted from dp, and goes before every bar except
                // the first.
                layoutParams.leftMargin = 3;
            }
            indicatorView.setLayoutParams(layoutParams);
            indicatorLayout.addView(indicatorView, layoutParams);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_activities_alert;
    }

    public ImageCarouselDialog setCancelOnClose(boolean cancelOnClose) {
        this.cancelOnClose = cancelOnClose;
        return this;
    }

    public ImageCarouselDialog setBlocks(List<ConfigBlock> blocks) {
        this.blocks = blocks;
        return this;
    }

    public ImageCarouselDialog setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    @Override
    public void bindView(View rootView) {
        super.bindView(rootView);
        closeButton = rootView.findViewById(R.id.new_activities_close);
        viewPager = rootView.findViewById(R.id.vp_images);
        indicatorLayout = rootView.findViewById(R.id.ll_indicator);

        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter(blocks);
        viewPager.setAdapter(bannerPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int totalPage = indicatorLayout.getChildCount();
                // The bounds check covers pages without bars, such as a single-image carousel
                // whose indicator row is empty.
                if (position < totalPage && currentPage < totalPage) {
                    View indicatorView = indicatorLayout.getChildAt(currentPage);
                    indicatorView.setBackgroundResource(R.drawable.bg_indicator_unselect);
                    LinearLayout.LayoutParams layoutParams =
                            (LinearLayout.LayoutParams)indicatorView.getLayoutParams();
                    // A deselected bar becomes 4dp wide, while bars never selected keep the 3dp
                    // width from renderIndicators. Example, going from page 0 to page 2 of 3: bar
                    // 0 turns 4dp and unselected, bar 2 turns 10dp and selected, and currentPage
                    // becomes 2.
                    layoutParams.width = DensityUtils.dpToPx(4.0f);
                    indicatorView.setLayoutParams(layoutParams);

                    View indicatorView1 = indicatorLayout.getChildAt(position);
                    indicatorView1.setBackgroundResource(R.drawable.bg_indicator_selected);
                    LinearLayout.LayoutParams layoutParams1 =
                            (LinearLayout.LayoutParams)indicatorView1.getLayoutParams();
                    layoutParams1.width = DensityUtils.dpToPx(10.0f);
                    indicatorView1.setLayoutParams(layoutParams1);

                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // A null block list counts as zero pages.
        int homePopupAdvertiCount = blocks == null ? 0 : blocks.size();
        renderIndicators(homePopupAdvertiCount, indicatorLayout);

        bannerPagerAdapter.setBannerClickListener(new BannerPagerAdapter.OnBannerClickListener() {
            @Override
            public void onBannerClick(@Nullable Integer integer) {
                // With exactly one image and cancelOnClose set, a tap closes the dialog first;
                // with several images the tap only reaches the listener. The Integer is unboxed to
                // the int the listener takes.
                if (blocks != null && blocks.size() == 1 && cancelOnClose) {
                    recycledViews.clear();
                    dismiss();
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(integer);
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelOnClose) {
                    recycledViews.clear();
                    dismiss();
                }
            }
        });
    }

    @Override
    public String getFragmentTag() {
        return "CommonAlertDialog";
    }

    /**
     * Window defaults set in init: no dimming, position 1, full width with a horizontal margin of
     * 50, and wrapped height.
     */
    public static class Builder extends BaseDialog.Builder<ImageCarouselDialog, Builder> {
        private boolean cancelOnClose = true;
        private List<ConfigBlock> blocks = new ArrayList<>();
        private OnItemClickListener itemClickListener;

        @Override
        public void init() {
            setDimAmount(0f);
            setPosition(1);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            setHorizontalMargin(50);
        }

        @Override
        public ImageCarouselDialog buildDialog() {
            ImageCarouselDialog imageCarouselDialog = new ImageCarouselDialog();
            imageCarouselDialog.setCancelOnClose(cancelOnClose);
            imageCarouselDialog.setBlocks(blocks);
            imageCarouselDialog.setItemClickListener(itemClickListener);
            return imageCarouselDialog;
        }

        public Builder setCancelOnClose(boolean cancelOnClose) {
            this.cancelOnClose = cancelOnClose;
            return this;
        }

        public Builder setBlocks(List<ConfigBlock> blocks) {
            this.blocks = blocks;
            return this;
        }

        public Builder setItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }
    }

    /**
     * Receives the position reported by BannerPagerAdapter for a tapped image.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
