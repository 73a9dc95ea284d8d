/*
 * Loads a JSON array from a file in the app's assets folder, returning null when the content does
 * not parse.
 */
package com.belbenia.rrmmp.activity.activity.city;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;

public class ReadAssetsJsonUtil {
    public static JSONArray getJSONArray(String id, Context context) {
        try {
            JSONArray jsonArray = new JSONArray(getJson(id, context));
            return jsonArray;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getJson(String id, Context context) {
        StringBuilder builder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader br = new BufferedReader ( new InputStreamReader ( assetManager.open( id ) ) );
            String line;
            while((line=br.readLine())!=null){
                // Lines are joined without separators, which is harmless between JSON tokens.
                builder.append(line);
            }
        } catch (IOException e) {
            // A missing or unreadable asset leaves only the text read so far, often empty, which
            // then fails parsing and yields null.
            e.printStackTrace();
        }
        return builder.toString();
    }
}
