/*
 * Thin string encryption helper over TextCipher, built around a context wrapper: Put encrypts and
 * Get decrypts.
 */
package com.alipay.mobile.common.lbs.encrypt;

import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.staticdataencrypt.IStaticDataEncryptComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import storage.secure.crypto.text.codec.TextCipher;

public class UtilWX {
	private static final String TAG = "LBSEncrypt";
	public static final String NEW_DYNAMIC_PREFIX = "0000_";

	private static volatile IStaticDataEncryptComponent staticDataEncryptComponent = null;
	private static volatile IStaticDataStoreComponent staticDataStoreComponent = null;

	private ContextWrapper context;

	public UtilWX(ContextWrapper c) {
		this.context = c;
	}

	/**
	 * Null or empty input yields null, whereas EncryptUtil hands such input back. An Exception
	 * from TextCipher is logged and also yields null, but an Error still propagates.
	 */
	public String Get(String str, DataContext ctx) {
		if (str != null && str.length() > 0) {
			try {
				return TextCipher.decrypt(str);
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().warn(TAG, e);
				return null;
			}
		} else {
			return null;
		}
	}

	/**
	 * Same contract as Get: null, empty or failing input gives null.
	 */
	public String Put(String str, DataContext ctx) {
		if (str != null && str.length() > 0) {
			try {
				return TextCipher.encrypt(str);
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().warn(TAG, e);
				return null;
			}
		} else {
			return null;
		}
	}
}
