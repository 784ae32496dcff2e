/*
 * A title bar view: it inflates title_bar into this frame, reads the TitleBar XML attributes, then
 * applies a colour mode that sets the background, title colour and back icon. Option views go into
 * a row capped at three children. Taps on an option are reported to OnOptionClickListener with the
 * option's position in that row. A tap on the back icon finishes the hosting Activity unless
 * OnBackListener intercepts it. The static factories and the chained setters return this, so a bar
 * can be built and configured in one expression.
 */
package com.fenvolin.xixianbus.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.xixianbus.common.R;

import app.media.LogUtils2;
import app.media.ViewHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class TitleBar extends FrameLayout implements View.OnClickListener {
    public static final int MODE_THEME = 1;
    public static final int MODE_WHITE = 2;
    public static final int MODE_TRANSPANRENT = 3;
    public TextView titleText;
    public ImageView backIcon;
    public RelativeLayout titleContainer;
    public LinearLayout optionContainer;
    public Context context;
    public OnOptionClickListener optionClickListener;
    /**
     * Starts at 0, which matches none of the MODE constants; setMode only ever stores 1, 2 or 3.
     * addTextOption reads this field to choose gray text for white bars and white text otherwise.
     */
    public int mode;
    public OnBackListener backListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this frame, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleContainer = (RelativeLayout) findViewById(R.id.rl_titleContainer);
        optionContainer = (LinearLayout) findViewById(R.id.ll_options);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        String title = ta.getString(R.styleable.TitleBar_title);
        int titleColor = ta.getColor(R.styleable.TitleBar_titleTextColor, context.getResources().getColor(R.color.title_text_black));
        int bgColor = ta.getColor(R.styleable.TitleBar_backgroundColor, context.getResources().getColor(R.color.theme));
        // -1 marks a resource attribute that is not set; the checks below then skip the option
        // icon and keep the layout's back icon.
        int optionIconId = ta.getResourceId(R.styleable.TitleBar_optionIcon, -1);
        String optionText = ta.getString(R.styleable.TitleBar_optionText);
        int backIconId = ta.getResourceId(R.styleable.TitleBar_backIcon, -1);
        boolean showBack = ta.getBoolean(R.styleable.TitleBar_showBack, true);
        // The icon is added before the text, so when both attributes are set the icon sits ahead
        // of the text in the option row and has the lower index.
        if (optionIconId != -1) {
            addImageOption(optionIconId);
        }
        // This runs before setMode, while mode is still 0, so option text from XML gets the white
        // text style.
        if (!TextUtils.isEmpty(optionText)) {
            addTextOption(optionText);
        }

        if (backIconId != -1) {
            backIcon.setImageResource(backIconId);
        }
        showBack(showBack);

        titleText.setText(title);
        titleText.setTextColor(titleColor);
        setBackgroundColor(bgColor);
        // The mode field is still 0 here. setMode therefore runs in full for any attribute value
        // except 0 and overwrites the title colour, background and back icon applied above. Only a
        // titleBarMode of 0 returns early and keeps them.
        int mode = ta.getInt(R.styleable.TitleBar_titleBarMode, MODE_THEME);
        setMode(mode);

        // Every attribute is read above this line; the TypedArray must not be used after it is
        // recycled.
        ta.recycle();


        backIcon.setOnClickListener(this);
        ViewHelper.applyClickEffect(backIcon);

        // leave room for the status bar
        if (context instanceof Activity) {
            setPadding(0, ImmersionBar.getStatusBarHeight((Activity) context), 0, 0);
        }

    }

    /**
     * A bar built without attributes already ends up in MODE_THEME through the constructor
     * default. setMode(MODE_THEME) here therefore returns at once, and only the title changes.
     */
    public static TitleBar createThemeTitleBar(Context context,String title) {
        TitleBar titleBar =new TitleBar(context);
        titleBar.setMode(MODE_THEME).setTitle(title);
        return titleBar;
    }

    public static TitleBar createWhiteTitleBar(Context context,String title) {
        TitleBar titleBar =new TitleBar(context);
        titleBar.setMode(MODE_WHITE).setTitle(title);
        return titleBar;
    }
    public static TitleBar createTransparentTitleBar(Context context,String title) {
        TitleBar titleBar =new TitleBar(context);
        titleBar.setMode(MODE_TRANSPANRENT).setTitle(title);
        return titleBar;
    }

    /**
     * Any value other than 2 or 3 falls back to a theme bar; for example, 0 or 7 gives the same
     * result as 1.
     */
    public static  TitleBar createTitleBar(Context context,int mode,String title){
        switch (mode){
            case MODE_TRANSPANRENT:
                return createTransparentTitleBar(context,title);
            case MODE_THEME:
                return createThemeTitleBar(context, title);
            case MODE_WHITE:
                return  createWhiteTitleBar(context, title);
            default:
                return createThemeTitleBar(context, title);
        }
    }

    // Finishes the hosting activity unless the back listener intercepts the click.
    public final void handleBackClick(View view) {
        // Trace: with no listener the activity finishes; a listener that returns true stops the
        // finish; one that returns false lets it go ahead.
        boolean noListener = backListener == null;
        boolean doNotIntercept = !noListener && !backListener.interceptBack(view);

        if (noListener || doNotIntercept) {
            Context context = this.context;
            // If the context is not an Activity, the click does nothing.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public TitleBar addImageOption(@DrawableRes int iconId) {
        // The cap is checked here as well as in addOption, so no drawable or ImageView is built
        // once the option row holds three children.
        if (optionContainer.getChildCount() >= 3) {
            LogUtils2.log("最多只能添加3个功能按钮");
            return this;
        }
        Drawable drawable = context.getResources().getDrawable(iconId);
        // The bounds come from the drawable's minimum size; FIT_XY then stretches it to whatever
        // size the ImageView gets.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(drawable);
        addOption(imageView);
        return this;
    }
    public TitleBar addImageOption(@NonNull String imgUrl) {
        if (optionContainer.getChildCount() >= 3) {
            LogUtils2.log("最多只能添加3个功能按钮");
            return this;
        }
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestBuilder<Drawable> drawableGlideRequest = Glide.with(context).asDrawable();
        drawableGlideRequest.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                    boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling for the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                // Returning true tells Glide the resource has been handled, so a drawable that
                // arrives after this bar has left the window is never put into the ImageView.
                if (!isAttachedToWindow()) {
                    return true;
                }
                resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                imageView.setImageDrawable(resource);
                // Returning false lets Glide also set the resource on the target, after its bounds
                // have been fixed above.
                return false;
            }
        });
        drawableGlideRequest.load(imgUrl).into(imageView);

        // The view is added at once and stays empty until the load finishes, so its slot in the
        // row is fixed before the image arrives.
        addOption(imageView);
        return this;
    }

    public TitleBar addOption(@NonNull View view) {
        return addOption(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public TitleBar addOption(@NonNull View view, int width, int height) {
        if (optionContainer.getChildCount() >= 3) {
            LogUtils2.log("最多只能添加3个功能按钮");
            return this;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // Every option, including the first, gets a dp12 left margin.
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp12);
        optionContainer.addView(view, params);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is looked up at click time, so it follows the view's current position
                // in the row. After setOptions rebuilds the row, positions start again from 0.
                int index = optionContainer.indexOfChild(v);
                if (optionClickListener != null) {
                    optionClickListener.onClick(v, index);
                }
            }
        });
        ViewHelper.applyClickEffect(view);
        return this;
    }

    public TitleBar addTextOption(@NonNull String text) {
        if (optionContainer.getChildCount() >= 3) {
            LogUtils2.log("最多只能添加3个功能按钮");
            return this;
        }
        // Style is chosen from the current mode: MODE_WHITE gives gray text, and every other
        // value, including the initial 0, gives white text.
        TextView textView = new TextView(context, null, mode == MODE_WHITE ? R.style.TitleBarOptionGrayText : R.style.TitleBarOptionWhiteText);
        textView.setText(text);
        addOption(textView);
        return this;
    }

    public String getTitle() {
        return titleText.getText().toString();
    }

    public TextView getTitleView() {
        return titleText;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back icon is registered with this listener, in the constructor.
        if (id == R.id.iv_back) {
            handleBackClick(view);
        }
    }

    public TitleBar setBackIcon(@DrawableRes int iconId) {
        backIcon.setImageResource(iconId);
        return this;
    }

    public TitleBar setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleBar setBgColorResource(@ColorRes int colorId) {
        return setBgColor(context.getResources().getColor(colorId));
    }

    public TitleBar setMode(int mode) {
        // A repeated mode is skipped. Because of this, colours changed later with setBgColor or
        // setTitleTextColor are not reset by calling setMode again with the same mode.
        if (this.mode == mode) {
            return this;
        }
        int bgColor = getResources().getColor(R.color.theme);
        int titleColor = getResources().getColor(R.color.common_text_black);
        int backRes = R.drawable.common_icon_return_white;
        Drawable backDrawable = getResources().getDrawable(backRes);

        switch (mode) {
            case MODE_THEME:
                this.mode = mode;
                bgColor = getResources().getColor(R.color.theme);
                titleColor = getResources().getColor(R.color.white);
                backDrawable = getResources().getDrawable(R.drawable.common_icon_return_white);
                break;
            case MODE_TRANSPANRENT:
                this.mode = mode;
                // 0 is a fully transparent ARGB colour, so whatever lies behind the bar shows
                // through.
                bgColor = 0;
                titleColor = getResources().getColor(R.color.white);
                backDrawable = getResources().getDrawable(R.drawable.common_icon_return_black);
                break;
            case MODE_WHITE:
                this.mode = mode;
                bgColor = getResources().getColor(R.color.white);
                titleColor = getResources().getColor(R.color.common_text_black);
                backDrawable = getResources().getDrawable(R.drawable.common_icon_return_black);
                break;
            // An unknown mode keeps the defaults set above (theme background, common_text_black
            // title, white back icon) and leaves this.mode unchanged.
            default:
                break;
        }

        setBackgroundColor(bgColor);
        titleText.setTextColor(titleColor);
        backIcon.setImageDrawable(backDrawable);
        return this;
    }

    public TitleBar setOnBackListner(OnBackListener backListner) {
        this.backListener = backListner;
        return this;
    }

    public TitleBar setOnOptionItemClickListener(OnOptionClickListener listener) {
        optionClickListener = listener;
        return this;
    }

    public TitleBar setOptions(@NonNull List<View> optionViews) {
        // The size is checked before anything is removed, so a list of four or more leaves the
        // current options in place. A list of up to three replaces them, and each view goes
        // through addOption and gets its own click listener.
        if (optionViews.size() > 3) {
            LogUtils2.log("最多只能添加3个功能按钮");
            return this;
        }
        optionContainer.removeAllViews();
        for (View view : optionViews) {
            addOption(view);
        }
        return this;
    }

    /**
     * The custom view replaces the title container's content and titleText is hidden; getTitle and
     * setTitle still act on the hidden titleText.
     */
    public TitleBar setTileView(@NonNull View view) {
        titleContainer.removeAllViews();
        titleContainer.addView(view);
        titleContainer.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        return this;
    }

    public TitleBar setTitle(@NonNull String title) {
        titleText.setText(title);
        return this;
    }

    public TitleBar setTitleTextColor(int color) {
        titleText.setTextColor(color);
        return this;
    }

    public TitleBar setTitleTextColorResource(@ColorRes int colorId) {
        return setTitleTextColor(context.getResources().getColor(colorId));
    }

    public void setTitleView(TextView titleView) {
        // Only the field is replaced and the view is not added to the layout. setTitle,
        // setTitleTextColor, setMode and getTitle then act on the new view.
        this.titleText = titleView;
    }

    public TitleBar showBack(boolean showBack) {
        backIcon.setVisibility(showBack ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Returning true keeps the back click from finishing the activity; returning false lets it
     * finish.
     */
    public interface OnBackListener {
        boolean interceptBack(View v);
    }

    /**
     * index is the clicked view's position among the option row's children at the moment of the
     * click.
     */
    public interface OnOptionClickListener {
        void onClick(View v, int index);
    }
}
