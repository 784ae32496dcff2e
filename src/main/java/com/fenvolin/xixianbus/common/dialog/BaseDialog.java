/*
 * DialogFragment base whose window size, gravity, margins, dim and cancel behaviour come from
 * public fields, set by subclasses or by the nested Builder before the dialog is shown. onCreate
 * picks the theme from position and restores those fields, plus any listener that survived
 * serialization, from the state that onSaveInstanceState writes. onCreateView sets up cancel and
 * back-key handling and inflates getLayoutId. onStart applies the size, gravity and padding to the
 * window and schedules an optional auto-dismiss. show, onDismiss and onCancel keep isShowing up to
 * date, and dismiss does nothing while it is false.
 */
package com.fenvolin.xixianbus.common.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenvolin.xixianbus.common.R;

import com.fenvolin.xixianbus.common.utils.DeviceUtils;
import app.media.LogUtils2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public abstract class BaseDialog extends DialogFragment {

    public float dimAmount = 0.5f;
    /**
     * 1 is centre, 2 top and 3 bottom; getGravity and getThemeResId both treat any other value as
     * centre.
     */
    public int position = 1;
    /**
     * -1 and -2 are the LayoutParams match-parent and wrap-content values; any other number is a
     * size in pixels.
     */
    public int width = -1;
    public int height = -2;
    public int horizontalMargin = 0;
    public int verticalMargin = 0;
    /**
     * Milliseconds after each onStart at which the dialog dismisses itself; 0 or less turns this
     * off.
     */
    public int dismissDelay = 0;

    public boolean canCancel;
    public boolean touchOutSideCancel;

    public OnDismissListner dismissListener;
    public OnCancelListner cancelListener;
    public OnViewBindListner viewBindListener;

    /**
     * Created in onCreate; its callbacks are cleared in onDestroyView and the reference is dropped
     * in onDestroy.
     */
    public Handler handler;
    /**
     * Set by show once the add is committed and cleared by onDismiss and onCancel. Because commit
     * runs later, this flag covers the gap before isAdded turns true.
     */
    public boolean isShowing;

    public static boolean isCancelable(BaseDialog baseDialog) {
        return baseDialog.canCancel;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void bindView(View view) {
        if (viewBindListener != null) {
            viewBindListener.onBind(view);
        }
    }

    @Override
    public void dismiss() {
        // A dialog that was never shown, or is already gone, is left alone. State loss is allowed,
        // so this also works after the host has saved its state.
        if (!isDialogShowing()) {
            return;
        }
        super.dismissAllowingStateLoss();
    }

    public final int getGravity() {
        switch (position) {
            case 2:
                return Gravity.TOP;
            case 3:
                return Gravity.BOTTOM;
            default:
                return Gravity.CENTER;
        }
    }

    public final int getThemeResId() {
        switch (position) {
            case 2:
                return R.style.TopDialog;
            case 3:
                return R.style.BottomDialog;
            default:
                return R.style.CenterDialog;
        }
    }

    public boolean isDialogShowing() {
        return isShowing;
    }

    /**
     * Keeps pixel sizes and -1 or -2 as they are, and turns any other negative value into wrap
     * content; for example, a height of -5 becomes -2.
     */
    public final void normalizeSize() {
        if (height < 0) {
            if (height != -2 && height != -1) {
                height = -2;
            }
        }
        if (width < 0) {
            if (width != -2 && width != -1) {
                width = -2;
            }
        }
    }

    public BaseDialog setDismissDelay(int dismissDelay) {
        this.dismissDelay = dismissDelay;
        return this;
    }

    public BaseDialog setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = (height);
        return this;
    }

    public BaseDialog setHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    public BaseDialog setOnCancelListener(OnCancelListner cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtils2.debug("Dialog is onCancel");
        isShowing = false;
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme comes from the current position through getThemeResId.
        setStyle(STYLE_NO_TITLE, getThemeResId());
        handler = new Handler();
        // On recreation, every setting is read back from the keys onSaveInstanceState wrote. A
        // listener is restored only when the stored object has the matching interface type, so a
        // null saved for an unserializable listener leaves the field unset.
        if (savedInstanceState != null) {
            dimAmount = savedInstanceState.getFloat("dimAmout");
            position = savedInstanceState.getInt("position");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
            horizontalMargin = savedInstanceState.getInt("horizontalMargin");
            verticalMargin = savedInstanceState.getInt("verticalMargin");
            canCancel = savedInstanceState.getBoolean("canCancel");
            touchOutSideCancel = savedInstanceState.getBoolean("touchOutSideCancel");
            isShowing = savedInstanceState.getBoolean("isShowing");
            Serializable dismissListener = savedInstanceState.getSerializable("onDismissListener");
            Serializable cancelListener = savedInstanceState.getSerializable("onCancelListener");
            Serializable viewBindListener = savedInstanceState.getSerializable("onViewBindListner");
            if (dismissListener instanceof OnDismissListner) {
                this.dismissListener = ((OnDismissListner) dismissListener);
            }
            if (cancelListener instanceof OnCancelListner) {
                this.cancelListener = ((OnCancelListner) cancelListener);
            }
            if (viewBindListener instanceof OnViewBindListner) {
                this.viewBindListener = ((OnViewBindListner) viewBindListener);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touching outside cancels only when the dialog is cancelable at all: canCancel
                // false with touchOutSideCancel true still ignores outside taps.
                dialog.setCanceledOnTouchOutside(canCancel ? touchOutSideCancel : false);
                dialog.setCancelable(canCancel);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // When the dialog is not cancelable, the Back key-up is consumed and does
                        // nothing; when it is cancelable, returning false lets the normal cancel
                        // run.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                            return !isCancelable(BaseDialog.this);
                        } else {
                            return false;
                        }
                    }
                });
            }
        }
        // Inflated with the container as parent for its layout params but not attached; bindView
        // then passes the view to the bind listener.
        View inflate = LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
        bindView(inflate);
        return inflate;
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler = null;
        }
        LogUtils2.debug("Dialog is onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        LogUtils2.debug("Dialog is onDestroyView");
        // Drops a pending auto-dismiss, so it cannot fire after the view is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtils2.debug("Dialog is onDismiss");
        isShowing = false;
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat("dimAmout", dimAmount);
        outState.putInt("position", position);
        outState.putInt("width", width);
        outState.putInt("height", height);
        outState.putInt("horizontalMargin", horizontalMargin);
        outState.putInt("verticalMargin", verticalMargin);
        outState.putBoolean("canCancel", canCancel);
        outState.putBoolean("touchOutSideCancel", touchOutSideCancel);
        outState.putBoolean("isShowing", isShowing);
        // Listeners go through serializableOrNull, so one that cannot be serialized is saved as
        // null instead of breaking the bundle.
        outState.putSerializable("onDismissListener", serializableOrNull(dismissListener));
        outState.putSerializable("onCancelListener", serializableOrNull(cancelListener));
        outState.putSerializable("onViewBindListner", serializableOrNull(viewBindListener));
    }

    /**
     * Test-writes the object to an in-memory ObjectOutputStream. Any IOException, including
     * NotSerializableException from a captured unserializable object, returns null; otherwise the
     * same object is returned unchanged.
     */
    private static Serializable serializableOrNull(Serializable value) {
        if (value == null) {
            return null;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(new ByteArrayOutputStream());
            out.writeObject(value);
            out.close();
            return value;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Runs on every start, so size, gravity, dim and margins are reapplied each time the
            // dialog becomes visible; the margins are applied as padding on the decor view.
            normalizeSize();
            layoutParams.width = this.width;
            layoutParams.height = this.height;
            layoutParams.dimAmount = this.dimAmount;
            layoutParams.gravity = getGravity();
            window.getDecorView().setPadding(this.horizontalMargin, this.verticalMargin, this.horizontalMargin, this.verticalMargin);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(layoutParams);
            setupWindow(window);
            int dismissDelay = this.dismissDelay;
            // The timer restarts on each onStart; for example, a dismissDelay of 3000 closes the
            // dialog 3 s after every start.
            if (dismissDelay > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, dismissDelay);
            }
        }
    }

    public BaseDialog setOnDismissListener(OnDismissListner dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public BaseDialog setOnViewBindListener(OnViewBindListner viewBindListener) {
        this.viewBindListener = viewBindListener;
        return this;
    }


    /**
     * Any value other than 2 or 3 is stored as 1.
     */
    public BaseDialog setPosition(int position) {
        switch (position) {
            case 2:
                this.position = 2;
                break;
            case 3:
                this.position = 3;
                break;
            default:
                this.position = 1;
                break;
        }
        return this;
    }

    public void setupWindow(Window window) {
        // From API 21, content is laid out under a transparent status bar. When
        // DeviceUtils.isLegacyRom is true and the API is below 24, the translucent-status flag is
        // added as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (DeviceUtils.isLegacyRom() && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void show(@NotNull FragmentManager manager, String tag) {
        // A second call while the dialog is showing or already attached only logs a warning.
        if (isShowing || isAdded()) {
            LogUtils2.warn("show方法已经调用过不要重复调用");
        } else {
            try {
                // Sets DialogFragment's private mDismissed and mShownByMe flags through
                // reflection, as a shown dialog has them. If a lookup fails, the error is printed
                // and the fragment is still added.
                Class<?> dialogFragmentClass = Class.forName("androidx.fragment.app.DialogFragment");
                Field dismissField = dialogFragmentClass.getDeclaredField("mDismissed");
                dismissField.setAccessible(true);
                dismissField.setBoolean(this, false);
                Field shownByMeField = dialogFragmentClass.getDeclaredField("mShownByMe");
                shownByMeField.setAccessible(true);
                shownByMeField.setBoolean(this, true);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            FragmentTransaction beginTransaction = manager.beginTransaction();
            beginTransaction.add(this, tag);
            beginTransaction.commit();
            isShowing = true;
        }
    }

    public BaseDialog setTouchOutSideCancel(boolean touchOutSideCancel) {
        this.touchOutSideCancel = touchOutSideCancel;
        return this;
    }

    public BaseDialog setVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
        return this;
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog showDialog(@NonNull FragmentManager fm) {
        show(fm, getFragmentTag());
        return this;
    }

    /**
     * Every subclass shares this tag unless it overrides this method.
     */
    public String getFragmentTag() {
        return "base_dialog_frament";
    }

    /**
     * The listener types extend Serializable so they can be written into the saved instance state.
     */
    public interface OnViewBindListner extends Serializable {
        void onBind(View view);
    }

    public interface OnDismissListner<D extends BaseDialog> extends Serializable {
        void onDismiss(D dialog);
    }

    public interface OnCancelListner<D extends BaseDialog> extends Serializable {
        void onCancel(D baseDialog);
    }

    @SuppressWarnings("ALL")
    public static abstract class Builder<D extends BaseDialog, B extends Builder<D, B>> {

        public int position;
        public int width;
        public int height;
        public int horizontalMargin;
        public int verticalMargin;
        public int dismissDelay;

        public boolean canCancel;
        public boolean touchOutSideCancel;

        public OnDismissListner dismissListener;
        public OnCancelListner cancelListener;
        public OnViewBindListner viewBindListener;

        /**
         * The defaults match the dialog's field defaults, except that both cancel flags start
         * true. init runs last so a subclass can change them, but it runs before the subclass's
         * own field initialisers.
         */
        public Builder() {
            position = 1;
            width = -1;
            height = -2;
            horizontalMargin = 0;
            verticalMargin = 0;
            dismissDelay = 0;
            canCancel = true;
            touchOutSideCancel = true;
            init();
        }

        public abstract D buildDialog();

        public void init() {

        }

        /**
         * buildDialog supplies the instance, and applyTo copies each builder setting onto it
         * through the dialog's setters.
         */
        public final D create() {
            D baseDialog = buildDialog();
            applyTo(baseDialog);
            return baseDialog;
        }

        public B setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return (B) this;
        }

        /**
         * position goes through BaseDialog.setPosition, which maps unknown values to 1.
         */
        public final BaseDialog applyTo(BaseDialog baseDialog) {
            baseDialog.setWidth(this.width);
            baseDialog.setHeight(this.height);
            baseDialog.setCanCancel(this.canCancel);
            baseDialog.setTouchOutSideCancel(this.touchOutSideCancel);
            baseDialog.setVerticalMargin(this.verticalMargin);
            baseDialog.setHorizontalMargin(this.horizontalMargin);
            baseDialog.setDismissDelay(this.dismissDelay);
            baseDialog.setPosition(this.position);
            baseDialog.setOnDismissListener(this.dismissListener);
            baseDialog.setOnCancelListener(this.cancelListener);
            baseDialog.setOnViewBindListener(this.viewBindListener);
            return baseDialog;
        }

        public B setDimAmount(float dimAmount) {
            return (B) this;
        }

        public B setHeight(int height) {
            this.height = (height);
            return (B) this;
        }

        public B setHorizontalMargin(int horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
            return (B) this;
        }

        public B setOnCancelListener(OnCancelListner cancelListener) {
            this.cancelListener = cancelListener;
            return (B) this;
        }

        public B setOnDismissListener(OnDismissListner dismissListener) {
            this.dismissListener = dismissListener;
            return (B) this;
        }

        public B setPosition(int position) {
            this.position = position;
            return (B) this;
        }

        public B setTouchOutSideCancel(boolean touchOutSideCancel) {
            this.touchOutSideCancel = touchOutSideCancel;
            return (B) this;
        }

        public B setVerticalMargin(int verticalMargin) {
            this.verticalMargin = verticalMargin;
            return (B) this;
        }

        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }
    }


}
