/*
 * Shows a rounded two-button dialog asking the user to allow a named permission. The constructor
 * inflates the layout and binds its views straight away, so setPermissionName, setContent and
 * setListener can be chained before show. onCreate then installs that view and turns off
 * cancelling, so the back key and outside touches do not close it. Either button dismisses the
 * dialog first and then notifies the listener, if one is set.
 */
package com.fenvolin.xixianbus.common.utils.permission;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.fenvolin.xixianbus.common.R;

public class PermissionCornerDialog extends Dialog implements View.OnClickListener {

    public View rootView;
    public TextView titleText;
    public TextView contentText;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Optional; when it is null, a button click only dismisses the dialog.
     */
    public PermissionDialogListener listener;

    public PermissionCornerDialog(@NonNull Context context) {
        super(context, R.style.RoundCornerDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the dialog's window is not set up yet; it becomes the
        // content view in onCreate.
        rootView = inflater.inflate(R.layout.permission_dialogsingle_title_with_two_btns, null);
        bindViews(rootView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        // Back presses and outside touches no longer dismiss the dialog, which leaves the two
        // buttons as the way out.
        setCancelable(false);
    }

    public final void bindViews(View view) {
        titleText = view.findViewById(R.id.tv_title);
        contentText = view.findViewById(R.id.tv_content);
        cancelButton = view.findViewById(R.id.tv_cancel);
        confirmButton = view.findViewById(R.id.tv_ok);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            this.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        } else if (id == R.id.tv_ok) {
            this.dismiss();
            if (listener != null) {
                // The dialog itself is passed to the listener, which receives it already
                // dismissed.
                listener.onConfirm(this);
            }
        }
    }

    /**
     * to set content info
     */
    public PermissionCornerDialog setContent(String content) {
        contentText.setText(content);
        return this;
    }

    public PermissionCornerDialog setPermissionName(String name) {
        // For example, the name "相机" gives the title 允许获取相机权限.
        titleText.setText(String.format("允许获取%s权限", name));
        return this;
    }

    /**
     * to set the listener notified when a button is clicked
     */
    public PermissionCornerDialog setListener(PermissionDialogListener listener) {
        this.listener = listener;
        return this;
    }


    public interface PermissionDialogListener {
        /**
         * cancel callback
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        void onCancel();

        /**
         * confirm callback
         */
        void onConfirm(Dialog dialog);
    }


}
