/*
 * Gathers string resource identifiers as int constants on one final class, so other code can name
 * them through StringIds rather than through R.string. Each field is public static final and is
 * set from the R.string field of exactly the same name, so its value is whatever that field holds
 * when StringIds is initialized. No field is computed from, or combined with, another field here.
 * The class has no methods and no mutable state, so there is no call order to respect. The
 * constants are only identifiers: the text itself is not stored here, so a caller must still
 * resolve an ID to get the words.
 */
package com.obsarel.weather;

/**
 * String Resoruce ID holder
 */
public final class StringIds {
    /**
     * Every later field follows this shape: the name on the left matches the R.string name on the
     * right character for character. If a resource referenced here is renamed or removed, this
     * line stops compiling, so resource edits and edits to this class must be made together.
     * Renaming a field here instead breaks every caller that uses the old StringIds name, even
     * though the resource itself is unchanged.
     */
    public static final int action_settings =
            R.string.action_settings;
    /**
     * app_name is one of several title-like IDs in this class, alongside setting_title and
     * obsarel_weather_main_layout_title further down. Each points at its own resource, so editing
     * the text behind one leaves the others as they are.
     */
    public static final int app_name = R.string.app_name;
    /**
     * current and current_auto are two separate IDs. Picking one or the other, for example
     * depending on whether a location was set by hand, happens in the calling code, because this
     * class holds only the two numbers and no flag.
     */
    public static final int obsarel_location_current =
            R.string.obsarel_location_current;
    public static final int obsarel_location_current_auto =
            R.string.obsarel_location_current_auto;
    /**
     * not_found_new and set_as_auto sit in the same obsarel_location_ group as the two fields
     * above. Their order here has no effect, because nothing in this class iterates over the
     * fields.
     */
    public static final int obsarel_location_not_found_new =
            R.string.obsarel_location_not_found_new;
    public static final int obsarel_location_set_as_auto =
            R.string.obsarel_location_set_as_auto;
    /**
     * A single not-set ID. Any code that shows it for a missing value must make that choice
     * itself; no default is wired in here.
     */
    public static final int obsarel_not_set = R.string.obsarel_not_set;
    /**
     * The celsius and fahrenheit entries form a pair of labels. This class records no current
     * unit, so whichever code reads the temperature setting decides which of the two IDs to use.
     */
    public static final int obsarel_setting_celsius_txt =
            R.string.obsarel_setting_celsius_txt;
    public static final int obsarel_setting_fahrenheit_txt =
            R.string.obsarel_setting_fahrenheit_txt;
    public static final int obsarel_string_cmlocker_logo =
            R.string.obsarel_string_cmlocker_logo;
    public static final int obsarel_tabs_search_str =
            R.string.obsarel_tabs_search_str;
    public static final int obsarel_tabs_weather_str =
            R.string.obsarel_tabs_weather_str;
    /**
     * 24_hour and 24_hour_now are separate IDs, so a heading and the label for the current slot
     * can be changed on their own.
     */
    public static final int obsarel_weather_24_hour =
            R.string.obsarel_weather_24_hour;
    public static final int obsarel_weather_24_hour_now =
            R.string.obsarel_weather_24_hour_now;
    /**
     * Four fields share the 2nd_page prefix: check_the_network, no_result, searching_the_city and
     * temperature. The three 3nd_page fields below are spelled exactly as they appear in the
     * resource names; correcting the spelling on one side only would break compilation.
     */
    public static final int
            obsarel_weather_2nd_page_check_the_network =
            R.string.obsarel_weather_2nd_page_check_the_network;
    public static final int obsarel_weather_2nd_page_no_result =
            R.string.obsarel_weather_2nd_page_no_result;
    public static final int
            obsarel_weather_2nd_page_searching_the_city =
            R.string.obsarel_weather_2nd_page_searching_the_city;
    public static final int obsarel_weather_2nd_page_temperature =
            R.string.obsarel_weather_2nd_page_temperature;
    /**
     * determinelocation, input_location and locate are the three IDs under the 3nd_page prefix.
     */
    public static final int
            obsarel_weather_3nd_page_determinelocation =
            R.string.obsarel_weather_3nd_page_determinelocation;
    public static final int
            obsarel_weather_3nd_page_input_location =
            R.string.obsarel_weather_3nd_page_input_location;
    public static final int obsarel_weather_3nd_page_locate =
            R.string.obsarel_weather_3nd_page_locate;
    /**
     * The last_refresh group has four IDs: day, hour, minute and second. Working out which unit
     * fits an elapsed time is left to the caller. For example, code that shows an age of 90
     * seconds would have to pick the minute or the second ID itself, because nothing here does
     * that choice.
     */
    public static final int obsarel_weather_7days_last_refresh_day =
            R.string.obsarel_weather_7days_last_refresh_day;
    public static final int
            obsarel_weather_7days_last_refresh_hour =
            R.string.obsarel_weather_7days_last_refresh_hour;
    public static final int
            obsarel_weather_7days_last_refresh_minute =
            R.string.obsarel_weather_7days_last_refresh_minute;
    public static final int
            obsarel_weather_7days_last_refresh_second =
            R.string.obsarel_weather_7days_last_refresh_second;
    /**
     * retrieval_failed and today follow the 7days prefix used by the refresh fields above, yet
     * each is an independent ID.
     */
    public static final int obsarel_weather_7days_retrieval_failed =
            R.string.obsarel_weather_7days_retrieval_failed;
    public static final int obsarel_weather_7days_today =
            R.string.obsarel_weather_7days_today;
    /**
     * ad_get begins the long ad_ prefix block. The prefix groups the names only; the fields have
     * no shared base value and are not offsets from one another.
     */
    public static final int obsarel_weather_ad_get =
            R.string.obsarel_weather_ad_get;
    /**
     * Seven humidity IDs run from here: dry, dry_cold, dry_hot, sauna, suitable, water and
     * wet_cold. Which one applies to a humidity reading is chosen outside this class.
     */
    public static final int
            obsarel_weather_ad_humidity_dry =
            R.string.obsarel_weather_ad_humidity_dry;
    public static final int
            obsarel_weather_ad_humidity_dry_cold =
            R.string.obsarel_weather_ad_humidity_dry_cold;
    public static final int
            obsarel_weather_ad_humidity_dry_hot =
            R.string.obsarel_weather_ad_humidity_dry_hot;
    public static final int
            obsarel_weather_ad_humidity_sauna =
            R.string.obsarel_weather_ad_humidity_sauna;
    public static final int
            obsarel_weather_ad_humidity_suitable =
            R.string.obsarel_weather_ad_humidity_suitable;
    public static final int
            obsarel_weather_ad_humidity_water =
            R.string.obsarel_weather_ad_humidity_water;
    public static final int
            obsarel_weather_ad_humidity_wet_cold =
            R.string.obsarel_weather_ad_humidity_wet_cold;
    /**
     * Six temperature IDs follow, using the tempreture spelling of the resource names: cold, cool,
     * hot, need_to_protect_for_cold, need_to_protect_for_hot and warm. That spelling has to be
     * kept on both sides of each assignment.
     */
    public static final int
            obsarel_weather_ad_tempreture_cold =
            R.string.obsarel_weather_ad_tempreture_cold;
    public static final int
            obsarel_weather_ad_tempreture_cool =
            R.string.obsarel_weather_ad_tempreture_cool;
    public static final int
            obsarel_weather_ad_tempreture_hot =
            R.string.obsarel_weather_ad_tempreture_hot;
    /**
     * Here the initializer is split, with R.string on one line and the field name after a leading
     * dot on the next. This is only line wrapping; it reads the same field as the one-line form.
     */
    public static final int
            obsarel_weather_ad_tempreture_need_to_protect_for_cold =
            R.string
                    .obsarel_weather_ad_tempreture_need_to_protect_for_cold;
    public static final int
            obsarel_weather_ad_tempreture_need_to_protect_for_hot =
            R.string
                    .obsarel_weather_ad_tempreture_need_to_protect_for_hot;
    public static final int
            obsarel_weather_ad_tempreture_warm =
            R.string.obsarel_weather_ad_tempreture_warm;
    /**
     * Three UV IDs: do_not_out, need_protect and suitable. Any ranges that map a UV index to one
     * of them are not held in this class.
     */
    public static final int
            obsarel_weather_ad_uv_do_not_out =
            R.string.obsarel_weather_ad_uv_do_not_out;
    public static final int
            obsarel_weather_ad_uv_need_protect =
            R.string.obsarel_weather_ad_uv_need_protect;
    public static final int obsarel_weather_ad_uv_suitable =
            R.string.obsarel_weather_ad_uv_suitable;
    /**
     * Six detail and heading labels start here: feel_like, humidity, uv_index, details, forecast
     * and wind. These are label IDs, separate from the humidity and UV advice IDs above, so
     * editing a label does not change any advice text.
     */
    public static final int
            obsarel_weather_ad_weather_detail_feel_like =
            R.string.obsarel_weather_ad_weather_detail_feel_like;
    public static final int
            obsarel_weather_ad_weather_detail_humidity =
            R.string.obsarel_weather_ad_weather_detail_humidity;
    public static final int
            obsarel_weather_ad_weather_detail_uv_index =
            R.string.obsarel_weather_ad_weather_detail_uv_index;
    public static final int
            obsarel_weather_ad_weather_details =
            R.string.obsarel_weather_ad_weather_details;
    public static final int
            obsarel_weather_ad_weather_forecast =
            R.string.obsarel_weather_ad_weather_forecast;
    public static final int
            obsarel_weather_ad_weather_wind =
            R.string.obsarel_weather_ad_weather_wind;
    /**
     * wind_direction is a heading ID, kept apart from the numbered wind_from_ fields that follow.
     */
    public static final int
            obsarel_weather_ad_wind_direction =
            R.string.obsarel_weather_ad_wind_direction;
    /**
     * wind_from_0 through wind_from_9 are ten separate fields, not an array. Code that turns a
     * number into one of them has to list all ten itself, and an index outside 0 to 9 has no field
     * here.
     */
    public static final int
            obsarel_weather_ad_wind_from_0 =
            R.string.obsarel_weather_ad_wind_from_0;
    public static final int
            obsarel_weather_ad_wind_from_1 =
            R.string.obsarel_weather_ad_wind_from_1;
    public static final int
            obsarel_weather_ad_wind_from_2 =
            R.string.obsarel_weather_ad_wind_from_2;
    public static final int
            obsarel_weather_ad_wind_from_3 =
            R.string.obsarel_weather_ad_wind_from_3;
    public static final int
            obsarel_weather_ad_wind_from_4 =
            R.string.obsarel_weather_ad_wind_from_4;
    public static final int
            obsarel_weather_ad_wind_from_5 =
            R.string.obsarel_weather_ad_wind_from_5;
    public static final int
            obsarel_weather_ad_wind_from_6 =
            R.string.obsarel_weather_ad_wind_from_6;
    public static final int
            obsarel_weather_ad_wind_from_7 =
            R.string.obsarel_weather_ad_wind_from_7;
    public static final int
            obsarel_weather_ad_wind_from_8 =
            R.string.obsarel_weather_ad_wind_from_8;
    public static final int
            obsarel_weather_ad_wind_from_9 =
            R.string.obsarel_weather_ad_wind_from_9;
    /**
     * wind_speed is a label ID. The unit IDs at the end of the class are separate, so the label
     * and the unit are resolved on their own.
     */
    public static final int
            obsarel_weather_ad_wind_speed =
            R.string.obsarel_weather_ad_wind_speed;
    /**
     * Nineteen alert fields with three-letter suffixes start here, declared in alphabetical order
     * from fir to wrn. Each is its own ID. Any mapping from an incoming alert code to these fields
     * lives outside this class, and a code with no matching field has nothing here to fall back
     * on.
     */
    public static final int obsarel_weather_alert_fir =
            R.string.obsarel_weather_alert_fir;
    public static final int obsarel_weather_alert_flo =
            R.string.obsarel_weather_alert_flo;
    public static final int obsarel_weather_alert_fog =
            R.string.obsarel_weather_alert_fog;
    public static final int obsarel_weather_alert_hea =
            R.string.obsarel_weather_alert_hea;
    public static final int obsarel_weather_alert_hur =
            R.string.obsarel_weather_alert_hur;
    public static final int obsarel_weather_alert_hww =
            R.string.obsarel_weather_alert_hww;
    public static final int obsarel_weather_alert_pub =
            R.string.obsarel_weather_alert_pub;
    public static final int obsarel_weather_alert_rec =
            R.string.obsarel_weather_alert_rec;
    public static final int obsarel_weather_alert_rep =
            R.string.obsarel_weather_alert_rep;
    public static final int obsarel_weather_alert_sew =
            R.string.obsarel_weather_alert_sew;
    public static final int obsarel_weather_alert_spe =
            R.string.obsarel_weather_alert_spe;
    public static final int obsarel_weather_alert_svr =
            R.string.obsarel_weather_alert_svr;
    public static final int obsarel_weather_alert_tor =
            R.string.obsarel_weather_alert_tor;
    public static final int obsarel_weather_alert_tow =
            R.string.obsarel_weather_alert_tow;
    public static final int obsarel_weather_alert_vol =
            R.string.obsarel_weather_alert_vol;
    public static final int obsarel_weather_alert_wat =
            R.string.obsarel_weather_alert_wat;
    public static final int obsarel_weather_alert_win =
            R.string.obsarel_weather_alert_win;
    public static final int obsarel_weather_alert_wnd =
            R.string.obsarel_weather_alert_wnd;
    public static final int obsarel_weather_alert_wrn =
            R.string.obsarel_weather_alert_wrn;
    /**
     * local_life is a card title ID. The pm25 and time_published IDs below belong to the
     * real_time_weather card and can be changed on their own.
     */
    public static final int obsarel_weather_card_local_life =
            R.string.obsarel_weather_card_local_life;
    public static final int
            obsarel_weather_card_real_time_weather_pm25 =
            R.string.obsarel_weather_card_real_time_weather_pm25;
    public static final int
            obsarel_weather_card_real_time_weather_time_published =
            R.string
                    .obsarel_weather_card_real_time_weather_time_published;
    /**
     * tips_default is the only tips field without a number. Whether it stands in when no numbered
     * tip applies is decided by the caller, not here.
     */
    public static final int
            obsarel_weather_card_tips_default =
            R.string.obsarel_weather_card_tips_default;
    /**
     * Five tip headings, tips1 to tips5, each followed by its own numbered sub-items. tips1,
     * tips2, tips3 and tips5 have three sub-items each, and tips4 has four, running to tips4_4.
     * That makes 16 sub-items in all, so code that assumes three per tip would skip tips4_4.
     */
    public static final int
            obsarel_weather_card_tips_tips1 =
            R.string.obsarel_weather_card_tips_tips1;
    public static final int
            obsarel_weather_card_tips_tips1_1 =
            R.string.obsarel_weather_card_tips_tips1_1;
    public static final int
            obsarel_weather_card_tips_tips1_2 =
            R.string.obsarel_weather_card_tips_tips1_2;
    public static final int
            obsarel_weather_card_tips_tips1_3 =
            R.string.obsarel_weather_card_tips_tips1_3;
    public static final int
            obsarel_weather_card_tips_tips2 =
            R.string.obsarel_weather_card_tips_tips2;
    public static final int
            obsarel_weather_card_tips_tips2_1 =
            R.string.obsarel_weather_card_tips_tips2_1;
    public static final int
            obsarel_weather_card_tips_tips2_2 =
            R.string.obsarel_weather_card_tips_tips2_2;
    public static final int
            obsarel_weather_card_tips_tips2_3 =
            R.string.obsarel_weather_card_tips_tips2_3;
    public static final int
            obsarel_weather_card_tips_tips3 =
            R.string.obsarel_weather_card_tips_tips3;
    public static final int
            obsarel_weather_card_tips_tips3_1 =
            R.string.obsarel_weather_card_tips_tips3_1;
    public static final int
            obsarel_weather_card_tips_tips3_2 =
            R.string.obsarel_weather_card_tips_tips3_2;
    public static final int
            obsarel_weather_card_tips_tips3_3 =
            R.string.obsarel_weather_card_tips_tips3_3;
    public static final int
            obsarel_weather_card_tips_tips4 =
            R.string.obsarel_weather_card_tips_tips4;
    public static final int
            obsarel_weather_card_tips_tips4_1 =
            R.string.obsarel_weather_card_tips_tips4_1;
    public static final int
            obsarel_weather_card_tips_tips4_2 =
            R.string.obsarel_weather_card_tips_tips4_2;
    public static final int
            obsarel_weather_card_tips_tips4_3 =
            R.string.obsarel_weather_card_tips_tips4_3;
    public static final int
            obsarel_weather_card_tips_tips4_4 =
            R.string.obsarel_weather_card_tips_tips4_4;
    public static final int
            obsarel_weather_card_tips_tips5 =
            R.string.obsarel_weather_card_tips_tips5;
    public static final int
            obsarel_weather_card_tips_tips5_1 =
            R.string.obsarel_weather_card_tips_tips5_1;
    public static final int
            obsarel_weather_card_tips_tips5_2 =
            R.string.obsarel_weather_card_tips_tips5_2;
    public static final int
            obsarel_weather_card_tips_tips5_3 =
            R.string.obsarel_weather_card_tips_tips5_3;
    /**
     * tips_title is the heading ID for the tips card, separate from the numbered tip fields above.
     */
    public static final int
            obsarel_weather_card_tips_title =
            R.string.obsarel_weather_card_tips_title;
    /**
     * The today_tomorrow title and tomorrow label are two IDs for one card. The weekly_button
     * fields that follow hold one ID for each of the 10d and 5d choices.
     */
    public static final int
            obsarel_weather_card_today_tomorrow_title =
            R.string
                    .obsarel_weather_card_today_tomorrow_title;
    public static final int
            obsarel_weather_card_today_tomorrow_tomorrow =
            R.string
                    .obsarel_weather_card_today_tomorrow_tomorrow;
    public static final int
            obsarel_weather_card_weekly_button_10d =
            R.string
                    .obsarel_weather_card_weekly_button_10d;
    public static final int
            obsarel_weather_card_weekly_button_5d =
            R.string
                    .obsarel_weather_card_weekly_button_5d;
    /**
     * obsarel_weather_des_overcast and obsarel_weather_desc_overcast are separate fields. They point
     * at separate resources, so changing one does not change the other.
     */
    public static final int obsarel_weather_des_overcast =
            R.string.obsarel_weather_des_overcast;
    /**
     * Seventeen desc_ fields run from here, in alphabetical order: big_rain, big_snow, cloudy,
     * dust, fog, freezingrain, hail, haze, lit_rain, lit_snow, mid_rain, mid_snow, overcast,
     * storm, sud_rain, sunny and thu_rain. The lit, mid and big prefixes form a rain set and a
     * snow set. Matching a weather condition to one of them is done elsewhere.
     */
    public static final int
            obsarel_weather_desc_big_rain =
            R.string.obsarel_weather_desc_big_rain;
    public static final int
            obsarel_weather_desc_big_snow =
            R.string.obsarel_weather_desc_big_snow;
    public static final int
            obsarel_weather_desc_cloudy =
            R.string.obsarel_weather_desc_cloudy;
    public static final int obsarel_weather_desc_dust =
            R.string.obsarel_weather_desc_dust;
    public static final int obsarel_weather_desc_fog =
            R.string.obsarel_weather_desc_fog;
    public static final int
            obsarel_weather_desc_freezingrain =
            R.string.obsarel_weather_desc_freezingrain;
    public static final int obsarel_weather_desc_hail =
            R.string.obsarel_weather_desc_hail;
    public static final int obsarel_weather_desc_haze =
            R.string.obsarel_weather_desc_haze;
    public static final int
            obsarel_weather_desc_lit_rain =
            R.string.obsarel_weather_desc_lit_rain;
    public static final int
            obsarel_weather_desc_lit_snow =
            R.string.obsarel_weather_desc_lit_snow;
    public static final int
            obsarel_weather_desc_mid_rain =
            R.string.obsarel_weather_desc_mid_rain;
    public static final int
            obsarel_weather_desc_mid_snow =
            R.string.obsarel_weather_desc_mid_snow;
    public static final int
            obsarel_weather_desc_overcast =
            R.string.obsarel_weather_desc_overcast;
    public static final int
            obsarel_weather_desc_storm =
            R.string.obsarel_weather_desc_storm;
    public static final int
            obsarel_weather_desc_sud_rain =
            R.string.obsarel_weather_desc_sud_rain;
    public static final int
            obsarel_weather_desc_sunny =
            R.string.obsarel_weather_desc_sunny;
    public static final int
            obsarel_weather_desc_thu_rain =
            R.string.obsarel_weather_desc_thu_rain;
    /**
     * The pressure label and pressure_unit are separate IDs, so the number and its unit text are
     * looked up on their own. The three warming fields that follow, high, low and standard, are
     * the only pressure-level IDs here.
     */
    public static final int
            obsarel_weather_detail_pressure =
            R.string.obsarel_weather_detail_pressure;
    public static final int
            obsarel_weather_detail_pressure_unit =
            R.string
                    .obsarel_weather_detail_pressure_unit;
    public static final int
            obsarel_weather_detail_pressure_warming_high =
            R.string
                    .obsarel_weather_detail_pressure_warming_high;
    public static final int
            obsarel_weather_detail_pressure_warming_low =
            R.string
                    .obsarel_weather_detail_pressure_warming_low;
    public static final int
            obsarel_weather_detail_pressure_warming_standard =
            R.string
                    .obsarel_weather_detail_pressure_warming_standard;
    /**
     * Two dock IDs, nearby_str and weather_str, each naming a separate resource.
     */
    public static final int
            obsarel_weather_dock_nearby_str =
            R.string.obsarel_weather_dock_nearby_str;
    public static final int
            obsarel_weather_dock_weather_str =
            R.string.obsarel_weather_dock_weather_str;
    /**
     * Fifteen domestic_alert fields, alert0 to alert14, are declared in text order: 0, 1, 10 to
     * 14, then 2 to 9. Declaration order has no effect because nothing here walks the fields. Code
     * that turns a number into one of them must list the fields itself, and a number above 14 has
     * no match.
     */
    public static final int
            obsarel_weather_domestic_alert0 =
            R.string.obsarel_weather_domestic_alert0;
    public static final int
            obsarel_weather_domestic_alert1 =
            R.string.obsarel_weather_domestic_alert1;
    public static final int
            obsarel_weather_domestic_alert10 =
            R.string.obsarel_weather_domestic_alert10;
    public static final int
            obsarel_weather_domestic_alert11 =
            R.string.obsarel_weather_domestic_alert11;
    public static final int
            obsarel_weather_domestic_alert12 =
            R.string.obsarel_weather_domestic_alert12;
    public static final int
            obsarel_weather_domestic_alert13 =
            R.string.obsarel_weather_domestic_alert13;
    public static final int
            obsarel_weather_domestic_alert14 =
            R.string.obsarel_weather_domestic_alert14;
    public static final int
            obsarel_weather_domestic_alert2 =
            R.string.obsarel_weather_domestic_alert2;
    public static final int
            obsarel_weather_domestic_alert3 =
            R.string.obsarel_weather_domestic_alert3;
    public static final int
            obsarel_weather_domestic_alert4 =
            R.string.obsarel_weather_domestic_alert4;
    public static final int
            obsarel_weather_domestic_alert5 =
            R.string.obsarel_weather_domestic_alert5;
    public static final int
            obsarel_weather_domestic_alert6 =
            R.string.obsarel_weather_domestic_alert6;
    public static final int
            obsarel_weather_domestic_alert7 =
            R.string.obsarel_weather_domestic_alert7;
    public static final int
            obsarel_weather_domestic_alert8 =
            R.string.obsarel_weather_domestic_alert8;
    public static final int
            obsarel_weather_domestic_alert9 =
            R.string.obsarel_weather_domestic_alert9;
    /**
     * Four domestic alert level IDs, level1 to level4. They are separate from the numbered alert
     * IDs above, so a level and an alert kind are resolved independently.
     */
    public static final int
            obsarel_weather_domestic_alert_level1 =
            R.string
                    .obsarel_weather_domestic_alert_level1;
    public static final int
            obsarel_weather_domestic_alert_level2 =
            R.string
                    .obsarel_weather_domestic_alert_level2;
    public static final int
            obsarel_weather_domestic_alert_level3 =
            R.string
                    .obsarel_weather_domestic_alert_level3;
    public static final int
            obsarel_weather_domestic_alert_level4 =
            R.string
                    .obsarel_weather_domestic_alert_level4;
    /**
     * Eight dressing IDs: cloth, jack, sheep, shirt, thick_sheep, thin_sheep, tshirt and west.
     * They are in alphabetical order, not in order of warmth, so code that ranks them by
     * temperature must set that order itself.
     */
    public static final int
            obsarel_weather_life_index_dressing_cloth =
            R.string
                    .obsarel_weather_life_index_dressing_cloth;
    public static final int
            obsarel_weather_life_index_dressing_jack =
            R.string
                    .obsarel_weather_life_index_dressing_jack;
    public static final int
            obsarel_weather_life_index_dressing_sheep =
            R.string
                    .obsarel_weather_life_index_dressing_sheep;
    public static final int
            obsarel_weather_life_index_dressing_shirt =
            R.string
                    .obsarel_weather_life_index_dressing_shirt;
    public static final int
            obsarel_weather_life_index_dressing_thick_sheep =
            R.string
                    .obsarel_weather_life_index_dressing_thick_sheep;
    public static final int
            obsarel_weather_life_index_dressing_thin_sheep =
            R.string
                    .obsarel_weather_life_index_dressing_thin_sheep;
    public static final int
            obsarel_weather_life_index_dressing_tshirt =
            R.string
                    .obsarel_weather_life_index_dressing_tshirt;
    public static final int
            obsarel_weather_life_index_dressing_west =
            R.string
                    .obsarel_weather_life_index_dressing_west;
    /**
     * life is a heading ID. The four fields after it, air_control, car_washing, cloth_drying and
     * make_up, are the activities under that heading.
     */
    public static final int
            obsarel_weather_life_index_life =
            R.string.obsarel_weather_life_index_life;
    public static final int
            obsarel_weather_life_index_life_air_control =
            R.string
                    .obsarel_weather_life_index_life_air_control;
    public static final int
            obsarel_weather_life_index_life_car_washing =
            R.string
                    .obsarel_weather_life_index_life_car_washing;
    public static final int
            obsarel_weather_life_index_life_cloth_drying =
            R.string
                    .obsarel_weather_life_index_life_cloth_drying;
    public static final int
            obsarel_weather_life_index_life_make_up =
            R.string
                    .obsarel_weather_life_index_life_make_up;
    /**
     * need and not_need are verdict IDs, like not_suitable and suitable just below. Verdicts are
     * kept apart from activity names, so a screen can pair any activity with any verdict.
     */
    public static final int
            obsarel_weather_life_index_need =
            R.string.obsarel_weather_life_index_need;
    public static final int
            obsarel_weather_life_index_not_need =
            R.string.obsarel_weather_life_index_not_need;
    public static final int
            obsarel_weather_life_index_not_suitable =
            R.string.obsarel_weather_life_index_not_suitable;
    /**
     * oil sits alone among the life_index fields, with no sub-items in this class.
     */
    public static final int
            obsarel_weather_life_index_oil =
            R.string.obsarel_weather_life_index_oil;
    /**
     * The outdoor group and the sports group below each hold the same four suffixes: climbing,
     * fishing, jogging and swimming. They are eight distinct IDs, so an edit to outdoor_jogging
     * leaves sports_jogging as it is.
     */
    public static final int
            obsarel_weather_life_index_outdoor =
            R.string
                    .obsarel_weather_life_index_outdoor;
    public static final int
            obsarel_weather_life_index_outdoor_climbing =
            R.string
                    .obsarel_weather_life_index_outdoor_climbing;
    public static final int
            obsarel_weather_life_index_outdoor_fishing =
            R.string
                    .obsarel_weather_life_index_outdoor_fishing;
    public static final int
            obsarel_weather_life_index_outdoor_jogging =
            R.string
                    .obsarel_weather_life_index_outdoor_jogging;
    public static final int
            obsarel_weather_life_index_outdoor_swimming =
            R.string
                    .obsarel_weather_life_index_outdoor_swimming;
    public static final int
            obsarel_weather_life_index_sports =
            R.string.obsarel_weather_life_index_sports;
    public static final int
            obsarel_weather_life_index_sports_climbing =
            R.string
                    .obsarel_weather_life_index_sports_climbing;
    public static final int
            obsarel_weather_life_index_sports_fishing =
            R.string
                    .obsarel_weather_life_index_sports_fishing;
    public static final int
            obsarel_weather_life_index_sports_jogging =
            R.string
                    .obsarel_weather_life_index_sports_jogging;
    public static final int
            obsarel_weather_life_index_sports_swimming =
            R.string
                    .obsarel_weather_life_index_sports_swimming;
    /**
     * suitable is the positive match for not_suitable above. water and wet follow as separate IDs
     * in the same life_index prefix.
     */
    public static final int
            obsarel_weather_life_index_suitable =
            R.string.obsarel_weather_life_index_suitable;
    public static final int
            obsarel_weather_life_index_water =
            R.string.obsarel_weather_life_index_water;
    public static final int
            obsarel_weather_life_index_wet =
            R.string.obsarel_weather_life_index_wet;
    /**
     * location_failed and location_tips are distinct from the locating label further down. An
     * error message and an in-progress message can therefore differ.
     */
    public static final int obsarel_weather_location_failed =
            R.string.obsarel_weather_location_failed;
    public static final int
            obsarel_weather_location_tips =
            R.string.obsarel_weather_location_tips;
    /**
     * locating and the main layout title share the main_layout prefix but point at two resources.
     */
    public static final int
            obsarel_weather_main_layout_location_locating =
            R.string
                    .obsarel_weather_main_layout_location_locating;
    public static final int
            obsarel_weather_main_layout_title =
            R.string.obsarel_weather_main_layout_title;
    /**
     * news_loading is kept apart from the four news_tips fields, load_more, no_more, no_network
     * and update. Each of these states therefore has its own text.
     */
    public static final int obsarel_weather_news_loading =
            R.string.obsarel_weather_news_loading;
    public static final int
            obsarel_weather_news_tips_load_more =
            R.string
                    .obsarel_weather_news_tips_load_more;
    public static final int
            obsarel_weather_news_tips_no_more =
            R.string
                    .obsarel_weather_news_tips_no_more;
    public static final int
            obsarel_weather_news_tips_no_network =
            R.string
                    .obsarel_weather_news_tips_no_network;
    public static final int
            obsarel_weather_news_tips_update =
            R.string
                    .obsarel_weather_news_tips_update;
    public static final int
            obsarel_weather_news_title =
            R.string.obsarel_weather_news_title;
    /**
     * no_data is a general empty-state ID, separate from the no_result ID used on the 2nd_page.
     */
    public static final int obsarel_weather_no_data =
            R.string.obsarel_weather_no_data;
    /**
     * The notification_ group mixes three kinds of ID. Eight name activities: aerobics,
     * basketball, dumbbell, jogging, plank, swimming, tennis and yoga. Two name buttons: check and
     * enable. The rest are delete, entry, suggest, suggest_default and tomorrow. Which activity is
     * suggested is not decided here.
     */
    public static final int
            obsarel_weather_notification_aerobics =
            R.string
                    .obsarel_weather_notification_aerobics;
    public static final int
            obsarel_weather_notification_basketball =
            R.string
                    .obsarel_weather_notification_basketball;
    public static final int
            obsarel_weather_notification_button_check =
            R.string
                    .obsarel_weather_notification_button_check;
    public static final int
            obsarel_weather_notification_button_enable =
            R.string
                    .obsarel_weather_notification_button_enable;
    public static final int
            obsarel_weather_notification_delete =
            R.string.obsarel_weather_notification_delete;
    public static final int
            obsarel_weather_notification_dumbbell =
            R.string
                    .obsarel_weather_notification_dumbbell;
    public static final int
            obsarel_weather_notification_entry =
            R.string.obsarel_weather_notification_entry;
    public static final int
            obsarel_weather_notification_jogging =
            R.string
                    .obsarel_weather_notification_jogging;
    public static final int
            obsarel_weather_notification_plank =
            R.string
                    .obsarel_weather_notification_plank;
    /**
     * suggest and suggest_default are separate. A caller can therefore show the default text when
     * it has no specific suggestion, without changing the normal suggest text.
     */
    public static final int
            obsarel_weather_notification_suggest =
            R.string
                    .obsarel_weather_notification_suggest;
    public static final int
            obsarel_weather_notification_suggest_default =
            R.string
                    .obsarel_weather_notification_suggest_default;
    public static final int
            obsarel_weather_notification_swimming =
            R.string
                    .obsarel_weather_notification_swimming;
    public static final int
            obsarel_weather_notification_tennis =
            R.string
                    .obsarel_weather_notification_tennis;
    public static final int
            obsarel_weather_notification_tomorrow =
            R.string
                    .obsarel_weather_notification_tomorrow;
    public static final int
            obsarel_weather_notification_yoga =
            R.string
                    .obsarel_weather_notification_yoga;
    /**
     * sun_drop and sun_rise are a pair of label IDs, declared with drop first only because of
     * alphabetical order.
     */
    public static final int
            obsarel_weather_sun_drop =
            R.string.obsarel_weather_sun_drop;
    public static final int
            obsarel_weather_sun_rise =
            R.string.obsarel_weather_sun_rise;
    public static final int obsarel_weather_to_get_locker =
            R.string.obsarel_weather_to_get_locker;
    public static final int
            obsarel_weather_to_get_locker_new_20151125 =
            R.string
                    .obsarel_weather_to_get_locker_new_20151125;
    /**
     * The seven weekdays each have two fields, a short one and one ending in _full, 14 fields in
     * all. They are declared alphabetically and mixed with the setting_, title_, weather_ and
     * widget_ fields, so their order here is not week order. Code that needs Monday to Sunday must
     * list them itself.
     */
    public static final int friday = R.string.friday;
    public static final int friday_full = R.string.friday_full;
    public static final int monday = R.string.monday;
    public static final int monday_full = R.string.monday_full;
    public static final int saturday = R.string.saturday;
    public static final int saturday_full =
            R.string.saturday_full;
    /**
     * setting_city_manager_item and setting_title use the setting_ prefix, without the obsarel_
     * prefix that most fields in this class carry.
     */
    public static final int setting_city_manager_item =
            R.string.setting_city_manager_item;
    public static final int setting_title =
            R.string.setting_title;
    public static final int sunday = R.string.sunday;
    public static final int sunday_full = R.string.sunday_full;
    public static final int thursday = R.string.thursday;
    public static final int thursday_full =
            R.string.thursday_full;
    public static final int title_activity_null =
            R.string.title_activity_null;
    public static final int tuesday = R.string.tuesday;
    public static final int tuesday_full = R.string.tuesday_full;
    /**
     * The shortcut name and the two widget_provider names below are plain string IDs in this
     * class, the same as the rest.
     */
    public static final int weather_create_short_cut_name =
            R.string
                    .weather_create_short_cut_name;
    public static final int wednesday = R.string.wednesday;
    public static final int wednesday_full =
            R.string.wednesday_full;
    /**
     * The 4x1 and 4x2 widget names are separate IDs, so each widget size can carry its own label.
     */
    public static final int widget_provider_name_4x1 =
            R.string
                    .widget_provider_name_4x1;
    public static final int widget_provider_name_4x2 =
            R.string
                    .widget_provider_name_4x2;
    /**
     * sdk_font_icon is held as a string ID like every other field. Nothing in this class treats it
     * differently.
     */
    public static final int
            obsarel_weather_sdk_font_icon =
            R.string.obsarel_weather_sdk_font_icon;
    /**
     * Six wind speed unit IDs end the class: the general unit, then mph, knots, m, km and
     * beaufort. This class stores no preferred unit. The code that reads the wind setting picks
     * among these six, and a unit with no field here cannot be shown.
     */
    public static final int
            obsarel_wind_speed_unit = R.string.obsarel_wind_speed_unit;
    public static final int
            obsarel_wind_speed_mph_unit = R.string
            .obsarel_wind_speed_mph_unit;
    public static final int
            obsarel_wind_speed_knots_unit = R.string
            .obsarel_wind_speed_knots_unit;
    public static final int
            obsarel_wind_speed_m_unit = R.string.obsarel_wind_speed_m_unit;
    public static final int
            obsarel_wind_speed_km_unit = R.string.obsarel_wind_speed_km_unit;
    public static final int
            obsarel_wind_speed_beaufort_unit = R.string
            .obsarel_wind_speed_beaufort_unit;
}
