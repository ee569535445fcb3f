/*
 * Handles an ad click: clickEvent fills placeholder macros in the click link, tries a deep link,
 * then acts on the ad's action code by starting a download service, launching a WeChat mini
 * program or opening a landing page activity. Macro values come from getHK_Values, which reads a
 * Bundle snapshot that buildVideoSnapBundle builds from the ad object; the snapshot holds click
 * coordinates, times, sizes, bidding data and a density-scaled click JSON from buildGdtClickJson.
 * replaceHotKeys substitutes each key literally into the text, and reportOtherUrls queues the
 * finished URLs as GET tasks on the scheduler held in b. screenDensity is rewritten each time the
 * click JSON is built.
 */
package com.quamenia.ad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.jalnotra.net.a;
import com.jalnotra.utils.b;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AdClickUtil {
	/**
	 * Last display density read by buildGdtClickJson; it stays 0 until that method first runs.
	 */
	public static double screenDensity;

	/**
	 * 根据广告对象中的点击坐标和广告尺寸生成广点通格式的clickArea json,
	 * 坐标和尺寸按屏幕密度换算, 非正的坐标记为-999
	 * 
	 * @param adBean
	 * @param context
	 * @return json字符串, 出错时返回空字符串
	 */
	private static String buildGdtClickJson(com.jalnotra.collector.b.a adBean, Context context) {
		b.logInfo("getClickArea4GDT");
		JSONObject json = new JSONObject();
		float density;
		// density holds the reciprocal of the display density, so multiplying by it turns pixels
		// into dp; at a density of 3.0 a touch at x=300 px becomes 100.
		density = (float) (1.0 / (screenDensity = context.getApplicationContext().getResources().getDisplayMetrics().density));
		// A coordinate whose scaled value is zero or negative, such as an unset -999 or a touch
		// exactly at 0, is written as -999; any other value is scaled and truncated to int.
		try {
			// 将坐标或者容器的大小以dpi的方式起底, 这里主要是要判断负数的情况 如果不是负数, 就转化坐标/大小
			final Integer action_down_x = (int) (adBean.getAction_down_x() * density <= 0 ? -999 : adBean.getAction_down_x()
					* density);
			final Integer action_down_y = (int) (adBean.getAction_down_y() * density <= 0 ? -999 : adBean.getAction_down_y()
					* density);
			final Integer action_up_x = (int) (adBean.getAction_up_x() * density <= 0 ? -999 : adBean.getAction_up_x()
					* density);
			final Integer action_up_y = (int) (adBean.getAction_up_y() * density <= 0 ? -999 : adBean.getAction_up_y()
					* density);
			// The real rendered size is used unless it is -1, in which case the requested size is
			// used; the same scaled value fills both width and req_width, and likewise for height.
			final Integer ad_width = (int) ((adBean.getRealAdWidth() == -1 ? adBean.getAdWidth() : adBean.getRealAdWidth())
					* density);
			final Integer ad_height = (int) ((adBean.getRealAdHeight() == -1 ? adBean.getAdHeight() : adBean.getRealAdHeight())
					* density);

			// Values are stored as strings because getHK_Values reads them back with getString.
			json.put("down_x", action_down_x + "");
			json.put("down_y", action_down_y + "");
			json.put("up_x", action_up_x + "");
			json.put("up_y", action_up_y + "");
			json.put("width", ad_width + "");
			json.put("height", ad_height + "");
			json.put("req_width", ad_width + "");
			json.put("req_height", ad_height + "");
		} catch (final Throwable e) {
			e.printStackTrace();
			// If this empty string is returned, getHK_Values fails to parse it as JSON and returns
			// its map before any macro has been put.
			return "";
		}
		return json.toString();
	}

	/**
	 * { down_x:按下时的X坐标(相对,每项在0-1000之间，如果没有应设置为-999) down_y:按下时的Y坐标(...)
	 * up_x:放开时的X坐标(...) up_y:放开时的Y坐标(...) }
	 * 
	 * 将带有点击区域信息的json提取出来
	 * 
	 */
	private static JSONObject buildClickAreaJson(final int downX, final int downY, final int width, final int height,
			final boolean isNeedDouble) {
		b.logInfo("getClickArea");
		final JSONObject jsonArea = new JSONObject();
		// A zero width or height returns an empty object, which keeps the relative mode from
		// dividing by zero; the coordinate macros then expand to "{}" and empty strings.
		if (width == 0 || height == 0) {
			return jsonArea;
		}
		try {
			// down_x: 在广点通中, 点击 任何非容器的地点, 该bit值都设置为-999
			jsonArea.put("down_x", "" + (downX > width ? -999 : isNeedDouble ? downX * 1000 / width : downX));
			// Relative mode maps a coordinate onto 0 to 1000 of the box: x=150 in a width of 600
			// gives 150*1000/600 = 250. A coordinate past the size gives -999, and absolute mode
			// keeps the raw value.
			jsonArea.put("down_y", "" + (downY > height ? -999 : isNeedDouble ? downY * 1000 / height : downY));
			// The up fields reuse the down coordinates because only one point is passed in.
			jsonArea.put("up_x", "" + (downX > width ? -999 : isNeedDouble ? downX * 1000 / width : downX));
			jsonArea.put("up_y", "" + (downY > height ? -999 : isNeedDouble ? downY * 1000 / height : downY));

		} catch (final Throwable e) {
			e.printStackTrace();
		}
		return jsonArea;
	}

	/**
	 * Copies everything the Bundle overload of getHK_Values reads into one Bundle, under the keys
	 * that method expects.
	 */
	private static Bundle buildVideoSnapBundle(final com.jalnotra.collector.b.a adBean, final Context context) {
		b.logInfo("getVideoSnap");
		final Bundle bundle = new Bundle();
		try {
			bundle.putInt("desireWidth", adBean.getRealAdWidth());
			bundle.putInt("desireHeight", adBean.getRealAdHeight());
			// duration is set only when a video object exists; otherwise getInt yields 0 for
			// __DURATION__.
			if (adBean.getVideoBean() != null) {
				bundle.putInt("duration", adBean.getVideoBean().getDuration());
			}
			// Both playback positions are fixed at 0, so for snapshots built here __FIRST_FRAME__
			// and __TYPE__ are always "1".
			bundle.putInt("lastPauseVideoTime", 0);
			bundle.putInt("currentVideoPlayTime", 0);
			// 以下都是clickjson相关的数据
			bundle.putInt("down_x", adBean.getAction_down_x());
			bundle.putInt("down_y", adBean.getAction_down_y());
			bundle.putInt("up_x", adBean.getAction_up_x());
			bundle.putInt("up_y", adBean.getAction_up_y());
			bundle.putInt("req_width", adBean.getAdWidth());
			bundle.putInt("req_height", adBean.getAdHeight());
			bundle.putInt("ad_width", adBean.getRealAdWidth());
			bundle.putInt("ad_height", adBean.getRealAdHeight());
			bundle.putString("gdtClickJson", buildGdtClickJson(adBean, context));
			bundle.putLong("down_time", adBean.getActionDownTime());
			bundle.putLong("up_time", adBean.getActionUpTime());
			// trigger: cdt大于0且抬起时间无效或已过去1秒以上时为1, 否则为0
			bundle.putString("trigger", (adBean.getCdt() > 0)
					&& ((adBean.getActionUpTime() < 0) || (System.currentTimeMillis() - adBean.getActionUpTime() > 1000)) ? "1"
							: "0");
			// secondPrice later fills __SECOND_PRICE__ and lossPrice fills __WIN_PRICE__ in
			// getHK_Values.
			bundle.putLong("secondPrice", adBean.getWinPrice());
			bundle.putLong("lossPrice", adBean.getLossPrice());
			bundle.putString("lossReason", adBean.getLossReason());
			bundle.putString("winPlatform", adBean.getWinPlatform());
		} catch (final Throwable e) {
			e.printStackTrace();
		}
		return bundle;
	}

	/**
	 * 处理点击事件,并根据广告类型执行相应的动作
	 * 
	 * @param context
	 *            Context
	 * @param adBean
	 *            传入的广告Bean
	 * @param aLink
	 *            如果不为空,使用该地址进行点击,否则使用adBean.getAdLink()
	 * @param jInterface
	 *            不为空时调用其中的onAdSpreadPrepareClosed()
	 * @param message
	 *            需要移除该Handler中的两条消息
	 */

	static public boolean clickEvent(final Context context, final com.jalnotra.collector.b.a adBean, String aLink,
			final com.jalnotra.interfaces.j jInterface, final Handler message) {
		// Returns true when the deep link opens, when the download service is started, or whenever
		// the mini program branch is reached, even if the SDK is absent or the launch throws. The
		// landing page path returns false, and so does any exception.
		b.logInfo("clickEvent: type" + adBean.getAdAct());
		try {
			// An empty link falls back to the ad's own link, and macros are replaced only when
			// containKeywords finds a known placeholder. Any exception here, including a null link
			// reaching containKeywords, is caught and leaves the link unchanged before it is
			// opened.
			aLink = TextUtils.isEmpty(aLink) ? adBean.getAdLink() : aLink;
			if (AdClickUtil.containKeywords(aLink)) {
				final HashMap<String, String> values = AdClickUtil.getHK_Values(context, adBean.getAction_down_x(),
						adBean.getAction_down_y(), false, false, adBean);
				aLink = AdClickUtil.replaceHotKeys(aLink, values);
			}
		} catch (final Throwable e) {
			e.printStackTrace();
		}
		// 以下为具体的打开逻辑
		try {
			final Intent actionIntent = new Intent();
			actionIntent.putExtra("adview_url", TextUtils.isEmpty(aLink) ? adBean.getAdLink() : aLink);
			actionIntent.putExtra("altype", adBean.getAlType());
			actionIntent.putExtra("package", adBean.getdPackageName());
			actionIntent.putExtra("appname", adBean.getdAppName());
			actionIntent.putExtra("browser_fallback_url", adBean.getFallback());
			actionIntent.putExtra("deep_link", adBean.getDeeplink());
			actionIntent.putExtra("gdt_conversion_link", adBean.getGdtConversionLink());
			actionIntent.putExtra("downloadstart_report", adBean.getSaUrl());
			actionIntent.putExtra("downloaded_report", adBean.getFaUrl());
			actionIntent.putExtra("install_report", adBean.getIaUrl());
			// 从广告中找到deep link,如果不为空,打开deep link
			if (!TextUtils.isEmpty(actionIntent.getStringExtra("deep_link"))) {
				// On success the dlSuc URLs are reported and the action switch is skipped; on
				// failure the dlFail URLs are reported and the switch still runs.
				final boolean isSucceed = b.openDeepLink(context, actionIntent.getStringExtra("deep_link"));
				if (isSucceed) {
					b.logInfo("已经使用deeplink链接打开，后续操作已跳过");
					AdClickUtil.reportDeepLinkUrl(context, adBean.getDlSuc(), adBean);
					return true;
				} else {
					AdClickUtil.reportDeepLinkUrl(context, adBean.getDlFail(), adBean);
				}
			}
			switch (adBean.getAdAct()) {
			case 2:
				// 下载类广告交给下载服务处理
				if (jInterface != null && message != null) {
					b.logInfo("移除主线程的消息");
					// Messages 2 and 3 are removed from the handler before
					// onAdSpreadPrepareClosed, so they are no longer delivered once the click has
					// been handled.
					message.removeMessages(2);
					message.removeMessages(3);
					jInterface.onAdSpreadPrepareClosed();

				}
				// The download service is addressed by class name inside the host package and
				// receives the extras set above.
				actionIntent.setComponent(new ComponentName(context.getPackageName(), "com.kyview.DownloadService"));

				context.startService(actionIntent);
				return true;
			case 128:
				/**
				 * 微信小程序打开
				 */
				try {
					// The WeChat SDK is touched only after its class is found, so hosts without it
					// skip the launch and still return true.
					if (b.checkClass("com.tencent.mm.opensdk.openapi.IWXAPI")) {
						if (jInterface != null && message != null) {
							b.logInfo("移除主线程的消息");
							message.removeMessages(2);
							message.removeMessages(3);
							jInterface.onAdSpreadPrepareClosed();
						}
						String appId = adBean.getAptAppId();
						IWXAPI wxapi = WXAPIFactory.createWXAPI(context, appId);
						wxapi.registerApp(appId);
						// 创建小程序启动请求
						WXLaunchMiniProgram.Req payRequest = new WXLaunchMiniProgram.Req();
						payRequest.userName = adBean.getAptOrgId();
						payRequest.path = adBean.getAptPath();
						payRequest.miniprogramType = adBean.getAptType();
						// 调用api接口，发送数据到微信
						wxapi.sendReq(payRequest);
					}
				} catch (final Throwable e) {
					e.printStackTrace();
				}
				return true;
			default:
				actionIntent.setComponent(new ComponentName(context.getPackageName(), "com.kyview.AdViewLandingPage"));
				// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
				// non-Activity context.
				if (!(context instanceof Activity)) {
					actionIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(actionIntent);
			}
		} catch (final Throwable e) {
			e.printStackTrace();
		}

		// Reached both after the landing page has started and after a caught exception.
		return false;
	}

	static public boolean containKeywords(final String text) {
		b.logInfo("containKeywords");
		// Only these literal placeholders trigger replacement in clickEvent. Video placeholders
		// such as __DURATION__ are not listed, so a link containing only those is left as it is. A
		// null text throws here.
		return text.contains("{CLICKAREA}") || text.contains("{RELATIVE_COORD}") || text.contains("{ABSOLUTE_COORD}")
				|| text.contains("{CLICK_DOWN_TIME}") || text.contains("{CLICK_UP_TIME}") || text.contains("{LATITUDE}")
				|| text.contains("{LONGITUDE}") || text.contains("{UUID}") || text.contains("__DOWN_X__")
				|| text.contains("__DOWN_Y__") || text.contains("__UP_X__") || text.contains("__UP_Y__")
				|| text.contains("__WIDTH__") || text.contains("__HEIGHT__") || text.contains("__REQ_WIDTH__")
				|| text.contains("__REQ_HEIGHT__") || text.contains("__RE_DOWN_X__") || text.contains("__RE_DOWN_Y__")
				|| text.contains("__RE_UP_X__") || text.contains("__RE_UP_Y__") || text.contains("{CLICK_TRIGGER}");

	}

	/**
	 * 获取所有关键字的值
	 * 
	 * @param context
	 * @return
	 */
	static public HashMap<String, String> getHK_Values(final Context context, final int isDownX, final int isDownY,
			final boolean isLastFrame, final boolean isEndCard, final com.jalnotra.collector.b.a adBean) {
		// A new snapshot is built on every call, so the trigger value is worked out against the
		// time of this call.
		return AdClickUtil.getHK_Values(context, isDownX, isDownY, isLastFrame, isEndCard,
				AdClickUtil.buildVideoSnapBundle(adBean, context));
	}

	/**
	 * replace the keywords in the corresponding text
	 * 
	 * @param text
	 *            要替换关键字的文本
	 * @param hotKeys
	 *            存有关键字对应值的hashMap
	 * @return 替换好的字符串
	 */
	static public String replaceHotKeys(String text, final HashMap<String, String> hotKeys) {
		b.logInfo("replaceHotKeys");
		// Each key is replaced literally with String.replace, in the map's iteration order, and
		// keys with null values are skipped. A null text throws inside the try, is caught, and
		// null is returned.
		if (hotKeys.size() == 0) {
			return text;
		}
		Iterator<String> it = hotKeys.keySet().iterator();
		try {
			while (it.hasNext()) {
				String key = it.next();
				String value = hotKeys.get(key);
				if (value != null) {
					text = text.replace(key, value);
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}

		return text;
	}

	static public void reportDeepLinkUrl(final Context context, final String[] deepUrls,
			final com.jalnotra.collector.b.a adBean) {
		try {
			b.logInfo("reportDeepLinkUrl");
			if (deepUrls == null || deepUrls.length == 0) {
				return;
			}
			// Each URL gets its own newly built macro map before it is queued. An exception stops
			// the remaining URLs.
			for (final String deepUrl : deepUrls) {
				String html = deepUrl;
				final HashMap<String, String> hotKeys = AdClickUtil.getHK_Values(context,
						adBean.getAction_down_x(), adBean.getAction_down_y(), false, false, adBean);
				html = AdClickUtil.replaceHotKeys(html, hotKeys);
				AdClickUtil.reportOtherUrls(html);

			}
		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上报URL
	 * 
	 * @param url
	 */
	static public void reportOtherUrls(final String url) {
		// Reports the URL without a reason parameter.
		reportOtherUrls(url, null);
	}

	static public HashMap<String, String> getHK_Values(final Context context, final int isDownX, final int isDownY,
			final boolean isLastFrame, final boolean isEndCard, final Bundle videoSnap) {
		b.logInfo("getHK_Values");
		final HashMap<String, String> map = new HashMap<>();
		String LONGITUDE = "";
		String LATITUDE = "";
		try {
			// Defaults to two empty strings so the location macros are empty when there is no
			// context; index 0 is used as latitude and index 1 as longitude.
			String locationS[] = { "", "" };
			if (context != null) {
				locationS = b.getLocation(context);
			}
			boolean isHorizontal = false;

			try {
				if (context instanceof Activity) {
					// Only the landscape and sensor-landscape requested orientations count as
					// horizontal, which sets __SCENE__ to "4" instead of "2".
					isHorizontal = ((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
							|| ((Activity) context)
							.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
				}
			} catch (final Throwable e) {
				e.printStackTrace();
			}
			String uuid = "";
			try {
				// A null context falls back to b.context for the UUID.
				uuid = b.getUUID(context == null ? b.context : context.getApplicationContext());
			} catch (final Throwable e) {
				e.printStackTrace();
			}

			// Both the absolute and relative areas are built from the snapshot's desireWidth and
			// desireHeight, which buildVideoSnapBundle takes from the real ad size.
			final JSONObject clickAreaJsonA = AdClickUtil.buildClickAreaJson(isDownX, isDownY,
					videoSnap.getInt("desireWidth"), videoSnap.getInt("desireHeight"), false);
			// If the snapshot holds an empty click JSON, parsing throws here and the method
			// returns its map before any entry has been put.
			final JSONObject gdtClickJson = new JSONObject(videoSnap.getString("gdtClickJson", "{}"));
			final JSONObject clickAreaJsonR = AdClickUtil.buildClickAreaJson(isDownX, isDownY,
					videoSnap.getInt("desireWidth"), videoSnap.getInt("desireHeight"), true);

			map.put("{UUID}", uuid);
			map.put("{CLICKAREA}", 0 + "");
			map.put("{RELATIVE_COORD}", clickAreaJsonR.toString());
			map.put("{ABSOLUTE_COORD}", clickAreaJsonA.toString());
			long downTime = videoSnap.getLong("down_time");
			long upTime = videoSnap.getLong("up_time");
			// When either time is -999, both are replaced: the up time becomes now and the down
			// time is 0 to 199 ms earlier, so an up time of 10000 gives a down time between 9801
			// and 10000.
			if (downTime == -999 || upTime == -999) {
				upTime = System.currentTimeMillis();
				downTime = upTime - (int) (Math.random() * 200);
			}

			map.put("{CLICK_DOWN_TIME}", "" + downTime);
			map.put("{CLICK_UP_TIME}", "" + upTime);
			// getString returns null when trigger is absent, and replaceHotKeys then skips the
			// key.
			map.put("{CLICK_TRIGGER}", videoSnap.getString("trigger"));

			// 添加相对坐标
			map.put("__RE_DOWN_X__", "" + clickAreaJsonR.optString("down_x"));
			map.put("__RE_DOWN_Y__", "" + clickAreaJsonR.optString("down_y"));
			map.put("__RE_UP_X__", "" + clickAreaJsonR.optString("up_x"));
			map.put("__RE_UP_Y__", "" + clickAreaJsonR.optString("up_y"));

			// 以上内容已经考虑了点击区域，下面进行赋值
			LONGITUDE = locationS[1];
			LATITUDE = locationS[0];
			map.put("{LONGITUDE}", LONGITUDE);
			map.put("{LATITUDE}", LATITUDE);
			if (context != null) {
				// When a context exists, {UUID} is overwritten with a value taken from the context
				// itself rather than its application context.
				map.put("{UUID}", b.getUUID(context));
			}

			// clickjson 内容必须保证
			map.put("__DOWN_X__", gdtClickJson.has("down_x") ? gdtClickJson.getString("down_x") : "-999");
			// A key missing from the click JSON defaults to "-999", so once parsing succeeds each
			// of these placeholders gets a value.
			map.put("__DOWN_Y__", gdtClickJson.has("down_y") ? gdtClickJson.getString("down_y") : "-999");
			map.put("__UP_X__", gdtClickJson.has("up_x") ? gdtClickJson.getString("up_x") : "-999");
			map.put("__UP_Y__", gdtClickJson.has("up_y") ? gdtClickJson.getString("up_y") : "-999");
			map.put("__REQ_WIDTH__", gdtClickJson.has("req_width") ? gdtClickJson.getString("req_width") : "-999");
			map.put("__REQ_HEIGHT__", gdtClickJson.has("req_height") ? gdtClickJson.getString("req_height") : "-999");
			map.put("__WIDTH__", gdtClickJson.has("width") ? gdtClickJson.getString("width") : "-999");
			map.put("__HEIGHT__", gdtClickJson.has("height") ? gdtClickJson.getString("height") : "-999");

			// 将视频的时间相关信息进行赋值
			map.put("__DURATION__", "" + videoSnap.getInt("duration"));
			map.put("__BEGINTIME__", "" + videoSnap.getInt("lastPauseVideoTime"));
			map.put("__ENDTIME__", "" + videoSnap.getInt("currentVideoPlayTime"));
			map.put("__FIRST_FRAME__", videoSnap.getInt("lastPauseVideoTime") == 0 ? "1" : "0");
			map.put("__LAST_FRAME__", isLastFrame ? "1" : "0");
			map.put("__SCENE__", isHorizontal ? "4" : "2");
			map.put("__TYPE__", videoSnap.getInt("lastPauseVideoTime") == 0 ? "1" : "2");
			map.put("__BEHAVIOR__", "1");
			map.put("__STATUS__", isEndCard ? "2" : "1");
			// Defaults apply only when the key is absent or null. A missing reason or platform
			// maps the placeholder to its own text, so replacing it changes nothing.
			map.put("__SECOND_PRICE__", videoSnap.getLong("secondPrice", 0) + "");
			map.put("__WIN_PRICE__", videoSnap.getLong("lossPrice", 0) + "");
			map.put("__LOSS_REASON__", videoSnap.getString("lossReason", "__LOSS_REASON__"));
			map.put("__WIN_PLATFORM__", videoSnap.getString("winPlatform", "__WIN_PLATFORM__"));

		} catch (final Throwable e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 上报URL, reportType不为空时以reason参数附加在URL后
	 * 
	 * @param url
	 * @param reportType
	 */
	static public void reportOtherUrls(final String url, final String reportType) {
		b.logInfo("reportOtherUrls");
		try {
			if (TextUtils.isEmpty(url)) {
				return;
			}
			// The reason is appended as a URL-encoded reason query parameter only when it is
			// non-empty.
			final String param = !TextUtils.isEmpty(reportType) ? "&reason=" + URLEncoder.encode(reportType) : "";

			// A missing or terminated scheduler is replaced by a new four-thread pool and stored
			// back in b.repScheduler, so later reports reuse it.
			if ((b.repScheduler == null) || b.repScheduler.isTerminated()) {
				b.repScheduler = Executors.newScheduledThreadPool(4);
			}
			// The request runs as a task on the pool with method GET, and this call returns
			// without waiting for it.
			b.repScheduler.execute(new a("", url + param, "GET"));

		} catch (final Throwable e) {
			e.printStackTrace();
		}
	}

}
