/*
 * Sends a Uri to one of three destinations: mini apps, native pages through ARouter, or web pages
 * through MPNebula. The switch key is the scheme when it starts with "http" and the host
 * otherwise, so custom-scheme links are routed by their host.
 */
package app.livedata;

import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mpaas.nebula.adapter.api.MPNebula;

import app.media.PageRouter;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class UriRouter {
    @JvmStatic
    public static final void route(@NotNull Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return;
        }
        switch (uri.getScheme() != null && uri.getScheme().startsWith("http") ? uri.getScheme() : host) {
            case "miniApp":
                String appId = uri.getQueryParameter("appId");
                if ((appId == null || appId.length() == 0)) {
                    return;
                }
                Bundle bundle = new Bundle();
                CharSequence query = uri.getQuery();
                bundle.putString("page", query == null || query.length() == 0 ? uri.getPath() : uri.getPath() + "?" + uri.getQuery());
                PageRouter.INSTANCE.openMiniApp(appId, bundle, false);
                break;
            case "native":
                // Every query parameter is copied as a string into the map sent under
                // "params_map", the same key navigateWithParams uses.
                HashMap<String, Object> params = new HashMap<>();
                Iterator<String> iterator = uri.getQueryParameterNames().iterator();
                while (iterator.hasNext()) {
                    String it = iterator.next();
                    params.put(it, uri.getQueryParameter(it));
                }
                ARouter.getInstance().build(uri.getPath()).withSerializable("params_map", params).navigation();
                break;
            case "http":
            case "https":
                MPNebula.startUrl(uri.toString());
                break;
        }
    }

    @JvmStatic
    public static final void navigateWithParams(@NotNull String url, @NotNull HashMap<String, Object> params) {
        ARouter.getInstance().build(url).withSerializable("params_map", params).navigation();
    }
}
