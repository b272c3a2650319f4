package com.obsarel.weather.internal.ui.hourly;

/**
 * One hour column. The hourly card fills the three text fields (time, icon glyph, bottom label);
 * the notification's six-hour strip fills the label, icon drawable and temperature.
 */
public class HourlyItem {
    private final String timeText;
    private final String iconText;
    private final String labelText;
    private final int iconResId;
    private final int temperature;

    /**
     * Text form: iconResId and temperature stay 0 and must not be read.
     */
    public HourlyItem(String timeText, String iconText, String labelText) {
        this.timeText = timeText;
        this.iconText = iconText;
        this.labelText = labelText;
        this.iconResId = 0;
        this.temperature = 0;
    }

    /**
     * Drawable form: iconText and labelText are null; getTimeText and getHourLabel both return
     * hourLabel.
     */
    public HourlyItem(String hourLabel, int iconResId, int temperature) {
        this.timeText = hourLabel;
        this.iconText = null;
        this.labelText = null;
        this.iconResId = iconResId;
        this.temperature = temperature;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getIconText() {
        return iconText;
    }

    public String getLabelText() {
        return labelText;
    }

    /**
     * Same field as getTimeText.
     */
    public String getHourLabel() {
        return timeText;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTemperature() {
        return temperature;
    }
}
