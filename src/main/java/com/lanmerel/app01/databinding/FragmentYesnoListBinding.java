/*
 * Binds the yesno list layout to typed fields: a RelativeLayout root, a NonSwipeableViewPager, a
 * top container, three ImageViews and an unread TextView. bind takes bubbleLayoutParent straight
 * from the root. It then resolves the other six children by ID in order and builds the binding
 * once all are present. A missing child ends bind with an exception naming its ID.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.base.NonSwipeableViewPager;

public final class FragmentYesnoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout object as rootView, since bind takes it from the root
   * instead of searching children.
   */
  @NonNull
  public final RelativeLayout bubbleLayoutParent;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivYNType;

  @NonNull
  public final NonSwipeableViewPager pager;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final ImageView tvFunctionDesc;

  @NonNull
  public final TextView tvUnreadIcon;

  private FragmentYesnoListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bubbleLayoutParent, @NonNull ImageView ivSearch,
      @NonNull ImageView ivYNType, @NonNull NonSwipeableViewPager pager,
      @NonNull RelativeLayout topContainer, @NonNull ImageView tvFunctionDesc,
      @NonNull TextView tvUnreadIcon) {
    this.rootView = rootView;
    this.bubbleLayoutParent = bubbleLayoutParent;
    this.ivSearch = ivSearch;
    this.ivYNType = ivYNType;
    this.pager = pager;
    this.topContainer = topContainer;
    this.tvFunctionDesc = tvFunctionDesc;
    this.tvUnreadIcon = tvUnreadIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentYesnoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentYesnoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps one code path; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_yesno_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentYesnoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself serves as bubbleLayoutParent, so no lookup or null check is needed. A root
      // that is not a RelativeLayout fails here with ClassCastException before any child is
      // searched.
      RelativeLayout bubbleLayoutParent = (RelativeLayout) rootView;

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivYNType;
      ImageView ivYNType = ViewBindings.findChildViewById(rootView, id);
      if (ivYNType == null) {
        break missingId;
      }

      id = R.id.pager;
      // The lookup is typed to NonSwipeableViewPager, so the view with ID pager must be of that
      // class or a subclass.
      NonSwipeableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The layout ID is top_container while the field is topContainer; the error message reports
      // the layout ID form.
      id = R.id.top_container;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvFunctionDesc;
      ImageView tvFunctionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFunctionDesc == null) {
        break missingId;
      }

      id = R.id.tvUnreadIcon;
      TextView tvUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadIcon == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as bubbleLayoutParent.
      return new FragmentYesnoListBinding((RelativeLayout) rootView, bubbleLayoutParent, ivSearch,
          ivYNType, pager, topContainer, tvFunctionDesc, tvUnreadIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
