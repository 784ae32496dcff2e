/*
 * Encrypts and decrypts strings through a new UtilWX on each call, after making sure the security
 * guard has been started once. Every call goes through init. On its first successful run, init
 * registers a load listener, logs the caller's stack once, and starts a background thread that
 * creates the SecurityGuardManager instance. Later calls skip all of this.
 */
package com.alipay.mobile.common.lbs.encrypt;

import android.content.Context;
import android.content.ContextWrapper;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.initialize.IInitializeComponent;
import com.alipay.mobile.common.logging.api.LoggerFactory;

/**
 * 加密类
 * 
 */
public class SecurityGuardEncryptor {
	
    private static final String TAG = "LBSEncrypt";
	private static volatile boolean isFirst = true;
	private static volatile boolean printStack = true;
	public static String decrypt (ContextWrapper mContext, String str) {
	    UtilWX wx = new UtilWX(mContext);
	    return wx.Get(str, getDataContext(mContext));
	}
	
	public static String encrypt (ContextWrapper mContext, String str) {
	    UtilWX wx = new UtilWX(mContext);
	    return wx.Put(str, getDataContext(mContext));
	}
	
	/**
	 * Runs init before every encrypt or decrypt. It then returns a fresh DataContext with index,
	 * category and type at -1 and no extra data.
	 */
	private static DataContext getDataContext(ContextWrapper mContext){
		init(mContext);
		DataContext dataContext = new DataContext();
		dataContext.extData = null;
		return dataContext;
	}
	
	public static void init(final Context mcContext) {
		
		if (isFirst) {
			try {
				SecurityGuardManager.getInitializer().registerInitFinishListener(new IInitializeComponent.IInitFinishListener() {
					
					@Override
					public void onSuccess() {
						LoggerFactory.getTraceLogger().debug(TAG, "so load Success!!!");
						
					}
					
					@Override
					public void onError() {
						LoggerFactory.getTraceLogger().debug(TAG, "so load faild!!!");
						
					}
				});
				
				// The Throwable is thrown and caught only so the first caller's stack gets logged.
				// printStack limits this to a single log.
				if (printStack) {
					printStack = false;
					try {
						throw new Throwable("take it easy, just check init securityGuard call stack");
					} catch (Throwable e) {
						LoggerFactory.getTraceLogger().error(TAG, e);
					}
				}
				
				// initialize the security guard on a background thread
				Thread initSgThread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						try{
							SecurityGuardManager.getInstance(mcContext);
						}catch(SecException e) {
							LoggerFactory.getTraceLogger().warn(TAG, e);
						}
					}
				});
				
				initSgThread.setName("initSg");
				initSgThread.start();
				// isFirst is cleared only after the thread has started. If anything above throws,
				// the catch sets it back to true so the next call tries again.
				isFirst = false;
			} catch (Throwable e) {
				LoggerFactory.getTraceLogger().warn(TAG, e);
				isFirst = true;
			}
		}
	}
}
