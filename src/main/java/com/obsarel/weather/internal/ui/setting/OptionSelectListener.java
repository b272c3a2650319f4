/*
 * Callback that receives the tag value of the option the user taps.
 */
package com.obsarel.weather.internal.ui.setting;

public interface OptionSelectListener {
    void onOptionSelected(int value);
}
