/*
 * TypeToken subclass that captures the map type Gson needs to parse lang.json into KPLanguageModel
 * values.
 */
package solsalin;

import com.google.gson.reflect.TypeToken;
import com.kp.base.sdk.model.KPLanguageModel;

import java.util.Map;

/**
 * 多语言文件类型token
 */
class LanguageMapToken extends TypeToken<Map<String, KPLanguageModel>> {
    public LanguageMapToken() {
    }
}
