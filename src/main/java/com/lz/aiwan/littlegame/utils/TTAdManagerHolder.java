/*
 * Holds one-time setup of the ad SDK. initSdk builds a TTAdConfig from the app id via buildConfig
 * and passes it to TTAdSdk.init, and a static flag turns later calls into no-ops. get then reads
 * the manager back from TTAdSdk.
 */
package com.lz.aiwan.littlegame.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 可以用一个单例来保存TTAdManager实例。
 */
public class TTAdManagerHolder {
	/**
	 * Set after the first init and never reset, so a later call with a different appId does not
	 * reconfigure the SDK.
	 */
	public static boolean initialized;
	public static TTAdConfig buildConfig(Context context, String appId) {
		return new TTAdConfig.Builder()
				.appId(appId)
				.useTextureView(true) //使用TextureView控件播 放视频,默认为SurfaceView
				.appName("APP测试媒体")
				.titleBarTheme(1)
				.allowShowNotify(true) //是否允许SDK展示通知栏提示
				.allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
				.debug(true) //测试阶段打开，可以通过日志排查问题
				.directDownloadNetworkType(4, 3) // 允许直接下载的网络状态集合
				.supportMultiProcess(false) //是否支持多进程，true支持
				.build();
	}
	
	public static void initSdk(Context context,String appId) {
		if (!initialized) {
			TTAdSdk.init(context, buildConfig(context, appId));
			initialized = true;
		}
	}
	
	public static TTAdManager get() {
		return TTAdSdk.getAdManager();
	}
	
	public static void init(Context context, String appId) {
		TTAdManagerHolder.initSdk(context,appId);
	}
	
}
