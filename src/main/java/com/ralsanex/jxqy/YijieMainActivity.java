/*
 * Hosts an HTML5 game in a cached X5 WebView and bridges it to the SFOnlineHelper channel SDK for
 * login, payment, role reporting and exit. Startup runs in a chain: onCreate builds the layout,
 * initViewCache configures the shared cache interceptor and then initialises the SDK, and only a
 * successful SDK init creates the WebView and loads the page. When the page finishes loading,
 * login starts. On login success the session is checked over HTTP on a background thread, then the
 * user id is pushed to the page through callJS. The page calls back through the "h5_sdk" bridge,
 * whose tags are dispatched to the SDK wrappers.
 */
package com.ralsanex.jxqy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.solvora.h5.cache.library.X5CacheSdkWebView;
import com.solvora.h5.cache.library.cachewebviewlib.WebViewCacheInterceptor;
import com.solvora.h5.cache.library.cachewebviewlib.WebViewCacheInterceptorInst;
import com.solvora.h5.cache.library.cachewebviewlib.config.CacheExtensionConfig;
import com.solvora.h5.cache.library.listener.onX5PageFinishedListener;
import com.tencent.smtt.sdk.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YijieMainActivity extends Activity {
    private X5CacheSdkWebView mWebView;
    private LinearLayout layout;

  /**
   * Page URL loaded by init; a timestamp query parameter is appended at load time.
   */
  private String url = "https://cdn-game.example/llmmai/yijie/index_jxqyhf.html";
  /**
   * CDN root handed to the cache interceptor in initViewCache.
   */
  private String cdn = "https://cdn-game.example/llmmai";
  /**
   * Session-check endpoint; createLoginURL supplies its query string.
   */
  private String check = "https://pay-game.example/yijie/checkUserLogin";
  private String cache = "yijie_cache";
  /**
   * Default only; init replaces it with the channel id from IUtils before login can start.
   */
  private String channel = "yijie";
  /**
   * Sent unchanged to the page as the "offset" entry of getEnvirParam.
   */
  private int offset = 4;
  /**
   * Set only by a successful SDK login; together with pageFinished it gates sendLoginDataToJs.
   */
  private Boolean logined = false;
  /**
   * Set once the first page load finishes; that is also the point where login is first requested.
   */
  private Boolean pageFinished = false;

    /**
     * Serialises data to JSON, adds the tag under "callTag" and passes the result to the page's
     * callFromSDK function; a null map becomes an empty one, so the page receives at least the
     * tag.
     */
    private void callJS(String tag, Map<String, String> data) {
        String value;
        if (data == null) {
            data = new HashMap<String, String>();
        }
        data.put("callTag", tag);
        value = new JSONObject(data).toString();
        Log.d("SUYU", "callJS  tag=" + tag + "  value=" + value);
        // escape for embedding inside a single-quoted JS string literal
        final String escaped = value.replace("\\", "\\\\").replace("'", "\\'");
        // The load is posted because callers run off the UI thread: the background LoginCheck
        // thread and the JavaScript bridge thread.
        mWebView.post(new Runnable() {
          public void run() {
            mWebView.loadUrl("javascript:callFromSDK('" + escaped + "')");
          }
        });
    }

    private void clearCache() {
      WebViewCacheInterceptorInst.getInstance().clearCache();
    }

    /**
     * Forwards the page's JSON text unchanged to the SDK under the "enterServer" key; any SDK
     * exception is printed and dropped.
     */
    private void enterServer(String data) {
        try {
            SFOnlineHelper.setData(this, "enterServer", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs a blocking GET, so callers must stay off the main thread. It returns the body with
     * each line ending in "\r\n" on HTTP 200, and null on any other status or on an exception.
     * Streams and the connection are closed in every case.
     */
    public static String executeHttpGet(String uri) {
      BufferedReader in = null;
      InputStream is = null;
      HttpURLConnection conn = null;
      try {
        URL url = new URL(uri);
        conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        // Waits up to 15 seconds to connect and up to 60 seconds per read.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(60000);
        conn.connect();
        if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
          is = conn.getInputStream();
          in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
          StringBuffer sb = new StringBuffer();
          String line = "";
          while ((line = in.readLine()) != null) {
            sb.append(line).append("\r\n");
          }
          return sb.toString();
        }
      } catch (Exception e) {
        Log.e("SUYU", "LoginCheck ERROR:" + e.toString());
        e.printStackTrace();
      } finally {
        if (null != in) {
          try {
            in.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (null != is) {
          try {
            is.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
        if (null != conn) {
          conn.disconnect();
        }
      }
      return null;
    }

    private void exitGame() {
      // If the SDK allows the exit, the activity finishes and the process is killed. If the
      // channel supplies no exit dialog, this class shows its own one-button confirmation instead.
      SFOnlineHelper.exit(this, new SFOnlineExitListener() {
        @Override
        public void onSDKExit(boolean canExit) {
          if (canExit) {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
          }
        }

        @Override
        public void onNoExiterProvide() {
          AlertDialog.Builder builder = new AlertDialog.Builder(YijieMainActivity.this);
          builder.setTitle("退出游戏");
          builder.setPositiveButton("退出",
              new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                  finish();
                  android.os.Process.killProcess(android.os.Process.myPid());
                }
              });
          builder.show();
        }
      });
    }

    private long getCacheSize() {
      return WebViewCacheInterceptorInst.getInstance().getCacheSize();
    }

    /**
     * The argument is ignored. The reply carries total device memory in bytes as a decimal string,
     * a fixed "1" for "isMic", and offset as text, so 4 is sent as "4".
     */
    private void getEnvirParam(String data) {
        try {
          Map<String, String> map = new HashMap<>();
          map.put("memery", getSystemTotalMemorySize());
          map.put("isMic", "1");
          map.put("offset", (offset) + "");
          callJS("getEnvirParam", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private String getSystemTotalMemorySize() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return String.valueOf(memoryInfo.totalMem);
    }


    /**
     * Runs only after the SDK reports a successful init, and after onCreate has created layout.
     * Without layout, addView would fail.
     */
    private void init() {
      mWebView = new X5CacheSdkWebView(getApplicationContext());
      mWebView.addJavascriptInterface(new JavaScriptInterface(), "h5_sdk");
     
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.MATCH_PARENT);
      lp.weight = 1;
      layout.addView(mWebView, lp);
      mWebView.setVisibility(View.VISIBLE);
      // The 17-digit millisecond timestamp makes each launch request a distinct page URL. The same
      // URL and the view's user agent go to the interceptor, so both see one request.
      SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmssSSS");
      String v = formatter.format(new Date());
      mWebView.loadUrl(url + "?" + "v=" + v);
      WebViewCacheInterceptorInst.getInstance().loadUrl(url + "?" + "v=" + v, mWebView.getSettings().getUserAgentString());
     
      channel = IUtils.getChannelId(this);
    }

    private void initNotifiers() {
      // Login failure immediately asks for login again, so the request repeats until it succeeds.
      // Logout reloads the page and requests login again; logined and pageFinished stay true.
      SFOnlineHelper.setLoginListener(this, new SFOnlineLoginListener() {
        @Override
        public void onLoginFailed(String failedMsg, Object obj) {
          Log.d("SUYU", "账户登陆失败");
          YijieMainActivity.this.login();
        }

        @Override
        public void onLoginSuccess(SFOnlineUser sfuser, Object obj) {
          Log.d("SUYU", "账户登陆成功");
          logined = true;
          // 在这里 必须验证sfuser再发给游戏
          LoginCheck(sfuser);
        }

        @Override
        public void onLogout(Object obj) {
          Log.d("SUYU", "账号登出");
          mWebView.reload();
          YijieMainActivity.this.login();
        }
      });
      SFOnlineHelper.onCreate(this, new SFOnlineInitListener() {
        @Override
        public void onResponse(String id, String message) {
          if (id.equalsIgnoreCase("success")) {
            Log.d("SUYU", "初始化状态：初始化成功");
            // 初始化成功，下一步进行账户登陆
            YijieMainActivity.this.init();
          } else {
            Log.d("SUYU", "初始化状态：初始化失败");
          }
        }
      });
    }

    private void levelup(String data) {
        try {
            SFOnlineHelper.setData(this, "levelup", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login() {
      Log.d("SUYU", "登录:login");
      SFOnlineHelper.login(this, "Login");
    }

    private void logout() {
        Log.d("SUYU", "注销:logout");
        SFOnlineHelper.logout(this, "LoginOut");
    }

    /**
     * The page must send "fee" as an integer plus "feename" and "extradata" strings. A missing or
     * mistyped key throws JSONException, which is caught, so no payment starts. The count is fixed
     * at 1. The result callbacks only log.
     */
    private void pay(String data) {
      Log.d("SUYU", "充值" + data);
      try {
         Log.d("SUYU", "充值" + data);
        final JSONObject jsonObject = new JSONObject(data);
        SFOnlineHelper.pay(this, jsonObject.getInt("fee"), jsonObject.getString("feename"), 1, jsonObject.getString("extradata"), "", new SFOnlinePayResultListener() {
          @Override
          public void onSuccess(String message) {
            Log.d("SUYU", "充值成功" + message);
          }

          @Override
          public void onOderNo(String orderId) {
            Log.d("SUYU", "充值失败" + orderId);
          }

          @Override
          public void onFailed(String message) {
            Log.d("SUYU", "充值失败" + message);
          }
        });
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    private void reportCreate(String data) {
        try {
            SFOnlineHelper.setData(this, "createrole", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All five role fields must be present as strings. Any missing key throws inside the try, and
     * no role data is sent.
     */
    private void reportLogin(String data) {
        try {
          JSONObject json = new JSONObject(data);
          SFOnlineHelper.setRoleData(this, json.getString("roleId"), json.getString("roleName"), json.getString("roleLevel"), json.getString("zoneId"), json.getString("zoneName"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the LoginCheck thread. It sends the "Logined" message only when both flags are
     * true. The SDK version is always reported as "1".
     */
    private void sendLoginDataToJs(String userid) {
      if(this.logined && this.pageFinished){
        Map<String, String> data = new HashMap<String, String>();
          data.put("userid", userid);
          data.put("channel", this.channel);
          data.put("sdkversion", "1");
          callJS("Logined", data);
      }
    }

    @Override
    public void onBackPressed() {
      // Back first walks the WebView history and only asks to exit when there is no earlier page.
      if (mWebView != null && mWebView.canGoBack()) {
        mWebView.goBack();
      } else {
        exitGame();
      }
    }

   /**
    * The HTTP check runs on a new thread because executeHttpGet blocks. Its result is only logged,
    * and sendLoginDataToJs runs next whatever it returned, even null. Only an exception thrown in
    * the try skips the send.
    */
   public void LoginCheck(SFOnlineUser user){
     Log.d("SUYU", "LoginCheck user:" + user.toString());
     final SFOnlineUser u = user;
     new Thread(new Runnable(){
      public void run() {
        try {
          String result = executeHttpGet(check + createLoginURL(u));
          Log.d("SUYU", "LoginCheck result:" + result);
          Log.d("SUYU", "LoginCheck Success");
          sendLoginDataToJs(u.getChannelUserId());
        }catch (Exception e) {
          Log.e("SUYU", "LoginCheck ERROR:" + e.toString());
        }
      }
     }).start();
   }

   /**
    * Each value is URL-encoded as UTF-8 and appended after the check endpoint. A null field from
    * the SDK user makes encode throw, and LoginCheck catches that.
    */
   public String createLoginURL(SFOnlineUser user) throws UnsupportedEncodingException {
      return "?app=" + URLEncoder.encode(user.getProductCode(),"utf-8")
                     + "&sdk=" + URLEncoder.encode(user.getChannelId(),"utf-8")
                     + "&uin=" + URLEncoder.encode(user.getChannelUserId(),"utf-8")
                     + "&sess=" + URLEncoder.encode(user.getToken(),"utf-8");
   }

    /**
     * Builds the process-wide cache interceptor before initNotifiers starts the SDK, so it is
     * ready when init loads the page through it. The size limit of 900 * 1024 * 1024 is
     * 943,718,400 bytes, which still fits in an int.
     */
    public void initViewCache(){
      WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
      builder.setCachePath(cache)
             .setCacheSize(900 * 1024 * 1024)
             .setUrlCdn(cdn)
             .setAssetsDir("static")
             .setX5OnPageFinishedListener(pageFinishedListener)
             .setDebug(true);
      builder.setCacheExtensionConfig(new CacheExtensionConfig());
      WebViewCacheInterceptorInst.getInstance().init(builder);
      this.initNotifiers();
    }

    /**
     * Page load completion sets pageFinished before requesting login, so a later login success can
     * pass the gate in sendLoginDataToJs.
     */
    private onX5PageFinishedListener pageFinishedListener = new onX5PageFinishedListener(){
      public void onX5PageFinished(WebView view,String url){
        setTitle(view.getTitle());
        pageFinished = true;
        Log.d("SUYU", "页面加载完成");
        login();
      }
    };

   @Override
   protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     Log.d("SUYU", "开始初始化");
     // The window feature is requested before setContentView, which Android requires for
     // requestWindowFeature to take effect.
     getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
     super.requestWindowFeature(Window.FEATURE_NO_TITLE);
     layout = new LinearLayout(getApplicationContext());
     LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
         LinearLayout.LayoutParams.MATCH_PARENT,
         LinearLayout.LayoutParams.MATCH_PARENT);
     layout.setOrientation(LinearLayout.HORIZONTAL);
     setContentView(layout, lp0);
     // Starts the chain that ends in init, so the WebView does not exist yet when onCreate
     // returns. Other methods that touch it check for null.
     initViewCache();
   }

   @Override
   protected void onDestroy() {
       super.onDestroy();
       // The view is detached from its parent before it is stopped and destroyed. Errors during
       // teardown are swallowed so that SFOnlineHelper.onDestroy still runs.
       if (mWebView != null) {
         layout.removeView(mWebView);
         try {
           mWebView.stopLoading();
           mWebView.removeAllViews();
           mWebView.clearHistory();
           mWebView.destroy();
         } catch (Throwable ex) {
         }
         mWebView = null;
       }
       SFOnlineHelper.onDestroy(this);
   }

   @Override
    protected void onPause() {
        super.onPause();
        SFOnlineHelper.onPause(this);
        if (mWebView != null) {
          try {
            // Calls the page's SoundManager to pause audio, matching the resume call in onResume.
            mWebView.loadUrl("javascript:SoundManager.instance.pause()");
          } catch (Error ex) {
          }
        }
    }

   @Override
    protected void onRestart() {
        super.onRestart();
        SFOnlineHelper.onRestart(this);
    }

   @Override
    protected void onResume() {
        super.onResume();
        SFOnlineHelper.onResume(this);
        if (mWebView != null) {
          try {
            mWebView.loadUrl("javascript:SoundManager.instance.resume()");
          } catch (Error ex) {
          }
        }
    }

   @Override
    protected void onStart() {
        super.onStart();
    }

   @Override
    protected void onStop() {
        super.onStop();
        SFOnlineHelper.onStop(this);
    }

   /**
    * Exposed to page JavaScript as "h5_sdk". Android calls its methods on a WebView background
    * thread, not the UI thread.
    */
   final class JavaScriptInterface {
       public JavaScriptInterface() {
       }

       @JavascriptInterface
       public void callFromJS(String tag, String value) {
         Log.d("SUYU", "callFromJS:" + tag + " " + value);
         // Tags that match no case are ignored. Every handler except Logout acts right on the
         // bridge thread. Logout only reloads the page, and login happens again through the
         // page-finished listener.
         switch (tag) {
            case "Logout":
            // The reload is posted because WebView methods must run on the UI thread.
            mWebView.post(new Runnable() {
              public void run() {
                mWebView.reload();
              }
            });
            break;
            case "enterServer":
                enterServer(value);
                break;
            case "getEnvirParam":
                getEnvirParam(value);
                break;
            case "levelup":
                levelup(value);
                break;
            case "Pay":
                pay(value);
                break;
            case "ReportCreate":
                reportCreate(value);
                break;
            case "ReportLogin":
                reportLogin(value);
                break;
         }
       }
   }
}
