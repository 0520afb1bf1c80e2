/*
 * Holds one account row's name and description labels, its checkbox and its root layout. It turns
 * user taps into a single onAccountSelected(position) call on the shared listener. A tap on the
 * row first presses and clicks the checkbox. The checkbox listener then reports the position
 * stored in the box's tag_position, which AccountListAdapter sets on every bind. Selection can
 * only be added by the user here, never removed, and the adapter's own setChecked calls are
 * ignored because the box is not pressed then.
 */
package com.renbetra.ui.base;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.R;
import com.renbetra.ViewIds;
import com.renbetra.di.ViewTagReader;

import kotlin.jvm.internal.Intrinsics;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
   private TextView nameView;
   private TextView descriptionView;
   private View rootView;
   private CheckBox checkBox;
   private AccountViewHolder.AccountSelectListener callback;

   public AccountViewHolder(View itemView, AccountViewHolder.AccountSelectListener callback) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      Intrinsics.checkNotNullParameter(callback, "callback");
      this.callback = callback;
      TextView textView = (TextView)itemView.findViewById(ViewIds.tv_account_name);
      Intrinsics.checkNotNullExpressionValue(textView, "itemView.tv_account_name");
      this.nameView = textView;
      textView = (TextView)itemView.findViewById(ViewIds.tv_account_description);
      Intrinsics.checkNotNullExpressionValue(textView, "itemView.tv_account_description");
      this.descriptionView = textView;
      View rootLayout = (ConstraintLayout)itemView.findViewById(ViewIds.cell_account_root);
      Intrinsics.checkNotNullExpressionValue(rootLayout, "itemView.cell_account_root");
      this.rootView = rootLayout;
      CheckBox box = (CheckBox)itemView.findViewById(ViewIds.cell_account_cb);
      Intrinsics.checkNotNullExpressionValue(box, "itemView.cell_account_cb");
      this.checkBox = box;
      this.checkBox.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)(new CompoundButton.OnCheckedChangeListener() {
         @Override
         public final void onCheckedChanged(CompoundButton buttonView, boolean checked) {
            Intrinsics.checkNotNullExpressionValue(buttonView, "buttonView");
            // The isPressed check screens out changes made in code, such as setChecked during
            // binding, so only user taps reach the callback.
            if (buttonView.isPressed()) {
               if (checked) {
                  // The position is read from the tag and must be non-negative before it is passed
                  // on. The tag is read twice.
                  if (ViewTagReader.companion.getIntTag(R.id.tag_position, buttonView) >= 0) {
                     AccountViewHolder.this.getCallback().onAccountSelected(ViewTagReader.companion.getIntTag(R.id.tag_position, buttonView));
                  }
               } else {
                  // an account cannot be deselected by tapping its checked box
                  AccountViewHolder.this.getCheckBox().setChecked(true);
               }
            }

         }
      }));
      // A tap anywhere on the row of an unchecked account is routed through the checkbox. A tap on
      // an already checked row does nothing.
      this.rootView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            if (!AccountViewHolder.this.getCheckBox().isChecked()) {
               // simulate a user press so the checked-change listener treats it as a selection
               AccountViewHolder.this.getCheckBox().setPressed(true);
               AccountViewHolder.this.getCheckBox().performClick();
               AccountViewHolder.this.getCheckBox().setPressed(false);
            }

         }
      }));
   }

   public final TextView getNameView() {
      return this.nameView;
   }

   public final TextView getDescriptionView() {
      return this.descriptionView;
   }

   public final CheckBox getCheckBox() {
      return this.checkBox;
   }

   public final AccountViewHolder.AccountSelectListener getCallback() {
      return this.callback;
   }

   /**
    * Receives the adapter position of the account the user picked.
    */
   public interface AccountSelectListener {
      void onAccountSelected(int position);
   }
}
