package app.nebula.provider

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider

/**
 * The app's preset-app provider for the mini-app host: it presets no mini-app packages, so the
 * host loads each one when it is opened.
 */
class PresetProviderImpl : H5AppCenterPresetProvider
