/*
 * Reads text files from the app's assets as UTF-8 and can parse them with Gson into a
 * KPCombineHttpResponse. The two-argument reader feeds the JSON parser. The three-argument reader
 * retries with a second asset name when the first cannot be opened or read. Read errors are caught
 * and do not reach the caller, who gets whatever text was read, possibly empty.
 */
package com.kp.base.sdk.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kp.base.sdk.model.KPCombineHttpResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

public class KPAssetUtil {
    public static String loadAssetData(Context ctx, String fileName) {
        String result = "";
        AssetManager assetManager = ctx.getAssets();
        // Lines are appended without separators, so line breaks are dropped: a file with the lines
        // "{" and "}" yields "{}".
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"))) {
            String line = "";
            while ((line = bf.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String loadAssetData(Context ctx, String fileName, String fileNameExample) {
        String result = "";
        AssetManager assetManager = ctx.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"))) {
            String line = "";
            while ((line = bf.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            // Fall back to the example file when the primary asset cannot be read
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileNameExample), "utf-8"))) {
                String line = "";
                while ((line = bf.readLine()) != null) {
                    result += line;
                }
            } catch (Exception ex) {
            }

        }
        return result;
    }

    public static <T> KPCombineHttpResponse<T> loadAssetDataToObj(Context ctx, String fileName) {
        String json = loadAssetData(ctx, fileName);
        // T is erased at runtime, so the captured type carries only the type variable, and Gson
        // chooses the payload's types from the JSON itself.
        TypeToken<KPCombineHttpResponse<T>> typeToken = new TypeToken<KPCombineHttpResponse<T>>() {};
        Type type = typeToken.getType();
        // An empty string from an unreadable asset makes Gson return null.
        return new Gson().fromJson(json, type);
    }
}
