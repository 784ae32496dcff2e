/*
 * Starts the app from its launcher activity and checks where three kinds of links lead. The
 * agreement link in the launcher's text opens CommonWebViewActivity on the agreement page. An
 * xmpage mini-app link and a ConfigBlock of jump type 2 both reach MPNebula with the expected app
 * id and page. A WeChat mini-app block asks before leaving the app. MPNebula records every start
 * request, so tests read the last one instead of a returned value. One backend runs for the whole
 * class, and the After method resets the stored version and the login between tests.
 */
package app.media;

import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.livedata.UriRouter;
import app.start.BackendRule;
import app.start.Screen;

import com.fenvolin.xixianbus.common.CommonWebViewActivity;
import com.fenvolin.xixianbus.common.model.ConfigBlock;
import com.fenvolin.xixianbus.common.mpaas.TinyNavigationBar;
import com.fenvolin.xixianbus.common.mpaas.TinyStartupLoadingView;
import com.fenvolin.xixianbus.ui.activity.LauncherActivity;
import com.mpaas.nebula.adapter.api.MPNebula;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and mini-apps opened through the host stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppTest {
    @ClassRule
    public static BackendRule backend = new BackendRule();

    /** The app's store and login outlive one test: a later test starts as a first start again. */
    @org.junit.After
    public void forgetConsentAndLogin() {
        // The WeChat test writes 111 here before launching, so this reset keeps that value from
        // reaching the next test.
        AppConfig.INSTANCE.setVersionCode(-1);
        app.location.LoginManager2.INSTANCE.logout();
    }

    private static MPNebula.StartRequest lastRequest() {
        // With no recorded request, get(-1) throws, so a route that never reached MPNebula fails
        // here rather than at a later assertion.
        List<MPNebula.StartRequest> requests = MPNebula.getStartRequests();
        return requests.get(requests.size() - 1);
    }

    /**
     * Depth-first search for the first TextView whose text contains the given text. Unlike
     * Screen's find, it matches a substring and also looks inside views that are not visible.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void agreementLinkOpensTheWebPageWithItsUrl() {
        Screen screen = Screen.launch(LauncherActivity.class);
        TextView privacy = null;
        for (View root : screen.roots()) {
            // The decor view is searched first and dialogs only while nothing has been found, so
            // the first root holding the agreement text wins.
            if (privacy == null) privacy = find(root, "《用户使用协议》");
        }
        // If no root held the text, privacy is null and this line throws; the cast also needs the
        // text to have been set with spans.
        Spanned text = (Spanned) privacy.getText();
        // The first ClickableSpan in the text is taken as the agreement link, so a link placed
        // before it in the text would be clicked instead.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        link.onClick(privacy);
        // The click posts the activity start, so the looper is idled before follow picks up the
        // started intent.
        ShadowLooper.idleMainLooper();
        screen.follow();
        assertTrue(screen.activity instanceof CommonWebViewActivity);
        assertTrue(screen.texts().contains("用户协议"));
        WebView web = findWebView(screen.activity.getWindow().getDecorView());
        // shadowOf(web) records the last URL passed to loadUrl, so this checks the address the
        // page was opened with, not what was rendered.
        assertEquals("https://h.busvendor.example/PLACEHOLDER_APP_ID/protocol.html", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * Same depth-first walk as find, returning the first WebView at any visibility.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void miniAppLinkOpensTheMiniAppWithTheProjectsTitleBarAndLoadingView() {
        Screen.launch(LauncherActivity.class);
        // lastRequest is read right after route with no looper idle, so routing must reach
        // MPNebula synchronously.
        UriRouter.route(Uri.parse("xmpage://miniApp/pages/index?appId=2021000001&from=home"));
        MPNebula.StartRequest request = lastRequest();
        assertEquals("2021000001", request.appId);
        // The page parameter keeps the path from the link with a leading slash and its whole
        // query, appId included.
        assertEquals("/pages/index?appId=2021000001&from=home", request.params.getString("page"));
        assertTrue(request.titleView instanceof TinyNavigationBar);
        // The title bar starts out showing the app id as its title.
        assertEquals("2021000001", request.titleView.getTitle());
        assertTrue(request.loadingView instanceof TinyStartupLoadingView);
        assertTrue(find(request.loadingView, "小程序加载中") != null);
    }

    @Test
    public void configBlockOfJumpType2OpensItsMiniAppPage() {
        Screen.launch(LauncherActivity.class);
        ConfigBlock block = new ConfigBlock();
        block.setJumpType(2);
        // Here detailUrl is a query string; appId and page are taken from it, and the page reaches
        // MPNebula without a leading slash, unlike the xmpage route above.
        block.setDetailUrl("appId=2021000002&page=pages/card/index&urlType=mpaas");
        PageRouter.INSTANCE.handleConfigBlock(block);
        MPNebula.StartRequest request = lastRequest();
        assertEquals("2021000002", request.appId);
        assertEquals("pages/card/index", request.params.getString("page"));
    }

    @Test
    public void weChatMiniAppAsksBeforeLeavingTheApp() {
        // Written before the launch, so the launcher starts from this stored version rather than
        // from the -1 left by the After method.
        AppConfig.INSTANCE.setVersionCode(111);
        Screen screen = Screen.launch(LauncherActivity.class);
        // Counting the requests before the block lets the last check show that cancelling added no
        // mini-app start.
        int before = MPNebula.getStartRequests().size();
        ConfigBlock block = new ConfigBlock();
        block.setJumpType(2);
        block.setDetailUrl("appId=gh_wx0001&page=pages/index&urlType=wechat");
        PageRouter.INSTANCE.handleConfigBlock(block);
        ShadowLooper.idleMainLooper();
        // The visible texts are the failure message, so a failed check shows what the screen held
        // instead.
        assertTrue(screen.texts().toString(), screen.texts().contains("即将离开示例出行，打开其他应用"));
        screen.tap("取消");
        assertEquals(before, MPNebula.getStartRequests().size());
    }
}
