/*
 * Account row with a checkbox for picking a single account. Checking the box by hand reports the
 * row position stored in the checkbox's tag to the selection listener. Unchecking by hand is
 * undone. Tapping anywhere on an unchecked row simulates a pressed click on the box.
 */
package com.renbetra.ui.orders.account.selections;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.di.ViewTagReader;

public final class AccountCheckViewHolder extends AccountViewHolder {
  public final CheckBox getCheckBox() {
    return this.checkBox;
  }

  public AccountCheckViewHolder(View itemView, final AccountSelectionListener callback) {
    super(itemView, callback);

    View view = itemView.findViewById(ViewIds.cell_account_cb);
    this.checkBox = (CheckBox)view;
    this.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only react to user presses, not to programmatic changes while binding.
        if (buttonView.isPressed()) {
          if (isChecked) {
            // A negative position tag is not reported.
            if (ViewTagReader.companion.getIntTag(R.id.tag_position, buttonView) >= 0) {
              callback.onAccountSelected(ViewTagReader.companion.getIntTag(R.id.tag_position, buttonView));
            }
          } else {
            // The selected account cannot be unchecked directly.
            AccountCheckViewHolder.this.getCheckBox().setChecked(true);
          }
        }

      }
    });
    this.getRootView().setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View clicked) {
        if (!AccountCheckViewHolder.this.getCheckBox().isChecked()) {
          // Marking the box pressed around performClick lets the listener's isPressed check pass,
          // so a row tap counts as a user press.
          AccountCheckViewHolder.this.getCheckBox().setPressed(true);
          AccountCheckViewHolder.this.getCheckBox().performClick();
          AccountCheckViewHolder.this.getCheckBox().setPressed(false);
        }

      }
    });
  }

  private CheckBox checkBox;
}
