/*
 * Binds the activity_notification_setting_list layout: a CoordinatorLayout root, a Toolbar, a
 * TextView my_toolbar_title and five LinearLayout rows. inflate builds the tree and bind picks the
 * seven children out of it by id, throwing on the first id it cannot find, so a returned binding
 * has all its views.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class ActivityNotificationSettingListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView myToolbarTitle;

  /**
   * Each row field comes from the layout id of the same name; all five rows, like the other
   * fields, are final and set only in the constructor.
   */
  @NonNull
  public final LinearLayout rowNotifyBlogLike;

  @NonNull
  public final LinearLayout rowNotifyBrowseRecord;

  @NonNull
  public final LinearLayout rowNotifyChat;

  @NonNull
  public final LinearLayout rowNotifyOthers;

  @NonNull
  public final LinearLayout rowNotifyYN;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityNotificationSettingListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView myToolbarTitle, @NonNull LinearLayout rowNotifyBlogLike,
      @NonNull LinearLayout rowNotifyBrowseRecord, @NonNull LinearLayout rowNotifyChat,
      @NonNull LinearLayout rowNotifyOthers, @NonNull LinearLayout rowNotifyYN,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.myToolbarTitle = myToolbarTitle;
    this.rowNotifyBlogLike = rowNotifyBlogLike;
    this.rowNotifyBrowseRecord = rowNotifyBrowseRecord;
    this.rowNotifyChat = rowNotifyChat;
    this.rowNotifyOthers = rowNotifyOthers;
    this.rowNotifyYN = rowNotifyYN;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root's layout parameters are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps attachment under attachToParent
    // while the parent still shapes the layout parameters.
    View root = inflater.inflate(R.layout.activity_notification_setting_list, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationSettingListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup; a break jumps past the return with id still naming the absent
    // view, checked in order from my_toolbar_title to toolbar.
    missingId: {
      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.rowNotifyBlogLike;
      LinearLayout rowNotifyBlogLike = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifyBlogLike == null) {
        break missingId;
      }

      id = R.id.rowNotifyBrowseRecord;
      LinearLayout rowNotifyBrowseRecord = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifyBrowseRecord == null) {
        break missingId;
      }

      id = R.id.rowNotifyChat;
      LinearLayout rowNotifyChat = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifyChat == null) {
        break missingId;
      }

      id = R.id.rowNotifyOthers;
      LinearLayout rowNotifyOthers = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifyOthers == null) {
        break missingId;
      }

      id = R.id.rowNotifyYN;
      LinearLayout rowNotifyYN = ViewBindings.findChildViewById(rootView, id);
      if (rowNotifyYN == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CoordinatorLayout, else ClassCastException.
      return new ActivityNotificationSettingListBinding((CoordinatorLayout) rootView, myToolbarTitle,
          rowNotifyBlogLike, rowNotifyBrowseRecord, rowNotifyChat, rowNotifyOthers, rowNotifyYN,
          toolbar);
    }
    // A missing rowNotifyChat, for instance, is reported as the package name plus
    // :id/rowNotifyChat after the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
