/*
 * Gives typed access to the seventeen child views of the activity_yes_no layout. This layout has
 * more than the card-only layout: an empty-state group, a RecyclerView, a SwipeRefreshLayout and a
 * liked-me label. Both inflate overloads inflate the layout and pass its root to bind, and bind
 * can also attach to a tree that is already built. bind resolves every ID in field order and
 * builds the instance only when none of them is missing, so all fields are non-null afterward. The
 * root has to be a RelativeLayout, and getRoot returns it with that type.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.tindercard.SwipeFlingAdapterView;

public final class ActivityYesNoBinding implements ViewBinding {
  /**
   * Root of the bound tree; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnChatParent;

  @NonNull
  public final Button btnEmpty;

  @NonNull
  public final RelativeLayout btnLeftParent;

  @NonNull
  public final RelativeLayout btnRightParent;

  @NonNull
  public final ImageView chat;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final FrameLayout flYesNo;

  /**
   * RecyclerView from androidx; the binding only holds the reference and sets up no adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView fragmentRecyclerView;

  @NonNull
  public final SwipeFlingAdapterView frame;

  @NonNull
  public final LinearLayout gridviewLayout;

  @NonNull
  public final ImageView left;

  @NonNull
  public final TextView likedMe;

  @NonNull
  public final LinearLayout llButtonYesNo;

  @NonNull
  public final ImageView right;

  /**
   * SwipeRefreshLayout from androidx, found by the resource ID sl like every other field here.
   */
  @NonNull
  public final SwipeRefreshLayout sl;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final LinearLayout yesnoParent;

  /**
   * Private, so the only way to get an instance is through bind, after all seventeen lookups have
   * succeeded.
   */
  private ActivityYesNoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnChatParent, @NonNull Button btnEmpty,
      @NonNull RelativeLayout btnLeftParent, @NonNull RelativeLayout btnRightParent,
      @NonNull ImageView chat, @NonNull LinearLayout emptyView, @NonNull FrameLayout flYesNo,
      @NonNull RecyclerView fragmentRecyclerView, @NonNull SwipeFlingAdapterView frame,
      @NonNull LinearLayout gridviewLayout, @NonNull ImageView left, @NonNull TextView likedMe,
      @NonNull LinearLayout llButtonYesNo, @NonNull ImageView right,
      @NonNull SwipeRefreshLayout sl, @NonNull TextView tvEmpty, @NonNull LinearLayout yesnoParent) {
    this.rootView = rootView;
    this.btnChatParent = btnChatParent;
    this.btnEmpty = btnEmpty;
    this.btnLeftParent = btnLeftParent;
    this.btnRightParent = btnRightParent;
    this.chat = chat;
    this.emptyView = emptyView;
    this.flYesNo = flYesNo;
    this.fragmentRecyclerView = fragmentRecyclerView;
    this.frame = frame;
    this.gridviewLayout = gridviewLayout;
    this.left = left;
    this.likedMe = likedMe;
    this.llButtonYesNo = llButtonYesNo;
    this.right = right;
    this.sl = sl;
    this.tvEmpty = tvEmpty;
    this.yesnoParent = yesnoParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYesNoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYesNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested. The parent only shapes the
    // root's layout params, and inflate returns the root view itself, which bind needs.
    View root = inflater.inflate(R.layout.activity_yes_no, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYesNoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each search so that a break from this labelled block leaves it holding
    // the ID that failed. The throw after the block then reports only the first missing view, even
    // if others are also absent.
    missingId: {
      id = R.id.btnChat_parent;
      RelativeLayout btnChatParent = ViewBindings.findChildViewById(rootView, id);
      if (btnChatParent == null) {
        break missingId;
      }

      // The lookup goes by resource ID, not field name. For example, fragment_recycler_view fills
      // fragmentRecyclerView, so renaming a field does not change which view it binds.
      id = R.id.btnEmpty;
      Button btnEmpty = ViewBindings.findChildViewById(rootView, id);
      if (btnEmpty == null) {
        break missingId;
      }

      id = R.id.btnLeft_parent;
      RelativeLayout btnLeftParent = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftParent == null) {
        break missingId;
      }

      id = R.id.btnRight_parent;
      RelativeLayout btnRightParent = ViewBindings.findChildViewById(rootView, id);
      if (btnRightParent == null) {
        break missingId;
      }

      id = R.id.chat;
      ImageView chat = ViewBindings.findChildViewById(rootView, id);
      if (chat == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.flYesNo;
      FrameLayout flYesNo = ViewBindings.findChildViewById(rootView, id);
      if (flYesNo == null) {
        break missingId;
      }

      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.frame;
      SwipeFlingAdapterView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gridview_layout;
      LinearLayout gridviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridviewLayout == null) {
        break missingId;
      }

      id = R.id.left;
      ImageView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.likedMe;
      TextView likedMe = ViewBindings.findChildViewById(rootView, id);
      if (likedMe == null) {
        break missingId;
      }

      id = R.id.llButtonYesNo;
      LinearLayout llButtonYesNo = ViewBindings.findChildViewById(rootView, id);
      if (llButtonYesNo == null) {
        break missingId;
      }

      id = R.id.right;
      ImageView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.sl;
      // A view with ID sl of some other class would throw a ClassCastException on this assignment
      // rather than reach the missing-view path.
      SwipeRefreshLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.yesno_parent;
      LinearLayout yesnoParent = ViewBindings.findChildViewById(rootView, id);
      if (yesnoParent == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other type throws
      // a ClassCastException.
      return new ActivityYesNoBinding((RelativeLayout) rootView, btnChatParent, btnEmpty,
          btnLeftParent, btnRightParent, chat, emptyView, flYesNo, fragmentRecyclerView, frame,
          gridviewLayout, left, likedMe, llButtonYesNo, right, sl, tvEmpty, yesnoParent);
    }
    // getResourceName gives the package:type/entry name of the last ID tried, so a missing
    // yesno_parent produces a message ending in id/yesno_parent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
