/*
 * Builds and caches the Retrofit client that every service getter in this class uses, and sends
 * each request through two OkHttp interceptors. The application interceptor fails fast with
 * NoNetworkException when the device is offline. The network interceptor turns form fields into a
 * DES-encrypted JSON payload and adds cookie, content-type and version headers. It then stores
 * returned cookies in preferences and decrypts the response body before Retrofit's Gson converter
 * reads it. The singleton holds the chosen environment and the Context, so init must run before
 * the first request, and switchEnv drops the cached Retrofit so the next call rebuilds it.
 */
package me.tallaro.android.bydeal.base.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import me.tallaro.android.bydeal.base.network.exception.NoNetworkException;
import me.tallaro.android.bydeal.base.network.service.AdvertisingAPI;
import me.tallaro.android.bydeal.base.network.service.BASE64;
import me.tallaro.android.bydeal.base.network.service.BizRepoAPI;
import me.tallaro.android.bydeal.base.network.service.CircleRepoAPI;
import me.tallaro.android.bydeal.base.network.service.CommentAPI;
import me.tallaro.android.bydeal.base.network.service.CouponAPI;
import me.tallaro.android.bydeal.base.network.service.DESUtil;
import me.tallaro.android.bydeal.base.network.service.DealAPI;
import me.tallaro.android.bydeal.base.network.service.GoodsAPI;
import me.tallaro.android.bydeal.base.network.service.IndexAPI;
import me.tallaro.android.bydeal.base.network.service.LawAPI;
import me.tallaro.android.bydeal.base.network.service.MerchantAPI;
import me.tallaro.android.bydeal.base.network.service.MessageAPI;
import me.tallaro.android.bydeal.base.network.service.MinfoAPI;
import me.tallaro.android.bydeal.base.network.service.OrderAPI;
import me.tallaro.android.bydeal.base.network.service.PalmAboutAPI;
import me.tallaro.android.bydeal.base.network.service.ProfileAPI;
import me.tallaro.android.bydeal.base.network.service.ReputationManageAPI;
import me.tallaro.android.bydeal.base.network.service.TeamAPI;
import me.tallaro.android.bydeal.base.util.PrefUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 主app biz服务控制器
 *
 */
public class ApiService {

    private static final String BASE_URL_DEV = "http://api.dev.example/gw/androidApp/";
    private static final String BASE_URL_TEST = "http://api.test.example/gw/androidApp/";
    private static final String BASE_URL_ONLINE = "http://api.online.example/gw/androidApp/";

    private static final String BASE_H5_URL_DEV = "http://h5.dev.example/app/#/";
    private static final String BASE_H5_URL_TEST = "http://h5.test.example/app/#/";
    private static final String BASE_H5_URL_ONLINE = "http://h5.online.example/#/";

    /**
     * Both URLs start on the development environment and change only through switchEnv.
     */
    private String baseUrl = BASE_URL_DEV;
    private String baseH5Url = BASE_H5_URL_DEV;

    /**
     * Created lazily by getInstance; the private constructor leaves no other way to get an
     * instance.
     */
    private static ApiService instance;

    /**
     * Built on the first getRetrofit call and reset to null by switchEnv; the OkHttpClient and the
     * base URL are fixed into it when it is built.
     */
    private Retrofit retrofit;

    /**
     * Read by both interceptors for the connectivity check, the cookie preferences and package
     * info, so it must be set through init before any request runs.
     */
    private Context appCtx;

    /**
     * Stores the context and returns this, so it chains as getInstance().init(ctx).
     */
    public ApiService init(Context ctx) {
        appCtx = ctx;
        return this;
    }


    public static ApiService getInstance() {
        if (instance == null) {
            instance = new ApiService();
        }
        return instance;
    }

    private ApiService() {
    }

    public String getBaseUrl() {
        // A system property named bydeal.api.base, when set, overrides the environment's API URL;
        // the H5 URL has no such override. Because getRetrofit caches its result, the value is
        // read only when the Retrofit instance is built.
        return System.getProperty("bydeal.api.base", baseUrl);
    }

    public String getBaseH5Url() {
        return baseH5Url;
    }

    public void switchEnv(Env env) {
        switch (env) {
            case DEV:
                baseUrl = BASE_URL_DEV;
                baseH5Url = BASE_H5_URL_DEV;
                break;
            case ONLINE:
                baseUrl = BASE_URL_ONLINE;
                baseH5Url = BASE_H5_URL_ONLINE;
                break;
            case TEST:
                baseUrl = BASE_URL_TEST;
                baseH5Url = BASE_H5_URL_TEST;
                break;
        }
        // Clearing the cache makes the next getRetrofit call build with the new base URL; service
        // proxies obtained earlier keep the old one.
        retrofit = null;
    }

    @NonNull
    public Retrofit getRetrofit() {
        // Retrofit rejects a base URL that does not end in a slash; the environment constants end
        // in one, and a property override has to as well.
        if (null == retrofit) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getClient())
                    .build();
        }
        return retrofit;
    }

    public BizRepoAPI getBizRepoAPI() {
        // Each service getter creates a fresh proxy from the shared Retrofit instance on every
        // call, so all proxies made from one Retrofit share one OkHttpClient.
        return getRetrofit().create(BizRepoAPI.class);
    }

    public DealAPI getDealAPI() {
        return getRetrofit().create(DealAPI.class);
    }

    public PalmAboutAPI getPlamAboutAPI() {
        return getRetrofit().create(PalmAboutAPI.class);
    }

    public LawAPI getLawAPI() {
        return getRetrofit().create(LawAPI.class);
    }

    public OrderAPI getOrderAPI() {
        return getRetrofit().create(OrderAPI.class);
    }

    public CircleRepoAPI getCircleRepoAPI() {
        return getRetrofit().create(CircleRepoAPI.class);
    }

    public MinfoAPI getMinfoAPI() {
        return getRetrofit().create(MinfoAPI.class);
    }

    public OkHttpClient getClient() {
        // A new client is built on each call; getRetrofit calls this only when it rebuilds.
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // As an application interceptor, this check runs once per call before any connection
        // attempt, so an offline request fails with NoNetworkException instead of waiting out the
        // 30-second timeouts.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(@NonNull Chain chain) throws IOException {
                boolean connected = new LiveNetworkMonitor(appCtx).isConnected();
                if (!connected) {
                    throw new NoNetworkException("网速不给力，请检查你的网络设置");
                }
                return chain.proceed(chain.request());
            }
        });

        // As a network interceptor, it sees the request just before it goes on the wire and sees
        // the raw, possibly gzip-compressed response, which is why it handles Content-Encoding
        // itself.
        builder.addNetworkInterceptor(new NetworkInterceptor());
        return builder.build();
    }

    public ProfileAPI getProfileAPI() {
        return getRetrofit().create(ProfileAPI.class);
    }

    public MessageAPI getMessageAPI() {
        return getRetrofit().create(MessageAPI.class);
    }

    public MerchantAPI getMerchantAPI() {
        return getRetrofit().create(MerchantAPI.class);
    }

    public CommentAPI getCommentAPI() {
        return getRetrofit().create(CommentAPI.class);
    }

    public IndexAPI getIndexAPI() {
        return getRetrofit().create(IndexAPI.class);
    }

    public ReputationManageAPI getReputationManageAPI() {
        return getRetrofit().create(ReputationManageAPI.class);
    }

    public CouponAPI getCouponAPI() {
        return getRetrofit().create(CouponAPI.class);
    }

    public TeamAPI getTeamAPI() {
        return getRetrofit().create(TeamAPI.class);
    }

    public GoodsAPI getGoodsAPI() {
        return getRetrofit().create(GoodsAPI.class);
    }

    public AdvertisingAPI getAdvertisingAPI() {
        return getRetrofit().create(AdvertisingAPI.class);
    }

    /**
     * Collects every Set-Cookie and Set-Cookie2 value, parses each with HttpCookie.parse and joins
     * the cookies with semicolons into one preference entry under the key cookie. For example, the
     * values a=1; Path=/ and b=2 are stored as a=1; b=2, because version-0 cookies print only
     * name=value. A value that fails to parse is logged and skipped. Nothing is written when no
     * cookie was found, so a response without cookies keeps the ones already stored.
     */
    private static void storeCookies(final Context context, final String Url, Map<String, List<String>> headers) {
        if (null != Url && null != headers) {
            try {
                StringBuilder allCookies = new StringBuilder();
                for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    if (null != key) {
                        //  这里获取到的cookies
                        if (key.equalsIgnoreCase("Set-cookie") || key.equalsIgnoreCase("Set-cookie2")) {
                            for (String cookie : entry.getValue()) {
                                try {
                                    List<HttpCookie> cookies = HttpCookie.parse(cookie);
                                    for (HttpCookie c : cookies) {
                                        Log.i("Retrofit Network", "store cookie:" + c.getName());
                                        if (allCookies.length() > 0) {
                                            allCookies.append("; ");
                                        }
                                        allCookies.append(c.toString());
                                    }
                                } catch (Exception e) {
                                    Log.e("Retrofit Network", "store cookies error", e);
                                }
                            }
                        }
                    }
                }
                //以cookie为key保存
                if (allCookies.length() > 0) {
                    PrefUtils.put(context, "cookie", allCookies.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取加密密钥
     */
    public String getKeyNative() {
        // The same value seeds the key for both request encryption and response decryption in
        // NetworkInterceptor.
        return "YOUR_SIGNING_KEY";
    }

    /**
     * 网络拦截器
     */
    private class NetworkInterceptor implements Interceptor {

        public static final String TAG = "NetworkInterceptor.java";

        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            RequestBody requestBody = request.body();//请求体
            ResponseBody responseBody = null;//返回体
            Map<String, String> map = new HashMap<String, String>();
            // Only form bodies contribute fields; any other body, or none, leaves the map empty,
            // so the payload becomes {}. A repeated field name keeps its last value.
            if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                for (int i = 0; i < formBody.size(); i++) {
                    // Values are URL-decoded so the JSON holds plain text; for example, a%20b
                    // becomes a b.
                    String value = URLDecoder.decode(formBody.encodedValue(i), "UTF-8");//再次解码
                    map.put(formBody.encodedName(i), value);
                }
            }
            /****************重写请求Header**********************/
            Request.Builder builder = request.newBuilder();
            // The original body set here is replaced below by the encrypted form body, so the
            // outgoing request carries a single field named data.
            builder.post(requestBody);

            /****************请求参数加密**********************/
            String data = new Gson().toJson(map);//请求参数转为json
            String keyMd5 = null;
            try {
                // The derived key is kept in keyMd5 because the response decryption further down
                // reuses it; if derivation throws, keyMd5 stays null.
                keyMd5 = DESUtil.MD5.md5("", getKeyNative());//再次获取key是值md5加密提供给接口端的安全密钥
            } catch (Exception e) {
                e.printStackTrace();
            }
            //加密失败时按原文提交
            String encryptedData = data;
            if (!TextUtils.isEmpty(data)) {//提交数据加密
                try {
                    DESKeySpec dks = null;
                    if (keyMd5 != null) {
                        dks = new DESKeySpec(keyMd5.getBytes());

                    }

                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey securekey = keyFactory.generateSecret(dks);
                    Cipher cipher = Cipher.getInstance("DES");
                    cipher.init(Cipher.ENCRYPT_MODE, securekey);
                    // The ciphertext is Base64-encoded and then URL-encoded as UTF-8 before it
                    // goes into the form.
                    encryptedData = URLEncoder.encode(BASE64.encode(cipher.doFinal(data.getBytes("UTF-8"))), "UTF-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            /****************重新生成请求体**********************/
            FormBody newFormBody = new FormBody.Builder().add("data", encryptedData).build();
            //添加加密参数到请求体
            builder.method(request.method(), newFormBody);
            //重新设置请求长度
            builder.header("Content-Length", String.valueOf(newFormBody.contentLength()));
            /****************设置contntTye头***********************/

            //读取request上原有的contentType
            String headerType = request.header("Content-Type");
            // A missing header becomes an empty prefix, so the result is ;charset=UTF-8 on its
            // own; a header of application/x-www-form-urlencoded becomes
            // application/x-www-form-urlencoded;charset=UTF-8.
            if (TextUtils.isEmpty(headerType)) {
                headerType = "";
            }
            //编码下述自定义头
            String headerValue = headerType + ";charset=UTF-8";
            builder.header("Content-Type", headerValue);
            //seesion添加
            CookieManager cookieManager = CookieManager.getInstance();
            //设置Cookie信息<临时全局url>
            String Url = request.url().toString();
            String[] urls = Url.split("gw");
            if (urls.length > 0) {
                Url = urls[0];
            }
            // The preference cookie is copied into the web-view CookieManager for that root only
            // when it differs from what the store already returns, so the web-view store carries
            // the same session cookie as API calls.
            String cookie = (String) PrefUtils.get(appCtx, "cookie", "");
            if (!TextUtils.isEmpty(cookie)) {
                String url = cookieManager.getCookie(Url);
                if (!cookie.equals(url)) {
                    CookieManager.getInstance().setCookie(Url, cookie);
                }
            }
            // Cookie acceptance is switched on and flushed only if it was off.
            if (!cookieManager.acceptCookie()) {
                cookieManager.setAcceptCookie(true);
                cookieManager.flush();
            }
            //获取Cookie数据从持久化文件SharePreferences读取
            if (null != cookie) {
                // The Cookie header comes from preferences, not from the web-view store, so the
                // entry written by storeCookies is what each request sends.
                builder.header("Cookie", cookie);
            }
            //添加终端通道
            try {
                String packageName = appCtx.getPackageName();
                // versionCode is sent as the version header; if the app's own package cannot be
                // found, the error is rethrown unchecked and aborts the call.
                PackageInfo packInfo = appCtx.getPackageManager().getPackageInfo(packageName, 0);
                String version = String.valueOf(packInfo.versionCode);
                builder.addHeader("version", version);//app_version
            } catch (PackageManager.NameNotFoundException e) {
                throw new RuntimeException(e);
            }
            builder.addHeader("versionname", "android");
            /****************重新发起请求**********************/
            Response proceedResponse = chain.proceed(builder.build());
            //****************获取Response上的Cookie----用作登录的全局session<简单存储Cookie>***********************/
            Headers headers = proceedResponse.headers();
            // Cookies from this response replace the stored entry, when present, before the body
            // is decoded, so the next request sends them.
            storeCookies(appCtx, Url, headers.toMultimap());

            /****************接受返回体并解密**********************/
            responseBody = proceedResponse.body();
            // The whole body is loaded into the source buffer and only clones of it are read,
            // which leaves the original body unread so the fallback paths can return
            // proceedResponse intact.
            if (responseBody != null) {
                //BufferedSource 是okio库中的输入流，这里就当作inputStream来使用
                BufferedSource source = responseBody.source();
                //设置变量，获取返回的数据
                source.request(Long.MAX_VALUE);
                String decodeContent;
                // Only an exact gzip value triggers manual decompression; any other encoding is
                // read as text.
                String contentEncode = "gzip".equals(proceedResponse.headers().get("Content-Encoding")) ? "gzip" : "";
                //判断返回数据是否为gzip格式
                if ("gzip".equals(contentEncode)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The compressed bytes come from a clone of the buffer and are inflated 256
                    // bytes at a time into memory, then decoded as UTF-8.
                    GZIPInputStream stream = new GZIPInputStream(source.buffer().clone().inputStream());
                    byte[] b = new byte[256];
                    int len = 0;
                    while ((len = stream.read(b)) >= 0) {
                        out.write(b, 0, len);
                    }
                    decodeContent = out.toString("UTF-8");

                    //删除gzip 解吗的标示
                    Headers.Builder Newheaders = proceedResponse.headers().newBuilder();
                    // Content-Encoding is removed from the headers used for the rebuilt response,
                    // since its body is now plain text and must not be inflated again further up
                    // the chain.
                    Newheaders.removeAll("Content-Encoding");
                    headers = Newheaders.build();
                } else {
                    Buffer buffer = source.buffer();
                    // The charset comes from the response Content-Type and falls back to the
                    // platform default when none is given.
                    Charset charset = Charset.defaultCharset();
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(charset);
                    }
                    if (charset != null) {
                        decodeContent = buffer.clone().readString(charset);
                    } else {
                        decodeContent = null;
                    }
                }
                // An empty body, or one with no charset, is returned as received without
                // decryption.
                if (TextUtils.isEmpty(decodeContent)) {
                    Logger.d((Object) ("request_url: " + request.url().toString() + "返回的数据为空，无法解密，跳过"));
                    return proceedResponse;
                }
                /****************密文转换明文**********************/
                byte[] bs = BASE64.decode(decodeContent.substring(1, decodeContent.length() - 1));
                DESKeySpec dks = null;
                try {
                    if (keyMd5 != null) {
                        dks = new DESKeySpec(keyMd5.getBytes());
                    }
                    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                    SecretKey securekey = keyFactory.generateSecret(dks);
                    // Decryption reuses keyMd5 from the request step, so both directions depend on
                    // the same derived key.
                    Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
                    cipher.init(Cipher.DECRYPT_MODE, securekey);
                    byte[] de = cipher.doFinal(bs);
                    String decodeResult = new String(de, "UTF-8");
                    /****************封装新的返回body**********************/
                    Response.Builder responseBuilder = proceedResponse.newBuilder();
                    // The plaintext becomes the new body with the original content type, and the
                    // headers from above, without Content-Encoding after gzip, go on the new
                    // response.
                    ResponseBody newResponseBody = ResponseBody.create(responseBody.contentType(), decodeResult);
                    JsonObject logJson = new JsonObject();
                    logJson.addProperty("request_url", request.url().toString());
                    logJson.addProperty("params_data", data);
                    logJson.addProperty("result_data", decodeResult);
                    Logger.json(logJson.toString());
                    return responseBuilder.body(newResponseBody).headers(headers).build();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (InvalidKeySpecException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
                // On a crypto failure the raw decoded text is logged, and the original, still
                // unread response goes back to Retrofit.
                JsonObject logJson = new JsonObject();
                logJson.addProperty("request_url", request.url().toString());
                logJson.addProperty("params_data", data);
                logJson.addProperty("result_data", decodeContent);
                Logger.json(logJson.toString());
                return proceedResponse;
            }
            // Reached only when the response has no body.
            return proceedResponse;
        }
    }

    private class LogInterceptor implements Interceptor {
        static final String TAG = "LogInterceptor.java";

        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Response originalResponse = chain.proceed(request);
            ResponseBody responseBody = originalResponse.body();
            if (null == responseBody) {
                return originalResponse;
            }
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = Charset.defaultCharset();
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }

            if (charset != null) {
                Logger.json(buffer.clone().readString(charset));
            }

            return originalResponse;
        }

    }
}
