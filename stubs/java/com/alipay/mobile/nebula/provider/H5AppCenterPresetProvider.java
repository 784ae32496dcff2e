/*
 * Stand-in for mPaaS Nebula's H5AppCenterPresetProvider (the mini-app host's app center, not
 * served by Maven Central; the host is not rebuilt here). The project only registers an
 * implementation under this interface's name (H5Utils.setProvider); no code in this project calls
 * a member of it, and this host stand-in installs no preset mini-app packages, so it has none.
 */
package com.alipay.mobile.nebula.provider;

public interface H5AppCenterPresetProvider {
}
