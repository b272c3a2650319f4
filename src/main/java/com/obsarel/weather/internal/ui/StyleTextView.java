/*
 * Extends PerformanceTextView to apply a font named in the StyleTextView XML attribute, loading
 * the typeface through TypefaceCache. It can also show a single code point centered as an icon.
 * The one- and two-argument constructors chain to the three-argument one with null attributes and
 * style 0.
 */
package com.obsarel.weather.internal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.obsarel.weather.StyleableIds;

/**
 * Hold a TextView with font.
 */
public class StyleTextView extends PerformanceTextView {

    public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With null attrs, obtainStyledAttributes returns an array with no values, so the font
        // name is null and no typeface is applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                StyleableIds.StyleTextView);
        String typeface = typedArray.getString(StyleableIds.StyleTextView_obsarel_weather_font);
        setTypeface(typeface);
        // The TypedArray is recycled only after the font name has been read from it.
        typedArray.recycle();
    }

    public void setFontIcon(int codePoint) {
        // A code point above 0xFFFF becomes a surrogate pair; for example 0x1F600 gives two chars,
        // and both are passed to setText. An invalid code point makes toChars throw
        // IllegalArgumentException.
        char[] chars = Character.toChars(codePoint);
        this.setText(chars, 0, chars.length);
        // 图标居中
        this.setGravity(Gravity.CENTER);
    }

    public void setTypeface(String fontName) {
        // A null or empty name leaves the current typeface unchanged.
        if(!TextUtils.isEmpty(fontName)) {
            // Calls TextView's setTypeface(Typeface) overload, not this String overload, so there
            // is no recursion.
            setTypeface(TypefaceCache.getTypeface(getContext(), fontName));
        }
    }
}
