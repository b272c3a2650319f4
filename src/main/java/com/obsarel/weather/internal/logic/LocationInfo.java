/*
 * Holds the place fields decoded by WeatherJsonParser.parseLocation and derives display strings
 * from them. The name getters fall back through localized name, city name, region and district.
 * Empty fields are skipped, and the name getters return an empty string when none is set.
 */
package com.obsarel.weather.internal.logic;

import com.obsarel.weather.util.CityNameUtils;

public class LocationInfo {
    private String district;
    private String region;
    private String cityName;
    private String localizedCityName;
    private String locale;
    private String timeZone;
    private String countryCode;
    private String subCountry;

    public LocationInfo() {

    }

    /**
     * Prefers the localized name, then the city name cut at its first comma and normalized, then
     * region, then district. Example: city "Springfield, IL" with no localized name yields the
     * normalized form of "Springfield".
     */
    public String getDisplayName() {
        if (localizedCityName != null && localizedCityName.length() > 0) {
            return localizedCityName;
        } else if (cityName != null && cityName.length() > 0) {
            if (cityName != null && cityName.indexOf(",") != -1) {
                return CityNameUtils.normalizeCityName(cityName.substring(0, cityName.indexOf(",")));
            } else {
                return CityNameUtils.normalizeCityName(cityName);
            }
        } else if (region != null && region.length() > 0) {
            return region;
        } else if (district != null && district.length() > 0) {
            return district;
        } else {
            return "";
        }
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Uses the same order as getDisplayName but ignores the localized name; this is the short name
     * handed to the location callback.
     */
    public String getShortName() {
        if (cityName != null && cityName.length() > 0) {
            if (cityName != null && cityName.indexOf(",") != -1) {
                return CityNameUtils.normalizeCityName(cityName.substring(0, cityName.indexOf(",")));
            } else {
                return CityNameUtils.normalizeCityName(cityName);
            }
        } else if (region != null && region.length() > 0) {
            return region;
        } else if (district != null && district.length() > 0) {
            return district;
        } else {
            return "";
        }
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Joins the localized and full city names with ", " and strips the trailing separator.
     * Example: localized "X" and city "Y, Z" give "X, Y, Z"; with neither set the result is "".
     */
    public String getFullAddress() {
        String fullName = "";
        if (localizedCityName != null && localizedCityName.length() > 0) {
            fullName += localizedCityName + ", ";
        }
        if (cityName != null && cityName.length() > 0) {
            fullName += cityName + ", ";
        }
        if (fullName.endsWith(", ")) {
            fullName = fullName.substring(0, fullName.length() - 2);
        }
        return fullName;
    }

    public void setLocalizedCityName(String localizedCityName) {
        this.localizedCityName = localizedCityName;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setSubCountry(String subCountry) {
        this.subCountry = subCountry;
    }
}
