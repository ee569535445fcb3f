/*
 * Sets up crash and ANR capture plus repeated report uploads, then turns each captured Throwable
 * into stored report files. init runs once and moves to the main thread through WorkerHub's
 * handler. startCollecting then starts a self-rescheduling upload handler, registers a broadcast
 * receiver and a network callback, and installs an uncaught-exception handler and an ANR watcher
 * thread, all of which feed handleCrash. For every registered client that allows crash collection
 * and whose keyword filter matches, handleCrash writes two files: an encrypted, signed,
 * URL-encoded request body and an encoded JSON report bean. Clients and pending oaid params are
 * static state shared by all of these paths.
 */
package com.zm.fda.crashreport;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ApplicationErrorReport;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.zm.fda.app.AppIdHolder;
import com.zm.fda.busi.IPubParams;
import com.zm.fda.crash.CrashUploadTask;
import com.zm.fda.crash.CrashUploader;
import com.zm.fda.crash.ErrorCallback;
import com.zm.fda.crash.anr.AnrException;
import com.zm.fda.crash.anr.AnrMonitor;
import com.zm.fda.crash.anr.AnrThread;
import com.zm.fda.crash.handler.UncaughtHandler;
import com.zm.fda.crash.store.CrashFileStore;
import com.zm.fda.crash.store.CrashFormatter;
import com.zm.fda.data.bean.ReportBean;
import com.zm.fda.report.PubParamsImp;
import com.zm.fda.device.ReportUploader;
import com.zm.fda.report.TaskRegistry;
import com.zm.fda.support.AesCipher;
import com.zm.fda.support.CommonUtils;
import com.zm.fda.support.ContextUtils;
import com.zm.fda.support.FileWriterUtils;
import com.zm.fda.support.WorkerHub;
import com.zm.fda.utils.EventLog;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class CrashReporter {
  /**
   * Set once by the first successful init; read by startCollecting and used for every config
   * lookup in handleCrash.
   */
  public static Context appContext;
  /**
   * This receiver and the two fields below are created lazily in startCollecting, and their null
   * checks stop a second registration.
   */
  public static BroadcastReceiver networkReceiver;
  public static NetworkListener networkCallback;
  public static ReportHandler reportHandler;
  /**
   * Volatile because it may be written by onOaidObtained on one thread and consumed by addClient
   * on another; it keeps only the latest params, so a second call before any client exists
   * overwrites the first.
   */
  public static volatile Map<String, Object> pendingOaidParams;
  /**
   * Checked and set inside the synchronized init, so only the first call with a non-null context
   * goes on to start collecting.
   */
  public static AtomicBoolean initialized = new AtomicBoolean(false);
  /**
   * Copy-on-write so handleCrash can iterate on a crashing or ANR thread while addClient appends
   * concurrently.
   */
  public static CopyOnWriteArrayList<FobEventClient> clients = new CopyOnWriteArrayList<>();

  /**
   * Duplicates are rejected with contains, which uses equals; a pending oaid event goes to the
   * first client added after it was stored, and is then cleared so it is delivered once.
   */
  public static void addClient(FobEventClient eventClient) {
    try {
      if (clients != null && !clients.contains(eventClient)) {
        clients.add(eventClient);
        if (pendingOaidParams != null) {
          eventClient.track("oaid_obtain", pendingOaidParams);
          pendingOaidParams = null;
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Delivers only to the most recently added client; with no clients yet, the params are parked
   * for addClient.
   */
  public static void onOaidObtained(Map<String, Object> params) {
    if (clients != null && !clients.isEmpty()) {
      clients.get(clients.size() - 1).track("oaid_obtain", params);
    } else {
      pendingOaidParams = params;
    }
  }

  /**
   * A null context returns before the flag is set, so a later call with a real context can still
   * initialise.
   */
  public static synchronized void init(final Context context, final IPubParams pubParams) {
    if (context == null) return;
    if (initialized.get()) return;
    initialized.set(true);
    appContext = context;
    // Double-checked creation of the shared WorkerHub, whose handler is used below to reach the
    // main thread.
    if (WorkerHub.instance == null) {
      synchronized (WorkerHub.class) {
        if (WorkerHub.instance == null) {
          WorkerHub.instance = new WorkerHub();
        }
      }
    }
    WorkerHub hub = WorkerHub.instance;
    Runnable task = new Runnable() {
      @Override
      public void run() {
        startCollecting(pubParams);
      }
    };
    //主线程直接执行，否则切到主线程执行
    if (Looper.getMainLooper() == Looper.myLooper()) {
      task.run();
    } else {
      hub.handler.post(task);
    }
  }

  /**
   * Each component is guarded by its own null check, so repeated calls leave earlier registrations
   * alone; running on the main thread (as init arranges) binds ReportHandler to the main looper.
   */
  public static void startCollecting(IPubParams pubParams) {
    if (reportHandler == null) {
      reportHandler = new ReportHandler();
      // Removing before sending keeps at most one pending message of each kind; message 0 starts
      // the 15-second upload loop, while handleMessage has no case for message 1, so it is
      // ignored.
      if (reportHandler.hasMessages(0)) {
        reportHandler.removeMessages(0);
      }
      reportHandler.sendEmptyMessage(0);
      if (reportHandler.hasMessages(1)) {
        reportHandler.removeMessages(1);
      }
      reportHandler.sendEmptyMessage(1);
    }

    // Connectivity changes, unlock and screen on/off broadcasts go to ReportBroadcastReceiver; a
    // registration failure is only printed, so crash collection still starts.
    if (networkReceiver == null) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
      filter.addAction("android.intent.action.USER_PRESENT");
      filter.addAction("android.intent.action.SCREEN_ON");
      filter.addAction("android.intent.action.SCREEN_OFF");
      networkReceiver = new ReportBroadcastReceiver();
      try {
        appContext.registerReceiver(networkReceiver, filter);
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }

    // Network callbacks need API 21; a default NetworkRequest matches general networks, and
    // onAvailable then triggers an upload.
    if (networkCallback == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      networkCallback = new NetworkListener();
      NetworkRequest request = (new NetworkRequest.Builder()).build();
      ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (manager != null) {
        try {
          manager.registerNetworkCallback(request, networkCallback);
          EventLog.d("fda_crash_FOB", "Register ConnectivityManager");
        } catch (Throwable e) {
          EventLog.d("fda_crash_FOB", "Register ConnectivityManager error:", e.getMessage());
        }
      }
    }
    // Missing params default to collecting crashes.
    boolean collectCrash = pubParams != null ? pubParams.collectCrash() : true;
    startCrashCollection(collectCrash);
  }

  /**
   * When the switch is off, nothing is installed and handleCrash is never reached from this path.
   */
  public static void startCrashCollection(boolean collectCrash) {
    if (!collectCrash) {
      EventLog.d("fda_crash_FOB", "CrashCollector switch off");
      return;
    }
    CrashUploader uploader = CrashUploader.getInstance();
    Context context = appContext;
    // One callback instance is shared by the uncaught-exception handler and the ANR thread, so
    // both kinds of error reach handleCrash.
    ErrorCallback callback = CrashReporter::handleCrash;
    // The flag is set before the context check, so if no context is available here, later calls do
    // not retry.
    if (!uploader.initialized.get()) {
      uploader.initialized.set(true);
      EventLog.d("fda_crash_CC", "crash module init");
      if (context != null) {
        context = context.getApplicationContext();
      }
      if (context != null) {
        uploader.context = context;
        uploader.fileStore = new CrashFileStore(context);
        try {
          TaskRegistry registry = TaskRegistry.getInstance();
          CrashUploadTask uploadTask = new CrashUploadTask(uploader);
          // Registers the upload task with the shared registry; a failure is printed and does not
          // stop handler installation.
          registry.tasks.add(uploadTask);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        UncaughtHandler handler = new UncaughtHandler();
        uploader.uncaughtHandler = handler;
        handler.callback = callback;
        // The previous default handler is kept on the new handler before it replaces the
        // process-wide default.
        handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(handler);
        AnrMonitor monitor = new AnrMonitor(context.getApplicationContext());
        uploader.anrMonitor = monitor;
        (monitor.watchThread = new AnrThread(monitor.context, callback)).start();
        EventLog.d("fda_crash_CC", "start exception anr collect");
      }
    }
  }

  /**
   * Runs once per registered client, so one error can produce one pair of files for every client
   * that accepts it.
   */
  public static void handleCrash(Throwable error) {
    if (clients == null || clients.isEmpty()) {
      return;
    }
    for (int i = 0; i < clients.size(); i++) {
      FobEventClient client = clients.get(i);
      if (client == null) {
        continue;
      }
      PubParamsImp pubParamsImp = client.getPubParamsImp();
      if (pubParamsImp == null) {
        continue;
      }
      IPubParams clientParams = pubParamsImp.params;
      // Clients without params or without an app id are skipped before any work is done.
      if (clientParams == null || TextUtils.isEmpty(clientParams.getAppId())) {
        continue;
      }
      if (!pubParamsImp.params.collectCrash()) {
        EventLog.d("fda_crash_CC", "can not collect return");
        continue;
      }
      // A null keyword list accepts every error, and so does an empty stack trace (null error);
      // otherwise at least one non-empty keyword must occur in the trace. For example, with
      // keywords ["com.example"] a trace containing "at com.example.Foo.run" matches, while an
      // empty list never matches and skips the client.
      List<String> crashKeyword = pubParamsImp.params.getCrashKeyword();
      EventLog.d("fda_crash_CC", "keywordList :", crashKeyword);
      if (crashKeyword != null) {
        String stackTrace;
        if (error == null) {
          stackTrace = "";
        } else {
          StringWriter stringWriter = new StringWriter();
          PrintWriter printWriter = new PrintWriter(stringWriter);
          error.printStackTrace(printWriter);
          printWriter.close();
          stackTrace = stringWriter.toString();
        }
        if (!TextUtils.isEmpty(stackTrace)) {
          boolean matched = false;
          for (String keyword : crashKeyword) {
            if (TextUtils.isEmpty(keyword)) {
              continue;
            }
            if (stackTrace.contains(keyword)) {
              EventLog.d("fda_crash_CC", "errorMsg :", stackTrace, ", error中含有error，符合上传条件");
              matched = true;
              break;
            }
            EventLog.d("fda_crash_CC", "errorMsg :", stackTrace, ", 不包含包名");
          }
          //未命中任何关键字则不上报
          if (!matched) {
            continue;
          }
        }
      }

      CrashUploader uploader = CrashUploader.getInstance();
      PubParamsImp reportParams = client.getPubParamsImp();
      int crashType;
      // Type 2 marks an AnrException and type 1 any other Throwable; the type selects the output
      // directory below.
      if (error instanceof AnrException) {
        crashType = 2;
      } else {
        crashType = 1;
      }
      EventLog.d("fda_crash_CC", "handlerCrash type:", Integer.valueOf(crashType));
      // A null fileStore means startCrashCollection never received a context, so there is nowhere
      // to write.
      if (uploader.fileStore == null) {
        continue;
      }
      Context context = uploader.context;
      ApplicationErrorReport report = new ApplicationErrorReport();
      report.packageName = context.getPackageName();
      report.processName = ContextUtils.getProcessName(context);
      report.time = System.currentTimeMillis();
      report.type = crashType;
      report.crashInfo = new ApplicationErrorReport.CrashInfo(error);
      String crashMsg = new CrashFormatter.CrashInfoBuilder(context, reportParams, report).toString();
      IPubParams pubParams;
      if (reportParams != null) {
        pubParams = reportParams.getPubParams();
      } else {
        pubParams = null;
      }
      CrashFileStore fileStore = uploader.fileStore;
      HashMap<String, String> body = new HashMap<>();
      String encrypted;
      // The encrypted payload is built only when the formatted message and both params objects
      // exist; otherwise "ed" is sent empty.
      if (!TextUtils.isEmpty(crashMsg) && reportParams != null && pubParams != null) {
        Map<String, Object> data = new HashMap<>();
        String appId = AppIdHolder.getAppId();
        data.put("appId", appId);
        data.put("chanId", pubParams.getChanId());
        data.put("verName", reportParams.getAppVersion());
        data.put("verCode", "" + ContextUtils.getVersionCode(reportParams.context));
        data.put("sdkId", pubParams.getProjectId());
        data.put("sdkVersionName", pubParams.getProjectVerName());
        data.put("sdkVersionCode", String.valueOf(pubParams.getProjectVerCode()));
        // With no DHID available, one is derived as md5(appId + androidId) when both parts are
        // non-empty, and is empty otherwise.
        String dhid = pubParams.getDHID();
        if (TextUtils.isEmpty(dhid)) {
          String androidId = pubParams.getAndroidId();
          if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(androidId)) {
            dhid = SecurityUtils.md5(appId + androidId);
          } else {
            dhid = "";
          }
        }
        data.put("dhid", dhid);
        data.put("mac", pubParams.getMac());
        data.put("netModel", reportParams.getNetModel());
        data.put("ts", String.valueOf(System.currentTimeMillis()));
        data.put("dcType", "005011");
        data.put("msg", crashMsg);
        // The key and IV are read through SecurityUtils.getConfig from the file_fob_crash config.
        String aesKey = SecurityUtils.getConfig(appContext, "file_fob_crash", "crash_aes_key", "YOUR_AES_KEY_16B");
        String aesIv = SecurityUtils.getConfig(appContext, "file_fob_crash", "crash_aes_iv", "YOUR_AES_IV_HERE");
        JSONObject json = new JSONObject(data);
        try {
          // The JSON is UTF-8 encoded, Base64 encoded, then AES-CBC encrypted with the configured
          // key and IV; any exception leaves "ed" empty instead of aborting the report.
          encrypted = AesCipher.encrypt(new String(Base64.encode(json.toString().getBytes("UTF-8"), Base64.DEFAULT), "UTF-8"),
              "AES/CBC/NoPadding", aesKey, aesIv);
        } catch (Throwable e) {
          e.printStackTrace();
          encrypted = "";
        }
      } else {
        encrypted = "";
      }
      // These fixed fields, together with "ed" and "appId", are the inputs to the signature.
      body.put("ed", encrypted);
      if (pubParams != null) {
        body.put("appId", AppIdHolder.getAppId());
      }
      body.put("et", "a");
      body.put("B64", "1");
      body.put("ev", "0");
      body.put("st", "m");
      if (pubParams != null) {
        String salt = SecurityUtils.getConfig(appContext, "file_fob_crash", "crash_md5", "YOUR_SIGN_SALT");
        String sign;
        try {
          //按key排序拼接value后加盐计算签名
          Object[] keys = body.keySet().toArray();
          Arrays.sort(keys);
          StringBuffer signBuffer = new StringBuffer();
          for (Object key : keys) {
            signBuffer.append(body.get(key));
          }
          sign = SecurityUtils.md5(signBuffer.append(salt).toString());
        } catch (Throwable e) {
          e.printStackTrace();
          sign = "";
        }
        body.put("sign", sign);
      }
      // HashMap iteration order is unspecified, so the query's parameter order is not sorted; keys
      // and values are URL-encoded as UTF-8, and null values become empty.
      StringBuffer query = new StringBuffer();
      Iterator<String> keyIterator = body.keySet().iterator();
      int index = 0;
      while (keyIterator.hasNext()) {
        if (index > 0) {
          query.append("&");
        }
        String key = keyIterator.next();
        String value = body.get(key);
        try {
          String encodedKey = URLEncoder.encode(key, "UTF-8");
          if (value == null) {
            value = "";
          }
          String encodedValue = URLEncoder.encode(value, "UTF-8");
          query.append(encodedKey);
          query.append("=");
          query.append(encodedValue);
        } catch (Throwable e) {
          e.printStackTrace();
        }
        index++;
      }
      // The no-argument getBytes uses the platform default charset.
      byte[] bytes = query.toString().getBytes();
      // Locking the shared store serialises writes from the crash and ANR threads and keeps
      // nextFileName sequences from colliding.
      synchronized (fileStore) {
        EventLog.d("fda_crash_CStore", "storeCrashInfo");
        if (bytes != null) {
          String dirPath = "";
          File crashDir;
          // Crashes go to crashDir and ANRs to anrDir; if the matching directory is missing,
          // dirPath stays empty and no file is written.
          if (crashType == 1 && (crashDir = fileStore.crashDir) != null) {
            dirPath = crashDir.getAbsolutePath();
          } else if (crashType == 2) {
            File anrDir = fileStore.anrDir;
            if (anrDir != null) {
              dirPath = anrDir.getAbsolutePath();
            }
          }
          if (!TextUtils.isEmpty(dirPath)) {
            // The file path has the form <dir>/LOG-<nextFileName()>.
            String filePath = String.format("%s%s%s%s", dirPath, File.separator, "LOG-", fileStore.nextFileName());
            FileWriterUtils.writeBytes(filePath, bytes);
            EventLog.d("fda_crash_CStore", "tianping : write file type:", Integer.valueOf(crashType), " path:", filePath);
          }
        }
      }

      // The second record is a structured bean written to the report directory, independent of the
      // query-body file above.
      CrashFileStore beanStore = uploader.fileStore;
      ReportBean bean = new ReportBean(null);
      bean.appId = AppIdHolder.getAppId();
      String versionName = reportParams.versionName;
      if (versionName == null) {
        versionName = "";
      }
      bean.versionName = versionName;
      bean.netModel = reportParams.getNetModel();
      // The crash message is formatted again from the same ApplicationErrorReport, so it carries
      // the same crash details as crashMsg.
      bean.crashMsg = new CrashFormatter.CrashInfoBuilder(uploader.context, reportParams, report).toString();
      bean.versionCode = "" + ContextUtils.getVersionCode(reportParams.context);
      bean.dcType = "005011";
      bean.crashType = crashType;
      bean.os = "ANDROID";
      String sdkVersionName = reportParams.sdkVersionName;
      if (sdkVersionName == null) {
        sdkVersionName = "";
      }
      bean.sdkVersionName = sdkVersionName;
      bean.osApiLevel = CommonUtils.safeString(Integer.valueOf(Build.VERSION.SDK_INT));
      bean.osVersion = CommonUtils.safeString(Build.VERSION.RELEASE);
      bean.packageName = reportParams.getPackageName();
      bean.model = CommonUtils.safeString(Build.MODEL);
      bean.brand = CommonUtils.safeString(Build.BRAND);
      bean.timestamp = System.currentTimeMillis();
      // Device identifiers and SDK fields are copied only when the client's params are present;
      // otherwise they keep the bean's defaults.
      if (reportParams.params != null) {
        bean.chanId = reportParams.params.getChanId();
        bean.imei = reportParams.params.getIMEI();
        bean.mac = reportParams.params.getMac();
        bean.longi = reportParams.params.getLongi();
        bean.lati = reportParams.params.getLati();
        bean.dhid = reportParams.params.getDHID();
        bean.oaid = SecurityUtils.getOaid(reportParams.params);
        bean.androidId = reportParams.params.getAndroidId();
        bean.sdkVersionCode = String.valueOf(reportParams.params.getProjectVerCode());
        bean.sdkId = reportParams.params.getProjectId();
        bean.userId = reportParams.getUserId();
      }
      String requestId = CommonUtils.newRequestId();
      String reportAppId = AppIdHolder.getAppId();
      long currentTimeMillis = System.currentTimeMillis();
      synchronized (beanStore) {
        EventLog.d("fda_crash_CStore", "storeCrashInfoByBean");
        // checkDirs runs before reportDir is read; beanPath stays null for ANRs, so only crashes
        // produce a bean file.
        beanStore.checkDirs();
        String beanPath;
        File reportDir;
        if (crashType == 1 && (reportDir = beanStore.reportDir) != null) {
          beanPath = String.format("%s%s%s%s", reportDir.getAbsolutePath(), File.separator, "LOG-", beanStore.nextFileName());
        } else {
          beanPath = null;
        }
        JSONObject object = new JSONObject();
        try {
          object.put("requestId", requestId);
          object.put("appId", reportAppId);
          object.put("crashInfo", bean.toJson());
          object.put("type", crashType);
          object.put("ts", currentTimeMillis);
        } catch (Exception e) {
          // A JSON failure drops this bean file without affecting the earlier query-body file.
          object = null;
        }
        if (object != null && beanPath != null) {
          // The JSON text is passed through SecurityUtils.encode before it is written, so the
          // stored bytes are not plain JSON.
          FileWriterUtils.writeBytes(beanPath, SecurityUtils.encode(object.toString().getBytes()));
          EventLog.d("fda_crash_CStore", "fda: write file type:", Integer.valueOf(crashType), " path:", beanPath, " msg:", object);
        }
      }
    }
  }

  //定时上报
  @SuppressLint("HandlerLeak")
  public static class ReportHandler extends Handler {
    /**
     * Message 0 uploads and then re-queues itself every 15 seconds, forming an endless loop on
     * this handler's looper; other message codes are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          EventLog.d("fda_crash_FOB", "定时触发上报");
          ReportUploader.getInstance().upload();
          sendEmptyMessageDelayed(0, 15 * 1000);
          break;
      }
    }
  }

  //网络连接回调
  @TargetApi(21)
  public static class NetworkListener extends ConnectivityManager.NetworkCallback {
    /**
     * Fires for each network that becomes available, so several networks can trigger several
     * uploads.
     */
    @Override
    public void onAvailable(Network network) {
      super.onAvailable(network);
      //触发uploader
      ReportUploader.getInstance().upload();
    }

    /**
     * Losing a network only defers to the base class; the timer and later onAvailable calls resume
     * uploads.
     */
    @Override
    public void onLost(Network network) {
      super.onLost(network);
    }
  }
}
