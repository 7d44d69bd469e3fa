/*
 * Keeps a downloadable sensitive-word list in sync and feeds it to SensitiveWordFilter.
 * updateFromUrl fetches a JSON descriptor with md5 and url fields and reads the cached copy from
 * the app's files directory. When the cached text's MD5 differs from the descriptor's, it
 * downloads the list again and saves it, then forces the filter to rebuild its trie. fetchAsync
 * runs this on a background thread, and the resulting text sits in the static content field that
 * SensitiveWordFilter.init reads through getContent.
 */
package solsalin;

import com.kp.base.sdk.log.KPCombineLog;
import com.kp.base.sdk.utils.KPMD5;
import com.kp.base.sdk.utils.KPStrUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kpcombines.AppHolder;

import org.json.JSONObject;

public class SensitiveWordLoader {
    /**
     * Empty until updateFromUrl reads the cache or downloads a list. When fetchAsync is used, it
     * is written from a background thread.
     */
    public static String content = "";

    public static void updateFromUrl(String url) {
        try {
            System.out.println("url = " + url);
            URL u = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) u.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);

            // An error response makes getInputStream throw, which goes to the outer catch and
            // skips the trie rebuild.
            InputStream inputStream = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder response = new StringBuilder();
            String inputLine;
            while ((inputLine = reader.readLine()) != null) {
                response.append(inputLine);
            }
            reader.close();
            String s = response.toString();
            JSONObject jsonObject = new JSONObject(s);
            String md5 = jsonObject.optString("md5");
            // optString gives an empty string when the field is missing.
            String url1 = jsonObject.optString("url");
            // 读取本地文件
            content = SensitiveWordLoader.readFile("kp_sdk_sensitiveWord.txt");
            String localMd5 = KPMD5.md5String(content);
            // A download is attempted only when the hash helper returns a non-empty result for the
            // cached text.
            if (KPStrUtil.isEmpty(localMd5)) {
                KPCombineLog.i("本地内容为空");
            } else {
                // Any mismatch, including a descriptor with no md5 value, downloads the list again
                // from the descriptor's url.
                if (localMd5 == null || md5 == null || !localMd5.equals(md5)) {
                    URL url2 = new URL(url1);
                    HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                    conn.setRequestMethod("GET");//超时响应时间为15秒
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(15 * 1000);
                    conn.setDoInput(true); //允许输入流
                    conn.connect();
                    InputStream inputStream2 = conn.getInputStream();
                    BufferedReader reader2 = new BufferedReader(new InputStreamReader(inputStream2));
                    StringBuilder response2 = new StringBuilder();
                    while ((inputLine = reader2.readLine()) != null) {
                        response2.append(inputLine);
                    }
                    reader2.close();
                    // The joined text is saved as is, so readFile later returns exactly this
                    // string and its MD5 can be compared directly.
                    content = response2.toString();
                    // 下载成功
                    try {
                        String sdPath = AppHolder.context.getFilesDir().getAbsolutePath();
                        File file = new File(sdPath, "kp_sdk_sensitiveWord.txt");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        FileOutputStream fos = new FileOutputStream(file);
                        fos.write(content.getBytes());
                        fos.close();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // A list fetched after the filter's first use rebuilds the trie.
            SensitiveWordFilter.loaded = false;
            // Both the cached path and the download path reach this point. An exception anywhere
            // above skips the rebuild.
            SensitiveWordFilter.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getContent() {
        // Logs the full list text as well as its length.
        KPCombineLog.i("localContent length = " + content.length());
        KPCombineLog.i("localContent = " + content);
        return content;
    }

    // 异步获取内容
    public static void fetchAsync(String url) {
        // Each call creates its own executor and thread, and returns at once without waiting for
        // the fetch.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(() -> {
            updateFromUrl(url);
        });
        // The thread ends once the fetch is done.
        executor.shutdown();
    }

    /**
     * The path is relative to the app's files directory. Returns "" when the file is missing or
     * reading throws, and otherwise the lines joined without separators.
     */
    public static String readFile(String path) {
        String result = "";
        StringWriter stringWriter = new StringWriter();
        FileInputStream reader = null;
        try {
            String sdPath = AppHolder.context.getFilesDir().getAbsolutePath();
            File file = new File(sdPath, path);
            if (!file.exists()) {
                return "";
            }
            reader = new FileInputStream(file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(reader));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringWriter.write(line);
            }
            result = stringWriter.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Only the file stream is closed; the readers wrapped around it hold no file handle of
            // their own.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}
