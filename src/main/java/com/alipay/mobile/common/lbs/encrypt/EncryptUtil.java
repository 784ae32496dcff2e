/*
 * Wraps TextCipher string encryption and decryption so callers never see an exception. Empty input
 * is returned unchanged, and any Throwable is logged and becomes null.
 */
package com.alipay.mobile.common.lbs.encrypt;

import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import storage.secure.crypto.text.codec.TextCipher;

/** 
 * 本地存储数据加解密类 
 */
public class EncryptUtil {

	private static final String TAG = "AlipaySecurityEncryptor";
    
	/**
	 * 对传入的字符串进行加密 
	 */
	public static String encrypt(String content) {
    	try {
    		// TextUtils.isEmpty is true for both null and "". So null comes back as null and ""
    		// comes back as "", without the cipher being called.
    		if (TextUtils.isEmpty(content)) {
    			LoggerFactory.getTraceLogger().info(TAG, "encrypt content is null");
    			return content;
    		}
    		
    		String result = TextCipher.encrypt(content);
    		
    		// An empty cipher result is only logged and is still returned to the caller.
    		if (TextUtils.isEmpty(result)) {
    			LoggerFactory.getTraceLogger().info(TAG, "encrypt result is null");
    		}
    		return result;
    	} catch (Throwable e) {
    		LoggerFactory.getTraceLogger().error(TAG, "encrypt got exception, return null", e);
    	}
    	return null;
    }
	
    /**
     * 对传入的字符串进行解密 
     */
	public static String decrypt(String content) {
    	try {
    		// Same rule as encrypt: null or empty input passes straight through.
    		if (TextUtils.isEmpty(content)) {
    			LoggerFactory.getTraceLogger().info(TAG, "decrypt content is null");
    			return content;
    		}

    		String result = TextCipher.decrypt(content);
    		
    		if (TextUtils.isEmpty(result)) {
    			LoggerFactory.getTraceLogger().info(TAG, "decrypt result is null");
    		}
    		return result;
    	} catch (Throwable e) {
    		LoggerFactory.getTraceLogger().error(TAG, "encrypt got exception, return null", e);
    	}    	
    	return null;
    }
}
