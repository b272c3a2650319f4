/*
 * Maps integer weather condition codes to enum constants, and each constant to an icon font code
 * point, a drawable and a description string. fromCode resolves a code and falls back to NONE. The
 * icon methods group constants with shared switch cases. A few groups, plus the default branch
 * that NONE reaches, choose between two values by time of day. That choice comes either from an
 * hour compared with sunrise and sunset hours, as in getIconCodePoint and getIconResId, or from
 * the device clock through WeatherUtils.isNightTime, as in getIconCodePointAtNight. getDescription
 * turns the description id into text through the application Context's resources.
 */
package com.obsarel.weather.internal.logic;

import android.content.Context;

import com.obsarel.weather.DrawableResourceIds;
import com.obsarel.weather.StringIds;
import com.obsarel.weather.runtime.AppContext;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.TemperatureFormatter;
import com.obsarel.weather.util.WeatherUtils;

/**
 * Weather condition types keyed by an integer code. Each type maps to an icon font code point, an
 * icon drawable, and a description string. NONE is the fallback for codes that match no entry.
 */
public enum KWeatherType {

    /**
     * Codes run from 1 to 72 in declaration order with no gaps or repeats, so fromCode finds at
     * most one match for any code.
     */
    TORRENTIAL_RAIN(1),
    TORRENTIAL_RAIN_TO_DOWNPOUR(2),
    DOWNPOUR(3),
    DOWNPOUR_TO_RAINSTORM(4),
    RAINSTORM(5),
    RAINSTORM_TO_HEAVY_RAIN(6),
    HEAVY_RAIN(7),
    MODERATE_RAIN_TO_HEAVY_RAIN(8),
    MODERATE_RAIN(9),
    XY_TO_ZY(10),
    XY(11),
    MMY(12),
    DZY(13),
    ZZY(14),
    XZY(15),
    TDLY(16),
    DLY(17),
    ZLY(18),
    XLY(19),
    XXLY(20),
    DLZY(21),
    ZLZY(22),
    XLZY(23),
    WLWY(24),
    YYDDY(25),
    SY(26),
    YXY(27),
    ZY(28),
    DY(29),
    HDY(30),
    YT(31),
    TBYA(32),
    DW(33),
    ZW(34),
    XW(35),
    QSCB(36),
    SCB(37),
    ZDSC(38),
    SLSC(39),
    TDBX(40),
    TDBXTODBX(41),
    DBX(42),
    DBXTOBX(43),
    BX(44),
    BXTODX(45),
    DX(46),
    DXTOZX(47),
    ZX(48),
    XXTOZX(49),
    XX(50),
    LXXX(51),
    DYJX(52),
    ZYJX(53),
    XYJX(54),
    DZX(55),
    ZZX(56),
    XZX(57),
    XXZX(58),
    LJF(59),
    RDFB(60),
    JF(61),
    DMMY(62),
    ZDY(63),
    DDY(64),
    DYX(65),
    DDYBB(66),
    DBB(67),
    ZBB(68),
    XBB(69),
    DLYBB(70),
    ZLYBB(71),
    YM(72),
    /**
     * Returned by fromCode for any unmatched code, such as 0 or 73. It has no case of its own, so
     * the icon methods send it to their default branch and getDescResId returns 0.
     */
    NONE(-1);

    /**
     * Set once by the constructor and read only by fromCode.
     */
    private int code;

    /**
     * Cached because values() returns a new array copy on each call, and fromCode scans it on
     * every lookup.
     */
    private static final KWeatherType[] VALUES = values();

    KWeatherType(int code) {
        this.code = code;
    }

    /**
     * Linear scan in declaration order; since codes are unique, the first match is the only one.
     * Passing -1 returns NONE through a real match rather than the fallback.
     */
    public static KWeatherType fromCode(int code) {
        for (KWeatherType weatherType : VALUES) {
            if (weatherType.code == code) {
                return weatherType;
            }
        }
        // NONE rather than null, so callers can call the icon and description methods on any
        // result.
        return NONE;
    }

    /**
     * Passes true, so for day/night-sensitive types the result follows the current clock through
     * WeatherUtils.isNightTime(). Other types get their fixed code point.
     */
    public int getDefaultIconCodePoint() {
        return getIconCodePointAtNight(true);
    }

    /**
     * Needs both arguments. If either is null, the hour test is skipped and the device clock
     * decides instead, through getDefaultIconCodePoint.
     */
    public final int getIconCodePointAt(WeatherHourlyData hourlyData, WeatherSunPhaseTimeData sunPhaseTimeData) {
        if (hourlyData != null && sunPhaseTimeData != null) {
            final String sunrise = sunPhaseTimeData.getSunrise();
            final String sunset = sunPhaseTimeData.getSunset();
            // parseHour turns the sunrise and sunset strings into whole hours, which
            // getIconCodePoint compares with the hourly slot's start hour.
            final int sunRiseHour = TemperatureFormatter.parseHour(sunrise);
            final int sunEndHour = TemperatureFormatter.parseHour(sunset);
            return getIconCodePoint(hourlyData.getStartHour(), sunRiseHour, sunEndHour);
        } else {
            return getDefaultIconCodePoint();
        }
    }

    /**
     * The hour counts as daytime when it lies after sunrise and not after sunset.
     */
    public int getIconCodePoint(int hour, int sunrise, int sunset) {
        // The initial value is always overwritten, since every constant reaches a case or the
        // default.
        int codePoint = 61443;
        // Constants sharing a case share one code point. Moving a constant between cases changes
        // its icon in this method only, so getIconCodePointAtNight and getIconResId need the same
        // move to stay consistent.
        switch (this) {
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case DYJX:
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case ZYJX:
                codePoint = 61455;
                break;
            case XY:
            case MMY:
            case XYJX:
                codePoint = 61456;
                break;
            case DZY:
            case ZZY:
            case XZY:
                // Only this group and the two-valued groups below depend on the hour. Every other
                // group returns the same code point at any time.
                codePoint = hour <= sunset && hour > sunrise ? 61448 : 61447;
                break;
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
                codePoint = 61453;
                break;
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
                codePoint = 61452;
                break;
            case TDLY:
            case DLY:
            case ZLY:
            case XLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                codePoint = 61446;
                break;
            case WLWY:
            case YYDDY:
                // Worked example with sunrise 6 and sunset 18: hour 6 gives the night value
                // because the lower bound is exclusive, hour 18 gives the day value because the
                // upper bound is inclusive, and hour 19 is night again.
                codePoint = hour <= sunset && hour > sunrise ? 61443 : 61442;
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                // If sunset is not greater than sunrise, no hour passes the test and every hour
                // gets the night value.
                codePoint = hour <= sunset && hour > sunrise ? 61441 : 61457;
                break;
            case HDY:
            case YT:
            case TBYA:
                codePoint = 61450;
                break;
            case DW:
            case ZW:
            case XW:
                codePoint = 61449;
                break;
            case YM:
                codePoint = 61454;
                break;
            case QSCB:
            case LJF:
            case RDFB:
            case JF:
                codePoint = 61459;
                break;
            case SCB:
            case ZDSC:
            case SLSC:
                codePoint = 61458;
                break;
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
            case ZX:
                codePoint = 61445;
                break;
            case XXTOZX:
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                codePoint = 61444;
                break;
            default:
                // Only NONE lands here, so an unknown code gets the same day or night pair as WLWY
                // and YYDDY.
                codePoint = hour <= sunset && hour > sunrise ? 61443 : 61442;
                break;
        }
        return codePoint;
    }

    /**
     * @param isAtNight 是否当成夜景处理
     */
    public int getIconCodePointAtNight(boolean isAtNight) {
        // Same grouping and constant values as getIconCodePoint; only the day-or-night test
        // differs. The initial value is always overwritten.
        int codePoint = 61442;
        switch (this) {
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case DYJX:
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case ZYJX:
                codePoint = 61455;
                break;
            case XY:
            case MMY:
            case XYJX:
                codePoint = 61456;
                break;
            case DZY:
            case ZZY:
            case XZY:
                // The ternary order is reversed compared with getIconCodePoint: night comes first here,
                // because the test is for night rather than for day.
                codePoint = isAtNight && WeatherUtils.isNightTime() ? 61447 : 61448;
                break;
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
                codePoint = 61453;
                break;
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
                codePoint = 61452;
                break;
            case TDLY:
            case DLY:
            case ZLY:
            case XLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                codePoint = 61446;
                break;
            case WLWY:
            case YYDDY:
                // With isAtNight false, the day value is returned whatever the clock says. The
                // clock is consulted only when isAtNight is true, because && stops early.
                codePoint = isAtNight && WeatherUtils.isNightTime() ? 61442 : 61443;
                break;
            case SY:
            case YXY:
            case ZY:
            case DY:
                codePoint = isAtNight && WeatherUtils.isNightTime() ? 61457 : 61441;
                break;
            case HDY:
            case YT:
            case TBYA:
                codePoint = 61450;
                break;
            case DW:
            case ZW:
            case XW:
                codePoint = 61449;
                break;
            case YM:
                codePoint = 61454;
                break;
            case QSCB:
            case LJF:
            case RDFB:
            case JF:
                codePoint = 61459;
                break;
            case SCB:
            case ZDSC:
            case SLSC:
                codePoint = 61458;
                break;
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
            case ZX:
                codePoint = 61445;
                break;
            case XXTOZX:
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                codePoint = 61444;
                break;
            default:
                // Reached only by NONE; it uses the same pair as WLWY and YYDDY.
                codePoint = isAtNight && WeatherUtils.isNightTime() ? 61442 : 61443;
                break;
        }
        return codePoint;
    }

    /**
     * 获取图标资源ID
     *
     * @return 图标资源ID
     */
    public int getIconResId(int hour, int sunrise, int sunset) {
        // Drawable counterpart of getIconCodePoint, with the same groups and the same hour test:
        // sunrise is exclusive and sunset inclusive.
        switch (this) {
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case DYJX:
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case ZYJX:
                return DrawableResourceIds.obsarel_weather_ic_07;
            case XY:
            case MMY:
            case XYJX:
                return DrawableResourceIds.obsarel_weather_ic_06;
            case DZY:
            case ZZY:
            case XZY:
                // Example with sunrise 5 and sunset 19: hour 12 gives obsarel_weather_ic_13, and
                // hour 22 gives obsarel_weather_ic_14.
                return hour <= sunset && hour > sunrise ? DrawableResourceIds.obsarel_weather_ic_13 : DrawableResourceIds.obsarel_weather_ic_14;
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
                return DrawableResourceIds.obsarel_weather_ic_08;
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
                return DrawableResourceIds.obsarel_weather_ic_09;
            case TDLY:
            case DLY:
            case ZLY:
            case XLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                return DrawableResourceIds.obsarel_weather_ic_15;
            case WLWY:
            case YYDDY:
                return hour <= sunset && hour > sunrise ? DrawableResourceIds.obsarel_weather_ic_02 : DrawableResourceIds.obsarel_weather_ic_03;
            case SY:
            case YXY:
            case ZY:
            case DY:
                return hour <= sunset && hour > sunrise ? DrawableResourceIds.obsarel_weather_ic_00 : DrawableResourceIds.obsarel_weather_ic_05;
            case HDY:
            case YT:
            case TBYA:
                return DrawableResourceIds.obsarel_weather_ic_11;
            case DW:
            case ZW:
            case XW:
                return DrawableResourceIds.obsarel_weather_ic_12;
            case YM:
                return DrawableResourceIds.obsarel_weather_ic_18;
            case QSCB:
            case LJF:
            case RDFB:
            case JF:
                return DrawableResourceIds.obsarel_weather_ic_19;
            case SCB:
            case ZDSC:
            case SLSC:
                return DrawableResourceIds.obsarel_weather_ic_04;
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
            case ZX:
                return DrawableResourceIds.obsarel_weather_ic_16;
            case XXTOZX:
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                return DrawableResourceIds.obsarel_weather_ic_17;
            default:
                // Only NONE ends here; it shares the WLWY and YYDDY drawables.
                return hour <= sunset && hour > sunrise ? DrawableResourceIds.obsarel_weather_ic_02 : DrawableResourceIds.obsarel_weather_ic_03;
        }
    }

    /**
     * 获取描述资源ID
     *
     * @return 描述资源ID
     */
    public int getDescResId() {
        // Groups here are finer than the icon groups, so several constants that share an icon get
        // different descriptions. Returns 0 for NONE, which getDescription treats as no text.
        switch (this) {
            case TORRENTIAL_RAIN:
            case TORRENTIAL_RAIN_TO_DOWNPOUR:
            case DOWNPOUR:
            case DOWNPOUR_TO_RAINSTORM:
            case RAINSTORM:
            case RAINSTORM_TO_HEAVY_RAIN:
            case DYJX:
            case HEAVY_RAIN:
            case MODERATE_RAIN_TO_HEAVY_RAIN:
                return StringIds.obsarel_weather_desc_big_rain;
            // MODERATE_RAIN, XY_TO_ZY and ZYJX share the heavy-rain icon group in the icon methods
            // but get the mid-rain text here.
            case MODERATE_RAIN:
            case XY_TO_ZY:
            case ZYJX:
                return StringIds.obsarel_weather_desc_mid_rain;
            case XY:
            case MMY:
            case XYJX:
                return StringIds.obsarel_weather_desc_lit_rain;
            case DZY:
            case ZZY:
            case XZY:
                return StringIds.obsarel_weather_desc_sud_rain;
            case DMMY:
            case ZDY:
            case DDY:
            case DYX:
                return StringIds.obsarel_weather_desc_freezingrain;
            case DDYBB:
            case DBB:
            case ZBB:
            case XBB:
            case DLYBB:
            case ZLYBB:
                return StringIds.obsarel_weather_desc_hail;
            case TDLY:
            case DLY:
            case ZLY:
            case XLY:
            case XXLY:
            case DLZY:
            case ZLZY:
            case XLZY:
                return StringIds.obsarel_weather_desc_thu_rain;
            case WLWY:
            case YYDDY:
                return StringIds.obsarel_weather_desc_sunny;
            case SY:
            case YXY:
            case ZY:
            case DY:
                return StringIds.obsarel_weather_desc_cloudy;
            case HDY:
            case YT:
            case TBYA:
                return StringIds.obsarel_weather_des_overcast;
            case DW:
            case ZW:
            case XW:
                return StringIds.obsarel_weather_desc_fog;
            case YM:
                return StringIds.obsarel_weather_desc_haze;
            // QSCB has its icon with LJF, RDFB and JF but its text with the SCB group.
            case QSCB:
            case SCB:
            case ZDSC:
            case SLSC:
                return StringIds.obsarel_weather_desc_dust;
            case LJF:
            case RDFB:
            case JF:
                return StringIds.obsarel_weather_desc_storm;
            case TDBX:
            case TDBXTODBX:
            case DBX:
            case DBXTOBX:
            case BX:
            case BXTODX:
            case DX:
            case DXTOZX:
                return StringIds.obsarel_weather_desc_big_snow;
            case XXTOZX:
            // ZX shares its icon with the larger snow group but gets the mid-snow text. So does
            // XXTOZX, whose icon is in the XX group.
            case ZX:
                return StringIds.obsarel_weather_desc_mid_snow;
            case XX:
            case LXXX:
            case DZX:
            case ZZX:
            case XZX:
            case XXZX:
                return StringIds.obsarel_weather_desc_lit_snow;
            default:
                // Only NONE reaches this branch. 0 marks that there is no description.
                return 0;
        }
    }

    /**
     * 获取描述字符串
     *
     * @return 描述字符串
     */
    public String getDescription() {
        int resId = getDescResId();
        // Checks for 0 before touching resources, so NONE yields null instead of a lookup; callers
        // must handle null.
        if (resId != 0) {
            // Needs AppContext to hold a Context by the time this runs.
            Context context = AppContext.getInstance().getContext();
            return context.getResources().getString(resId);
        } else {
            return null;
        }
    }
}
