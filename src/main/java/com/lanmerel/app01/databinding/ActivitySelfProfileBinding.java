/*
 * Holds typed references to the views of the self-profile screen layout so callers can reach each
 * view through a field instead of calling findViewById themselves. Callers either inflate the
 * layout through one of the two inflate overloads, or wrap a hierarchy that is already inflated
 * with bind. bind is the only place an instance is built: it looks up every expected id under the
 * root, and each included divider is wrapped in its own ItemDividerBinding. The returned object
 * keeps no state besides these references, so it stays valid only as long as the caller keeps
 * using the same view tree.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lanmerel.app01.R;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

/**
 * Instances come only from bind, through the private constructor, so every field of a returned
 * object has passed a null check and refers to a view inside the tree under rootView. Most fields
 * share a suffix across the rowX, lblX, tvX and dividerX groups, but the sets do not line up one
 * to one: rowWriteMore and lblWriteMore have no tv partner, rowBlogMain and dividerInterest2 stand
 * alone, and the smoking divider is spelled dividerSmoking while its row, label and value use
 * Smoke.
 */
public final class ActivitySelfProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot. bind casts the
   * view it receives to CoordinatorLayout before storing it here.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Photo pager found under the id VPMemberPhoto. This binding never attaches the indicator field
   * to it and never sets an adapter, so the screen code must do both.
   */
  @NonNull
  public final ViewPager VPMemberPhoto;

  /**
   * Field name is camel case, but bind looks it up under the resource id add_photo_layout.
   * Renaming either side without the other makes bind throw.
   */
  @NonNull
  public final RelativeLayout addPhotoLayout;

  /**
   * Divider fields hold sub-bindings, not views. bind finds each divider as a plain View and
   * passes it to ItemDividerBinding.bind, so the included layout's own children are reached
   * through these objects.
   */
  @NonNull
  public final ItemDividerBinding dividerAddPhoto;

  @NonNull
  public final ItemDividerBinding dividerBirthday;

  @NonNull
  public final ItemDividerBinding dividerBloodType;

  @NonNull
  public final ItemDividerBinding dividerBodyType;

  @NonNull
  public final ItemDividerBinding dividerEducation;

  @NonNull
  public final ItemDividerBinding dividerEmail;

  @NonNull
  public final ItemDividerBinding dividerHeight;

  @NonNull
  public final ItemDividerBinding dividerIndustry;

  @NonNull
  public final ItemDividerBinding dividerInterest;

  /**
   * Extra divider with no rowInterest2, lblInterest2 or tvInterest2 beside it. It is bound in
   * exactly the same way as dividerInterest.
   */
  @NonNull
  public final ItemDividerBinding dividerInterest2;

  @NonNull
  public final ItemDividerBinding dividerIntro;

  @NonNull
  public final ItemDividerBinding dividerLocation;

  @NonNull
  public final ItemDividerBinding dividerName;

  @NonNull
  public final ItemDividerBinding dividerRace;

  @NonNull
  public final ItemDividerBinding dividerReligion;

  @NonNull
  public final ItemDividerBinding dividerSex;

  /**
   * Divider spelled Smoking while the matching row, label and value use Smoke. Searches by one
   * spelling will miss the other.
   */
  @NonNull
  public final ItemDividerBinding dividerSmoking;

  @NonNull
  public final ItemDividerBinding dividerVIPExpireDate;

  /**
   * Page indicator typed as the third-party ScrollingPagerIndicator rather than a platform widget.
   * The layout must declare that exact class under the id indicator, or bind fails.
   */
  @NonNull
  public final ScrollingPagerIndicator indicator;

  /**
   * Two separate ImageViews, ivAddPhoto and ivAddPhotoOnClick, each with its own id. This class
   * wires no click listener to either one.
   */
  @NonNull
  public final ImageView ivAddPhoto;

  @NonNull
  public final ImageView ivAddPhotoOnClick;

  @NonNull
  public final ImageView ivBlogIcon;

  @NonNull
  public final ImageView ivIntroIcon;

  @NonNull
  public final ImageView ivNameIcon;

  /**
   * Label TextViews. Each is a separate view from the tvX field with the same suffix, so text set
   * on one never shows up on the other.
   */
  @NonNull
  public final TextView lblBirthday;

  @NonNull
  public final TextView lblBlog;

  @NonNull
  public final TextView lblBloodType;

  @NonNull
  public final TextView lblBodyType;

  @NonNull
  public final TextView lblEducation;

  @NonNull
  public final TextView lblEmail;

  @NonNull
  public final TextView lblHeight;

  @NonNull
  public final TextView lblIndustry;

  @NonNull
  public final TextView lblInterest;

  @NonNull
  public final TextView lblIntro;

  @NonNull
  public final TextView lblLocation;

  @NonNull
  public final TextView lblName;

  @NonNull
  public final TextView lblRace;

  @NonNull
  public final TextView lblRelationship;

  @NonNull
  public final TextView lblReligion;

  @NonNull
  public final TextView lblSex;

  @NonNull
  public final TextView lblSmoke;

  @NonNull
  public final TextView lblVIPExpireDate;

  /**
   * Label for rowWriteMore, which has no tvWriteMore partner in this binding.
   */
  @NonNull
  public final TextView lblWriteMore;

  /**
   * Looked up under the id my_toolbar_title, not the field name. It is a plain TextView and exists
   * apart from the toolbar field.
   */
  @NonNull
  public final TextView myToolbarTitle;

  /**
   * Scroll container looked up under the id profile_scroll_view. It is a NestedScrollView, so code
   * that scrolls it programmatically calls that class's methods.
   */
  @NonNull
  public final NestedScrollView profileScrollView;

  /**
   * Platform ProgressBar under the id progressBar. It is a different view from uploadProgress,
   * which is a LinearLayout.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * Row containers typed as LinearLayout. Code that toggles the visibility of a whole entry would
   * act on these rather than on the label or value inside.
   */
  @NonNull
  public final LinearLayout rowBirthday;

  @NonNull
  public final LinearLayout rowBlog;

  /**
   * Field name rowBlogMain comes from the resource id rowBlog_main, and it is looked up separately
   * from rowBlog.
   */
  @NonNull
  public final LinearLayout rowBlogMain;

  @NonNull
  public final LinearLayout rowBloodType;

  @NonNull
  public final LinearLayout rowBodyType;

  @NonNull
  public final LinearLayout rowEducation;

  @NonNull
  public final LinearLayout rowEmail;

  @NonNull
  public final LinearLayout rowHeight;

  @NonNull
  public final LinearLayout rowIndustry;

  @NonNull
  public final LinearLayout rowInterest;

  @NonNull
  public final LinearLayout rowIntro;

  @NonNull
  public final LinearLayout rowLocation;

  @NonNull
  public final LinearLayout rowName;

  @NonNull
  public final LinearLayout rowRace;

  @NonNull
  public final LinearLayout rowRelationship;

  @NonNull
  public final LinearLayout rowReligion;

  @NonNull
  public final LinearLayout rowSex;

  @NonNull
  public final LinearLayout rowSmoke;

  @NonNull
  public final LinearLayout rowVIPExpireDate;

  @NonNull
  public final LinearLayout rowWriteMore;

  /**
   * Typed as the androidx.appcompat Toolbar, not android.widget.Toolbar. That is the type
   * AppCompatActivity.setSupportActionBar accepts.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Value TextViews, one per suffix shared with the lblX and rowX fields, except that no
   * tvWriteMore exists.
   */
  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final TextView tvBlog;

  @NonNull
  public final TextView tvBloodType;

  @NonNull
  public final TextView tvBodyType;

  @NonNull
  public final TextView tvEducation;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvIndustry;

  @NonNull
  public final TextView tvInterest;

  @NonNull
  public final TextView tvIntro;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRace;

  @NonNull
  public final TextView tvRelationship;

  @NonNull
  public final TextView tvReligion;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSmoke;

  @NonNull
  public final TextView tvVIPExpireDate;

  /**
   * Upload progress container typed as LinearLayout, not ProgressBar. Code that needs the spinner
   * inside it has to look through this layout's children.
   */
  @NonNull
  public final LinearLayout uploadProgress;

  /**
   * Private, so bind is the only caller, and bind reaches this call only after every lookup
   * returned non-null. The long parameter list must stay in the same order as the argument list in
   * bind: adjacent parameters often share a type, so a swap would still compile but would put
   * views in the wrong fields.
   */
  private ActivitySelfProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewPager VPMemberPhoto, @NonNull RelativeLayout addPhotoLayout,
      @NonNull ItemDividerBinding dividerAddPhoto, @NonNull ItemDividerBinding dividerBirthday,
      @NonNull ItemDividerBinding dividerBloodType, @NonNull ItemDividerBinding dividerBodyType,
      @NonNull ItemDividerBinding dividerEducation, @NonNull ItemDividerBinding dividerEmail,
      @NonNull ItemDividerBinding dividerHeight, @NonNull ItemDividerBinding dividerIndustry,
      @NonNull ItemDividerBinding dividerInterest, @NonNull ItemDividerBinding dividerInterest2,
      @NonNull ItemDividerBinding dividerIntro, @NonNull ItemDividerBinding dividerLocation,
      @NonNull ItemDividerBinding dividerName, @NonNull ItemDividerBinding dividerRace,
      @NonNull ItemDividerBinding dividerReligion, @NonNull ItemDividerBinding dividerSex,
      @NonNull ItemDividerBinding dividerSmoking, @NonNull ItemDividerBinding dividerVIPExpireDate,
      @NonNull ScrollingPagerIndicator indicator, @NonNull ImageView ivAddPhoto,
      @NonNull ImageView ivAddPhotoOnClick, @NonNull ImageView ivBlogIcon,
      @NonNull ImageView ivIntroIcon, @NonNull ImageView ivNameIcon, @NonNull TextView lblBirthday,
      @NonNull TextView lblBlog, @NonNull TextView lblBloodType, @NonNull TextView lblBodyType,
      @NonNull TextView lblEducation, @NonNull TextView lblEmail, @NonNull TextView lblHeight,
      @NonNull TextView lblIndustry, @NonNull TextView lblInterest, @NonNull TextView lblIntro,
      @NonNull TextView lblLocation, @NonNull TextView lblName, @NonNull TextView lblRace,
      @NonNull TextView lblRelationship, @NonNull TextView lblReligion, @NonNull TextView lblSex,
      @NonNull TextView lblSmoke, @NonNull TextView lblVIPExpireDate,
      @NonNull TextView lblWriteMore, @NonNull TextView myToolbarTitle,
      @NonNull NestedScrollView profileScrollView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rowBirthday, @NonNull LinearLayout rowBlog,
      @NonNull LinearLayout rowBlogMain, @NonNull LinearLayout rowBloodType,
      @NonNull LinearLayout rowBodyType, @NonNull LinearLayout rowEducation,
      @NonNull LinearLayout rowEmail, @NonNull LinearLayout rowHeight,
      @NonNull LinearLayout rowIndustry, @NonNull LinearLayout rowInterest,
      @NonNull LinearLayout rowIntro, @NonNull LinearLayout rowLocation,
      @NonNull LinearLayout rowName, @NonNull LinearLayout rowRace,
      @NonNull LinearLayout rowRelationship, @NonNull LinearLayout rowReligion,
      @NonNull LinearLayout rowSex, @NonNull LinearLayout rowSmoke,
      @NonNull LinearLayout rowVIPExpireDate, @NonNull LinearLayout rowWriteMore,
      @NonNull Toolbar toolbar, @NonNull TextView tvBirthday, @NonNull TextView tvBlog,
      @NonNull TextView tvBloodType, @NonNull TextView tvBodyType, @NonNull TextView tvEducation,
      @NonNull TextView tvEmail, @NonNull TextView tvHeight, @NonNull TextView tvIndustry,
      @NonNull TextView tvInterest, @NonNull TextView tvIntro, @NonNull TextView tvLocation,
      @NonNull TextView tvName, @NonNull TextView tvRace, @NonNull TextView tvRelationship,
      @NonNull TextView tvReligion, @NonNull TextView tvSex, @NonNull TextView tvSmoke,
      @NonNull TextView tvVIPExpireDate, @NonNull LinearLayout uploadProgress) {
    // Each assignment copies the reference as given. The fields are final, so an instance can
    // never be pointed at a different view tree.
    this.rootView = rootView;
    this.VPMemberPhoto = VPMemberPhoto;
    this.addPhotoLayout = addPhotoLayout;
    this.dividerAddPhoto = dividerAddPhoto;
    this.dividerBirthday = dividerBirthday;
    this.dividerBloodType = dividerBloodType;
    this.dividerBodyType = dividerBodyType;
    this.dividerEducation = dividerEducation;
    this.dividerEmail = dividerEmail;
    this.dividerHeight = dividerHeight;
    this.dividerIndustry = dividerIndustry;
    this.dividerInterest = dividerInterest;
    this.dividerInterest2 = dividerInterest2;
    this.dividerIntro = dividerIntro;
    this.dividerLocation = dividerLocation;
    this.dividerName = dividerName;
    this.dividerRace = dividerRace;
    this.dividerReligion = dividerReligion;
    this.dividerSex = dividerSex;
    this.dividerSmoking = dividerSmoking;
    this.dividerVIPExpireDate = dividerVIPExpireDate;
    this.indicator = indicator;
    this.ivAddPhoto = ivAddPhoto;
    this.ivAddPhotoOnClick = ivAddPhotoOnClick;
    this.ivBlogIcon = ivBlogIcon;
    this.ivIntroIcon = ivIntroIcon;
    this.ivNameIcon = ivNameIcon;
    this.lblBirthday = lblBirthday;
    this.lblBlog = lblBlog;
    this.lblBloodType = lblBloodType;
    this.lblBodyType = lblBodyType;
    this.lblEducation = lblEducation;
    this.lblEmail = lblEmail;
    this.lblHeight = lblHeight;
    this.lblIndustry = lblIndustry;
    this.lblInterest = lblInterest;
    this.lblIntro = lblIntro;
    this.lblLocation = lblLocation;
    this.lblName = lblName;
    this.lblRace = lblRace;
    this.lblRelationship = lblRelationship;
    this.lblReligion = lblReligion;
    this.lblSex = lblSex;
    this.lblSmoke = lblSmoke;
    this.lblVIPExpireDate = lblVIPExpireDate;
    this.lblWriteMore = lblWriteMore;
    this.myToolbarTitle = myToolbarTitle;
    this.profileScrollView = profileScrollView;
    this.progressBar = progressBar;
    this.rowBirthday = rowBirthday;
    this.rowBlog = rowBlog;
    this.rowBlogMain = rowBlogMain;
    this.rowBloodType = rowBloodType;
    this.rowBodyType = rowBodyType;
    this.rowEducation = rowEducation;
    this.rowEmail = rowEmail;
    this.rowHeight = rowHeight;
    this.rowIndustry = rowIndustry;
    this.rowInterest = rowInterest;
    this.rowIntro = rowIntro;
    this.rowLocation = rowLocation;
    this.rowName = rowName;
    this.rowRace = rowRace;
    this.rowRelationship = rowRelationship;
    this.rowReligion = rowReligion;
    this.rowSex = rowSex;
    this.rowSmoke = rowSmoke;
    this.rowVIPExpireDate = rowVIPExpireDate;
    this.rowWriteMore = rowWriteMore;
    this.toolbar = toolbar;
    this.tvBirthday = tvBirthday;
    this.tvBlog = tvBlog;
    this.tvBloodType = tvBloodType;
    this.tvBodyType = tvBodyType;
    this.tvEducation = tvEducation;
    this.tvEmail = tvEmail;
    this.tvHeight = tvHeight;
    this.tvIndustry = tvIndustry;
    this.tvInterest = tvInterest;
    this.tvIntro = tvIntro;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvRace = tvRace;
    this.tvRelationship = tvRelationship;
    this.tvReligion = tvReligion;
    this.tvSex = tvSex;
    this.tvSmoke = tvSmoke;
    this.tvVIPExpireDate = tvVIPExpireDate;
    this.uploadProgress = uploadProgress;
  }

  /**
   * Satisfies the ViewBinding interface and returns the same CoordinatorLayout passed to the
   * constructor. An activity typically passes this view to setContentView.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the stored reference and never re-inflates, so repeated calls yield the same view
    // object.
    return rootView;
  }

  /**
   * Convenience overload for activities that set the returned root as their content view
   * themselves.
   */
  @NonNull
  public static ActivitySelfProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means the root view is inflated with no
    // parent. Layout parameters declared on the layout's root element are then not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the self-profile layout and binds it in one step. The parent is used for layout
   * parameter resolution, and is added to only when attachToParent is true.
   */
  @NonNull
  public static ActivitySelfProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag here is fixed regardless of attachToParent. LayoutInflater therefore returns
    // the layout's own root rather than the parent, which is the view bind needs to cast to
    // CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_self_profile, parent, false);
    // When attachToParent is true, the parent must be non-null: addView is called on it directly
    // with no null check, and this throws before any binding happens.
    if (attachToParent) {
      // The view is attached before bind runs. If bind then throws for a missing id, the inflated
      // root stays attached to the parent.
      parent.addView(root);
    }
    // Delegates all lookup and validation to bind, so both inflate overloads fail in exactly the
    // same way when the layout lacks a required view.
    return bind(root);
  }

  /**
   * Wraps an existing hierarchy, for example a view set by some other route, by finding each
   * required child under rootView. The argument must be a CoordinatorLayout containing every id
   * looked up below, or the method throws.
   */
  @NonNull
  public static ActivitySelfProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as a single failure exit: any null lookup breaks out to the code after
    // the block. The id variable still holds the id that just failed, so the error message can
    // name the missing view without tracking it separately.
    missingId: {
      // Each lookup first stores its id in the shared variable, then searches.
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // the id is absent, and the null check that follows is what turns absence into a break.
      id = R.id.VPMemberPhoto;
      ViewPager VPMemberPhoto = ViewBindings.findChildViewById(rootView, id);
      if (VPMemberPhoto == null) {
        break missingId;
      }

      id = R.id.add_photo_layout;
      RelativeLayout addPhotoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoLayout == null) {
        break missingId;
      }

      // Divider lookups use a plain View type rather than a concrete widget, because the found
      // view is handed straight to ItemDividerBinding.bind instead of being stored.
      id = R.id.dividerAddPhoto;
      View dividerAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dividerAddPhoto == null) {
        break missingId;
      }
      // The sub-binding is created immediately after its root is found. A failure inside
      // ItemDividerBinding.bind therefore surfaces before any later ids in this method are
      // checked.
      ItemDividerBinding binding_dividerAddPhoto = ItemDividerBinding.bind(dividerAddPhoto);

      id = R.id.dividerBirthday;
      View dividerBirthday = ViewBindings.findChildViewById(rootView, id);
      if (dividerBirthday == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerBirthday = ItemDividerBinding.bind(dividerBirthday);

      id = R.id.dividerBloodType;
      View dividerBloodType = ViewBindings.findChildViewById(rootView, id);
      if (dividerBloodType == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerBloodType = ItemDividerBinding.bind(dividerBloodType);

      id = R.id.dividerBodyType;
      View dividerBodyType = ViewBindings.findChildViewById(rootView, id);
      if (dividerBodyType == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerBodyType = ItemDividerBinding.bind(dividerBodyType);

      id = R.id.dividerEducation;
      View dividerEducation = ViewBindings.findChildViewById(rootView, id);
      if (dividerEducation == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerEducation = ItemDividerBinding.bind(dividerEducation);

      id = R.id.dividerEmail;
      View dividerEmail = ViewBindings.findChildViewById(rootView, id);
      if (dividerEmail == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerEmail = ItemDividerBinding.bind(dividerEmail);

      id = R.id.dividerHeight;
      View dividerHeight = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeight == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerHeight = ItemDividerBinding.bind(dividerHeight);

      id = R.id.dividerIndustry;
      View dividerIndustry = ViewBindings.findChildViewById(rootView, id);
      if (dividerIndustry == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerIndustry = ItemDividerBinding.bind(dividerIndustry);

      id = R.id.dividerInterest;
      View dividerInterest = ViewBindings.findChildViewById(rootView, id);
      if (dividerInterest == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerInterest = ItemDividerBinding.bind(dividerInterest);

      id = R.id.dividerInterest2;
      View dividerInterest2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerInterest2 == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerInterest2 = ItemDividerBinding.bind(dividerInterest2);

      id = R.id.dividerIntro;
      View dividerIntro = ViewBindings.findChildViewById(rootView, id);
      if (dividerIntro == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerIntro = ItemDividerBinding.bind(dividerIntro);

      id = R.id.dividerLocation;
      View dividerLocation = ViewBindings.findChildViewById(rootView, id);
      if (dividerLocation == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerLocation = ItemDividerBinding.bind(dividerLocation);

      id = R.id.dividerName;
      View dividerName = ViewBindings.findChildViewById(rootView, id);
      if (dividerName == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerName = ItemDividerBinding.bind(dividerName);

      id = R.id.dividerRace;
      View dividerRace = ViewBindings.findChildViewById(rootView, id);
      if (dividerRace == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerRace = ItemDividerBinding.bind(dividerRace);

      id = R.id.dividerReligion;
      View dividerReligion = ViewBindings.findChildViewById(rootView, id);
      if (dividerReligion == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerReligion = ItemDividerBinding.bind(dividerReligion);

      id = R.id.dividerSex;
      View dividerSex = ViewBindings.findChildViewById(rootView, id);
      if (dividerSex == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerSex = ItemDividerBinding.bind(dividerSex);

      id = R.id.dividerSmoking;
      View dividerSmoking = ViewBindings.findChildViewById(rootView, id);
      if (dividerSmoking == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerSmoking = ItemDividerBinding.bind(dividerSmoking);

      id = R.id.dividerVIPExpireDate;
      View dividerVIPExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (dividerVIPExpireDate == null) {
        break missingId;
      }
      ItemDividerBinding binding_dividerVIPExpireDate = ItemDividerBinding.bind(dividerVIPExpireDate);

      // Lookups run in this fixed order, and only the first missing view is reported. For example,
      // if both indicator and tvEmail are absent, the error names indicator because its check runs
      // earlier, and tvEmail is never searched.
      id = R.id.indicator;
      ScrollingPagerIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivAddPhoto;
      ImageView ivAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhoto == null) {
        break missingId;
      }

      id = R.id.ivAddPhotoOnClick;
      ImageView ivAddPhotoOnClick = ViewBindings.findChildViewById(rootView, id);
      if (ivAddPhotoOnClick == null) {
        break missingId;
      }

      id = R.id.ivBlogIcon;
      ImageView ivBlogIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBlogIcon == null) {
        break missingId;
      }

      id = R.id.ivIntroIcon;
      ImageView ivIntroIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroIcon == null) {
        break missingId;
      }

      id = R.id.ivNameIcon;
      ImageView ivNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNameIcon == null) {
        break missingId;
      }

      id = R.id.lblBirthday;
      TextView lblBirthday = ViewBindings.findChildViewById(rootView, id);
      if (lblBirthday == null) {
        break missingId;
      }

      id = R.id.lblBlog;
      TextView lblBlog = ViewBindings.findChildViewById(rootView, id);
      if (lblBlog == null) {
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

      id = R.id.lblEmail;
      TextView lblEmail = ViewBindings.findChildViewById(rootView, id);
      if (lblEmail == null) {
        break missingId;
      }

      id = R.id.lblHeight;
      TextView lblHeight = ViewBindings.findChildViewById(rootView, id);
      if (lblHeight == null) {
        break missingId;
      }

      id = R.id.lblIndustry;
      TextView lblIndustry = ViewBindings.findChildViewById(rootView, id);
      if (lblIndustry == null) {
        break missingId;
      }

      id = R.id.lblInterest;
      TextView lblInterest = ViewBindings.findChildViewById(rootView, id);
      if (lblInterest == null) {
        break missingId;
      }

      id = R.id.lblIntro;
      TextView lblIntro = ViewBindings.findChildViewById(rootView, id);
      if (lblIntro == null) {
        break missingId;
      }

      id = R.id.lblLocation;
      TextView lblLocation = ViewBindings.findChildViewById(rootView, id);
      if (lblLocation == null) {
        break missingId;
      }

      id = R.id.lblName;
      TextView lblName = ViewBindings.findChildViewById(rootView, id);
      if (lblName == null) {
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

      id = R.id.lblSex;
      TextView lblSex = ViewBindings.findChildViewById(rootView, id);
      if (lblSex == null) {
        break missingId;
      }

      id = R.id.lblSmoke;
      TextView lblSmoke = ViewBindings.findChildViewById(rootView, id);
      if (lblSmoke == null) {
        break missingId;
      }

      id = R.id.lblVIPExpireDate;
      TextView lblVIPExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (lblVIPExpireDate == null) {
        break missingId;
      }

      id = R.id.lblWriteMore;
      TextView lblWriteMore = ViewBindings.findChildViewById(rootView, id);
      if (lblWriteMore == null) {
        break missingId;
      }

      // Resource ids in the snake_case form, such as my_toolbar_title, profile_scroll_view,
      // add_photo_layout, rowBlog_main and upload_progress, are the ones whose field names differ.
      // Those ids must be matched in the layout exactly as written here.
      id = R.id.my_toolbar_title;
      TextView myToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (myToolbarTitle == null) {
        break missingId;
      }

      id = R.id.profile_scroll_view;
      NestedScrollView profileScrollView = ViewBindings.findChildViewById(rootView, id);
      if (profileScrollView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rowBirthday;
      LinearLayout rowBirthday = ViewBindings.findChildViewById(rootView, id);
      if (rowBirthday == null) {
        break missingId;
      }

      id = R.id.rowBlog;
      LinearLayout rowBlog = ViewBindings.findChildViewById(rootView, id);
      if (rowBlog == null) {
        break missingId;
      }

      id = R.id.rowBlog_main;
      LinearLayout rowBlogMain = ViewBindings.findChildViewById(rootView, id);
      if (rowBlogMain == null) {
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

      id = R.id.rowEmail;
      LinearLayout rowEmail = ViewBindings.findChildViewById(rootView, id);
      if (rowEmail == null) {
        break missingId;
      }

      id = R.id.rowHeight;
      LinearLayout rowHeight = ViewBindings.findChildViewById(rootView, id);
      if (rowHeight == null) {
        break missingId;
      }

      id = R.id.rowIndustry;
      LinearLayout rowIndustry = ViewBindings.findChildViewById(rootView, id);
      if (rowIndustry == null) {
        break missingId;
      }

      id = R.id.rowInterest;
      LinearLayout rowInterest = ViewBindings.findChildViewById(rootView, id);
      if (rowInterest == null) {
        break missingId;
      }

      id = R.id.rowIntro;
      LinearLayout rowIntro = ViewBindings.findChildViewById(rootView, id);
      if (rowIntro == null) {
        break missingId;
      }

      id = R.id.rowLocation;
      LinearLayout rowLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowLocation == null) {
        break missingId;
      }

      id = R.id.rowName;
      LinearLayout rowName = ViewBindings.findChildViewById(rootView, id);
      if (rowName == null) {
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

      id = R.id.rowSex;
      LinearLayout rowSex = ViewBindings.findChildViewById(rootView, id);
      if (rowSex == null) {
        break missingId;
      }

      id = R.id.rowSmoke;
      LinearLayout rowSmoke = ViewBindings.findChildViewById(rootView, id);
      if (rowSmoke == null) {
        break missingId;
      }

      id = R.id.rowVIPExpireDate;
      LinearLayout rowVIPExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (rowVIPExpireDate == null) {
        break missingId;
      }

      id = R.id.rowWriteMore;
      LinearLayout rowWriteMore = ViewBindings.findChildViewById(rootView, id);
      if (rowWriteMore == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvBirthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.tvBlog;
      TextView tvBlog = ViewBindings.findChildViewById(rootView, id);
      if (tvBlog == null) {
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

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvHeight;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tvIndustry;
      TextView tvIndustry = ViewBindings.findChildViewById(rootView, id);
      if (tvIndustry == null) {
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

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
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

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tvSmoke;
      TextView tvSmoke = ViewBindings.findChildViewById(rootView, id);
      if (tvSmoke == null) {
        break missingId;
      }

      id = R.id.tvVIPExpireDate;
      TextView tvVIPExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvVIPExpireDate == null) {
        break missingId;
      }

      // Final lookup. Reaching the constructor call below means every earlier lookup and every
      // divider sub-binding succeeded.
      id = R.id.upload_progress;
      LinearLayout uploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (uploadProgress == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root of the wrapped hierarchy is any other
      // view type. That happens only after all child lookups have passed.
      return new ActivitySelfProfileBinding((CoordinatorLayout) rootView, VPMemberPhoto,
          addPhotoLayout, binding_dividerAddPhoto, binding_dividerBirthday, binding_dividerBloodType,
          binding_dividerBodyType, binding_dividerEducation, binding_dividerEmail,
          binding_dividerHeight, binding_dividerIndustry, binding_dividerInterest,
          binding_dividerInterest2, binding_dividerIntro, binding_dividerLocation,
          binding_dividerName, binding_dividerRace, binding_dividerReligion, binding_dividerSex,
          binding_dividerSmoking, binding_dividerVIPExpireDate, indicator, ivAddPhoto,
          ivAddPhotoOnClick, ivBlogIcon, ivIntroIcon, ivNameIcon, lblBirthday, lblBlog,
          lblBloodType, lblBodyType, lblEducation, lblEmail, lblHeight, lblIndustry, lblInterest,
          lblIntro, lblLocation, lblName, lblRace, lblRelationship, lblReligion, lblSex, lblSmoke,
          lblVIPExpireDate, lblWriteMore, myToolbarTitle, profileScrollView, progressBar,
          rowBirthday, rowBlog, rowBlogMain, rowBloodType, rowBodyType, rowEducation, rowEmail,
          rowHeight, rowIndustry, rowInterest, rowIntro, rowLocation, rowName, rowRace,
          rowRelationship, rowReligion, rowSex, rowSmoke, rowVIPExpireDate, rowWriteMore, toolbar,
          tvBirthday, tvBlog, tvBloodType, tvBodyType, tvEducation, tvEmail, tvHeight, tvIndustry,
          tvInterest, tvIntro, tvLocation, tvName, tvRace, tvRelationship, tvReligion, tvSex,
          tvSmoke, tvVIPExpireDate, uploadProgress);
    }
    // Reached only through a break, with id set to the first lookup that returned null.
    // getResourceName converts it to its full resource name, in the form package:id/entry, for
    // example com.lanmerel.app01:id/tvEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with a NullPointerException rather than returning a partial binding, so every
    // field of a returned binding is non-null. The message joins the fixed prefix with the
    // resource name computed above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
