/*
 * Renders one life-index card in one of three styles: a title, four font-glyph icons, four fixed
 * labels and four advice texts. onFinishInflate looks up all the child views and sets the icon
 * font. setContext must come before setStyle, which fills in the title, icons and labels.
 * updateContent then turns raw weather values into four advice strings through WeatherAdviceText,
 * choosing the four advice methods by the stored style. enableMarquee switches the eight text rows
 * to marquee scrolling.
 */
package com.obsarel.weather.internal.ui.lifeindex;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsarel.weather.StringIds;
import com.obsarel.weather.ViewIds;
import com.obsarel.weather.internal.ui.StyleTextView;
import com.obsarel.weather.internal.ui.WeatherAdviceText;
import com.obsarel.weather.internal.ui.detail.MarqueeTextView;

/**
 * The child view fields are null until onFinishInflate runs, so every method that touches them
 * needs an inflated view.
 */
public class WeatherLifeIndexCardView extends LinearLayout {

    private StyleTextView titleView;
    private StyleTextView iconView1;
    private StyleTextView iconView2;
    private StyleTextView iconView3;
    private StyleTextView iconView4;

    /**
     * These four rows receive the advice strings from updateContent.
     */
    private MarqueeTextView warmingView1;
    private MarqueeTextView warmingView2;
    private MarqueeTextView warmingView3;
    private MarqueeTextView warmingView4;

    /**
     * These four rows receive the fixed label strings chosen in setStyle.
     */
    private MarqueeTextView sportView1;
    private MarqueeTextView sportView2;
    private MarqueeTextView sportView3;
    private MarqueeTextView sportView4;

    /**
     * 0, 1 and 2 select a layout. Any other value leaves the title and labels unset in setStyle
     * and makes updateContent return without touching the advice texts.
     */
    private int style;

    /**
     * updateContent dereferences this without a check, so setContext must be called before content
     * arrives.
     */
    private Context context = null;

    public WeatherLifeIndexCardView(Context context) {
        super(context);
    }

    public WeatherLifeIndexCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WeatherLifeIndexCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void reset(){

    }

    public void updateContent(int weatherCode, int lowTemperature, int humidity,
                              String windSpeed, float precipitation, int temperature, int highTemperature,
                              int windDirection, float pressure, int uvIndex) {
        int windLevel = -100;
        // The wind speed text is converted to a Beaufort level string using the unit resource. An
        // empty result keeps windLevel at -100; a non-empty result must be plain integer text, or
        // parseInt throws NumberFormatException.
        String strWindLevel = WeatherAdviceText.convertWindSpeed(windSpeed,
                context.getResources().getString(StringIds.obsarel_wind_speed_beaufort_unit));
        if (!TextUtils.isEmpty(strWindLevel)) {
            windLevel = Integer.parseInt(strWindLevel);
        }

        String advice1 = "";
        String advice2 = "";
        String advice3 = "";
        String advice4 = "";
        // Each style feeds the advice methods a different subset of the inputs. For example, style
        // 2 passes uvIndex to the sunscreen advice, while styles 0 and 1 never read uvIndex.
        switch (style) {
            case 0:// 生活
                advice1 = WeatherAdviceText.getDrivingAdvice(weatherCode);
                advice2 = WeatherAdviceText.getLaundryAdvice(weatherCode);
                advice3 = WeatherAdviceText.getMoisturizerAdvice(lowTemperature);
                advice4 = WeatherAdviceText.getCarWashAdvice(lowTemperature, humidity);
                break;
            case 1:// 运动
                // Only style 1 uses precipitation, pressure and windDirection; windLevel is used
                // here and in the style 2 cold-risk advice.
                advice1 = WeatherAdviceText.getLifeIndexSummary(
                        precipitation, temperature, windLevel,
                        weatherCode, humidity);
                advice2 = WeatherAdviceText.getComfortLevel(
                        temperature, humidity, weatherCode);
                advice3 = WeatherAdviceText.getOutdoorSuitability(
                        lowTemperature, highTemperature, weatherCode, windLevel,
                        windDirection, pressure);
                advice4 = WeatherAdviceText.getHeatIndexAdvice(temperature, humidity);
                break;
            case 2:// 户外
                advice1 = WeatherAdviceText.getAllergyAdvice(weatherCode);
                advice2 = WeatherAdviceText.getSunscreenAdvice(uvIndex);
                advice3 = WeatherAdviceText.getDressingAdvice(lowTemperature,
                        highTemperature, humidity);
                advice4 = WeatherAdviceText.getColdRiskAdvice(weatherCode, temperature, windLevel);
                break;
            default:
                // unknown style: leave the texts untouched
                return;
        }
        // Advice texts are written only after a known style has filled all four strings, so a
        // partial update never happens.
        warmingView1.setText(advice1);
        warmingView2.setText(advice2);
        warmingView3.setText(advice3);
        warmingView4.setText(advice4);

    }

    public void enableMarquee() {
        // Sets marquee truncation on all eight rows; the advice and label texts can then scroll
        // when they are longer than their rows.
        warmingView1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        warmingView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        warmingView3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        warmingView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        sportView1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        sportView2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        sportView3.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        sportView4.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The ids must exist in the inflated layout with these exact widget types, or the casts
        // fail.
        titleView = (StyleTextView) findViewById(ViewIds.weather_life_index_title);
        iconView1 = (StyleTextView) findViewById(ViewIds.weather_life_index_image_1);
        iconView2 = (StyleTextView) findViewById(ViewIds.weather_life_index_image_2);
        iconView3 = (StyleTextView) findViewById(ViewIds.weather_life_index_image_3);
        iconView4 = (StyleTextView) findViewById(ViewIds.weather_life_index_image_4);

        // All four icon views use the same life-icon font, so the glyph codes set in setStyle
        // index into it.
        iconView1.setTypeface("fonts/obsarel_weather_font_life.ttf");
        iconView2.setTypeface("fonts/obsarel_weather_font_life.ttf");
        iconView3.setTypeface("fonts/obsarel_weather_font_life.ttf");
        iconView4.setTypeface("fonts/obsarel_weather_font_life.ttf");

        warmingView1 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_warming_1);
        warmingView2 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_warming_2);
        warmingView3 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_warming_3);
        warmingView4 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_warming_4);

        sportView1 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_sport_1);
        sportView2 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_sport_2);
        sportView3 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_sport_3);
        sportView4 = (MarqueeTextView) findViewById(ViewIds.weather_life_index_sport_4);
    }

    /**
     * 初始化context，作为getResource使用，必须设置
     *
     * @param context 上下文
     */
    public final void setContext(Context context) {
        this.context = context;
    }

    public void setStyle(int styleId) {
        // The style is stored before the context check, so updateContent still follows it even
        // when the display update below is skipped.
        this.style = styleId;

        // Without a context nothing else is applied. Calling setStyle again after setContext is
        // the only way to fill in the title, icons and labels.
        if (context == null) {
            return ;
        }
        // Each case sets the title, four glyph codes in the font loaded in onFinishInflate, and
        // four label strings. Styles other than 0, 1 and 2 change nothing.
        switch (this.style) {
            case 0:// 生活
                titleView.setText(StringIds.obsarel_weather_life_index_life);
                iconView1.setFontIcon(0xE607);
                iconView2.setFontIcon(0xE603);
                iconView3.setFontIcon(0xE606);
                iconView4.setFontIcon(0xE600);

                sportView1.setText(StringIds.obsarel_weather_life_index_life_car_washing);
                sportView2.setText(StringIds.obsarel_weather_life_index_life_cloth_drying);
                sportView3.setText(StringIds.obsarel_weather_life_index_life_make_up);
                sportView4.setText(StringIds.obsarel_weather_life_index_life_air_control);
                break;
            case 1:// 运动
                titleView.setText(StringIds.obsarel_weather_life_index_sports);
                iconView1.setFontIcon(0xE601);
                iconView2.setFontIcon(0xE60B);
                iconView3.setFontIcon(0xE604);
                iconView4.setFontIcon(0xE609);

                sportView1.setText(StringIds.obsarel_weather_life_index_sports_jogging);
                sportView2.setText(StringIds.obsarel_weather_life_index_sports_climbing);
                sportView3.setText(StringIds.obsarel_weather_life_index_sports_fishing);
                sportView4.setText(StringIds.obsarel_weather_life_index_sports_swimming);
                break;
            case 2:// 户外
                titleView.setText(StringIds.obsarel_weather_life_index_outdoor);
                iconView1.setFontIcon(0xE60A);
                iconView2.setFontIcon(0xE605);
                iconView3.setFontIcon(0xE602);
                iconView4.setFontIcon(0xE608);

                sportView1.setText(StringIds.obsarel_weather_life_index_outdoor_jogging);
                sportView2.setText(StringIds.obsarel_weather_life_index_outdoor_climbing);
                sportView3.setText(StringIds.obsarel_weather_life_index_outdoor_fishing);
                sportView4.setText(StringIds.obsarel_weather_life_index_outdoor_swimming);
                break;
        }
    }
}
