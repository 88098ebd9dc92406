/*
 * Gives typed access to the header of the browse record list, a LinearLayout root with three text
 * views and a divider image. inflate builds the header layout and passes the root to bind, which
 * looks up the four views in order. It returns a binding only when all four are present and
 * otherwise throws, naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmerel.app01.R;

public final class LayoutItemBrowseRecordHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEmptyDesc1;

  @NonNull
  public final TextView tvEmptyDesc2;

  @NonNull
  public final ImageView vDivider;

  private LayoutItemBrowseRecordHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDesc, @NonNull TextView tvEmptyDesc1, @NonNull TextView tvEmptyDesc2,
      @NonNull ImageView vDivider) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvEmptyDesc1 = tvEmptyDesc1;
    this.tvEmptyDesc2 = tvEmptyDesc2;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemBrowseRecordHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemBrowseRecordHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the header root is returned; attachToParent true requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_item_browse_record_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemBrowseRecordHeaderBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Trace: with tvDesc and tvEmptyDesc1 found but tvEmptyDesc2 absent, id is left at
      // R.id.tvEmptyDesc2 and vDivider is never searched for.
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc1;
      TextView tvEmptyDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc1 == null) {
        break missingId;
      }

      id = R.id.tvEmptyDesc2;
      TextView tvEmptyDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc2 == null) {
        break missingId;
      }

      id = R.id.vDivider;
      ImageView vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException after the
      // four lookups succeed.
      return new LayoutItemBrowseRecordHeaderBinding((LinearLayout) rootView, tvDesc, tvEmptyDesc1,
          tvEmptyDesc2, vDivider);
    }
    // Reached only through a break, so id always names the missing view; getResourceName gives its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
