/*
 * Binds the views of a blog list item, including a card, the content text, like and more buttons,
 * a like count, the member's name, age and photo, and a button field named spline, into one object
 * with a LinearLayout root. inflate builds the tree and calls bind. bind looks up ten child views
 * in order and throws on the first one missing, so a returned binding always has every field set.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemBlogBinding implements ViewBinding {

  private final LinearLayout rootView;

  public final CardView blogCardView;

  public final TextView blogContent;

  /**
   * Both this field and spline are declared as AppCompatImageButton, so the layout must contain
   * that class or a subclass for these ids, or the casts in bind fail.
   */
  public final AppCompatImageButton btnMore;

  /**
   * ibtnLike is typed as the framework ImageButton, which is less specific than btnMore and
   * spline, so an AppCompatImageButton placed at this id also passes the cast.
   */
  public final ImageButton ibtnLike;

  public final TextView likeNumber;

  public final TextView memberAge;

  public final TextView memberName;

  public final TableLayout memberNameAge;

  public final ImageView memberPhoto;

  public final AppCompatImageButton spline;

  private LayoutItemBlogBinding(LinearLayout rootView, CardView blogCardView, TextView blogContent,
      AppCompatImageButton btnMore, ImageButton ibtnLike, TextView likeNumber,
      TextView memberAge, TextView memberName, TableLayout memberNameAge, ImageView memberPhoto,
      AppCompatImageButton spline) {
    this.rootView = rootView;
    this.blogCardView = blogCardView;
    this.blogContent = blogContent;
    this.btnMore = btnMore;
    this.ibtnLike = ibtnLike;
    this.likeNumber = likeNumber;
    this.memberAge = memberAge;
    this.memberName = memberName;
    this.memberNameAge = memberNameAge;
    this.memberPhoto = memberPhoto;
    this.spline = spline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attachment is done separately below, and a true
    // attachToParent with a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.layout_item_blog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBlogBinding bind(@NonNull View rootView) {
      // Tracks the id of the current lookup, so that after a break the error message names the
      // view that is missing.
      int id;
    missingId: {
       id =R.id.blog_card_view;
      CardView blogCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (blogCardView == null) {
        break missingId;
      }

      id = R.id.blog_content;
      TextView blogContent = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (blogContent == null) {
        break missingId;
      }

      // The id is spelled btn_More with a capital M, and it must match the resource exactly or
      // this lookup returns null and bind throws.
      id = R.id.btn_More;
      AppCompatImageButton btnMore = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.ibtn_like;
      ImageButton ibtnLike = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (ibtnLike == null) {
        break missingId;
      }

      id = R.id.like_number;
      TextView likeNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeNumber == null) {
        break missingId;
      }

      id = R.id.member_age;
      TextView memberAge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberAge == null) {
        break missingId;
      }

      id = R.id.member_name;
      TextView memberName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.member_name_age;
      // memberName and memberAge are looked up separately from the root, so bind checks them even
      // though they may sit inside this table.
      TableLayout memberNameAge = (TableLayout) ViewBindings.findChildViewById(rootView, id);
      if (memberNameAge == null) {
        break missingId;
      }

      id = R.id.member_photo;
      ImageView memberPhoto = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (memberPhoto == null) {
        break missingId;
      }

      id = R.id.spline;
      // This is the last check, so its absence is reported only when all nine earlier views were
      // found.
      AppCompatImageButton spline = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (spline == null) {
        break missingId;
      }

      // Builds the binding once all ten checks pass; the root must be a LinearLayout, or this cast
      // throws.
      return new LayoutItemBlogBinding((LinearLayout) rootView, blogCardView, blogContent, btnMore,
          ibtnLike, likeNumber, memberAge, memberName, memberNameAge, memberPhoto, spline);
    }
    // Reached only by a break; for example, if like_number is the first view missing, id holds
    // that value and the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
