/*
 * Turns raw weather readings into localized advice and life-index strings for the UI. The public
 * methods are static lookups with no state of their own beyond the shared Resources instance. Many
 * of them treat -100 as a missing reading, then bucket or score the inputs against fixed
 * thresholds and pick a string resource. Several indices read the current month from the system
 * clock, so the same inputs can give different text at different times of year. The wind speed
 * helper converts kilometre-based text to other units and relies on isNumeric and truncateDecimal
 * for parsing and formatting.
 */
package com.obsarel.weather.internal.ui;

import android.content.res.Resources;
import android.text.TextUtils;

import com.obsarel.weather.StringIds;
import com.obsarel.weather.runtime.AppContext;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherAdviceText {

    /**
     * Resolved once when the class is first loaded, so the application context must already be set
     * up by the time any method here runs; every lookup below reads its strings through this one
     * instance.
     */
    private static Resources resources = AppContext.getInstance().getContext()
            .getResources();

    /**
     * Exactly 1013 selects the standard text; because the comparison is on a float, 1013.2 already
     * counts as high and 1012.9 as low.
     */
    public static String getPressureWarning(float pressure) {
        String result = "";
        if (pressure < 1013) {
            result = result
                    + resources
                    .getString(StringIds.obsarel_weather_detail_pressure_warming_low);

        } else if (pressure > 1013) {
            result = result
                    + resources
                    .getString(StringIds.obsarel_weather_detail_pressure_warming_high);

        } else {
            result = result
                    + resources
                    .getString(StringIds.obsarel_weather_detail_pressure_warming_standard);

        }

        return result;
    }

    /**
     * Scores the readings as penalty points and compares the total with 12: a total of 12 or less
     * is suitable, anything above is not. A single -100 reading adds no points, and only when all
     * five are -100 does it report no data.
     */
    public static String getLifeIndexSummary(float rain, int temperature,
                                             int uvIndex, int code, int humity) {

        if (humity == -100 && temperature == -100 && uvIndex == -100
                && code == -100 && rain == -100) {
            return resources.getString(StringIds.obsarel_weather_no_data);
        }

        Date date = new Date();
        // Date.getMonth() counts from 0, so the first branch covers July to December and the
        // second covers January to June.
        int month = date.getMonth();

        int t;
        int h;
        int u;
        int c;
        if (month >= 6 && month <= 11) {
            // 6~11月
            t = 0;
            h = 0;
            u = 0;
            c = 0;
            // Humidity is scored only in this half of the year; 80 percent scores 5, 60 scores 3
            // and 40 scores 1.
            if (humity != -100) {
                if (humity < 50) {
                    h = 1;
                } else if (humity < 50) {
                    h = 2;
                } else if (humity < 70) {
                    h = 3;
                } else {
                    h = 5;
                }
            }

            if (temperature != -100) {
                if (temperature < 20) {
                    t = 1;
                } else if (temperature < 27) {
                    t = 2;
                } else if (temperature < 35) {
                    t = 3;
                } else {
                    t = 5;
                }
            }

            if (uvIndex != -100) {
                if (uvIndex <= 2) {
                    u = 1;
                } else if (uvIndex <= 3) {
                    u = 2;
                } else if (uvIndex <= 4) {
                    u = 3;
                } else if (uvIndex <= 5) {
                    u = 4;
                } else {
                    u = 6;
                }
            }

            // Codes outside the listed ranges, such as 0 or anything above 72, add no points. A
            // code in the 15-point ranges already exceeds 12 on its own, so it always makes the
            // result not suitable here.
            if (code != -100) {
                if (code >= 24 && code <= 30) {
                    c = 1;
                } else if (code == 31 || code == 32) {
                    c = 2;
                } else if (code == 12) {
                    c = 5;
                } else if ((code >= 1 && code <= 11) || (code >= 13 && code <= 23)
                        || (code >= 33 && code <= 72)) {
                    c = 15;
                }
            }
            // Example: humidity 80, temperature 30, UV 6 and code 12 give 5 + 3 + 6 + 5 = 19,
            // which is above 12 and yields the not-suitable text.
            if (t + h + u + c <= 12) {
                return resources.getString(StringIds.obsarel_weather_life_index_suitable);
            } else {
                return resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
            }
        } else {
            // 0~5月
            t = 0;
            h = 0;
            u = 0;
            c = 0;
            int r = 0;
            // Rain is used only in this half and is skipped for any negative value, including
            // -100; less rain scores more, so 50 scores 8 and 20000 scores 1.
            if (!(rain < 0)) {
                if (rain >= 10000) {
                    r = 1;
                } else if (rain > 1000) {
                    r = 2;
                } else if (rain > 500) {
                    r = 4;
                } else if (rain > 100) {
                    r = 6;
                } else {
                    r = 8;
                }
            }
            // Colder scores more here; a temperature below -10 falls through every branch and,
            // like a missing one, scores 0.
            if (temperature != -100) {
                if (temperature >= 20) {
                    t = 1;
                } else if (temperature >= 10) {
                    t = 2;
                } else if (temperature >= 0) {
                    t = 3;
                } else if (temperature >= -10) {
                    t = 5;
                }
            }

            // UV 3 scores 5 and anything from 4 up scores 8; humidity is not consulted at all in
            // these months.
            if (uvIndex != -100) {
                if (uvIndex <= 2) {
                    u = 1;
                } else if (uvIndex == 3) {
                    u = 5;
                } else if (uvIndex >= 4) {
                    u = 8;
                }
            }
            if (code != -100) {
                if (code >= 24 && code <= 30) {
                    c = 1;
                } else if (code == 31 || code == 32) {
                    c = 2;
                } else if (code == 12) {
                    c = 4;
                } else if ((code >= 1 && code <= 11) || (code >= 13 && code <= 23)
                        || (code >= 33 && code <= 72)) {
                    c = 10;
                }
            }
            // Example: rain 50, temperature 5, UV 2 and code 26 give 8 + 3 + 1 + 1 = 13, so the
            // result is not suitable.
            if (r + t + u + c <= 12) {
                return resources.getString(StringIds.obsarel_weather_life_index_suitable);
            } else {
                return resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
            }
        }
    }

    /**
     * Buckets the temperature into six bands: below -10, -10 to 5, 6 to 15, 16 to 28, 29 to 32 and
     * above 32; so 29 gives the hot text and 28 the warm one.
     */
    public static String getTemperatureAdvice(int temperature) {
        String result = "";
        if (temperature < -10) {
            result = result
                    + resources
                    .getString(StringIds.obsarel_weather_ad_tempreture_need_to_protect_for_cold);
        } else if (temperature <= 5) {
            result = result
                    + resources.getString(StringIds.obsarel_weather_ad_tempreture_cold);
        } else if (temperature <= 15) {
            result = result
                    + resources.getString(StringIds.obsarel_weather_ad_tempreture_cool);
        } else if (temperature < 29) {
            result = result
                    + resources.getString(StringIds.obsarel_weather_ad_tempreture_warm);
        } else if (temperature <= 32) {
            result = result
                    + resources.getString(StringIds.obsarel_weather_ad_tempreture_hot);
        } else {
            result = result
                    + resources
                    .getString(StringIds.obsarel_weather_ad_tempreture_need_to_protect_for_hot);
        }
        return result;
    }

    /**
     * Picks one of three temperature bands (above 32, 6 to 32, 5 and below), then splits each by
     * humidity: above 60, below 40, or 40 to 60, where the middle range always gives the suitable
     * text.
     */
    public static String getHumidityAdvice(int temperature, int humidity) {
        String result = "";
        if (temperature > 32) {
            if (humidity > 60) {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_sauna);
            } else if (humidity < 40) {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_dry_hot);
            } else {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_suitable);
            }
        } else if (temperature > 5) {
            if (humidity > 60) {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_water);
            } else if (humidity < 40) {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_dry);
            } else {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_suitable);
            }
        } else {
            if (humidity > 60) {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_wet_cold);
            } else if (humidity < 40) {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_dry_cold);
            } else {
                result = result
                        + resources.getString(StringIds.obsarel_weather_ad_humidity_suitable);
            }
        }
        return result;
    }

    /**
     * 穿衣指数
     *
     * @param mdY    当前气温
     * @param mdYmin 今天最低气温
     * @param xdS    生活指数 湿度
     */
    public static String getDressingAdvice(int mdY, int mdYmin, int xdS) {
        String dressing = "";
        // Any missing input returns the placeholder before the humidity fraction is computed.
        if (mdY == -100 || mdYmin == -100 || xdS == -100) {
            dressing = "-- --";
            return dressing;
        }
        // Tcl is an estimated clothing need that grows as mdY falls below 33. The factor 1.24 is
        // lowered slightly by humidity in the cold band and raised slightly in the warm band. The
        // divisor 1 - 0.01165 r² shrinks it by at most about 1.2 percent for r up to 1.
        double Tcl = 0;
        // Relative humidity as a fraction, 0..1.
        float r = xdS / 100f;
        if (mdY < 19) {
            Tcl = (1.24 - 0.004 * r) * 0.61 * (33 - mdY) / (1 - r * 0.01165 * r);
        } else if (mdY < 26) {
            Tcl = 0.61 * (33 - mdY) / (1 - r * 0.01165 * r);
        } else {
            Tcl = (1.24 + 0.004 * r) * 0.61 * (33 - mdY) / (1 - r * 0.01165 * r);
        }
        // A wide spread between now and today's minimum adds one unit for 8 to 10 degrees and two
        // units for 11 or more.
        int delT = mdY - mdYmin;
        if (delT >= 8 && delT < 11) {
            Tcl++;
        } else if (delT >= 11) {
            Tcl = Tcl + 2;
        }

        // Example: mdY 10, mdYmin 0 and humidity 50 give r 0.5 and Tcl about 17.42, plus 1 for the
        // 10-degree spread, so 18.42 selects the sheep text. At 33 degrees or above, Tcl stays at
        // most 2 even after the spread bonus, so it selects the T-shirt.
        if (Tcl <= 4) {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_tshirt);
        } else if (Tcl <= 6) {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_shirt);
        } else if (Tcl <= 8) {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_jack);
        } else if (Tcl <= 11) {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_west);
        } else if (Tcl <= 14) {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_cloth);
        } else if (Tcl <= 18) {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_thin_sheep);
        } else if (Tcl <= 22) {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_sheep);
        } else {
            dressing = resources.getString(StringIds.obsarel_weather_life_index_dressing_thick_sheep);
        }

        return dressing;
    }

    /**
     * 户外活动
     *
     * @param mdY     当前气温
     * @param mdYmax  今天最高气温
     * @param mdWcode 当前天气代码
     * @param ydWSs   当前风力风速的风级代码
     * @param xdA     花粉级别
     * @param qsP     气压
     */
    public static String getOutdoorSuitability(int mdY, int mdYmax, int mdWcode,
                                               int ydWSs, int xdA, float qsP) {
        // Awards one point each for five conditions and reports suitable when at least three hold.
        // The five are the season's temperature window, the weather code, the wind level, the
        // pollen level paired with the weather, and the pressure.
        String outdoors = "";
        Date date = new Date();
        // Date.getMonth() is zero-based; the seasons below count months from 1 to 12.
        int month = date.getMonth() + 1;
        // The rise from mdY up to today's maximum, matched against each season's 2..8 windows.
        int Tdel = mdYmax - mdY;
        int count = 0;

        // Only the two temperatures are required; every other input is skipped when it is -100,
        // which simply withholds its point.
        if (mdY == -100 || mdYmax == -100) {
            outdoors = resources.getString(StringIds.obsarel_weather_no_data);
            return outdoors;
        }
        // 温度
        if (month == 12 || month == 1 || month == 2) {
            // 12、1、2月
            if (mdY >= 8 && mdY <= 25 && Tdel >= 2 && Tdel <= 4) {
                // Example: in January, mdY 10 with a maximum of 13 gives Tdel 3 and earns this
                // point; the same readings in July miss it, because summer needs 18 to 30 degrees
                // and a rise of 6 to 8.
                count++;
            }

        } else if (month == 3 || month == 4 || month == 5) {
            // 3~5月
            if (mdY >= 12 && mdY <= 30 && Tdel >= 4 && Tdel <= 6) {
                count++;
            }

        } else if (month == 6 || month == 7 || month == 8) {
            // 6~8月
            if (mdY >= 18 && mdY <= 30 && Tdel >= 6 && Tdel <= 8) {
                count++;
            }
        } else if (month == 9 || month == 10 || month == 11) {
            // 9~11月
            if (mdY >= 12 && mdY <= 30 && Tdel >= 4 && Tdel <= 6) {
                count++;
            }
        }

        // 当前天气
        if (mdWcode != -100) {
            // Only codes 11, 12, 15 and 24 to 31 earn the weather point.
            if (mdWcode == 11 || mdWcode == 12 || mdWcode == 15
                    || (mdWcode >= 24 && mdWcode <= 31)) {
                count++;
            }
        }

        // 风
        if (ydWSs != -100) {
            // Wind levels 1 to 4 earn a point; 0 and anything from 5 up do not.
            if (ydWSs >= 1 && ydWSs <= 4) {
                count++;
            }
        }

        // 花粉指数
        if (xdA != -100) {
            // The pollen point also depends on mdWcode: levels 4 or 5 with codes 24 to 31, or
            // levels 1 or 5 with codes 11, 12 or 15, so a missing weather code never earns it.
            if ((mdWcode >= 24 && mdWcode <= 31 && (xdA == 4 || xdA == 5))
                    || ((mdWcode == 11 || mdWcode == 12 || mdWcode == 15) && (xdA == 1 || xdA == 5))) {
                count++;
            }
        }

        // 气压
        if (qsP != -100) {
            // Any pressure of 1000 or more earns the point.
            if (qsP >= 1000 || ((qsP >= 1005) && (mdWcode >= 24 && mdWcode <= 31))) {
                count++;
            }
        }

        // Example: the January temperature point above, code 26 and wind level 3 make three
        // points, which is enough for the suitable text.
        if (count >= 3) {
            outdoors = resources.getString(StringIds.obsarel_weather_life_index_suitable);
        } else {
            outdoors = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
        }
        return outdoors;
    }

    /**
     * 风速单位换算
     *
     * @param windSpeed 公里单位的风速，可为“最小~最大”
     * @param unit      目标单位
     */
    public static String convertWindSpeed(String windSpeed, String unit) {
        // Stays null when unit matches none of the known target units, so an unrecognised unit
        // yields null rather than the input.
        String windSpeedText = null;
        if (TextUtils.isEmpty(windSpeed) || TextUtils.isEmpty(unit)) {
            return null;
        }

        // The input is in kilometre units per the contract, so asking for km returns the text
        // unchanged, whether it is a range or not.
        if (unit.equals(resources
                .getString(StringIds.obsarel_wind_speed_km_unit))) {
            return windSpeed;
        }

        // A range such as "10~20" is converted end by end; an empty left side, as in "~20", fails
        // isNumeric and returns null.
        if (windSpeed.contains("~")) {
            String[] wind = windSpeed.split("~");
            // split drops trailing empty strings, so "10~" yields one element and is rejected
            // here.
            if (wind.length < 2) {
                return null;
            }
            String min = wind[0];
            String max = wind[1];
            if (!isNumeric(min) || !isNumeric(max)) {
                return null;
            }
            // Any parse failure inside the conversion is returned as null rather than thrown to
            // the caller.
            try {
                float minSpeedF = Float.parseFloat(min);
                float maxSpeedF = Float.parseFloat(max);
                if (unit.equals(resources
                        .getString(StringIds.obsarel_wind_speed_m_unit))) {
                    // Multiplying by 0.28 approximates km/h to m/s; "10~20" becomes "2.8~5.6"
                    // after truncateDecimal trims each side to at most two decimals.
                    minSpeedF = (float) (minSpeedF * 0.28);
                    min = minSpeedF + "";
                    min = truncateDecimal(min);
                    maxSpeedF = (float) (maxSpeedF * 0.28);
                    max = maxSpeedF + "";
                    max = truncateDecimal(max);
                    windSpeedText = min + "~" + max;

                } else if (unit.equals(resources
                        .getString(StringIds.obsarel_wind_speed_beaufort_unit))) {
                    // 蒲福风级只取最大风速
                    String maxBaufu;

                    // Bands the maximum in km/h against the Beaufort thresholds, so "10~20"
                    // reports only "4", because 20 lies in the 20 to under 29 band.
                    if (maxSpeedF < 1) {
                        maxBaufu = "0";
                    } else if (maxSpeedF < 6) {
                        maxBaufu = "1";
                    } else if (maxSpeedF < 12) {
                        maxBaufu = "2";
                    } else if (maxSpeedF < 20) {
                        maxBaufu = "3";
                    } else if (maxSpeedF < 29) {
                        maxBaufu = "4";
                    } else if (maxSpeedF < 39) {
                        maxBaufu = "5";
                    } else if (maxSpeedF < 50) {
                        maxBaufu = "6";
                    } else if (maxSpeedF < 62) {
                        maxBaufu = "7";
                    } else if (maxSpeedF < 75) {
                        maxBaufu = "8";
                    } else if (maxSpeedF < 89) {
                        maxBaufu = "9";
                    } else if (maxSpeedF < 103) {
                        maxBaufu = "10";
                    } else if (maxSpeedF < 118) {
                        maxBaufu = "11";
                    } else {
                        maxBaufu = "12";
                    }
                    windSpeedText = maxBaufu;

                } else if (unit.equals(resources
                        .getString(StringIds.obsarel_wind_speed_knots_unit))) {
                    // Multiplying by 0.54 approximates km/h to knots; "10~20" becomes "5.4~10.8".
                    minSpeedF = (float) (minSpeedF * 0.54);
                    min = minSpeedF + "";
                    min = truncateDecimal(min);
                    maxSpeedF = (float) (maxSpeedF * 0.54);
                    max = maxSpeedF + "";
                    max = truncateDecimal(max);
                    windSpeedText = min + "~" + max;

                }
            } catch (Exception e) {
                return null;
            }

        } else {
            // A single value goes through the same three conversions as a range: "36" gives
            // "10.08" in m/s, "19.44" in knots and "5" on the Beaufort scale.
            if (!isNumeric(windSpeed)) {
                return null;
            }
            try {
                float speedFloat = Float.parseFloat(windSpeed);
                float u;
                if (unit.equals(resources
                        .getString(StringIds.obsarel_wind_speed_m_unit))) {
                    u = (float) (speedFloat * 0.28);
                    windSpeedText = u + "";
                    windSpeedText = truncateDecimal(windSpeedText);

                } else if (unit.equals(resources
                        .getString(StringIds.obsarel_wind_speed_beaufort_unit))) {
                    String baufu;
                    if (speedFloat < 1) {
                        baufu = "0";
                    } else if (speedFloat < 6) {
                        baufu = "1";
                    } else if (speedFloat < 12) {
                        baufu = "2";
                    } else if (speedFloat < 20) {
                        baufu = "3";
                    } else if (speedFloat < 29) {
                        baufu = "4";
                    } else if (speedFloat < 39) {
                        baufu = "5";
                    } else if (speedFloat < 50) {
                        baufu = "6";
                    } else if (speedFloat < 62) {
                        baufu = "7";
                    } else if (speedFloat < 75) {
                        baufu = "8";
                    } else if (speedFloat < 89) {
                        baufu = "9";
                    } else if (speedFloat < 103) {
                        baufu = "10";
                    } else if (speedFloat < 118) {
                        baufu = "11";
                    } else {
                        baufu = "12";
                    }
                    windSpeedText = baufu;
                } else if (unit.equals(resources
                        .getString(StringIds.obsarel_wind_speed_knots_unit))) {
                    u = (float) (speedFloat * 0.54);
                    windSpeedText = u + "";
                    windSpeedText = truncateDecimal(windSpeedText);

                }
            } catch (Exception e) {
                return null;
            }

        }
        return windSpeedText;
    }

    /**
     * The whole string must match: an optional minus, one or more digits, then an optional single
     * character of any kind followed by more digits. So "12.5" and "-3" pass, while "" and ".5"
     * fail. A null argument throws from matcher, so the caller here checks for empty text first.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]*");
        Matcher matcher = pattern.matcher(str);
        if (matcher.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Appends a percent sign with no range check, so 45 becomes "45%".
     */
    public static String getPercentText(int percent) {
        return percent + "%";
    }

    /**
     * 洗车
     *
     * @param xdR 降雨指数
     */
    public static String getCarWashAdvice(int xdR, int xdS) {
        // Reads the rain index against month-dependent thresholds. xdS is consulted only when xdR
        // is 31 or 32 in the July-to-December branch, where humidity above 65 makes washing
        // suitable.
        String text = "";
        if (xdR == -100) {
            text = "-- --";
            return text;
        }
        Date date = new Date();
        int month = date.getMonth();
        if (month >= 6 && month <= 11) {
            // 6~11月
            if (xdR <= 30) {
                text = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
            } else if (xdR <= 32) {
                if (xdS == -100) {
                    text = "-- --";
                } else if (xdS <= 65) {
                    text = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
                } else {
                    text = resources.getString(StringIds.obsarel_weather_life_index_suitable);
                }
            } else {
                text = resources.getString(StringIds.obsarel_weather_life_index_suitable);
            }

        } else {
            // 0~5月
            if (xdR <= 4) {
                // In January to June only a rain index of 4 or less counts as suitable, the
                // reverse of the other branch, where low values are unsuitable.
                text = resources.getString(StringIds.obsarel_weather_life_index_suitable);
            } else {
                text = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
            }
        }
        return text;
    }

    /**
     * 舒适指数
     *
     * @param mdY  当前气温
     * @param xdS  湿度
     * @param mdWc 当前天气代码
     */
    public static String getComfortLevel(int mdY, int xdS, int mdWc) {
        String comfort = "";
        // The placeholder appears only when all three inputs are missing; when some are present, a
        // missing temperature or humidity gives the not-suitable text instead.
        if (mdWc == -100 && xdS == -100 && mdY == -100) {
            comfort = "-- --";
            return comfort;
        }

        // Weather codes 1 to 23 and 32 upward decide the result on their own, before temperature
        // or humidity are checked; codes 0 and below and 24 to 31 go on to the formula.
        if (mdWc != -100) {
            if ((mdWc >= 1 && mdWc <= 23) || mdWc >= 32) {
                comfort = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
                return comfort;
            }
        }
        // Relative humidity as a fraction, 0..1.
        float r = xdS / 100f;

        if (mdY == -100 || xdS == -100) {
            comfort = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
        } else {
            // 华氏度
            int mdYF = (9 * mdY) / 5 + 32;
            // Integer division truncates the Fahrenheit value toward zero, so 20 gives 68 and -3
            // gives 27. With 20 degrees and humidity 50, C = 68 - 0.55 × 0.5 × 10 = 65.25, inside
            // the 40 to 70 window, so the result is suitable.
            double C = mdYF - (0.55 * (1 - r)) * (mdYF - 58);
            if (C > 40 && C <= 70) {
                comfort = resources.getString(StringIds.obsarel_weather_life_index_suitable);
            } else {
                comfort = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
            }

        }
        return comfort;
    }

    /**
     * 截断到小数点后两位
     *
     * @param value 数字文本
     */
    public static String truncateDecimal(String value) {
        // Cuts rather than rounds: "5.6789" becomes "5.67", "2.8" stays as it is, and null or
        // empty input gives an empty string.
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        // Only the first dot matters; text without one, such as "12", is returned unchanged.
        if (value.contains(".")) {
            int i = value.indexOf(".");
            if (value.length() > i + 3) {
                value = value.substring(0, i + 3);
            }
        }
        return value;
    }

    /**
     * Formats the direction as a count out of 16, so 4 becomes "4/16".
     */
    public static String getWindDirectionText(int windDirection) {
        return windDirection + "/16";
    }

    public static String getHeatIndexAdvice(int mdY, int xdS) {
        String comfort = "";
        if (mdY == -100 || xdS == -100) {
            comfort = "-- --";
            return comfort;
        }

        float r = xdS / 100f;

        // 华氏度
        int mdYF = (9 * mdY) / 5 + 32;
        // Uses the same Fahrenheit expression as getComfortLevel but with only a lower bound:
        // above 60 is suitable. For 10 degrees and humidity 50, F is 50 and C = 50 + 0.275 × 8 =
        // 52.2, which is not suitable.
        double C = mdYF - (0.55 * (1 - r)) * (mdYF - 58);
        if (C > 60) {
            comfort = resources.getString(StringIds.obsarel_weather_life_index_suitable);
        } else {
            comfort = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
        }

        return comfort;

    }

    /**
     * 感冒
     *
     * @param mdWc 当前天气代码
     * @param mdY  当前气温
     * @param YdWS 当前最大风级
     */
    public static String getColdRiskAdvice(int mdWc, int mdY, int YdWS) {
        String text = "";
        String outdoor;

        // Bad weather codes or a wind level above 5 decide the answer before the temperature is
        // examined, so these cases never show the placeholder, even when mdY is -100. A missing
        // code or wind level of -100 passes this check.
        if ((mdWc >= 1 && mdWc <= 11)
                || (mdWc >= 13 && mdWc <= 23)
                || (mdWc >= 32 && mdWc <= 34)
                || (mdWc >= 36 && mdWc <= 72) || YdWS > 5) {
            outdoor = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
            return outdoor;
        }

        if (mdY == -100) {
            text = "-- --";
            return text;
        }

        int level;
        // The bands widen around 16 to 20: level 2 covers 8 to 15 and 21 to 30, level 3 covers 1
        // to 7 and 31 to 35, and everything else, including 0 and below or above 35, is level 4.
        if (mdY >= 16 && mdY <= 20) {
            level = 1;
        } else if ((mdY >= 8 && mdY < 16) || (mdY > 20 && mdY <= 30)) {
            level = 2;
        } else if ((mdY >= 1 && mdY < 8) || (mdY > 30 && mdY <= 35)) {
            level = 3;
        } else {
            level = 4;
        }

        // Codes 12, 20 and 35 lift a mild level to 3; for example, 18 degrees with code 12 becomes
        // level 3 and not suitable.
        if ((mdWc == 12 || mdWc == 20 || mdWc == 35) && (level == 1 || level == 2)) {
            level = 3;
        }

        // Levels 1 and 2 give the suitable text; 3, 4 and any other value give the not-suitable
        // text.
        switch (level) {
            case 1:
                outdoor = resources.getString(StringIds.obsarel_weather_life_index_suitable);
                break;
            case 2:
                outdoor = resources.getString(StringIds.obsarel_weather_life_index_suitable);
                break;
            case 3:
                outdoor = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
                break;
            case 4:
                outdoor = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
                break;
            default:
                outdoor = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
                break;
        }

        return outdoor;
    }

    /**
     * Three bands: below 5, 5 to 9, and 10 or more.
     */
    public static String getUvAdvice(int uv) {
        String uvText = "";
        if (uv < 5) {
            uvText = uvText + resources.getString(StringIds.obsarel_weather_ad_uv_suitable);
        } else if (uv < 10) {
            uvText = uvText + resources.getString(StringIds.obsarel_weather_ad_uv_need_protect);
        } else {
            uvText = uvText + resources.getString(StringIds.obsarel_weather_ad_uv_do_not_out);
        }
        return uvText;
    }

    /**
     * Maps 0 to 9 to a per-index string; any other value returns null, so callers must cope with a
     * missing text.
     */
    public static String getWindFromText(int from) {
        String result = null;

        switch (from) {
            case 0:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_0);
                break;
            case 1:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_1);
                break;
            case 2:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_2);
                break;
            case 3:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_3);
                break;
            case 4:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_4);
                break;
            case 5:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_5);
                break;
            case 6:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_6);
                break;
            case 7:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_7);
                break;
            case 8:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_8);
                break;
            case 9:
                result = resources.getString(StringIds.obsarel_weather_ad_wind_from_9);
                break;
        }

        return result;
    }

    /**
     * 驾车指数
     *
     * @param mdWcode 当前天气代码
     */
    public static String getDrivingAdvice(int mdWcode) {
        String text = "";
        if (mdWcode == -100) {
            text = "-- --";
            return text;
        }
        // Codes 24 to 35 are suitable for driving; every other code, including 0 and negatives
        // other than -100, is not.
        if (mdWcode >= 24 && mdWcode <= 35) {
            text = resources.getString(StringIds.obsarel_weather_life_index_suitable);
        } else {
            text = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
        }
        return text;
    }

    /**
     * 防晒
     *
     * @param mdUvi 当前紫外线 指数
     */
    public static String getSunscreenAdvice(int mdUvi) {
        String text = "";
        if (mdUvi == -100) {
            text = "-- --";
            return text;
        }
        // The protection strings for UV 3 and above are fixed text rather than resources, so they
        // read the same in every locale.
        if (mdUvi < 3) {
            // 0-2
            text = resources.getString(StringIds.obsarel_weather_life_index_not_need);
        } else if (mdUvi < 5) {
            // 3-4
            text = "12-15, PA+";
        } else if (mdUvi < 7) {
            // 5-6
            text = ">15, PA+";
        } else if (mdUvi < 10) {
            // 7-9
            text = "15-20, PA++";
        } else {
            // 10及以上
            text = ">20, PA++";
        }
        return text;
    }

    /**
     * 晾晒
     *
     * @param mdWcode 当前天气代码
     */
    public static String getLaundryAdvice(int mdWcode) {
        String text = "";
        if (mdWcode == -100) {
            text = "-- --";
            return text;
        }
        // Same weather-code rule as getComfortLevel: 1 to 23 or 32 upward is not suitable, and
        // everything else, including 24 to 31, is suitable.
        if ((mdWcode >= 1 && mdWcode <= 23) || mdWcode >= 32) {
            text = resources.getString(StringIds.obsarel_weather_life_index_not_suitable);
        } else {
            text = resources.getString(StringIds.obsarel_weather_life_index_suitable);
        }
        return text;
    }

    /**
     * 过敏
     *
     * @param mdWcode 当前天气代码
     */
    public static String getAllergyAdvice(int mdWcode) {
        String text = "";
        if (mdWcode == -100) {
            text = "-- --";
            return text;
        }
        // Only codes 24 to 39, 12 and 20 give the not-needed text; every other code, whether named
        // in the later branches or not, gives the needed one.
        if (mdWcode >= 24 && mdWcode <= 39) {
            text = resources.getString(StringIds.obsarel_weather_life_index_not_need);
        } else if (mdWcode == 12 || mdWcode == 20) {
            text = resources.getString(StringIds.obsarel_weather_life_index_not_need);
        } else if (mdWcode == 15 || mdWcode == 57) {
            text = resources.getString(StringIds.obsarel_weather_life_index_need);
        } else if (mdWcode == 11 || mdWcode == 19 || mdWcode == 23 || mdWcode == 50
                || mdWcode == 58 || mdWcode == 62) {
            text = resources.getString(StringIds.obsarel_weather_life_index_need);
        } else {
            text = resources.getString(StringIds.obsarel_weather_life_index_need);
        }

        return text;
    }

    /**
     * 润肤指数
     *
     * @param xdS 湿度
     */
    public static String getMoisturizerAdvice(int xdS) {
        String advice = "";
        // Humidity 32 and above gives the wet text, 16 to 31 the oil text, and 15 or less the
        // water text.
        if (xdS == -100) {
            advice = "-- --";
        } else if (xdS >= 32) {
            advice = resources.getString(StringIds.obsarel_weather_life_index_wet);
        } else if (xdS > 15) {
            advice = resources.getString(StringIds.obsarel_weather_life_index_oil);
        } else {
            advice = resources.getString(StringIds.obsarel_weather_life_index_water);
        }
        return advice;
    }
}
