/*
 * Handles a tap on one option: checks it, passes the integer in its tag to the dialog's listener,
 * then dismisses the dialog.
 */
package com.obsarel.weather.internal.ui.setting;

import android.view.View;
import android.widget.RadioButton;

class OptionClickListener implements View.OnClickListener {
    final OptionDialog dialog;

    OptionClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Clears the group first, then checks the tapped button both directly and through the
        // group by its id.
        dialog.optionGroup.clearCheck();

        RadioButton optionButton = (RadioButton) view;
        optionButton.setChecked(true);
        dialog.optionGroup.check(view.getId());

        if (view == null) {
            return;
        }

        // With no tag or no listener, the tap only moves the check mark; dismiss still runs.
        if (optionButton.getTag() != null) {
            int value = (Integer) optionButton.getTag();
            if (dialog.listener != null) {
                dialog.listener.onOptionSelected(value);
            }
        }

        dialog.dismiss();
    }
}
