/*
 * After each layout pass, cuts the title to fit its TextView and appends three dots when the
 * measured text is wider than the view.
 */
package com.obsarel.weather.internal.ui.setting;

import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

class EllipsizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final KTitleBarLayout titleBar;
    final TextView titleView;

    EllipsizeLayoutListener(KTitleBarLayout titleBar, TextView titleView) {
        this.titleBar = titleBar;
        this.titleView = titleView;
    }

    @Override
    public void onGlobalLayout() {
        CharSequence originalTitle = this.titleView.getText().toString();
        if (!TextUtils.isEmpty(originalTitle)) {
            float originalTitleWidth =
                    this.titleView.getPaint().measureText(originalTitle.toString());
            int titleViewWidth = this.titleView.getWidth();
            String ellipsizedStr = "";
            if (originalTitleWidth > titleViewWidth) {
                // Counts the characters that fit on the first laid-out line and drops three to
                // make room for the dots; e.g. a 20-character title whose first line ends at 12
                // becomes its first 9 characters plus "...".
                int lineEndIndex = this.titleView.getLayout().getLineEnd(0);
                if (lineEndIndex > 3) {
                    try {
                        ellipsizedStr =
                                originalTitle.toString().subSequence(0, lineEndIndex - 3) + "...";
                    } catch (Exception e) {
                    }
                }
            }
            // Writes only when a shortened string was built and it differs from the current text,
            // so a title that fits, or one whose first line ends within 3 characters, is left as
            // is.
            if (!TextUtils.isEmpty(ellipsizedStr)
                    && !TextUtils.equals(originalTitle, ellipsizedStr)) {
                titleView.setText(ellipsizedStr);
            }
        }
    }

}
