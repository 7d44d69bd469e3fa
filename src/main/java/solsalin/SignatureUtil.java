/*
 * Computes a hex digest of the app's first signing certificate, then logs and returns it.
 * getSignatureMd5 reads the package's signers through AppHolder.context and passes the first
 * signer's bytes to digestHex with MD5.
 */
package solsalin;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.kp.base.sdk.log.KPCombineLog;

import kpcombines.AppHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignatureUtil {
    /**
     * 字节数组通过指定算法获取摘要（十六进制字符串）
     */
    public static String digestHex(byte[] bytes, String algorithm) {
        byte[] digest;
        try {
            MessageDigest digester = MessageDigest.getInstance(algorithm);
            digest = digester.digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // An unknown algorithm yields null instead of a string.
            return null;
        }
        StringBuilder hexBuilder = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF turns negative bytes into 0..255, so -1 gives "ff"; single digits
            // get a leading zero, so 0x0a gives "0a" and every byte becomes two characters.
            String hexStr = Integer.toHexString(b & 0xFF);
            if (hexStr.length() == 1) {
                hexBuilder.append('0');
            }
            hexBuilder.append(hexStr);
        }
        return hexBuilder.toString();
    }

    /**
     * 获取应用签名Md5
     */
    public static String getSignatureMd5(){
        String md5 = "";
        try {
            Signature[] signatures;
            // AppHolder.context must be set before this is called.
            String packageName = AppHolder.context.getPackageName();
            PackageManager manager = AppHolder.context.getPackageManager();
            // API 28 added signingInfo; older releases use the signatures field instead.
            if (Build.VERSION.SDK_INT >= 28) {
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                signatures = packageInfo.signingInfo.getApkContentsSigners();
            }else{
                @SuppressLint("PackageManagerGetSignatures")
                PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                signatures = packageInfo.signatures;
            }
            // With no signers, or when the package is not found (through the catch), the result is
            // the empty string.
            if (signatures.length <= 0) return md5;
            // Only the first signer is hashed.
            byte[] signature = signatures[0].toByteArray();
            md5 = digestHex(signature,"MD5");
            KPCombineLog.i("KPSignUtil","MD5: " + md5);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return md5;
    }
}
