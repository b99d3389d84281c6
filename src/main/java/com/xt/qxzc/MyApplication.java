/*
 * Application subclass that, at process start, registers itself as a static singleton and
 * configures shared libraries: the OkHttp client used by OkHttpUtils, camera recording settings,
 * image loaders for NineGridView and Album, a StrictMode VM policy, two third-party SDKs, and a
 * one-time copy of the style.data asset to external storage. The AMap location fields stay null
 * until initGaoDe() is called. It also offers helpers for a timestamp-based random string and the
 * Wi-Fi MAC address.
 */
package com.xt.qxzc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bumptech.glide.Glide;
import com.cktim.camera2library.Camera2Config;
import com.kc.openset.OSETSDK;
import com.lzy.ninegrid.NineGridView;
import com.mob.adsdk.AdConfig;
import com.mob.adsdk.AdSdk;
import com.xt.qxzc.common.utils.BaseInitData;
import com.xt.qxzc.ui.GlideAlbumLoader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends MultiDexApplication {


    /**
     * Null until initGaoDe() runs.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private static MyApplication mInstance;
    public static MyApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the setup below, so anything it triggers through getInstance() gets this
        // instance rather than null.
        mInstance = this;
        initOkHttpUtils();
        initCamera2();
        NineGridView.setImageLoader(new GlideImageLoader());
        //相册多选
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new GlideAlbumLoader())
                .setLocale(Locale.getDefault()).build());

        // On API 24 and above, installs a VM policy with no detections enabled, replacing any
        // earlier VM policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
        initStyle();
        MultiDex.install(this);
        OSETSDK.getInstance().init(this,"YOUR_OSET_APP_KEY");
        BaseInitData.applicationContext = mInstance;
        AdSdk.getInstance().init(getApplicationContext(),
                new AdConfig.Builder().appId("YOUR_MOB_AD_APP_ID").userId(null).debug(false).build(),
                null);


    }


    /**
     * 生成时间戳加8位随机小写字母的字符串
     */
    public static String createRandom() {
        // Result is the epoch milliseconds in decimal followed by 8 letters, e.g. a 13-digit time
        // gives 21 characters; calls in the same millisecond differ only in the letters.
        long time = System.currentTimeMillis();
        String random = "";
        random = random + time;
        String[] letters = new String[8];
        for (int i = 0; i < 8; i++) {
            // Math.random() is in [0,1), so the product is in [0,26) and the cast truncates it to
            // 'a' through 'z'; e.g. 0.5 gives 13, which is 'n'.
            letters[i] = String.valueOf((char) (Math.random() * 26 + 'a'));
            random = random + letters[i];
        }
        return random;
    }


    /**
     * Copies the bundled style.data asset to data/style.data under external storage only when that
     * file is absent, so an existing copy is kept; an IOException is printed and startup
     * continues.
     */
    public void initStyle(){
        try {


            File filedir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(),"data");
            if (!filedir.exists()){
                filedir.mkdir();
            }
            File filemap = new File(filedir.getAbsoluteFile(),"style.data");
            if (!filemap.exists()){

                InputStream is = getResources().getAssets().open("style.data");

                filemap.createNewFile();
                FileOutputStream fos = new FileOutputStream(filemap);
                byte [] buffer = new  byte[1024];
                int len = -1 ;
                // read returns -1 at end of stream, and only len bytes are written each pass, so a
                // short final chunk is copied exactly.
                while( ( len = is.read(buffer)) != -1 ){
                    fos.write(buffer,0,len);
                }
                is.close();
                fos.flush();
                fos.close();

            }

        }catch (IOException e){
            e.printStackTrace();
        }

    }











    /**
     * Returns the MAC from the current Wi-Fi connection info, or an empty string when that value
     * is null.
     */
    public  String getMacAddress() {
        String mac="";
        WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        mac =info.getMacAddress();
        if (mac==null){
            mac="";
        }
        return mac;
    }


    /**
     * Returns 02:00:00:00:00:00 when the context or WifiManager is null, null when connection info
     * is unavailable or its lookup throws, and otherwise the reported MAC upper-cased with
     * Locale.ENGLISH.
     */
    private static String getMacDefault(Context context) {
        String mac = "02:00:00:00:00:00";
        if (context == null) {
            return mac;
        }

        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }

        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {

        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toUpperCase(Locale.ENGLISH);
        }
        return mac;
    }



    /**
     * Registers one client with 30-second connect and read timeouts as the shared client behind
     * OkHttpUtils.
     */
    private static void initOkHttpUtils() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS).
                readTimeout(30000, TimeUnit.MILLISECONDS).
                build();
        OkHttpClient okHttpClient = builder.build();
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * 高德定位初始化
     */

    public void initGaoDe(){
        boolean needAddress;
        mLocationOption = new AMapLocationClientOption();
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // Requests continuous high-accuracy fixes with address lookup, a 20000 ms HTTP timeout and
        // a 300000 ms (5 minute) interval; active Wi-Fi scans, mock locations and the location
        // cache are off.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setHttpTimeOut(20000);
        mLocationOption.setInterval(300000);
        mLocationOption.setLocationCacheEnable(false);
        needAddress=mLocationOption.isNeedAddress();
        System.out.println("地址=========》"+needAddress);
        // Options are only applied here; this method does not start location updates.
        mLocationClient.setLocationOption(mLocationOption);
    }


    //初始化配置参数
    public void initCamera2(){
        // These are static fields the camera library reads later: recording time limits of 10 and
        // 2, a preview height cap of 1300, capture disabled, and save folders qxzc/ and
        // qxzc/photo/ under external storage.
        Camera2Config.RECORD_MAX_TIME = 10;
        Camera2Config.RECORD_MIN_TIME = 2;
        Camera2Config.RECORD_PROGRESS_VIEW_COLOR = R.color.colorAccent;
        Camera2Config.PREVIEW_MAX_HEIGHT = 1300;
        Camera2Config.PATH_SAVE_VIDEO = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qxzc/";
        Camera2Config.PATH_SAVE_PIC = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qxzc/photo/";
        Camera2Config.ENABLE_CAPTURE = false;
    }


    @Override
    protected void attachBaseContext(Context base) {
        MultiDex.install(this);
        super.attachBaseContext(base);
    }











    private class GlideImageLoader implements NineGridView.ImageLoader {


        @Override
        public Bitmap getCacheImage(String url) {
            // Null means NineGridView gets no cached bitmap from this loader.
            return null;
        }

        @Override
        public void onDisplayImage(Context context, ImageView imageView, String url) {
            Glide.with(context).load(url).into(imageView);

        }


                }



}
