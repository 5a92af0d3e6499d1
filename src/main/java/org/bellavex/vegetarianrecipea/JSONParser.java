/*
 * Fetches a URL with HttpURLConnection and buffers the whole body through
 * AddRecipeActivity.copyStream. It then parses the body as one UTF-8 JSON object; connection, read
 * and parse errors reach the caller as IOException or JSONException.
 */
package org.bellavex.vegetarianrecipea;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads one JSON object over HTTP; any failure is thrown to the caller.
 */
public class JSONParser {

    public JSONParser(Context context) {
    }

    public JSONObject getJSONFromUrl(String url) throws IOException, JSONException {
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = urlConnection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            AddRecipeActivity.copyStream(in, body);
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            // Runs whether the parse returns or throws, so the connection is released on both
            // paths.
            urlConnection.disconnect();
        }
    }
}
