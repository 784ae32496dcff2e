/*
 * Works out one visible flag from four lifecycle signals, each of which calls updateVisibility,
 * and fires the hooks only when that flag flips. firstVisible marks the first flip to visible
 * since the view was made. onDestroyView clears both flags, firing the hidden hooks if needed, so
 * a new view starts over. showLoading and hideLoading keep at most one LoadingDialog, shown
 * through the child fragment manager.
 */
package app.base2;


import app.dialog.common.DialogsKt;
import app.dialog.common.LoadingDialog;

/**
 * A fragment that loads when the user first sees it. Visible means resumed, not hidden and, in a
 * pager, the current page. The first time: onLazyLoad, loadData and onReleaseResources (the data
 * load); then each time it shows: onVisible, onFragmentVisible, onVisibleToUser; each time it
 * goes: onFragmentPause, onInvisibleToUser, onPageHidden. A new view loads again.
 */
public abstract class BaseFragment2 extends BaseFragment {

    private boolean visible;
    private boolean firstVisible = true;
    private LoadingDialog loadingDialog;

    public void onLazyLoad() {
    }

    public void loadData() {
    }

    public void onReleaseResources() {
    }

    public void onVisible(boolean isFirstVisible) {
    }

    public void onFragmentVisible(boolean isFirstVisible) {
    }

    public void onVisibleToUser(boolean isFirstVisible) {
    }

    public void onFragmentPause() {
    }

    public void onInvisibleToUser() {
    }

    public void onPageHidden() {
    }

    private void updateVisibility() {
        // All four conditions must hold. A resumed fragment on a pager page that isn't current has
        // a false hint, so it stays invisible until setUserVisibleHint(true) arrives. A hint that
        // arrives before the view exists changes nothing until onResume checks again.
        boolean now = isResumed() && !isHidden() && getUserVisibleHint() && getView() != null;
        // A signal that leaves the result unchanged fires nothing, for example onResume after
        // setUserVisibleHint(true) has already made the fragment visible.
        if (now == visible) return;
        visible = now;
        if (now) {
            boolean first = firstVisible;
            // Cleared before the hooks run, so the load runs once per view.
            firstVisible = false;
            if (first) {
                onLazyLoad();
                loadData();
                onReleaseResources();
            }
            onVisible(first);
            onFragmentVisible(first);
            onVisibleToUser(first);
        } else {
            onFragmentPause();
            onInvisibleToUser();
            onPageHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    @Override
    public void onDestroyView() {
        // Leaves the visible state before the view goes, so the next view loads again.
        updateVisibilityGone();
        super.onDestroyView();
    }

    private void updateVisibilityGone() {
        if (visible) {
            visible = false;
            onFragmentPause();
            onInvisibleToUser();
            onPageHidden();
        }
        // Set even when the fragment was never visible, so the next view loads the first time it
        // shows.
        firstVisible = true;
    }

    public void showLoading() {
        // Dismissing any earlier dialog first keeps at most one; otherwise its reference would be
        // lost while it is still on screen.
        hideLoading();
        loadingDialog = DialogsKt.createLoadingDialog("");
        loadingDialog.showDialog(getChildFragmentManager());
    }

    public void hideLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
        loadingDialog = null;
    }
}
