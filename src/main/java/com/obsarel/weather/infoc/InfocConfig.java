/*
 * Lazy singleton that loads a JSON config from the kfmt.conf asset once and maps table aliases to
 * table ids for the current product. The constructor reads the asset line by line, parses it and
 * reads the product name. getTableName then looks up config[product][alias]. Any load or lookup
 * failure gives an empty string instead of an exception.
 */
package com.obsarel.weather.infoc;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obsarel.weather.infoc.api.ProductSettings;
import com.obsarel.weather.runtime.AppContext;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从config文件读取各表id
 */
public class InfocConfig {

    private static InfocConfig instance;
    private JSONObject config;
    private String product;

    private InfocConfig(Context context) {
        BufferedReader reader = null;

        try {
            InputStream is = context.getAssets().open(
                    "kfmt.conf");
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder stringBuilder = new StringBuilder();

            String line = null;
            // readLine strips line breaks, so lines are joined with no separator; whitespace
            // between JSON tokens does not matter.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }

            config = new JSONObject(stringBuilder.toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(reader);
        }

        // The product is read only when a context provider is set; otherwise it stays null and
        // every lookup fails.
        if (AppContext.getInstance().getContextProvider() != null) {
            product = ProductSettings.getInstance().getProductName();
        }

    }

    /**
     * 获取infoc config实例
     *
     * @param context
     * @return
     */
    public static InfocConfig getInstance(Context context) {
        // Only the first call uses its context; later calls return the cached instance, whatever
        // context they pass.
        if (instance == null) {
            instance = new InfocConfig(context);
        }

        return instance;
    }

    /**
     * 获取表id
     *
     * @param name 表别名
     * @return
     */
    public String getTableName(String name) {
        String result = "";

        if (config != null && !TextUtils.isEmpty(product)
                && !TextUtils.isEmpty(name)) {
            try {
                // A missing product object or alias key throws JSONException, which is caught
                // below, so result stays empty. For example, alias weather_leave under a product
                // section without that key yields an empty string.
                result = config.getJSONObject(product)
                        .getString(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            Log.e("obsarel_weather_infoc",
                    "infoc get table name error:  product -- " + product
                            + "  name -- " + name);
        }

        return result;
    }

    /**
     * Close errors are ignored, because by this point the config has already been read or has
     * already failed.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // do nothing
        }
    }

}
