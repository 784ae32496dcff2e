/*
 * Shows a view supplied by the caller inside the dialog_common_custom layout. The nested Builder
 * holds the view and hands it to a new dialog in buildDialog, and bindView places it in the frame
 * container.
 */
package app.dialog.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvolin.xixianbus.common.R;
import com.fenvolin.xixianbus.common.dialog.BaseDialog;

public class CustomViewDialog extends BaseDialog {
    private View customView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_custom;
    }

    @Override
    public void bindView(View rootView) {
        FrameLayout frContainer = rootView.findViewById(R.id.fr_container);
        if (customView != null) {
            // Detaching the view from any previous parent lets the same view be shown again when
            // the dialog is rebuilt. ViewGroup.addView throws if the child still has a parent.
            if (customView.getParent() != null) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            frContainer.addView(customView);
        }
        // The base binding runs only after the custom view is already in the container.
        super.bindView(rootView);
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public static class Builder extends BaseDialog.Builder<CustomViewDialog, Builder> {
        private View customView;

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        @Override
        public CustomViewDialog buildDialog() {
            CustomViewDialog customViewDialog = new CustomViewDialog();
            customViewDialog.setCustomView(customView);
            return customViewDialog;
        }
    }
}
