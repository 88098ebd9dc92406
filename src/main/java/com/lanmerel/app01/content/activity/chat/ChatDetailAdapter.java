/*
 * Binds a list of Chat records to RecyclerView rows. A null entry becomes a load-more spinner row,
 * and every other entry becomes a message bubble. onBindViewHolder reads the current and previous
 * Chat to choose the bubble side, the date header and which alert strip to show. Holders are
 * recycled, so each bind resets the reused views' visibility, mask filter and listeners. Text,
 * blurred text, hidden-content and image messages each take their own branch, and images load
 * through PicassoHelper from a local temp file or from the message string used as a URL. Clicks
 * reach the caller through OnItemClickListener and OnImageLoadListener, while some taps start
 * activities directly.
 */
package com.lanmerel.app01.content.activity.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmerel.app01.R;
import com.lanmerel.app01.content.activity.managephoto.UploadPhotoActivity;
import com.lanmerel.app01.content.activity.memberprofile.MemberProfileActivity;
import com.lanmerel.app01.content.activity.memberprofile.SelfProfileActivity;
import com.lanmerel.app01.content.activity.payment.PaymentPlanActivity;
import com.lanmerel.app01.content.activity.userbcchat.UserBCChatActivity;
import com.lanmerel.app01.content.global.AppGlobal;
import com.lanmerel.app01.content.helper.PicassoHelper;
import com.lanmerel.app01.request.Chat;
import com.lanmerel.app01.request.Member;
import com.squareup.picasso.Callback;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

/**
 * The adapter keeps no copy of its rows. It reads mDataset live in getItemViewType,
 * onBindViewHolder and getItemCount, so callers change the list and then notify the adapter.
 */
public class ChatDetailAdapter extends RecyclerView.Adapter<ChatDetailAdapter.ViewHolder> {


    /**
     * Rows in display order, where a null entry marks the load-more spinner row. The field is
     * public, and the two-argument constructor replaces it with the caller's own list reference.
     */
    public ArrayList<Chat> mDataset = new ArrayList<>();
    public Activity mActivity;
    /**
     * When true, bubbles from the other member get the system bubble tint instead of the left
     * bubble tint.
     */
    public boolean mIsSystemMsg;


    /**
     * Photo of the other member. It is passed as the userPhoto extra to PaymentPlanActivity and
     * resolved through AppGlobal.getPhotoUrl for the avatar. It stays empty until the caller sets
     * it.
     */
    public String mUserPhoto = "";
    /**
     * Name of the other member, sent as the username extra when a payment prompt is tapped.
     */
    public String mUserName = "";
    /**
     * Only the value "0", compared ignoring case, turns on web URL auto-linking in the message
     * text.
     */
    public String mUserKey = "";
    /**
     * View type for null dataset entries, which inflate the load-more progress layout.
     */
    private final int VIEW_LOAD = 0;
    /**
     * View type for every non-null Chat.
     */
    private final int VIEW_ITEM = 1;
    /**
     * Used for the VIP alert strings and the avatar tap. When it is non-null, it also overrides
     * the transition animation. The no-argument constructor leaves it null.
     */
    private Context mContext;


    /**
     * 구역적 목록표 아답터기.
     *
     * @param context
     * @param dataset
     */
    public ChatDetailAdapter(Context context, ArrayList<Chat> dataset) {
        // The list reference itself is stored, so later changes the caller makes to it show up
        // after a notify call.
        mContext = context;
        mDataset = dataset;
    }

    /**
     * Leaves mContext null and mDataset as an empty list. The VIP alert text and the avatar tap
     * both read mContext.
     */
    public ChatDetailAdapter() {
    }

    /**
     * on item click listener objects
     */
    public interface OnItemClickListener {
        /**
         * Called with the holder's layout position, read when the row is tapped.
         */
        void onItemClick(View view, int position);

        /**
         * Called on long press. The adapter then returns false, so the long click is not reported
         * as consumed.
         */
        void onItemLongClick(View view, int position);

        /**
         * Called from the non-sent icon tap and from the photo error icon tap. The photo error
         * path passes the row's itemView, not the tapped icon.
         */
        void onResendClick(View v, int pos);

        /**
         * Called when an image message's photo is tapped, with the row's itemView.
         */
        void onPhotoClick(View v, int pos);

    }

    /**
     * Optional. It is notified only after a URL-loaded image message finishes loading.
     */
    private OnImageLoadListener mOnImageLoadListener;

    public interface OnImageLoadListener {
        /**
         * Fires from the Picasso success callback for URL-loaded image messages, not for photos
         * loaded from a local temp file.
         */
        void onImageMessageLoaded(View view, int position);
    }

    /**
     * Listener 들을 위한 세레터
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Set this before rows bind. The row, long-press and resend listeners are attached only when
     * this field is non-null at bind time.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    /**
     * Read when a load completes rather than at bind time, so it may be set after binding.
     */
    public void setOnImageLoadListener(OnImageLoadListener listener) {
        this.mOnImageLoadListener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View      v;
        ViewHolder vh;
        // VIEW_LOAD rows get a ProgressViewHolder, which still subclasses ViewHolder, so the
        // adapter keeps a single holder type.
        if (viewType == VIEW_LOAD) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progressbar_on_load_more, parent, false);
            vh = new ProgressViewHolder(v);
        } else { // VIEW_ITEM
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_chat_detail, parent, false);
            vh = new ViewHolder(v);
        }
        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry at this position means the spinner row.
        if (mDataset.get(position) == null)
            return VIEW_LOAD;
        else
            return VIEW_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // Spinner rows have no chat data. findViewById returns null for the chat views the
        // progress layout lacks, so only the indeterminate flag is set.
        if (holder instanceof ProgressViewHolder) { // Progressbar 홀더를 위한 정의
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {

            Chat c = mDataset.get(position);
            // The previous row drives both the date header and the sender check. The first row has
            // none, and a null spinner entry above also leaves prev null.
            Chat prev = null;
            int prevPos = position - 1;
            if (prevPos >= 0)
                prev = mDataset.get(prevPos);



            String date = c.mDisplayDate;
            String message = c.mMessage;

            // 리스너 일반기재
            if (mOnItemClickListener != null) {
                // Each listener reads getLayoutPosition at click time, so the position stays
                // current after rows above are inserted or removed.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemClick(holder.itemView, pos);
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onItemLongClick(holder.itemView, pos);
                        return false;
                    }
                });

                // 메시지 재전송 시작
                holder.mIvNonSentIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickListener.onResendClick(v, pos);
                    }
                });
                //  메시지 재전송 끝.
            }

            // The auto-link mask is set on every bind because a recycled TextView keeps its
            // previous mask.
            if ("0".equalsIgnoreCase(mUserKey)) {
                holder.mTVMessage.setAutoLinkMask(Linkify.WEB_URLS);
            } else {
                holder.mTVMessage.setAutoLinkMask(0);
            }

            // Clearing the click listener removes an action link attached on an earlier bind of
            // this holder.
            holder.mTVMessage.setTextIsSelectable(true);
            holder.mTVMessage.setOnClickListener(null);

            // hide message
            boolean alertShow = false;


            // A message ending in the {##HideContent##} marker, after trimming, is shown with the
            // marker stripped and a VIP prompt under it. This branch skips the image and action
            // handling.
            if (message != null && message.trim().endsWith("{##HideContent##}")) {
                holder.mIVHide.setVisibility(View.VISIBLE);
                // Clears any blur left from a previous bind.
                holder.mTVMessage.getPaint().setMaskFilter(null);
                holder.mParentFrameLayout.setVisibility(View.VISIBLE);
                holder.mParentFrameLayout_Photo.setVisibility(View.GONE);
                holder.mTVMessage.setText(message.replace("{##HideContent##}", ""));
                holder.mTVMessage.setPadding(0, 0, 0, 0);
                holder.mIVAlertIcon.setImageResource(R.drawable.ic_error_white_24dp);
                holder.mIVAlertIcon.setVisibility(View.VISIBLE);
                holder.mIVAlertIcon.setColorFilter(ContextCompat.getColor(holder.context, R.color.colorAccent));
                // OR-ing in the underline flag keeps the TextView's other paint flags.
                holder.mTVAlertMsg.setPaintFlags(holder.mTVAlertMsg.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                holder.mTVAlertMsg.setText(holder.context.getResources().getString(R.string.msg_hide_become_vip));
                holder.mAlertLayout.setVisibility(View.VISIBLE);
                holder.mAlertLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the payment plan screen with the other member's name and photo as
                        // extras.
                        Intent intent = new Intent(v.getContext(), PaymentPlanActivity.class);
                        intent.putExtra("username", mUserName);
                        intent.putExtra("userPhoto", mUserPhoto);
                        v.getContext().startActivity(intent);
                        // When AppGlobal.payemntABTesting is "B" in any case, the slide animation
                        // replaces the default transition. It must follow startActivity to apply
                        // to that launch.
                        if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                            if ((Activity) mContext != null) {
                                ((Activity) mContext).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                            }
                        }
                    }
                });
                // Marks the alert strip as claimed, so the reset at the end of the bind leaves it
                // visible.
                alertShow = true;
            } else {
                // Resets the views that a hidden-content bind or a photo-error bind may have shown
                // earlier.
                holder.mIVHide.setVisibility(View.GONE);
                holder.mIvPhotoError.setVisibility(View.GONE);

                // display photo message or text msg
                if (c.mType.equalsIgnoreCase("image")) { // 사진인가?
                    // The spinner and dim overlay start visible, and only the URL load's success
                    // callback hides them.
                    holder.mPbLoadingMsg.setVisibility(View.VISIBLE);
                    holder.mViewDimPhoto.setVisibility(View.VISIBLE);
                    // A non-empty mTempImageUrl is treated as a local file path and is loaded in
                    // place of the message URL.
                    if (c.mTempImageUrl != null && c.mTempImageUrl.length() > 0) {
                        File mPostFile = new File(c.mTempImageUrl);
                        // If the file does not exist, no load is started and the ImageView is left
                        // as it was.
                        if (mPostFile.exists()) {
                            // mIsBlur picks the overload that also takes a BlurConfig. Neither
                            // local load passes a callback.
                            if (c.mIsBlur) {
                                PicassoHelper.load(holder.context, "MessagePhoto", mPostFile, holder.mIvPhotoMsg, R.drawable.empty_photo_placeholder_s2, R.drawable.empty_photo_placeholder_s2, new RoundedCornersTransformation(0, 0), null, new PicassoHelper.BlurConfig(25, 3));
                            } else {
                                PicassoHelper.load(holder.context, "MessagePhoto", mPostFile, holder.mIvPhotoMsg, R.drawable.empty_photo_placeholder_s2, R.drawable.empty_photo_placeholder_s2, new RoundedCornersTransformation(0, 0), null);
                            }
                        }
                        // A local photo that is not sending and has no server key gets the error
                        // icon, and tapping it asks the listener to resend. The photo tap listener
                        // cleared here is set again after this branch.
                        if (c.mSending == false && (c.mPkey == null || c.mPkey.length()==0)) {

                            holder.mPbLoadingMsg.setVisibility(View.GONE);
                            holder.mIvPhotoMsg.setOnClickListener(null);
                            holder.mIvPhotoError.setVisibility(View.VISIBLE);
                            holder.mIvPhotoError.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnItemClickListener != null) {
                                        int pos = holder.getLayoutPosition();
                                        mOnItemClickListener.onResendClick(holder.itemView, pos);
                                    }
                                }
                            });
                        }
                    } else {
                        // Without a temp path, the message text itself is loaded as the image URL.
                        if (c.mIsBlur) {
                            PicassoHelper.load(holder.context, "MessagePhoto", message, holder.mIvPhotoMsg, R.drawable.empty_photo_placeholder_s2, R.drawable.empty_photo_placeholder_s2, new RoundedCornersTransformation(0, 0), new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    // On success the spinner and dim overlay are hidden, and the
                                    // image listener receives the row's current layout position.
                                    holder.mPbLoadingMsg.setVisibility(View.GONE);
                                    holder.mViewDimPhoto.setVisibility(View.GONE);

                                    if (mOnImageLoadListener != null) {
                                        int pos = holder.getLayoutPosition();
                                        mOnImageLoadListener.onImageMessageLoaded(holder.itemView, pos);
                                    }

                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            }, new PicassoHelper.BlurConfig(25, 3));
                        } else {
                            PicassoHelper.load(holder.context, "MessagePhoto", message, holder.mIvPhotoMsg, R.drawable.empty_photo_placeholder_s2, R.drawable.empty_photo_placeholder_s2, new RoundedCornersTransformation(0, 0), new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.mPbLoadingMsg.setVisibility(View.GONE);
                                    holder.mViewDimPhoto.setVisibility(View.GONE);

                                    if (mOnImageLoadListener != null) {
                                        int pos = holder.getLayoutPosition();
                                        mOnImageLoadListener.onImageMessageLoaded(holder.itemView, pos);
                                    }
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });

                        }
                    }

                    // The photo tap checks for the listener at click time rather than at bind
                    // time.
                    holder.mIvPhotoMsg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                int pos = holder.getLayoutPosition();
                                mOnItemClickListener.onPhotoClick(holder.itemView, pos);
                            }
                        }
                    });
                    // Image messages show only the photo bubble frame.
                    holder.mParentFrameLayout.setVisibility(View.GONE);
                    holder.mParentFrameLayout_Photo.setVisibility(View.VISIBLE);
                } else {
                    if (c.mIsBlur) {
                        // BlurMaskFilter is not drawn on hardware-accelerated canvases, so the
                        // TextView is switched to a software layer first.
                        holder.mTVMessage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        // The blur radius scales with text size: a 42 px text size gives a 14 px
                        // radius.
                        float radius = holder.mTVMessage.getTextSize() / 3;
                        BlurMaskFilter filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
                        holder.mTVMessage.getPaint().setMaskFilter(filter);
                    } else {
                        // Clearing the filter matters for recycled holders that showed a blurred
                        // message before.
                        holder.mTVMessage.getPaint().setMaskFilter(null);
                    }
                    holder.mTVMessage.setText(message);
                    holder.mParentFrameLayout.setVisibility(View.VISIBLE);
                    holder.mParentFrameLayout_Photo.setVisibility(View.GONE);
                }


                // An action link needs both a non-empty text and a non-empty URL. The message text
                // becomes the tap target, and the alert strip itself stays hidden.
                if (c.mActionText != null && c.mActionText.isEmpty() == false &&
                        c.mActionURL != null && c.mActionURL.isEmpty() == false) {
                    holder.mIVAlertIcon.setVisibility(View.GONE);
                    holder.mTVAlertMsg.setPaintFlags(holder.mTVAlertMsg.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    holder.mTVAlertMsg.setText(c.mActionText);
                    holder.mAlertLayout.setVisibility(View.GONE);
                    holder.mTVMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is lowercased and matched against three fixed paths. Any
                            // other value makes the tap do nothing.
                            String action = c.mActionURL.toLowerCase();
                            switch (action) {
                                case "/photo":
                                    Intent intent = new Intent(holder.context, UploadPhotoActivity.class);
                                    holder.context.startActivity(intent);
                                    break;
                                case "/manage/edit":

                                    // The current member is handed to SelfProfileActivity through
                                    // its static setter before the activity starts.
                                    SelfProfileActivity.setTempMemberData(AppGlobal.mMember());
                                    Intent profileIntent = new Intent(holder.context, SelfProfileActivity.class);
                                    profileIntent.putExtra("userKey", AppGlobal.mMember().mPkey);
                                    holder.context.startActivity(profileIntent);
                                    break;
                                case "/userbcchat":
                                    Intent intentUserBC = new Intent(holder.context, UserBCChatActivity.class);
                                    // comeFrom is passed as the string "-1".
                                    intentUserBC.putExtra("comeFrom", String.valueOf(-1));
                                    holder.context.startActivity(intentUserBC);
                                    // The transition override runs after startActivity, as on the
                                    // payment paths.
                                    if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                                        if ((Activity) mContext != null) {
                                            ((Activity) mContext).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                                        }
                                    }
                                    break;
                            }
                        }
                    });
                    alertShow = true;
                }
            }


            // date
            try {

                // mDisplayDate must match this pattern, milliseconds included. Otherwise a
                // ParseException hides the date header.
                DateFormat outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                Date myDate = outFormat.parse(date);
                // Formatting and then parsing with this day-only pattern drops the time, so the
                // Date comparisons below are by calendar day in the default time zone.
                SimpleDateFormat sdfmt2 = new SimpleDateFormat("yyyy-MM-dd");


                boolean isSameDay = false;
                if (prev != null) {
                    //current created Date format..
                    String curDate = sdfmt2.format(myDate);
                    Date dt1 = sdfmt2.parse(curDate);

                    // previous craeted date format...
                    outFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                    Date preReformatDate = outFormat.parse(prev.mDisplayDate);
                    String formattedDate = sdfmt2.format(preReformatDate);
                    Date dt2 = sdfmt2.parse(formattedDate);



                    // True only when the current message's day is later than the previous
                    // message's day. Two messages on the same day give false, so the header is not
                    // repeated.
                    isSameDay = dt1.after(dt2);
                }

                // The header shows for the first row and at each later day.
                if (prev == null || isSameDay) {
                    String currentDate = sdfmt2.format(new Date());
                    Date dt2 = sdfmt2.parse(currentDate);
                    String reformateDate = sdfmt2.format(myDate);
                    Date dt1 = sdfmt2.parse(reformateDate);

                    // Shows Today when the day matches now and Yesterday when it matches now minus
                    // 86,400,000 ms (24 hours). Any other day shows month and day as MM-dd, with
                    // no year.
                    if (dt2.equals(dt1)) {
                        holder.mTVDate.setText(holder.context.getResources().getString(R.string.today));
                    } else {
                        Date yesterday = new Date(System.currentTimeMillis() - 86400000);
                        String gestardate = sdfmt2.format(yesterday);
                        dt2 = sdfmt2.parse(gestardate);
                        if (dt2.equals(dt1)) {
                            holder.mTVDate.setText(holder.context.getResources().getString(R.string.yesterday));
                        } else {
                            SimpleDateFormat sdfmt = new SimpleDateFormat("MM-dd");
                            holder.mTVDate.setText(sdfmt.format(myDate));
                        }
                    }

                    holder.mTVDate.setVisibility(View.VISIBLE);
                } else {
                    holder.mTVDate.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                // An unparseable date on this row or the previous one hides the header instead of
                // failing the bind.
                holder.mTVDate.setVisibility(View.GONE);
                e.printStackTrace();


            }


            // Compares the sender values of adjacent rows. A missing previous row leaves this
            // false.
            boolean isSenderChanged = false;
            if (prev != null) {
                if (prev.mSender != c.mSender)
                    isSenderChanged = true;
            }

            // Both branches give the message layout WRAP_CONTENT size with a 15 px top margin.
            if (prev == null || !isSenderChanged) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 15, 0, 0);
                holder.mMsgParentLayout.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 15, 0, 0);
                holder.mMsgParentLayout.setLayoutParams(layoutParams);

            }


            // 자기가 보낸글
            holder.mAlertLayout_vip.setVisibility(View.GONE);
            // The VIP strip was hidden for every row just above, so only an own message with
            // mCanSent false shows it. A mSender of 1 is drawn right-aligned with the right bubble
            // tint and white text. Any other value is drawn left-aligned with the avatar.
            if (c.mSender == 1) {

                holder.mIVPhoto.setVisibility(View.GONE);
                // The tint is set on every bind because the other sender branch sets a different
                // tint on the same holder's backgrounds.
                holder.mParentFrameLayout.getBackground().setColorFilter(ContextCompat.getColor(holder.context, R.color.color_bubble_right), PorterDuff.Mode.MULTIPLY);
                holder.mParentFrameLayout_Photo.getBackground().setColorFilter(ContextCompat.getColor(holder.context, R.color.color_bubble_right), PorterDuff.Mode.MULTIPLY);
                holder.mParentLayout.setGravity(Gravity.RIGHT);
                holder.mTVMessage.setTextColor(ContextCompat.getColor(holder.context, R.color.white_color));
                // A message that could not be sent gets the VIP strip, whose tap opens the payment
                // plan screen the same way as the hidden-content prompt.
                if (c.mCanSent == false) {
                    alertShow = true;
                    holder.mAlertLayout_vip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), PaymentPlanActivity.class);
                            intent.putExtra("username", mUserName);
                            intent.putExtra("userPhoto", mUserPhoto);
                            v.getContext().startActivity(intent);
                            if (AppGlobal.payemntABTesting.equalsIgnoreCase("B")) {
                                if ((Activity) mContext != null) {
                                    ((Activity) mContext).overridePendingTransition(R.anim.top_to_bottom, R.anim.bottom_to_top);
                                }
                            }
                        }
                    });
                    holder.mIVAlertIcon_vip.setImageResource(R.drawable.ic_error_white_24dp);
                    holder.mIVAlertIcon_vip.setColorFilter(ContextCompat.getColor(holder.context, R.color.colorAccent));
                    // The strip text is two strings joined, and only the second is colored with
                    // linkColor.
                    SpannableString ssb = new SpannableString(mContext.getResources().getString(R.string.msg_not_sent_become_vip_1));
                    Spannable upgrade = new SpannableString(mContext.getResources().getString(R.string.msg_not_sent_become_vip_2));
                    upgrade.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.linkColor)), 0, upgrade.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.mTVAlertMsg_vip.setText(ssb);
                    holder.mTVAlertMsg_vip.append(upgrade);
                    holder.mAlertLayout_vip.setVisibility(View.VISIBLE);
                }

                // For a message with mByUserBC set, the info alert shows only while no non-null
                // row in the list has mSender 0. The scan covers the whole list on each bind of
                // such a row.
                if (c.mByUserBC == true) {
                    // only when the other member has not replied yet
                    boolean forReply = true;
                    for (int x = 0; x < mDataset.size(); x++) {
                        Chat chatItem = mDataset.get(x);
                        if (chatItem != null) {
                            if (chatItem.mSender == 0) {
                                // Ok not for reply
                                forReply = false;
                                break;
                            }
                        }
                    }

                    if (forReply) {
                        alertShow = true;
                        holder.mIVAlertIcon.setImageResource(R.drawable.ic_info_outline_white_24dp);
                        holder.mIVAlertIcon.setVisibility(View.VISIBLE);
                        holder.mIVAlertIcon.setColorFilter(ContextCompat.getColor(holder.context, R.color.colorPrimary));
                        holder.mTVAlertMsg.setText(holder.context.getResources().getString(R.string.already_sent_userbc));
                        holder.mAlertLayout.setVisibility(View.VISIBLE);
                        holder.mTVAlertMsg.setTextColor(holder.context.getResources().getColor(R.color.textColorTertiary));
                    }
                }
                holder.mIvNonSentIcon.setVisibility(View.GONE);
            } else {
                // The avatar tap opens the member profile only when ChatDetailActivity's static
                // member and random keys are non-empty and the member key is not "0". A Member
                // built from those statics goes through MemberProfileActivity's setter first.
                holder.mIVPhoto.setVisibility(View.VISIBLE);
                holder.mIVPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // 회원에게 왔던 대화라면
                        if (!TextUtils.isEmpty(ChatDetailActivity.mMemberKey) && !TextUtils.isEmpty(ChatDetailActivity.mRandomKey)) {
                            if (!ChatDetailActivity.mMemberKey.equalsIgnoreCase("0")) {
                                Member m = new Member();
                                m.mPkey = ChatDetailActivity.mMemberKey;
                                m.mRandomKey = ChatDetailActivity.mRandomKey;
                                m.mPhoto = ChatDetailActivity.mMemberPhoto;
                                m.mName = ChatDetailActivity.mMemberName;
                                m.mAge = ChatDetailActivity.mMemberAge;
                                MemberProfileActivity.setTempMemberData(m);
                                Intent i = new Intent(mContext, MemberProfileActivity.class);
                                i.putExtra("randomKey", ChatDetailActivity.mRandomKey);
                                i.putExtra("userKey", ChatDetailActivity.mMemberKey);
                                mContext.startActivity(i);

                            }
                        }
                    }
                });
                // Every incoming row uses the avatar built from mUserPhoto, cropped to a circle,
                // rather than a per-message photo.
                PicassoHelper.load(holder.context, holder, AppGlobal.getPhotoUrl(mUserPhoto), holder.mIVPhoto, R.drawable.empty_circle_photo, R.drawable.empty_circle_photo, new CropCircleTransformation());
                holder.mParentFrameLayout.getBackground().setColorFilter(ContextCompat.getColor(holder.context, R.color.color_bubble_left), PorterDuff.Mode.MULTIPLY);
                holder.mParentFrameLayout_Photo.getBackground().setColorFilter(ContextCompat.getColor(holder.context, R.color.color_bubble_left), PorterDuff.Mode.MULTIPLY);
                holder.mTVMessage.setTextColor(ContextCompat.getColor(holder.context, R.color.black_color));


                // The system-message tint overrides the left tint set just above.
                if (mIsSystemMsg) {
                    holder.mParentFrameLayout.getBackground().setColorFilter(ContextCompat.getColor(holder.context, R.color.color_bubble_system), PorterDuff.Mode.MULTIPLY);
                    holder.mParentFrameLayout_Photo.getBackground().setColorFilter(ContextCompat.getColor(holder.context, R.color.color_bubble_system), PorterDuff.Mode.MULTIPLY);
                }


                holder.mParentLayout.setGravity(Gravity.LEFT);
                holder.mIvNonSentIcon.setVisibility(View.GONE);
            }

            // If any branch claimed the strip, it stays as that branch left it. Otherwise it is
            // hidden so a recycled row does not keep an old alert.
            if (alertShow == false) {
                holder.mAlertLayout.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public int getItemCount() {
        // Null spinner entries count as rows too.
        return mDataset.size();
    }

    /**
     * Looks up every child view once per inflated row. context is the inflated view's context and
     * is used for resources and image loads.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final Context context;
        public TextView mTVDate;
        public TextView mTVMessage;
        public RelativeLayout mLayout;
        public Activity mActivity;
        public TextView mTVAlertMsg;
        public ImageView mIvNonSentIcon;
        public TextView mTVAlertMsg_vip;
        public ImageView mIvPhotoMsg;
        public ProgressBar mPbLoadingMsg;
        public ImageView mIvPhotoError;
        public View mViewDimPhoto;
        private ImageView mIVPhoto;
        private LinearLayout mParentLayout;
        private LinearLayout mMsgParentLayout;
        private ImageView mIVHide;
        private LinearLayout mAlertLayout;
        private ImageView mIVAlertIcon;
        private LinearLayout mAlertLayout_vip;
        private ImageView mIVAlertIcon_vip;
        private FrameLayout mParentFrameLayout;
        private FrameLayout mParentFrameLayout_Photo;

        public ViewHolder(View v) {
            super(v);
            context = v.getContext();
            mTVDate = (TextView) v.findViewById(R.id.tvDate);
            mIVPhoto = (ImageView) v.findViewById(R.id.profilePicImage);
            mTVMessage = (TextView) v.findViewById(R.id.tvMessage);
            mLayout = (RelativeLayout) v.findViewById(R.id.bubble_layout);
            mParentLayout = (LinearLayout) v.findViewById(R.id.bubble_layout_parent);
            mMsgParentLayout = (LinearLayout) v.findViewById(R.id.msg_layout_parent);
            mParentFrameLayout = (FrameLayout) v.findViewById(R.id.frame_layout_parent);
            mParentFrameLayout_Photo = (FrameLayout) v.findViewById(R.id.frame_layout_parent_photo);
            mIVHide = (ImageView) v.findViewById(R.id.ivHide);
            mAlertLayout = (LinearLayout) v.findViewById(R.id.alert_layout);
            mIVAlertIcon = (ImageView) v.findViewById(R.id.ivAlertIcon);
            mTVAlertMsg = (TextView) v.findViewById(R.id.tvAlertMsg);
            mIvNonSentIcon = (ImageView) v.findViewById(R.id.ivNonSendIcon);
            mAlertLayout_vip = (LinearLayout) v.findViewById(R.id.alert_layout_vip);
            mIVAlertIcon_vip = (ImageView) v.findViewById(R.id.ivAlertIcon_vip);
            mTVAlertMsg_vip = (TextView) v.findViewById(R.id.tvAlertMsg_vip);
            mIvPhotoMsg = (ImageView) v.findViewById(R.id.ivPhotoMsg);
            mPbLoadingMsg = (ProgressBar) v.findViewById(R.id.pbLoadingMsg);
            mIvPhotoError = (ImageView) v.findViewById(R.id.ivPhotoError);
            mViewDimPhoto = (View) v.findViewById(R.id.viewDimPhoto);
        }


    }

    /**
     * Runs the ViewHolder lookups against the spinner layout as well, then adds the load-more
     * ProgressBar.
     */
    public static class ProgressViewHolder extends ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.pbLoadMore);
        }
    }


}
