/*
 * Binds a member item layout: a LinearLayout root plus eleven children found by id, namely two
 * AppCompatImageButtons, six TextViews, a TableLayout, an ImageView and a CardView. The inflate
 * overloads load the layout detached from any parent, attach it on request, and delegate to bind.
 * bind resolves the children in alphabetical id order and throws naming the first absent one, so a
 * returned binding always has every field set.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutItemMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The chat and like controls are AppCompatImageButtons, so the layout must declare these ids
   * with that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageButton itemBtnChat2;

  @NonNull
  public final AppCompatImageButton itemBtnLike2;

  @NonNull
  public final TextView itemMemberAge;

  @NonNull
  public final TextView itemMemberHeightStar;

  @NonNull
  public final TextView itemMemberIntro;

  @NonNull
  public final TextView itemMemberLocationIndustry;

  @NonNull
  public final TextView itemMemberName;

  /**
   * The element with id item_member_name_age must be a TableLayout, and it is looked up separately
   * from itemMemberName and itemMemberAge.
   */
  @NonNull
  public final TableLayout itemMemberNameAge;

  @NonNull
  public final ImageView itemMemberPhoto;

  @NonNull
  public final TextView itemNew;

  @NonNull
  public final CardView memberCardView2;

  private LayoutItemMemberBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton itemBtnChat2, @NonNull AppCompatImageButton itemBtnLike2,
      @NonNull TextView itemMemberAge, @NonNull TextView itemMemberHeightStar,
      @NonNull TextView itemMemberIntro, @NonNull TextView itemMemberLocationIndustry,
      @NonNull TextView itemMemberName, @NonNull TableLayout itemMemberNameAge,
      @NonNull ImageView itemMemberPhoto, @NonNull TextView itemNew,
      @NonNull CardView memberCardView2) {
    this.rootView = rootView;
    this.itemBtnChat2 = itemBtnChat2;
    this.itemBtnLike2 = itemBtnLike2;
    this.itemMemberAge = itemMemberAge;
    this.itemMemberHeightStar = itemMemberHeightStar;
    this.itemMemberIntro = itemMemberIntro;
    this.itemMemberLocationIndustry = itemMemberLocationIndustry;
    this.itemMemberName = itemMemberName;
    this.itemMemberNameAge = itemMemberNameAge;
    this.itemMemberPhoto = itemMemberPhoto;
    this.itemNew = itemNew;
    this.memberCardView2 = memberCardView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields a root that has the parent's layout params but
    // no parent, so it can still be added by the caller or by the addView below.
    View root = inflater.inflate(R.layout.layout_item_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemMemberBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eleven lookups run one after another, and each reassigns id before searching, so at any
    // break id names exactly the view that was missing. For example, if only item_new is absent,
    // the first nine lookups succeed and the message names item_new.
    missingId: {
      id = R.id.item_btn_chat2;
      AppCompatImageButton itemBtnChat2 = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnChat2 == null) {
        break missingId;
      }

      id = R.id.item_btn_like2;
      AppCompatImageButton itemBtnLike2 = ViewBindings.findChildViewById(rootView, id);
      if (itemBtnLike2 == null) {
        break missingId;
      }

      id = R.id.item_member_age;
      TextView itemMemberAge = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberAge == null) {
        break missingId;
      }

      id = R.id.item_member_height_star;
      TextView itemMemberHeightStar = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberHeightStar == null) {
        break missingId;
      }

      id = R.id.item_member_intro;
      TextView itemMemberIntro = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberIntro == null) {
        break missingId;
      }

      id = R.id.item_member_location_industry;
      TextView itemMemberLocationIndustry = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberLocationIndustry == null) {
        break missingId;
      }

      id = R.id.item_member_name;
      TextView itemMemberName = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberName == null) {
        break missingId;
      }

      id = R.id.item_member_name_age;
      TableLayout itemMemberNameAge = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberNameAge == null) {
        break missingId;
      }

      id = R.id.item_member_photo;
      ImageView itemMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (itemMemberPhoto == null) {
        break missingId;
      }

      id = R.id.item_new;
      TextView itemNew = ViewBindings.findChildViewById(rootView, id);
      if (itemNew == null) {
        break missingId;
      }

      id = R.id.member_card_view2;
      CardView memberCardView2 = ViewBindings.findChildViewById(rootView, id);
      if (memberCardView2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after every child was found, so a
      // wrong root type surfaces as ClassCastException rather than as the missing-id message.
      return new LayoutItemMemberBinding((LinearLayout) rootView, itemBtnChat2, itemBtnLike2,
          itemMemberAge, itemMemberHeightStar, itemMemberIntro, itemMemberLocationIndustry,
          itemMemberName, itemMemberNameAge, itemMemberPhoto, itemNew, memberCardView2);
    }
    // Reached only by a break, with id set to the failed lookup. The exception is a
    // NullPointerException even though no null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
