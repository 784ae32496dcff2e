/*
 * Shows a modal alert with an optional icon, title, message and custom view, plus up to two
 * buttons. It is configured through chained setters, either directly or through the nested
 * Builder, which copies its fields onto a new instance in buildDialog. Nothing is rendered until
 * bindView runs on the inflated layout. It then shows each part only when its value is set, and
 * lays out the button bar according to how many button texts are non-empty. Both buttons share the
 * autoDismiss flag and the ButtonClickListener, so a click can close the dialog and still be
 * reported.
 */
package app.dialog.common;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.dialog.BaseDialog;

/**
 * 通用消息弹窗
 *
 */
public class CommonAlertDialog extends BaseDialog {

    /**
     * Takes precedence over imageDrawable when both are set, and is loaded with Glide in bindView.
     */
    private String imageUrl;
    private Drawable imageDrawable;
    private String title;
    private String content;
    /**
     * Added into the custom container in bindView at full width and wrapped height. It must not
     * already have a parent, because ViewGroup.addView throws in that case.
     */
    private View customView;
    private String negativeText;
    private String positiveText;
    /**
     * When true, either button closes the dialog before the listener hears of the click. False
     * leaves closing to the listener.
     */
    private boolean autoDismiss = true;
    private ButtonClickListener buttonClickListener;

    /**
     * Maps null or empty to an empty string, so both buttons receive a non-null text even when
     * hidden.
     */
    private String orEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    public CommonAlertDialog setButtonClickListener(ButtonClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }

    public CommonAlertDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public CommonAlertDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonAlertDialog setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    public CommonAlertDialog setImageDrawable(Drawable imageSource) {
        this.imageDrawable = imageSource;
        return this;
    }

    public CommonAlertDialog setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public CommonAlertDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonAlertDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_alert;
    }

    @Override
    public void bindView(View rootView) {
        // Base binding runs first. Everything below only sets the visibility and content of views
        // found in the dialog_common_alert layout.
        super.bindView(rootView);
        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        TextView tvTile = rootView.findViewById(R.id.tv_title);
        TextView tvContent = rootView.findViewById(R.id.tv_content);
        FrameLayout customContainer = rootView.findViewById(R.id.fr_custom_container);
        View vLineHor = rootView.findViewById(R.id.v_btn_line);
        LinearLayout llBtnContainer = rootView.findViewById(R.id.ll_btn_container);
        TextView btnNegative = rootView.findViewById(R.id.tv_negative);
        View vBtnLine = rootView.findViewById(R.id.v_btn_divider);
        TextView btnPositive = rootView.findViewById(R.id.tv_positive);

        // A non-empty URL wins and a drawable is the fallback. With neither, the icon is removed
        // from the layout with GONE.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivIcon.setVisibility(View.VISIBLE);
            // Glide loads the image asynchronously, so the icon can appear after the dialog is
            // already visible.
            Glide.with(getContext()).load(imageUrl).into(ivIcon);
        } else if (imageDrawable != null) {
            ivIcon.setVisibility(View.VISIBLE);
            ivIcon.setImageDrawable(imageDrawable);
        } else {
            ivIcon.setVisibility(View.GONE);
        }

        // Title and content each collapse when null or empty, so an empty string hides them just
        // as null does.
        if (!TextUtils.isEmpty(title)) {
            tvTile.setVisibility(View.VISIBLE);
            tvTile.setText(title);
        } else {
            tvTile.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
        if (customView != null) {
            customContainer.setVisibility(View.VISIBLE);
            customContainer.addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            customContainer.setVisibility(View.GONE);
        }

        // The bar layout follows the count of non-empty texts. Example: negativeText null and
        // positiveText "OK" give 1, so the top line shows, the divider between the buttons hides
        // and only the positive button stays visible.
        int btnCount = getButtonCount();
        if (btnCount == 2) {
            // With two buttons, both button views keep the visibility set in the layout; only the
            // lines and the container are shown here.
            vBtnLine.setVisibility(View.VISIBLE);
            vLineHor.setVisibility(View.VISIBLE);
            llBtnContainer.setVisibility(View.VISIBLE);
        } else if (btnCount == 1) {
            vLineHor.setVisibility(View.VISIBLE);
            vBtnLine.setVisibility(View.GONE);
            llBtnContainer.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(positiveText)) {
                btnPositive.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(negativeText)) {
                btnNegative.setVisibility(View.GONE);
            }
        } else {
            // With no button text, the container and top line are hidden. The inner divider is
            // left alone because its container is gone.
            vLineHor.setVisibility(View.GONE);
            llBtnContainer.setVisibility(View.GONE);
        }

        // Texts and listeners are set on both buttons whatever their visibility; a button hidden
        // with GONE receives no clicks.
        btnNegative.setText(orEmpty(negativeText));
        btnPositive.setText(orEmpty(positiveText));
        // Dismissal comes before the callback, so the listener runs after the dialog has been
        // asked to close.
        btnNegative.setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
            if (buttonClickListener != null) {
                buttonClickListener.onNegativeClick(v);
            }
        });

        btnPositive.setOnClickListener(v -> {
            if (autoDismiss) {
                dismiss();
            }
            if (buttonClickListener != null) {
                buttonClickListener.onPositiveClick(v);
            }
        });
    }

    /**
     * Counts the non-empty button texts, giving 0, 1 or 2. Null and "" both count as absent.
     */
    private int getButtonCount() {
        int cnt = 0;
        if (!TextUtils.isEmpty(negativeText)) {
            cnt++;
        }
        if (!TextUtils.isEmpty(positiveText)) {
            cnt++;
        }
        return cnt;
    }

    @Override
    public String getFragmentTag() {
        return "CommonAlertDialog";
    }

    /**
     * Mirrors the dialog's settings and copies them over in buildDialog. Only the title, content,
     * the two button texts and the listener have setters here; the other fields keep their initial
     * values.
     */
    public static class Builder extends BaseDialog.Builder<CommonAlertDialog, Builder> {
        private String title;
        private String content;
        private String negativeText;
        private String positiveText;
        private String imageUrl;
        private Drawable imageDrawable;
        private boolean autoDismiss = true;
        private View customView;
        private ButtonClickListener buttonClickListener;

        @Override
        public void init() {
            // Defaults applied in init are position 1 and a wrapped width.
            setPosition(1);
            setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public CommonAlertDialog buildDialog() {
            // Creates a fresh dialog on each call and copies every stored field, so reassigning a
            // builder field later does not change dialogs already built.
            CommonAlertDialog commonAlertDialog = new CommonAlertDialog();
            commonAlertDialog.setTitle(title);
            commonAlertDialog.setContent(content);
            commonAlertDialog.setImageUrl(imageUrl);
            commonAlertDialog.setImageDrawable(imageDrawable);
            commonAlertDialog.setCustomView(customView);
            commonAlertDialog.setAutoDismiss(autoDismiss);
            commonAlertDialog.setNegativeText(negativeText);
            commonAlertDialog.setPositiveText(positiveText);
            commonAlertDialog.setButtonClickListener(buttonClickListener);
            return commonAlertDialog;
        }

        public Builder setButtonClickListener(ButtonClickListener buttonClickListener) {
            this.buttonClickListener = buttonClickListener;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Stores the negative button text, which buildDialog passes to setNegativeText.
         */
        public Builder setSelectedNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Receives clicks from the two buttons, with the clicked button view, after any auto-dismiss.
     */
    public interface ButtonClickListener {
        void onPositiveClick(View view);

        void onNegativeClick(View view);
    }

}
