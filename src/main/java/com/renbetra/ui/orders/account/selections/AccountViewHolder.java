/*
 * Base holder for account rows. It looks up the name, description and root views once in the
 * constructor. It also declares the callback that subclasses use to report the position of a
 * chosen row.
 */
package com.renbetra.ui.orders.account.selections;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbetra.ViewIds;

public abstract class AccountViewHolder extends RecyclerView.ViewHolder {
  public final TextView getNameView() {
    return this.nameView;
  }

  public final TextView getDescriptionView() {
    return this.descriptionView;
  }

  public final View getRootView() {
    return this.rootView;
  }

  /**
   * The callback is not stored here; each subclass wires it into its own listeners.
   */
  public AccountViewHolder(View itemView, AccountSelectionListener callback) {
    super(itemView);
    View view = itemView.findViewById(ViewIds.tv_account_name);
    this.nameView = (TextView)view;
    view = itemView.findViewById(ViewIds.tv_account_description);
    this.descriptionView = (TextView)view;
    view = itemView.findViewById(ViewIds.cell_account_root);
    this.rootView = view;
  }

  private TextView nameView;
  private TextView descriptionView;
  private View rootView;

  public interface AccountSelectionListener {
    void onAccountSelected(int position);
  }
}
