/*
 * Builds a radio list from an inflated layout, which a host such as KWeatherSettingsLayout puts on
 * screen through getRootView. Options are appended with addOption, and each is wired to an
 * OptionClickListener that reports its tag value to the OptionSelectListener. checkOption and
 * setCheckedId move the check mark, and the host sets and reads the selected flag as a marker.
 */
package com.obsarel.weather.internal.ui.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obsarel.weather.LayoutIds;
import com.obsarel.weather.ViewIds;

/**
 * Radio option list whose root view is shown as an overlay. Each option's id is its insertion
 * index from 0, and its tag holds the value passed in with it.
 */
public class OptionDialog implements DialogInterface.OnKeyListener {
    /**
     * The host sets and reads this to tell whether the list is on screen; this class never changes
     * it on its own.
     */
    boolean selected;
    OptionSelectListener listener = null;
    RadioGroup optionGroup = null;

    private int nextId = 0;
    /**
     * The last id set by setCheckedId or matched by checkOption.
     */
    private int checkedId = 0;
    private Context context = null;
    private View rootView = null;
    private Dialog dialog = null;

    public OptionDialog(Context context) {
        // With a null context nothing is inflated, leaving rootView and optionGroup null, so every
        // method that touches them needs a non-null context here.
        if (context != null) {
            this.context = context;

            rootView =
                    LayoutInflater.from(this.context).inflate(LayoutIds.obsarel_weather_setting_option_layout,
                            null);
            initViews();
        }
    }

    private void initViews() {
        optionGroup = (RadioGroup) rootView.findViewById(ViewIds.option_rg);
        // Lets the root view take focus in touch mode.
        rootView.setFocusableInTouchMode(true);
    }

    final void dismiss() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void setCheckedId(int id) {
        checkedId = id;
        optionGroup.check(id);
    }

    public void setOptionSelectListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public void setTitle(String titleStr) {
        TextView titleView = (TextView) rootView.findViewById(ViewIds.option_title);
        titleView.setText(titleStr);
    }

    public void addOption(String optionName, final int value, Drawable drawable) {
        View optionItemView =
                LayoutInflater.from(context).inflate(LayoutIds.obsarel_weather_setting_option_item, null);
        RadioButton option = (RadioButton) optionItemView.findViewById(ViewIds.option_btn);
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height and placed after the text; drawable must be non-null.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        option.setCompoundDrawables(null, null, drawable, null);

        // The id is taken before nextId is incremented at the end, so options get 0, 1, 2 in
        // order, which checkOption relies on.
        option.setId(nextId);

        option.setText(optionName);
        // Boxed value that OptionClickListener and checkOption read back.
        option.setTag(Integer.valueOf(value));
        option.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));

        option.setOnClickListener(new OptionClickListener(this));
        optionGroup.addView(optionItemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ++nextId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Checks the first option whose tag equals value; if none matches, nothing changes.
     */
    public void checkOption(int value) {
        // Looks up ids 0 to childCount-1, which match the option ids while every child came from
        // addOption; e.g. tags 10, 20 and 30 with value 20 checks id 1.
        for (int i = 0; i < optionGroup.getChildCount(); ++i) {
            View optionButton = optionGroup.findViewById(i);
            if (optionButton != null && optionButton instanceof RadioButton
                    && optionButton.getTag() != null
                    && (Integer) optionButton.getTag() == value) {
                optionGroup.check(i);
                checkedId = i;
                break;
            }
        }
    }

    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

        }
        // Returns false so the key event goes on to default handling.
        return false;
    }
}
