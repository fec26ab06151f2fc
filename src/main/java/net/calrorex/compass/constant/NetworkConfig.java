/*
 * Supplies the app's configuration. A lazily created singleton returns a default Configuration
 * whose share icon URL depends on the build flavor. Private loaders can also read an encrypted
 * file named config, either from a shared storage folder or from assets. Loading reads the whole
 * stream as text, turns its hex digits into bytes, AES-decrypts them with a fixed key and parses
 * the JSON with Gson; any failure is logged and gives null. Static helpers choose the storage
 * folder and run chmod on a path.
 */
package net.calrorex.compass.constant;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import net.calrorex.compass.BuildConfig;

/**
 * 负责获取配置文件或Assets下的配置信息
 */

public class NetworkConfig {
    /**
     * getBytes() on this string becomes the raw AES key, so its encoded length must be 16, 24 or
     * 32 bytes, or init throws InvalidKeyException.
     */
    public static final String AES_KEY = "YOUR_AES_KEY_16B";
    private static String KEY_CONFIG_LOADED_TIME = "_config_last_update_time";
    private static final String CONFIG_FILE_SHARE_FOLDER_NAME = "configs";//用于存储配置文件的目录名
    private static final String CONFIG_FILE_NAME = "config"; //配置文件名

    static final String TAG = "NetworkConfig";

    private Configuration mConfig; //用于存储配置信息
    private Context mContext;

    private static NetworkConfig mInstance;

    public NetworkConfig(Context mContext) {
        this.mContext = mContext;
    }

    //获取实例
    public static final NetworkConfig getInstance(Context context) {
        // Lazy singleton without locking: the context given on the first call is kept, and later
        // contexts are ignored.
        if (mInstance == null) {
            mInstance = new NetworkConfig(context);
        }
        return mInstance;
    }

    //获取分享时用到的icon地址
    public static final String getAppShareIconUrl(Context context) {
        // Returns whatever getSettings holds, which is the flavor-based default until mConfig is
        // assigned.
        return getInstance(context).getSettings().getAppShareIconUrl();
    }

    //获取默认配置
    private Configuration getDefaultSetting() {
        Configuration entry = new Configuration();
        // Uses the same free-flavor prefix test as AnalyticsApplication, so the share icon and the
        // tracker always match the same edition.
        if(BuildConfig.FLAVOR.startsWith("version_google_play_free")){
            entry.setAppShareIconUrl(AppConfig.APP_SHARE_ICON_URL);//应用分享时的Icon地址
        }else{
            entry.setAppShareIconUrl(AppConfig.APP_PRO_SHARE_ICON_URL);//应用分享时的Icon地址
        }
        return entry;
    }

    //获取配置
    public synchronized Configuration getSettings() {
        // Built on first use; the method lock ensures concurrent callers get one shared default.
        if (mConfig == null) {//默认配置
            mConfig = getDefaultSetting();
        }
        return mConfig;
    }

    //加载配置
    private Configuration loadFromFile() {
        Configuration configuration = null;
        File file = this.getConfigFile();
        // A missing file gives null with no exception. Open, read, decrypt and parse errors are
        // caught and logged, and also give null.
        if (file.exists()) {
            try {
                FileInputStream stream = new FileInputStream(file);
                configuration = loadFromStream(stream);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }

        return configuration;
    }


    //获取配置文件
    private File getConfigFile() {
        File parentDir = getSharedFolder(mContext, CONFIG_FILE_SHARE_FOLDER_NAME);
        File config = new File(parentDir, CONFIG_FILE_NAME);
        return config;
    }

    public static File getSharedFolder(Context context, String sharedName) {
        File sharedFile = null;
        // External app storage is used only when it is mounted and the folder already exists as a
        // directory. Otherwise getDir returns, creating it if needed, a private internal
        // directory.
        if ("mounted".equalsIgnoreCase(Environment.getExternalStorageState())
                && (sharedFile = context.getExternalFilesDir(sharedName)) != null
                && sharedFile.exists() && sharedFile.isDirectory()) {
            return sharedFile;
        } else {
            sharedFile = context.getDir(sharedName, Context.MODE_PRIVATE);

            return sharedFile;
        }
    }

    public static boolean chmodFile(String mode, File file) {
        boolean result = false;
        if (file.exists()) {
            // Recursive chmod through a shell process; the mode string and path are joined into
            // one command.
            String cmd = "chmod -R " + mode + " " + file.getAbsolutePath();
            Runtime runtime = Runtime.getRuntime();
            InputStream isErr = null;
            try {
                Process proErr = runtime.exec(cmd);
                isErr = proErr.getErrorStream();
                // 错误输出为空则视为成功
                result = isErr.read() == -1;
            } catch (IOException e) {
                result = false;
            } finally {
                try {
                    if (isErr != null) {
                        isErr.close();
                    }
                } catch (IOException e) {
                }
            }
        }

        return result;
    }

    //从Assets下加载配置
    private Configuration loadFromAssets() {
        Configuration configuration = null;
        try {
            // Opens an asset named config at the assets root; a missing asset throws and is
            // logged, giving null.
            InputStream is = mContext.getResources().getAssets().open(CONFIG_FILE_NAME);
            configuration = loadFromStream(is);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return configuration;
    }

    //从流中加载配置，并解析
    private Configuration loadFromStream(InputStream is) throws IOException {
        String result = this.streamToString(is);
        try {
            // The text must be hex digits; a bad digit, a wrong key or bad padding is rethrown as
            // IOException so callers handle every failure in one catch.
            result = NetworkConfig.decryptNotUsetKeyGenerator(AES_KEY, result);
        } catch (Exception ex) {
            throw new IOException(ex.getMessage());
        }

        Configuration configuration = null;
        if (result != null) {
            // Gson maps JSON fields by name onto Configuration; fields missing from the JSON stay
            // null.
            configuration = new Gson().fromJson(result, Configuration.class);
        }
        return configuration;
    }

    private static byte[] decrypt(byte[] raw, byte[] clear) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        // Mode 2 is Cipher.DECRYPT_MODE; the bare "AES" transformation uses the provider's default
        // mode and padding.
        cipher.init(2, skeySpec);
        byte[] decrypted = cipher.doFinal(clear);
        return decrypted;
    }

    private static byte[] toByte(String hexString) {
        // Two hex characters per byte, and an odd trailing character is dropped. Example: "0aff"
        // gives {10, -1}, because 0xff is 255 and byteValue wraps it to -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; ++i) {
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        }

        return result;
    }

    public static String decryptNotUsetKeyGenerator(String seed, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException {
        byte[] rawKey = seed.getBytes();
        byte[] enc = toByte(cleartext);
        byte[] result = decrypt(rawKey, enc);
        // Decrypted bytes are decoded with the platform default charset, while the hex input was
        // read as UTF-8.
        return result == null ? null : new String(result);
    }

    private String streamToString(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int i;
        // Reads one byte per call until end of stream, buffering everything in memory before
        // decoding it as UTF-8.
        while (-1 != (i = is.read())) {
            baos.write(i);
        }

        return baos.toString("UTF-8");
    }

}
