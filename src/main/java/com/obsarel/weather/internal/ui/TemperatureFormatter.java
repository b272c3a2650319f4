/*
 * Turns Celsius readings into display text or numbers in the unit that a settings flag selects,
 * and maps integer alert levels, codes and types to drawable and string resource ids. Every
 * temperature path calls isFahrenheit, which reads SettingsFlagCache at call time, so a change to
 * the setting takes effect on the next call with no reset. The array helpers read the flag once
 * per array. Fahrenheit values go through celsius2Fahrenheit, and an int cast truncates them
 * toward zero. The alert lookups are stateless if-chains with a fallback resource; only
 * formatHourLabel keeps state, in a static cache shared by all callers.
 */
package com.obsarel.weather.internal.ui;

import android.util.SparseArray;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.settings.SettingsFlagCache;

public class TemperatureFormatter {
    /**
     * Process-wide store of hour labels keyed by the hour int. formatHourLabel fills it on demand
     * and nothing clears it, so it holds one entry for each distinct hour ever formatted.
     */
    private static SparseArray<String> hourLabelCache = new SparseArray<String>();
    /**
     * Nothing here caches the value, so callers always see the current setting; true selects
     * Fahrenheit output.
     */
    private static boolean isFahrenheit() {
        return SettingsFlagCache.getInstance().isEnabled();
    }

    /**
     * 摄氏温度----> 转成华氏温度
     * 华氏度 ( °F ) = 32 + 摄氏度 ( °C ) × 1.8
     *
     * @param degree 摄氏度
     * @return 华氏度
     */
    private static double celsius2Fahrenheit(int degree) {
        // Worked value: 21 gives 32 + 37.8, about 69.8 as a double. Callers cast to int, so the
        // shown value is 69. -21 gives about -5.8, shown as -5 because the cast truncates toward
        // zero.
        return 32.0 + (degree * 1.8);
    }

    /**
     * Returns only the suffix, with the degree sign included. It pairs with toDisplayTemperature,
     * which returns the number alone; each reads the flag on its own call.
     */
    public static String getTemperatureUnit() {
        return isFahrenheit()
                ? "°F"
                : "°C";
    }

    /**
     * @param degree celsius degree to display
     * @return the string to display
     */
    public static String toDisplayTemperature(int degree) {
        if (isFahrenheit()) {
            double degreeF = celsius2Fahrenheit(degree);
            // The int cast drops the fraction rather than rounding, so 30 gives 86 exactly but 22
            // gives 71.6, shown as 71.
            return String.valueOf((int) degreeF);
        } else {
            return String.valueOf(degree);
        }
    }

    /**
     * With includeUnit false, both branches append only the degree sign, so the text does not show
     * which scale is in use. With true, 25 gives 25°C, or 77°F in Fahrenheit.
     */
    public static String formatTemperature(int degree, boolean includeUnit) {
        if (isFahrenheit()) {
            double degreeF = celsius2Fahrenheit(degree);
            return includeUnit ? ((int) degreeF + "°F") : ((int) degreeF + "°");
        } else {
            return includeUnit ? (degree + "°C") : (degree + "°");
        }
    }

    /**
     * Returns null, not an empty array, when the input is null or empty, so callers must check for
     * null. Each entry is taken from getHighTemp and converted with the same truncation as
     * toDisplayTemperature; a null entry stays 0.
     */
    public static int[] getHighTemperatures(WeatherDailyData[] weatherDailyDatas){

        int[] degrees = null;
        if(weatherDailyDatas!=null &&weatherDailyDatas.length>0){
            degrees = new int[weatherDailyDatas.length];
            // The flag is read once before the loop, so every entry of one result uses the same
            // scale even if the setting changes during the loop.
            boolean fahrenheit = isFahrenheit();
            int degree;

            for (int i = 0; i < weatherDailyDatas.length; ++i) {
                // A skipped slot keeps the array default of 0, which cannot be told apart from a
                // real reading of 0 Celsius.
                if (weatherDailyDatas[i] == null)
                    continue;
                degree = weatherDailyDatas[i].getHighTemp();
                if (fahrenheit)
                    degree = (int) celsius2Fahrenheit(degree);
                degrees[i] = degree;
            }
        }
        return degrees;
    }

    /**
     * This mirrors getHighTemperatures but reads getLowTemp. It has the same null return for
     * null or empty input and the same single read of the unit flag.
     */
    public static int[] getLowTemperatures(WeatherDailyData[] weatherDailyDatas){
        int[] degrees = null;
        if(weatherDailyDatas!=null &&weatherDailyDatas.length>0){
            degrees = new int[weatherDailyDatas.length];
            boolean fahrenheit = isFahrenheit();
            int degree;
            for (int i = 0; i < weatherDailyDatas.length; ++i) {
                if (weatherDailyDatas[i] == null)
                    continue;
                degree = weatherDailyDatas[i].getLowTemp();
                if (fahrenheit)
                    degree = (int) celsius2Fahrenheit(degree);
                degrees[i] = degree;
            }

        }
        return degrees;
    }


    /**
     * Only levels 1 to 5 select their own background. Zero, negatives and anything above 5 keep
     * the level 0 drawable set on the first line.
     */
    public static int getAlertLevelBackground(int alertLevel) {
        int bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level0;
        if (1 == alertLevel) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level1;
        } else if (2 == alertLevel) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level2;
        } else if (3 == alertLevel) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level3;
        } else if (4 == alertLevel) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level4;
        } else if (5 == alertLevel) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level5;
        }
        return bgRes;
    }

    public static int getAlertBackgroundByCode(int code) {
        // Maps alert codes to background levels 4 down to 1, level 0 otherwise
        if (101 == code || 103 == code || 106 == code || 115 == code) {
            return DrawableResourceIds.obsarel_weather_alert_bg_level4;
        }

        if (102 == code || 104 == code || 107 == code) {
            return DrawableResourceIds.obsarel_weather_alert_bg_level3;
        }

        if (100 == code || 109 == code || 112 == code || 114 == code || 118 == code) {
            return DrawableResourceIds.obsarel_weather_alert_bg_level2;
        }

        if (105 == code || 108 == code || 110 == code || 111 == code || 113 == code) {
            return DrawableResourceIds.obsarel_weather_alert_bg_level1;
        }
        // Codes outside the four lists end here, such as 116, 117 or any value outside 100 to 118.
        // No code appears in two lists, so the order of the checks does not change any result.
        return DrawableResourceIds.obsarel_weather_alert_bg_level0;
    }

    /**
     * Types 1 to 14 map to the icon of the same number. Any other value returns the level 5
     * background drawable instead of an icon.
     */
    public static int getAlertIconByType(int alertType) {
        int bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level5;
        if (1 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon1;
        } else if (2 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon2;
        } else if (3 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon3;
        } else if (4 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon4;
        } else if (5 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon5;
        } else if (6 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon6;
        } else if (7 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon7;
        } else if (8 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon8;
        } else if (9 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon9;
        } else if (10 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon10;
        } else if (11 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon11;
        } else if (12 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon12;
        } else if (13 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon13;
        } else if (14 == alertType) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon14;
        }
        return bgRes;
    }

    public static int getAlertIconByCode(int alertCode) {
        // Codes with no branch return this level 5 background drawable: 109, 112, 116, 117, 118
        // and any value outside 100 to 118.
        int bgRes = DrawableResourceIds.obsarel_weather_alert_bg_level5;
        if (100 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon1;
        } else if (101 == alertCode) {
            // Several codes share an icon. 101, 102 and 115 all give icon16, 103 and 104 give
            // icon9, and 106 and 107 give icon15, so the icon alone cannot tell these codes apart.
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon16;
        } else if (102 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon16;
        } else if (103 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon9;
        } else if (104 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon9;
        } else if (105 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon4;
        } else if (106 == alertCode) {
            //FLO 洪水预警--icon15
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon15;
        } else if (107 == alertCode) {
            //WAT 洪水预警--icon15

            bgRes = DrawableResourceIds.obsarel_weather_alert_icon15;
        } else if (108 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon5;
        } else if (110 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon7;
        } else if (111 == alertCode) {
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon12;
        } else if (113==alertCode){
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon18;
        } else if (114==alertCode){
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon19;
        } else if (115==alertCode){
            bgRes = DrawableResourceIds.obsarel_weather_alert_icon16;

        }
        return bgRes;
    }

    public static int getAlertTypeResId(int code) {
        // The fallback is the same string as code 118, so an unknown code and 118 display the same
        // text. Every code from 100 to 118 has its own branch.
        int desResId = StringIds.obsarel_weather_alert_pub;
        if (100 == code) {
            desResId = StringIds.obsarel_weather_alert_hur;
        } else if (101 == code) {
            desResId = StringIds.obsarel_weather_alert_tor;
        } else if (102 == code) {
            desResId = StringIds.obsarel_weather_alert_tow;
        } else if (103 == code) {
            desResId = StringIds.obsarel_weather_alert_wrn;
        } else if (104 == code) {
            desResId = StringIds.obsarel_weather_alert_sew;
        } else if (105 == code) {
            desResId = StringIds.obsarel_weather_alert_win;
        } else if (106 == code) {
            desResId = StringIds.obsarel_weather_alert_flo;
        } else if (107 == code) {
            desResId = StringIds.obsarel_weather_alert_wat;
        } else if (108 == code) {
            desResId = StringIds.obsarel_weather_alert_wnd;
        } else if (109 == code) {
            desResId = StringIds.obsarel_weather_alert_svr;
        } else if (110 == code) {
            desResId = StringIds.obsarel_weather_alert_hea;
        } else if (111 == code) {
            desResId = StringIds.obsarel_weather_alert_fog;
        } else if (112 == code) {
            desResId = StringIds.obsarel_weather_alert_spe;
        } else if (113 == code) {
            desResId = StringIds.obsarel_weather_alert_fir;
        } else if (114 == code) {
            desResId = StringIds.obsarel_weather_alert_vol;
        } else if (115 == code) {
            desResId = StringIds.obsarel_weather_alert_hww;
        } else if (116 == code) {
            desResId = StringIds.obsarel_weather_alert_rec;
        } else if (117 == code) {
            desResId = StringIds.obsarel_weather_alert_rep;
        } else if (118 == code) {
            desResId = StringIds.obsarel_weather_alert_pub;
        }
        return desResId;
    }

    public static int getDomesticAlertTitleResId(int domesticAlert) {
        // Values 1 to 14 select their own title. Zero and any value outside that range get the
        // domestic_alert0 string.
        int res = StringIds.obsarel_weather_domestic_alert0;
        if (1 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert1;
        } else if (2 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert2;
        } else if (3 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert3;
        } else if (4 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert4;
        } else if (5 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert5;
        } else if (6 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert6;
        } else if (7 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert7;
        } else if (8 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert8;
        } else if (9 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert9;
        } else if (10 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert10;
        } else if (11 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert11;
        } else if (12 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert12;
        } else if (13 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert13;
        } else if (14 == domesticAlert) {
            res = StringIds.obsarel_weather_domestic_alert14;
        }
        return res;
    }

    public static int getDomesticAlertLevelResId(int domesticAlertLevel) {
        // Defaults to the level 1 string, so 0, negatives and values above 4 all display as level
        // 1.
        int res = StringIds.obsarel_weather_domestic_alert_level1;
        if (1 == domesticAlertLevel) {
            res = StringIds.obsarel_weather_domestic_alert_level1;
        } else if (2 == domesticAlertLevel) {
            res = StringIds.obsarel_weather_domestic_alert_level2;
        } else if (3 == domesticAlertLevel) {
            res = StringIds.obsarel_weather_domestic_alert_level3;
        } else if (4 == domesticAlertLevel) {
            res = StringIds.obsarel_weather_domestic_alert_level4;
        }
        return res;
    }

    /**
     * Reads only the first two characters, so "07:30" gives 7 and "15:00" gives 15, and anything
     * after them is ignored. A null or one-character string gives -1. A non-digit among those two
     * characters makes Integer.parseInt throw NumberFormatException.
     */
    public static int parseHour(String hourString) {
        int hour = 0;
        if (null != hourString && hourString.length() >= 2) {
            // "00" is matched first and returns 0 directly. Other strings with a leading "0" parse
            // only the second character.
            if ((hourString.startsWith("00"))) {
                hour = 0;
            } else {
                if ((hourString.startsWith("0"))) {
                    hour = Integer.parseInt(hourString.substring(1, 2));
                } else {
                    hour = Integer.parseInt(hourString.substring(0, 2));
                }
            }
        } else {
            hour = -1;
        }
        return hour;
    }

    public static String formatHourLabel(int hour) {
        String hourStr = null;
        // The cache is checked before building, so each distinct hour builds its label once. For
        // example, 7 yields "07:00" and 15 yields "15:00", and later calls return the stored
        // String instance.
        String cache = hourLabelCache.get(hour);
        if (null != cache) {
            return cache;
        }

        // Values below 10 get a leading zero so the label has two digits. There is no range check,
        // so 24 or more is formatted as given, for example "24:00".
        if (hour < 10) {
            hourStr = "0" + hour + ":00";
        } else {
            hourStr = hour + ":00";
        }
        hourLabelCache.put(hour, hourStr);
        return hourStr;
    }
}
