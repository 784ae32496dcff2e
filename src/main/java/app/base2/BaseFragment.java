/*
 * Gives the app's fragments a common frame. onCreateView inflates the layout a subclass names, and
 * onViewCreated then runs the empty hooks in a fixed order, so a subclass overrides only the ones
 * it needs. The handler is built once in onCreate, with this fragment as its owner, and getHandler
 * hands it out. handleMessage is an empty default for subclasses to override.
 */
package app.base2;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenvolin.xixianbus.common.core.SafelyHandler;
import com.gyf.immersionbar.ImmersionBar;

import app.livedata.BackPressListener;
import app.livedata.FragmentBackHelper;
import app.livedata.HandlerLifecycleOwner;

/**
 * The fragments' base: inflates getLayoutId() (or getLayoutResId()), then calls the set-up hooks
 * in order once the view exists: initializeBinding, initViews / initView, initRefresh, initData,
 * observeData. Gives a handler that only delivers while the fragment is alive, and passes the
 * back key on to child fragments.
 */
public abstract class BaseFragment extends Fragment implements HandlerLifecycleOwner, BackPressListener {

    private SafelyHandler handler;

    /**
     * Returns 0 unless overridden. Since 0 names no layout, every subclass overrides this method
     * or getLayoutResId.
     */
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResId() {
        return getLayoutId();
    }

    public SafelyHandler getHandler() {
        // Created on first use and then reused, so every caller gets the same handler.
        if (handler == null) handler = new SafelyHandler(this);
        return handler;
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters to subclasses: each hook may use what the earlier ones set up, and the
        // binding is in place before any view code runs.
        initializeBinding();
        initViews(view, savedInstanceState);
        initRefresh(view, savedInstanceState);
        initData();
        observeData();
    }

    /** Binds the view model to the inflated layout (BaseDataBindingFragment). */
    public void initializeBinding() {
    }

    public void initViews(View rootView, Bundle savedInstanceState) {
        // initViews forwards to initView, so a subclass may override either one. Overriding
        // initViews without calling super skips initView.
        initView(rootView, savedInstanceState);
    }

    public void initView(View rootView, Bundle savedInstanceState) {
    }

    public void initRefresh(View rootView, Bundle savedInstanceState) {
    }

    public void initData() {
    }

    public void observeData() {
    }

    public ImmersionBar createImmersionBar() {
        return ImmersionBar.with(this);
    }

    /** True when a child fragment took the back key. */
    @Override
    public boolean onBackPressed() {
        return FragmentBackHelper.isChildBackHandled(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the handler before the view exists, so it is ready for any later hook.
        getHandler();
    }
}
