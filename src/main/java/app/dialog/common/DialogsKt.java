/*
 * Static factories that assemble the common dialogs through their builders and return each built
 * instance cast to its concrete type. Each $default variant takes a bit mask. Every set bit
 * replaces the matching parameter with a fixed default before the call is delegated to the main
 * factory. createPickerDialog is different: it configures a bottom-anchored options picker from
 * the Android-PickerView library rather than a BaseDialog subclass.
 */
package app.dialog.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.media.DensityUtils;

import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.dialog.BaseDialog;
import com.fenvolin.xixianbus.common.model.ConfigBlock;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;
import java.util.Objects;

public final class DialogsKt {

  /**
   * Builds an alert 280dp wide with a title, content and up to two buttons. cancelable and
   * touchOutsideCancel go to the base builder, and the dismiss and cancel listeners are attached
   * before create.
   */
  public static final CommonAlertDialog createCommonAlert(@Nullable String title,
      @Nullable String content, @Nullable String positiveText, @Nullable String negativeText,
      @Nullable CommonAlertDialog.ButtonClickListener buttonClickListener, boolean cancelable, boolean touchOutsideCancel,
      @Nullable BaseDialog.OnDismissListner<CommonAlertDialog> onDismissListner,
      @Nullable BaseDialog.OnCancelListner<CommonAlertDialog> onCancelListner) {
    CommonAlertDialog.Builder builder = (CommonAlertDialog.Builder) ((CommonAlertDialog.Builder) ((CommonAlertDialog.Builder) ((CommonAlertDialog.Builder) ((CommonAlertDialog.Builder) new CommonAlertDialog.Builder().setTitle(title)).setContent(content)).setCanCancel(cancelable))
        .setTouchOutSideCancel(touchOutsideCancel)).setWidth(DensityUtils.dpToPx(280.0f));
    builder.setPositiveText(positiveText);
    builder.setSelectedNegativeText(negativeText);
    builder.setButtonClickListener(buttonClickListener);
    builder.setOnDismissListener(onDismissListner);
    builder.setOnCancelListener(onCancelListner);
    BaseDialog create = builder.create();
    return (CommonAlertDialog) create;
  }

  /**
   * Bit n stands for the parameter at index n counting from zero. Bit 16 clears the click
   * listener, 32 and 64 force cancelable and touchOutsideCancel to true, and 128 and 256 clear the
   * two lifecycle listeners. Example: mask 96 with both flags false gives a dialog that can be
   * cancelled both ways. The four text parameters have no default.
   */
  public static CommonAlertDialog
  createCommonAlert$default(String title, String content, String positiveText, String negativeText,
      CommonAlertDialog.ButtonClickListener buttonClickListener, boolean cancelable, boolean touchOutsideCancel,
      BaseDialog.OnDismissListner onDismissListner, BaseDialog.OnCancelListner onCancelListner, int mask, Object handler) {
    return createCommonAlert(title, content, positiveText, negativeText, (mask & 16) != 0 ? null : buttonClickListener,
        (mask & 32) != 0 ? true : cancelable, (mask & 64) != 0 ? true : touchOutsideCancel,
        (mask & 128) != 0 ? null : onDismissListner,
        (mask & 256) != 0 ? null : onCancelListner);
  }

  /**
   * Wraps view in a CustomViewDialog with the given position, size and margins.
   */
  public static final CustomViewDialog createCustomDialog(@NotNull View view, int position, int width, int height,
      int horizontalMargin, int verticalMargin) {
    BaseDialog create = new CustomViewDialog.Builder().setCustomView(view).setWidth(width)
        .setHeight(height).setHorizontalMargin(horizontalMargin).setVerticalMargin(verticalMargin).setPosition(position).create();
    return (CustomViewDialog) create;
  }

  /**
   * Bit 2 gives position 1, bits 4 and 8 give -2 (WRAP_CONTENT) for width and height, and bits 16
   * and 32 give zero margins. view has no default.
   */
  public static CustomViewDialog createCustomDialog$default(View view, int position, int width, int height, int horizontalMargin, int verticalMargin, int mask, Object handler) {
    return createCustomDialog(view, (mask & 2) != 0 ? 1 : position, (mask & 4) != 0 ? -2 : width,
        (mask & 8) != 0 ? -2 : height, (mask & 16) != 0 ? 0 : horizontalMargin, (mask & 32) != 0 ? 0 : verticalMargin);
  }

  public static final LoadingDialog createLoadingDialog(@Nullable String message) {
    LoadingDialog.Builder builder = new LoadingDialog.Builder();
    // A null message throws NullPointerException here, before any dialog is built.
    Objects.requireNonNull(message);
    builder.setMessage(message);
    BaseDialog create = builder.create();
    return (LoadingDialog) create;
  }

  /**
   * Passes blocks through unchanged. A null list reaches the dialog, which then counts zero pages
   * and draws no indicators.
   */
  public static final ImageCarouselDialog createImagePagerDialog(@Nullable List<ConfigBlock> blocks,
      @Nullable ImageCarouselDialog.OnItemClickListener onItemClickListener, boolean cancelOnClose, boolean touchOutsideCancel) {
    ImageCarouselDialog.Builder builder = new ImageCarouselDialog.Builder();
    builder.setCancelOnClose(cancelOnClose);
    builder.setBlocks(blocks);
    builder.setItemClickListener(onItemClickListener);
    builder.setTouchOutSideCancel(touchOutsideCancel);

    BaseDialog create = builder.create();
    return (ImageCarouselDialog) create;
  }

  @NotNull
  public static final com.bigkoo.pickerview.view.OptionsPickerView<String> createPickerDialog(@NotNull Activity activity, @NotNull List<String> optionItemsFirst,
      @Nullable List<? extends List<String>> optionItemsSecond, @Nullable List<? extends List<? extends List<String>>> optionItemsThird,
      @Nullable com.bigkoo.pickerview.listener.OnOptionsSelectListener onOptionAndCancelBtnClickListener, @Nullable com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener optionChangeListener) {
    // The select listener goes to the builder's constructor. optionChangeListener is set
    // separately and fires as the wheels change.
    com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, onOptionAndCancelBtnClickListener);
    builder.setCancelText("取消");
    builder.setSubmitText("确定");
    builder.setContentTextSize(18);
    builder.setTitleSize(20);
    builder.setTitleText("");
    builder.setOutSideCancelable(true);
    builder.setDividerColor(activity.getResources().getColor(R.color.divider_dark));
    // A colour of 0 is fully transparent, so the title text, title bar and picker background are
    // given no colour of their own.
    builder.setTitleColor(0);
    builder.setSubmitColor(activity.getResources().getColor(R.color.theme));
    builder.setCancelColor(activity.getResources().getColor(R.color.text_dark_gray));
    builder.setTitleBgColor(0);
    builder.setOutSideColor(activity.getResources().getColor(R.color.layer_gray));
    builder.setItemVisibleCount(7);
    builder.setOptionsSelectChangeListener(optionChangeListener);
    builder.setTextColorCenter(activity.getResources().getColor(R.color.title_text_black));
    builder.setTextColorOut(activity.getResources().getColor(R.color.common_text_black));
    builder.isAlphaGradient(true);
    builder.setBgColor(0);
    builder.setTextXOffset(0, 0, 0);
    builder.setLineSpacingMultiplier(3.0f);
    // Makes the picker show inside its own Dialog, which the code below reaches through getDialog.
    builder.isDialog(true);
    com.bigkoo.pickerview.view.OptionsPickerView pvOptions = builder.build();
    // The second and third lists may be null, giving a one- or two-level picker.
    pvOptions.setPicker(optionItemsFirst, optionItemsSecond, optionItemsThird);
    Dialog dialog = pvOptions.getDialog();
    // -1, -2 and 80 are MATCH_PARENT, WRAP_CONTENT and Gravity.BOTTOM, which pin the picker
    // content full-width to the bottom, with zero side margins.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2, 80);
    layoutParams.leftMargin = 0;
    layoutParams.rightMargin = 0;
    ViewGroup dialogContainer = pvOptions.getDialogContainerLayout();
    dialogContainer.setLayoutParams(layoutParams);
    // getWindow may return null, so each window step is guarded. Each step widens the window to
    // match its parent, wraps its height, and sets the rounded white background, the BottomDialog
    // animation style and bottom gravity.
    Window window = dialog.getWindow();
    if (window != null) {
      WindowManager.LayoutParams attributes = window.getAttributes();
      if (attributes != null) {
        attributes.width = -1;
        attributes.height = -2;
      }
    }
    if (window != null) {
      window.setBackgroundDrawableResource(R.drawable.common_top_radius12_white_bg);
    }
    if (window != null) {
      window.setWindowAnimations(R.style.BottomDialog_AnimationStyle);
    }
    if (window != null) {
      window.setGravity(80);
    }
    return pvOptions;
  }

  /**
   * Items, selected items and title go straight to the builder. An empty title hides the title
   * row.
   */
  public static final SimpleSelectDialog createSimpleSelectDialog(@Nullable List<String> items,
      @Nullable List<String> selectedItems, @Nullable String title, @Nullable SimpleSelectDialog.OnItemSelectListener onItemSelectListener) {
    BaseDialog create = new SimpleSelectDialog.Builder().setTitle(title).setSelectedItems(selectedItems).setItems(items)
        .setListener(onItemSelectListener).create();
    return (SimpleSelectDialog) create;
  }

  /**
   * Bits 1, 2 and 8 null out items, selectedItems and the listener. Bit 4 sets the title to an
   * empty string, which SimpleSelectDialog treats as having no title.
   */
  public static SimpleSelectDialog createSimpleSelectDialog$default(List items, List selectedItems, String title, SimpleSelectDialog.OnItemSelectListener onItemSelectListener, int mask, Object handler) {
    return createSimpleSelectDialog((mask & 1) != 0 ? null : items, (mask & 2) != 0 ? null : selectedItems,
        (mask & 4) != 0 ? "" : title, (mask & 8) != 0 ? null : onItemSelectListener);
  }
}
