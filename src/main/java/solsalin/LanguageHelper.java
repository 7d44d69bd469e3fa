/*
 * Loads translations from the lang.json asset into a static map keyed by string key. It picks a
 * default language by region and looks up a key's text in the language set in KPCombineAppData.
 * Until the map is loaded, translate returns keys unchanged.
 */
package solsalin;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.kp.base.sdk.constant.KPCombineConstantIn;
import com.kp.base.sdk.constant.LanviLorLanguage;
import com.kp.base.sdk.model.KPLanguageModel;
import com.kp.combine.sdk.model.KPCombineAppData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

import kpcombines.AppHolder;

public class LanguageHelper {
    public static Map<String, KPLanguageModel> languageMap;
    public static LanviLorLanguage language;

    public static void loadLanguageMap(){
        // Once the map is non-null, the asset is never read again. If parsing left the map null,
        // the next call tries again.
        if(languageMap == null) {
            Context context = AppHolder.context;
            StringBuilder stringBuilder = new StringBuilder();//构造一个StringBuilder对象
            AssetManager assetManager = context.getAssets();//获得assets资源管理器
            //使用IO流读取json文件内容
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(assetManager.open("lang.json"), "utf-8"))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are appended without newlines, which JSON does not need.
                    stringBuilder.append(line);
                }
            } catch (IOException e) {
                // A failed read leaves the text empty or partial, and parsing still runs on it.
                // Gson returns null for empty input, which leaves the map unset.
                e.printStackTrace();
            }

            try {
                Gson gson = new Gson();
                // The TypeToken subclass carries the generic Map<String, KPLanguageModel> type, so
                // Gson builds model objects rather than plain maps.
                Type type = new LanguageMapToken().getType();
                languageMap = gson.fromJson(stringBuilder.toString(), type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static LanviLorLanguage getLanguage(){
        // A language that has been set explicitly wins. Otherwise the default is CN for the China
        // region and EN elsewhere.
        if(KPCombineConstantIn.REGION_CN){
            return language==null?LanviLorLanguage.CN:language;
        }
        else {
            return language==null?LanviLorLanguage.EN:language;
        }
    }

    public static String translate(String key){
        if(languageMap == null){
            // Returns the key itself while the map is not loaded.
            return key;
        }
        KPLanguageModel configModel = languageMap.get(key);
        // Once the map is loaded, an unknown key gives an empty string, not the key.
        String res = "";
        if(configModel != null) {
            // The language comes from KPCombineAppData, not from getLanguage. CN uses cn, JA and
            // JP use jp, CN_TR uses tr, and every other value falls to en.
            switch (KPCombineAppData.getInstance().language){
                case CN:res=configModel.cn;break;
                default:res=configModel.en;break;
                case JA:case JP:res=configModel.jp;break;
                case CN_TR:res=configModel.tr;break;
            }
        }
        return res;
    }
}
