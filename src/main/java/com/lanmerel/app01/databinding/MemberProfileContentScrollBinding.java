/*
 * Connects the views of the member_profile_content_scroll layout to typed public fields, so
 * callers do not need their own ID lookups. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up each required descendant by resource ID in a fixed order and
 * throws at the first one that is absent. Only bind calls the private constructor, so every
 * instance holds each field non-null. The root must be a LinearLayout, and it is kept twice: as
 * rootView for getRoot and as memberProfileLayout.
 */
package com.lanmerel.app01.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

/**
 * Holds direct references to views inside one inflated profile layout. A caller obtains an
 * instance from inflate or bind and then reads the public final fields instead of calling
 * findViewById. Because the fields are final, an instance stays tied to the single view tree it
 * was bound to. To work with a fresh tree, create a new binding.
 */
public final class MemberProfileContentScrollBinding implements ViewBinding {
  /**
   * The layout's root view, which getRoot returns. bind casts the root to LinearLayout, so a root
   * of any other type fails before this field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout basicDataLayout;

  @NonNull
  public final RelativeLayout dialogBottom;

  @NonNull
  public final LinearLayout dialogContentContainer;

  @NonNull
  public final RelativeLayout dialogOptionContainer;

  @NonNull
  public final ImageView ivBlock;

  /**
   * This field is bound from the ID ivBlock_2. It is a different view from ivBlock.
   */
  @NonNull
  public final ImageView ivBlock2;

  @NonNull
  public final ImageView ivBlogContent;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivLike;

  /**
   * This field is bound from the ID iv_like, while ivLike is bound from the ID ivLike. The two IDs
   * differ only in case and underscore, so check which view you mean before you change either one.
   */
  @NonNull
  public final ImageView ivLike1;

  @NonNull
  public final ImageView ivReply;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final TextView lblBloodType;

  @NonNull
  public final TextView lblBodyType;

  @NonNull
  public final TextView lblEducation;

  @NonNull
  public final TextView lblHeight;

  @NonNull
  public final TextView lblInterest;

  @NonNull
  public final TextView lblRace;

  @NonNull
  public final TextView lblRelationship;

  @NonNull
  public final TextView lblReligion;

  @NonNull
  public final TextView lblSmoke;

  @NonNull
  public final TextView lblStar;

  /**
   * This is the same object as rootView. bind takes it from the root itself rather than from a
   * child lookup, so it is never looked up by ID.
   */
  @NonNull
  public final LinearLayout memberProfileLayout;

  @NonNull
  public final LinearLayout moreContainer;

  @NonNull
  public final LinearLayout numLikeContainer;

  @NonNull
  public final LinearLayout profileContentView;

  @NonNull
  public final ProgressBar profileLoadingView;

  @NonNull
  public final LinearLayout replyContainer;

  @NonNull
  public final LinearLayout rowBlog;

  @NonNull
  public final RelativeLayout rowBlogContent;

  @NonNull
  public final LinearLayout rowBloodType;

  @NonNull
  public final LinearLayout rowBodyType;

  @NonNull
  public final LinearLayout rowEducation;

  @NonNull
  public final LinearLayout rowHeight;

  @NonNull
  public final LinearLayout rowInterest;

  @NonNull
  public final LinearLayout rowRace;

  @NonNull
  public final LinearLayout rowRelationship;

  @NonNull
  public final LinearLayout rowReligion;

  @NonNull
  public final LinearLayout rowSmoke;

  @NonNull
  public final LinearLayout rowStar;

  @NonNull
  public final TextView tvBlog;

  @NonNull
  public final TextView tvBlogContent;

  @NonNull
  public final TextView tvBloodType;

  @NonNull
  public final TextView tvBodyType;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNameAndAge;

  @NonNull
  public final TextView tvNumberOfLike;

  @NonNull
  public final TextView tvNumberOfReply;

  @NonNull
  public final TextView tvOccupation;

  @NonNull
  public final TextView tvRace;

  @NonNull
  public final TextView tvRelationship;

  @NonNull
  public final TextView tvReligion;

  @NonNull
  public final TextView tvSmoke;

  @NonNull
  public final TextView tvStar;

  /**
   * Only bind calls this constructor, and it does so after every lookup has succeeded. Keep the
   * parameter order in step with the argument list in bind, because many neighbouring parameters
   * share a type. If two same-typed arguments are swapped, the code still compiles but the views
   * are bound to the wrong fields.
   */
  private MemberProfileContentScrollBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout basicDataLayout, @NonNull RelativeLayout dialogBottom,
      @NonNull LinearLayout dialogContentContainer, @NonNull RelativeLayout dialogOptionContainer,
      @NonNull ImageView ivBlock, @NonNull ImageView ivBlock2, @NonNull ImageView ivBlogContent,
      @NonNull ImageView ivChat, @NonNull ImageView ivLike, @NonNull ImageView ivLike1,
      @NonNull ImageView ivReply, @NonNull LinearLayout layoutLocation,
      @NonNull TextView lblBloodType, @NonNull TextView lblBodyType, @NonNull TextView lblEducation,
      @NonNull TextView lblHeight, @NonNull TextView lblInterest, @NonNull TextView lblRace,
      @NonNull TextView lblRelationship, @NonNull TextView lblReligion, @NonNull TextView lblSmoke,
      @NonNull TextView lblStar, @NonNull LinearLayout memberProfileLayout,
      @NonNull LinearLayout moreContainer, @NonNull LinearLayout numLikeContainer,
      @NonNull LinearLayout profileContentView, @NonNull ProgressBar profileLoadingView,
      @NonNull LinearLayout replyContainer, @NonNull LinearLayout rowBlog,
      @NonNull RelativeLayout rowBlogContent, @NonNull LinearLayout rowBloodType,
      @NonNull LinearLayout rowBodyType, @NonNull LinearLayout rowEducation,
      @NonNull LinearLayout rowHeight, @NonNull LinearLayout rowInterest,
      @NonNull LinearLayout rowRace, @NonNull LinearLayout rowRelationship,
      @NonNull LinearLayout rowReligion, @NonNull LinearLayout rowSmoke,
      @NonNull LinearLayout rowStar, @NonNull TextView tvBlog, @NonNull TextView tvBlogContent,
      @NonNull TextView tvBloodType, @NonNull TextView tvBodyType, @NonNull TextView tvEducation,
      @NonNull TextView tvHeight, @NonNull TextView tvInterest, @NonNull TextView tvIntro,
      @NonNull TextView tvLocation, @NonNull TextView tvNameAndAge, @NonNull TextView tvNumberOfLike,
      @NonNull TextView tvNumberOfReply, @NonNull TextView tvOccupation, @NonNull TextView tvRace,
      @NonNull TextView tvRelationship, @NonNull TextView tvReligion, @NonNull TextView tvSmoke,
      @NonNull TextView tvStar) {
    // The constructor only stores references. The views are not copied or changed, so later edits
    // through a field affect the live view tree.
    this.rootView = rootView;
    this.basicDataLayout = basicDataLayout;
    this.dialogBottom = dialogBottom;
    this.dialogContentContainer = dialogContentContainer;
    this.dialogOptionContainer = dialogOptionContainer;
    this.ivBlock = ivBlock;
    this.ivBlock2 = ivBlock2;
    this.ivBlogContent = ivBlogContent;
    this.ivChat = ivChat;
    this.ivLike = ivLike;
    this.ivLike1 = ivLike1;
    this.ivReply = ivReply;
    this.layoutLocation = layoutLocation;
    this.lblBloodType = lblBloodType;
    this.lblBodyType = lblBodyType;
    this.lblEducation = lblEducation;
    this.lblHeight = lblHeight;
    this.lblInterest = lblInterest;
    this.lblRace = lblRace;
    this.lblRelationship = lblRelationship;
    this.lblReligion = lblReligion;
    this.lblSmoke = lblSmoke;
    this.lblStar = lblStar;
    this.memberProfileLayout = memberProfileLayout;
    this.moreContainer = moreContainer;
    this.numLikeContainer = numLikeContainer;
    this.profileContentView = profileContentView;
    this.profileLoadingView = profileLoadingView;
    this.replyContainer = replyContainer;
    this.rowBlog = rowBlog;
    this.rowBlogContent = rowBlogContent;
    this.rowBloodType = rowBloodType;
    this.rowBodyType = rowBodyType;
    this.rowEducation = rowEducation;
    this.rowHeight = rowHeight;
    this.rowInterest = rowInterest;
    this.rowRace = rowRace;
    this.rowRelationship = rowRelationship;
    this.rowReligion = rowReligion;
    this.rowSmoke = rowSmoke;
    this.rowStar = rowStar;
    this.tvBlog = tvBlog;
    this.tvBlogContent = tvBlogContent;
    this.tvBloodType = tvBloodType;
    this.tvBodyType = tvBodyType;
    this.tvEducation = tvEducation;
    this.tvHeight = tvHeight;
    this.tvInterest = tvInterest;
    this.tvIntro = tvIntro;
    this.tvLocation = tvLocation;
    this.tvNameAndAge = tvNameAndAge;
    this.tvNumberOfLike = tvNumberOfLike;
    this.tvNumberOfReply = tvNumberOfReply;
    this.tvOccupation = tvOccupation;
    this.tvRace = tvRace;
    this.tvRelationship = tvRelationship;
    this.tvReligion = tvReligion;
    this.tvSmoke = tvSmoke;
    this.tvStar = tvStar;
  }

  /**
   * Returns the LinearLayout that bind received. A caller typically passes this view to a content
   * or container setter.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut with no parent and no attaching. Because no parent is given, the root's layout
   * parameters are not resolved against any container.
   */
  @NonNull
  public static MemberProfileContentScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null, it is used during inflation to create the root's layout parameters.
   * When attachToParent is true, parent must be non-null, because the code calls addView on it.
   */
  @NonNull
  public static MemberProfileContentScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. This way
    // inflate returns the layout's own root rather than the parent, and bind always receives the
    // right view. Attaching happens separately just below.
    View root = inflater.inflate(R.layout.member_profile_content_scroll, parent, false);
    // The root is added as the parent's last child, and only after inflation has fully finished.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching. If a required view is missing, the exception comes only after
    // the root has already been added to the parent.
    return bind(root);
  }

  /**
   * Works on a view tree that already exists, for example one inflated elsewhere or one being
   * reused. The lookups run top to bottom, and the first missing view ends the method with an
   * exception. As a result, the message names only that first ID, even when several are absent.
   */
  @NonNull
  public static MemberProfileContentScrollBinding bind(@NonNull View rootView) {
    // Before each lookup, id is set to the ID being searched for. When a break leaves the labelled
    // block, id therefore still holds the ID that failed, and the code after the block reports it.
    int id;
    // The labelled block replaces a separate error path for each view. Any break jumps straight to
    // the error handling after the block. Only the return inside the block can exit normally.
    missingId: {
      id = R.id.basicData_layout;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself. It
      // returns null if no descendant has the ID or if the view found has a different class than
      // expected. The result is a typed local, so a wrong view type shows up as a failed cast.
      LinearLayout basicDataLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout has no view with this ID where it is required. Stop here
      // and report it.
      if (basicDataLayout == null) {
        break missingId;
      }

      id = R.id.dialog_bottom;
      RelativeLayout dialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottom == null) {
        break missingId;
      }

      id = R.id.dialog_content_container;
      LinearLayout dialogContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentContainer == null) {
        break missingId;
      }

      id = R.id.dialog_option_container;
      RelativeLayout dialogOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogOptionContainer == null) {
        break missingId;
      }

      // The lookups from here to the end of the block follow the same pattern: set id, look up the
      // view, and break on null. Their order decides which ID is reported when more than one is
      // missing. It does not affect a successful bind.
      id = R.id.ivBlock;
      ImageView ivBlock = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock == null) {
        break missingId;
      }

      id = R.id.ivBlock_2;
      ImageView ivBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBlock2 == null) {
        break missingId;
      }

      id = R.id.ivBlogContent;
      ImageView ivBlogContent = ViewBindings.findChildViewById(rootView, id);
      if (ivBlogContent == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      // This lookup uses the ID ivLike. The lookup that follows uses iv_like. Each fills its own
      // field.
      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      // If only iv_like is missing, the error message names iv_like. If ivLike is also missing,
      // the error is reported for ivLike first, because that lookup comes earlier.
      id = R.id.iv_like;
      ImageView ivLike1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLike1 == null) {
        break missingId;
      }

      id = R.id.ivReply;
      ImageView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.layoutLocation;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.lblBloodType;
      TextView lblBloodType = ViewBindings.findChildViewById(rootView, id);
      if (lblBloodType == null) {
        break missingId;
      }

      id = R.id.lblBodyType;
      TextView lblBodyType = ViewBindings.findChildViewById(rootView, id);
      if (lblBodyType == null) {
        break missingId;
      }

      id = R.id.lblEducation;
      TextView lblEducation = ViewBindings.findChildViewById(rootView, id);
      if (lblEducation == null) {
        break missingId;
      }

      id = R.id.lblHeight;
      TextView lblHeight = ViewBindings.findChildViewById(rootView, id);
      if (lblHeight == null) {
        break missingId;
      }

      id = R.id.lblInterest;
      TextView lblInterest = ViewBindings.findChildViewById(rootView, id);
      if (lblInterest == null) {
        break missingId;
      }

      id = R.id.lblRace;
      TextView lblRace = ViewBindings.findChildViewById(rootView, id);
      if (lblRace == null) {
        break missingId;
      }

      id = R.id.lblRelationship;
      TextView lblRelationship = ViewBindings.findChildViewById(rootView, id);
      if (lblRelationship == null) {
        break missingId;
      }

      id = R.id.lblReligion;
      TextView lblReligion = ViewBindings.findChildViewById(rootView, id);
      if (lblReligion == null) {
        break missingId;
      }

      id = R.id.lblSmoke;
      TextView lblSmoke = ViewBindings.findChildViewById(rootView, id);
      if (lblSmoke == null) {
        break missingId;
      }

      id = R.id.lblStar;
      TextView lblStar = ViewBindings.findChildViewById(rootView, id);
      if (lblStar == null) {
        break missingId;
      }

      // The root is the layout's outer LinearLayout, so its field comes from a cast of the root,
      // not from findChildViewById. That lookup only searches descendants and would not find the
      // root. If the root is not a LinearLayout, the cast throws ClassCastException rather than
      // the missing-view error.
      LinearLayout memberProfileLayout = (LinearLayout) rootView;

      // Lookups continue after the root cast. A missing view from here on is still reported
      // through the same id variable.
      id = R.id.moreContainer;
      LinearLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      id = R.id.numLikeContainer;
      LinearLayout numLikeContainer = ViewBindings.findChildViewById(rootView, id);
      if (numLikeContainer == null) {
        break missingId;
      }

      id = R.id.profileContentView;
      LinearLayout profileContentView = ViewBindings.findChildViewById(rootView, id);
      if (profileContentView == null) {
        break missingId;
      }

      // profileLoadingView is the only field of type ProgressBar. A view with this ID of any other
      // class makes the lookup return null, so bind fails here.
      id = R.id.profileLoadingView;
      ProgressBar profileLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (profileLoadingView == null) {
        break missingId;
      }

      id = R.id.replyContainer;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.rowBlog;
      LinearLayout rowBlog = ViewBindings.findChildViewById(rootView, id);
      if (rowBlog == null) {
        break missingId;
      }

      id = R.id.rowBlogContent;
      RelativeLayout rowBlogContent = ViewBindings.findChildViewById(rootView, id);
      if (rowBlogContent == null) {
        break missingId;
      }

      id = R.id.rowBloodType;
      LinearLayout rowBloodType = ViewBindings.findChildViewById(rootView, id);
      if (rowBloodType == null) {
        break missingId;
      }

      id = R.id.rowBodyType;
      LinearLayout rowBodyType = ViewBindings.findChildViewById(rootView, id);
      if (rowBodyType == null) {
        break missingId;
      }

      id = R.id.rowEducation;
      LinearLayout rowEducation = ViewBindings.findChildViewById(rootView, id);
      if (rowEducation == null) {
        break missingId;
      }

      id = R.id.rowHeight;
      LinearLayout rowHeight = ViewBindings.findChildViewById(rootView, id);
      if (rowHeight == null) {
        break missingId;
      }

      id = R.id.rowInterest;
      LinearLayout rowInterest = ViewBindings.findChildViewById(rootView, id);
      if (rowInterest == null) {
        break missingId;
      }

      id = R.id.rowRace;
      LinearLayout rowRace = ViewBindings.findChildViewById(rootView, id);
      if (rowRace == null) {
        break missingId;
      }

      id = R.id.rowRelationship;
      LinearLayout rowRelationship = ViewBindings.findChildViewById(rootView, id);
      if (rowRelationship == null) {
        break missingId;
      }

      id = R.id.rowReligion;
      LinearLayout rowReligion = ViewBindings.findChildViewById(rootView, id);
      if (rowReligion == null) {
        break missingId;
      }

      id = R.id.rowSmoke;
      LinearLayout rowSmoke = ViewBindings.findChildViewById(rootView, id);
      if (rowSmoke == null) {
        break missingId;
      }

      id = R.id.rowStar;
      LinearLayout rowStar = ViewBindings.findChildViewById(rootView, id);
      if (rowStar == null) {
        break missingId;
      }

      id = R.id.tvBlog;
      TextView tvBlog = ViewBindings.findChildViewById(rootView, id);
      if (tvBlog == null) {
        break missingId;
      }

      id = R.id.tvBlogContent;
      TextView tvBlogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBlogContent == null) {
        break missingId;
      }

      id = R.id.tvBloodType;
      TextView tvBloodType = ViewBindings.findChildViewById(rootView, id);
      if (tvBloodType == null) {
        break missingId;
      }

      id = R.id.tvBodyType;
      TextView tvBodyType = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyType == null) {
        break missingId;
      }

      id = R.id.tvEducation;
      TextView tvEducation = ViewBindings.findChildViewById(rootView, id);
      if (tvEducation == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvInterest;
      TextView tvInterest = ViewBindings.findChildViewById(rootView, id);
      if (tvInterest == null) {
        break missingId;
      }

      id = R.id.tvIntro;
      TextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNameAndAge;
      TextView tvNameAndAge = ViewBindings.findChildViewById(rootView, id);
      if (tvNameAndAge == null) {
        break missingId;
      }

      id = R.id.tvNumberOfLike;
      TextView tvNumberOfLike = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfLike == null) {
        break missingId;
      }

      id = R.id.tvNumberOfReply;
      TextView tvNumberOfReply = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberOfReply == null) {
        break missingId;
      }

      id = R.id.tvOccupation;
      TextView tvOccupation = ViewBindings.findChildViewById(rootView, id);
      if (tvOccupation == null) {
        break missingId;
      }

      id = R.id.tvRace;
      TextView tvRace = ViewBindings.findChildViewById(rootView, id);
      if (tvRace == null) {
        break missingId;
      }

      id = R.id.tvRelationship;
      TextView tvRelationship = ViewBindings.findChildViewById(rootView, id);
      if (tvRelationship == null) {
        break missingId;
      }

      id = R.id.tvReligion;
      TextView tvReligion = ViewBindings.findChildViewById(rootView, id);
      if (tvReligion == null) {
        break missingId;
      }

      id = R.id.tvSmoke;
      TextView tvSmoke = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoke == null) {
        break missingId;
      }

      // This is the last required lookup. If it passes, every local below is non-null.
      id = R.id.tvStar;
      TextView tvStar = ViewBindings.findChildViewById(rootView, id);
      if (tvStar == null) {
        break missingId;
      }

      // This point is reached only when no lookup broke out of the block. The root is cast again
      // for rootView, so rootView and memberProfileLayout refer to the same view.
      return new MemberProfileContentScrollBinding((LinearLayout) rootView, basicDataLayout,
          dialogBottom, dialogContentContainer, dialogOptionContainer, ivBlock, ivBlock2,
          ivBlogContent, ivChat, ivLike, ivLike1, ivReply, layoutLocation, lblBloodType,
          lblBodyType, lblEducation, lblHeight, lblInterest, lblRace, lblRelationship, lblReligion,
          lblSmoke, lblStar, memberProfileLayout, moreContainer, numLikeContainer,
          profileContentView, profileLoadingView, replyContainer, rowBlog, rowBlogContent,
          rowBloodType, rowBodyType, rowEducation, rowHeight, rowInterest, rowRace, rowRelationship,
          rowReligion, rowSmoke, rowStar, tvBlog, tvBlogContent, tvBloodType, tvBodyType,
          tvEducation, tvHeight, tvInterest, tvIntro, tvLocation, tvNameAndAge, tvNumberOfLike,
          tvNumberOfReply, tvOccupation, tvRace, tvRelationship, tvReligion, tvSmoke, tvStar);
    }
    // This runs only after a break, with id holding the failed ID. getResourceName turns the
    // number into the resource's full package:type/name text, so the message shows a readable name
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception message is the fixed prefix followed by the resource name. For a layout
    // without tvStar, the message ends with the full resource name of tvStar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
