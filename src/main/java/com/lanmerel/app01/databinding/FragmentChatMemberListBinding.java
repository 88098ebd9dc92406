/*
 * Gives typed access to the chat member list layout, including a divider that is itself an
 * included layout. bind resolves seven plain views and the divider's root by id in order. It then
 * passes that root to ItemDividerBinding.bind, so vDivider holds a nested binding. The first
 * missing id ends the search with a NullPointerException naming it. Only when all eight are
 * present is the LinearLayout root cast and the instance built through the private constructor,
 * which both inflate overloads reach via bind.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class FragmentChatMemberListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragmentRecyclerView;

  @NonNull
  public final ImageView ivReadAll;

  @NonNull
  public final ImageView ivTopMessageHint;

  @NonNull
  public final LinearLayout readAllLayout;

  @NonNull
  public final SwipeRefreshLayout sl;

  @NonNull
  public final LinearLayout topMessageHintLayout;

  @NonNull
  public final TextView tvTopMessageHint;

  /**
   * Holds the binding that ItemDividerBinding.bind produced from the view found under
   * R.id.vDivider, not that view itself.
   */
  @NonNull
  public final ItemDividerBinding vDivider;

  private FragmentChatMemberListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView fragmentRecyclerView, @NonNull ImageView ivReadAll,
      @NonNull ImageView ivTopMessageHint, @NonNull LinearLayout readAllLayout,
      @NonNull SwipeRefreshLayout sl, @NonNull LinearLayout topMessageHintLayout,
      @NonNull TextView tvTopMessageHint, @NonNull ItemDividerBinding vDivider) {
    this.rootView = rootView;
    this.fragmentRecyclerView = fragmentRecyclerView;
    this.ivReadAll = ivReadAll;
    this.ivTopMessageHint = ivTopMessageHint;
    this.readAllLayout = readAllLayout;
    this.sl = sl;
    this.topMessageHintLayout = topMessageHintLayout;
    this.tvTopMessageHint = tvTopMessageHint;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root. An attachToParent of
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_chat_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMemberListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so after a break it names the failed lookup. For
    // example, if the recycler view, ivReadAll and ivTopMessageHint are found but readAll_layout
    // is absent, id is R.id.readAll_layout and nothing from sl onward is searched.
    missingId: {
      id = R.id.fragment_recycler_view;
      RecyclerView fragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivReadAll;
      ImageView ivReadAll = ViewBindings.findChildViewById(rootView, id);
      if (ivReadAll == null) {
        break missingId;
      }

      id = R.id.ivTopMessageHint;
      ImageView ivTopMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (ivTopMessageHint == null) {
        break missingId;
      }

      id = R.id.readAll_layout;
      LinearLayout readAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (readAllLayout == null) {
        break missingId;
      }

      id = R.id.sl;
      SwipeRefreshLayout sl = ViewBindings.findChildViewById(rootView, id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.topMessageHint_layout;
      LinearLayout topMessageHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMessageHintLayout == null) {
        break missingId;
      }

      id = R.id.tvTopMessageHint;
      TextView tvTopMessageHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMessageHint == null) {
        break missingId;
      }

      // Looked up as a plain View because only its presence is checked here. The typed wrapping
      // follows once the view is known to exist.
      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }
      // Runs only after the null check, so ItemDividerBinding.bind never receives null from this
      // path.
      ItemDividerBinding binding_vDivider = ItemDividerBinding.bind(vDivider);

      return new FragmentChatMemberListBinding((LinearLayout) rootView, fragmentRecyclerView,
          ivReadAll, ivTopMessageHint, readAllLayout, sl, topMessageHintLayout, tvTopMessageHint,
          binding_vDivider);
    }
    // Reached only by a break. The resource name makes the failure message identify the absent
    // element.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
