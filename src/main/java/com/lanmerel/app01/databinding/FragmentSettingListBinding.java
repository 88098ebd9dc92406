/*
 * Binds the settings list layout, whose root is a NestedScrollView, to typed fields for five row
 * layouts and one nested divider binding. inflate produces the tree, and bind resolves each child
 * in turn, wrapping the divider view in an ItemDividerBinding before moving on. All six must be
 * present; otherwise bind throws with the name of the first one missing.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FragmentSettingListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Held as an ItemDividerBinding built from the view with ID dividerUserBCChat, not as the raw
   * view.
   */
  @NonNull
  public final ItemDividerBinding dividerUserBCChat;

  @NonNull
  public final LinearLayout rowLogout;

  @NonNull
  public final LinearLayout rowNotification;

  @NonNull
  public final LinearLayout rowOthers;

  @NonNull
  public final LinearLayout rowReceiveEmail;

  @NonNull
  public final LinearLayout rowUserBCChat;

  private FragmentSettingListBinding(@NonNull NestedScrollView rootView,
      @NonNull ItemDividerBinding dividerUserBCChat, @NonNull LinearLayout rowLogout,
      @NonNull LinearLayout rowNotification, @NonNull LinearLayout rowOthers,
      @NonNull LinearLayout rowReceiveEmail, @NonNull LinearLayout rowUserBCChat) {
    this.rootView = rootView;
    this.dividerUserBCChat = dividerUserBCChat;
    this.rowLogout = rowLogout;
    this.rowNotification = rowNotification;
    this.rowOthers = rowOthers;
    this.rowReceiveEmail = rowReceiveEmail;
    this.rowUserBCChat = rowUserBCChat;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument shapes layout params only; attaching is left to the check below, which
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.dividerUserBCChat;
      // Found as a plain View because the field holds the nested binding, which is built from this
      // view in the next step.
      View dividerUserBCChat = ViewBindings.findChildViewById(rootView, id);
      if (dividerUserBCChat == null) {
        break missingId;
      }
      // ItemDividerBinding.bind runs before the row lookups, so anything it throws stops binding
      // before any row is searched.
      ItemDividerBinding binding_dividerUserBCChat = ItemDividerBinding.bind(dividerUserBCChat);

      id = R.id.rowLogout;
      LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.rowNotification;
      LinearLayout rowNotification = ViewBindings.findChildViewById(rootView, id);
      if (rowNotification == null) {
        break missingId;
      }

      id = R.id.rowOthers;
      LinearLayout rowOthers = ViewBindings.findChildViewById(rootView, id);
      if (rowOthers == null) {
        break missingId;
      }

      id = R.id.rowReceiveEmail;
      LinearLayout rowReceiveEmail = ViewBindings.findChildViewById(rootView, id);
      if (rowReceiveEmail == null) {
        break missingId;
      }

      // As the last lookup, this leaves id at rowUserBCChat only when every earlier child was
      // found.
      id = R.id.rowUserBCChat;
      LinearLayout rowUserBCChat = ViewBindings.findChildViewById(rootView, id);
      if (rowUserBCChat == null) {
        break missingId;
      }

      // Casting the root to NestedScrollView comes after all lookups, so a root of another type
      // surfaces as ClassCastException.
      return new FragmentSettingListBinding((NestedScrollView) rootView, binding_dividerUserBCChat,
          rowLogout, rowNotification, rowOthers, rowReceiveEmail, rowUserBCChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
