/*
 * Backs a RecyclerView of attachments. It keeps the list it was given, picks one of three row
 * layouts for each position, and fills in each row's image, name, detail and remove icon.
 * getItemViewType chooses the layout from edit mode, layout type and each attachment's icon flag.
 * onCreateViewHolder inflates and styles that layout, and onBindViewHolder fills it. The styling
 * setters and setOverriddenSize are read only in onCreateViewHolder, so they affect only holders
 * created after they are called. The list mutators notify the exact positions changed.
 */
package com.sap.cloud.mobile.fiori.attachment;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.bumptech.glide.Glide;
import com.sap.cloud.mobile.fiori.R;

import java.util.ArrayList;
import java.util.List;

class AttachmentAdapter extends RecyclerView.Adapter<AttachmentHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * code makes creation throw.
     */
    private static final int GRID_THUMBNAIL_VIEW = 1;
    private static final int GRID_ICON_VIEW = 2;
    private static final int EDIT_VIEW = 3;
    /**
     * Drawable resource for the remove button in edit rows; the default 0, or any value not above
     * 0, keeps the layout's own icon.
     */
    @DrawableRes
    private int mRemoveIcon;
    /**
     * Text appearance for the name in grid rows; a value not above 0 keeps the layout's style.
     */
    @StyleRes
    private int mDetailTextAppearance;
    /**
     * Text appearance for the name in edit rows; a value not above 0 keeps the layout's style.
     */
    @StyleRes
    private int mDetailTextAppearanceEdit;

    /**
     * When true, every row uses the edit layout and shows its remove icon.
     */
    private boolean mEditModeEnabled;
    private AttachmentAdapter.LayoutType mLayoutType;
    private final List<Attachment> mElements;
    @NonNull
    private final Context mContext;
    /**
     * Side length in pixels that makes grid rows square; -1, or any value not above 0, keeps the
     * inflated size.
     */
    private int mOverriddenSize = -1;

    /* Used for rounded rectangle image
       Uses the attachment_image_radius dimension as the corner radius
       of the outline
     */
    protected static ViewOutlineProvider sRoundRectOutlineProvider = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // The radius is read from resources on each call and truncated to an int.
            int rRadius = (int) view.getResources().getDimension(R.dimen.attachment_image_radius);
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), rRadius);
        }
    };

    AttachmentAdapter(@NonNull final Context context,
                      List<Attachment> elements) {
        super();
        // The list is held by reference, not copied, so this adapter and the caller see each
        // other's changes.
        mElements = elements;
        mContext = context;
    }

    /**
     * Grid layouts get the grid text style and the optional square size, and the edit layout gets
     * the edit text style and the remove icon.
     */
    @NonNull
    @Override
    public AttachmentHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        AttachmentHolder holder;
        if (viewType == GRID_THUMBNAIL_VIEW) {
            View convertView = inflater.inflate(R.layout.attachment_item_layout_non_edit_thumbnail, parent, false);
            holder = new AttachmentHolder(convertView);
            if (mDetailTextAppearance > 0) {
                holder.detail.setTextAppearance(mDetailTextAppearance);
            }
            if (mOverriddenSize > 0) {
                // Replacing the params with plain ViewGroup.LayoutParams also drops any margin
                // params the layout had.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mOverriddenSize, mOverriddenSize);
                holder.itemView.setLayoutParams(layoutParams);
                holder.itemView.requestLayout();
            }
        } else if (viewType == GRID_ICON_VIEW) {
            View convertView = inflater.inflate(R.layout.attachment_item_layout_non_edit_icon, parent, false);
            holder = new AttachmentHolder(convertView);
            if (mDetailTextAppearance > 0) {
                holder.detail.setTextAppearance(mDetailTextAppearance);
            }

            if (mOverriddenSize > 0) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mOverriddenSize, mOverriddenSize);
                holder.itemView.setLayoutParams(layoutParams);
            }

        } else if (viewType == EDIT_VIEW) {
            View convertView = inflater.inflate(R.layout.attachment_item_layout_edit, parent, false);
            holder = new AttachmentHolder(convertView);
            if (mRemoveIcon > 0) {
                holder.removeIcon.setImageDrawable(mContext.getDrawable(mRemoveIcon));
            }
            if (mDetailTextAppearanceEdit > 0) {
                holder.detail.setTextAppearance(mDetailTextAppearanceEdit);
            }
        } else {
            // Reached only if a view type other than the three codes is passed in.
            throw new UnsupportedOperationException();
        }

        return holder;
    }

    /**
     * Each piece of row state is set in both directions because holders are recycled, so nothing
     * from an earlier position stays on the row.
     */
    @Override
    public void onBindViewHolder(@NonNull final AttachmentHolder holder, final int position) {

        if (mElements.get(position).isUseIcon()) {
            holder.thumbNail.setClipToOutline(false); // cancel any rounding that was already done due-to recycle
        } else {
            // Only thumbnail images get rounded corners; icon rows are drawn unclipped.
            holder.thumbNail.setClipToOutline(true);
            holder.thumbNail.setOutlineProvider(sRoundRectOutlineProvider);

        }
        Uri thumbnail = mElements.get(position).getThumbnail();
        // removeIcon is null when the inflated layout has no remove button; INVISIBLE still
        // reserves its space.
        if (holder.removeIcon != null) {
            if (mEditModeEnabled) {
                holder.removeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.removeIcon.setVisibility(View.INVISIBLE);
            }
        }

        if (thumbnail != null) {
            Glide.with(mContext).load(mElements.get(position).getThumbnail()).into(holder.thumbNail);
        } else {
            // Clearing the holder's pending Glide request keeps an earlier load from replacing the
            // resource image set next.
            Glide.with(mContext).clear(holder.thumbNail);
            holder.thumbNail.setImageResource(mElements.get(position).getThumbnailRes());
        }

        // A null or empty name clears the text, so a recycled row shows no earlier name.
        CharSequence displayName = mElements.get(position).getDisplayName();
        if (displayName != null && displayName.length() > 0) {
            holder.detail.setText(displayName);
        } else {
            holder.detail.setText(null);
        }
        CharSequence subDetailText = mElements.get(position).getDetail();
        // mSubDetail is null in layouts without it; a null or empty detail hides it with GONE so
        // it takes no space.
        if (holder.mSubDetail != null && subDetailText != null && subDetailText.length() > 0) {
            holder.mSubDetail.setText(subDetailText);
            holder.mSubDetail.setVisibility(View.VISIBLE);
        } else if (holder.mSubDetail != null) {
            holder.mSubDetail.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mElements.size();
    }

    /**
     * With edit mode on or the List type set, every row is EDIT_VIEW. Otherwise, for example with
     * Grid and an icon attachment, the result is GRID_ICON_VIEW; a null layout type also counts as
     * grid.
     */
    @Override
    public int getItemViewType(int position) {
        if (mEditModeEnabled || mLayoutType == AttachmentAdapter.LayoutType.List) {
            return EDIT_VIEW;
        } else {
            if (mElements.get(position).isUseIcon()) {
                return GRID_ICON_VIEW;
            } else {
                return GRID_THUMBNAIL_VIEW;
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    List<Attachment> getElements() {
        return mElements;
    }

    /**
     * Appends rather than replaces. With 3 existing and 2 new elements, the insert starts at 5 - 2
     * = 3 and covers 2 items; an empty input sends no notification.
     */
    void setElements(@NonNull final List<Attachment> elements) {
        mElements.addAll(elements);
        if (!elements.isEmpty()) {
            notifyItemRangeInserted(mElements.size() - elements.size(), elements.size());
        }
    }

    /**
     * Returns the attachments
     *
     * @return list of attachments as a ArrayList object.
     */
    @NonNull
    public ArrayList<? extends Parcelable> getAttachmentsParcelable() {
        // A new list holding the same elements, so changing it leaves the adapter's list alone.
        return new ArrayList<>(mElements);
    }

    LayoutType getLayoutType() {
        return mLayoutType;
    }


    void setLayoutType(LayoutType layoutType) {
        mLayoutType = layoutType;
    }


    /**
     * An invalid position throws from List.remove before any notification is sent.
     */
    Attachment remove(final int position) {
        Attachment attachment = mElements.remove(position);
        notifyItemRemoved(position);
        return attachment;
    }

    /**
     * The index is taken before removal because afterwards it can't be found; only the first equal
     * element goes, and an absent one sends no notification.
     */
    void remove(final Attachment attachment) {
        int position = mElements.indexOf(attachment);
        mElements.remove(attachment);
        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    /**
     * The full refresh is sent only when something was actually removed.
     */
    void clear() {
        boolean notEmpty = !mElements.isEmpty();
        mElements.clear();
        if (notEmpty) {
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a view intent for the attachment's URI and MIME type, wraps it in a chooser and
     * starts it only when the chooser resolves to an activity.
     */
    void open(int position) {
        Intent targetIntent = new Intent(Intent.ACTION_VIEW);
        Uri fileUri = mElements.get(position).getUri();
        // Lets the receiving app read the URI without holding storage permission.
        targetIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        targetIntent.setDataAndType(fileUri, mElements.get(position).getMimeType());

        try {
            Intent intent = Intent.createChooser(targetIntent, mContext.getString(R.string.attachment_item_open_message));
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {

            // Shown only when starting the activity throws; its single button just dismisses the
            // dialog.
            new AlertDialog.Builder(mContext)
                    .setMessage(mContext.getString(R.string.attachment_item_fail_message))
                    .setPositiveButton(mContext.getString(R.string.attachment_item_fail_dialog_bottom_title),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                    .create()
                    .show();
            // Could not find appropriate application to open for file
        }
    }

    void setRemoveIcon(@DrawableRes int removeIcon) {
        mRemoveIcon = removeIcon;
    }

    void setDetailEditAppearance(@StyleRes int detailAppearance) {
        mDetailTextAppearanceEdit = detailAppearance;
    }

    void setDetailAppearance(@StyleRes int detailAppearance) {
        mDetailTextAppearance = detailAppearance;
    }

    boolean isEditModeEnabled() {
        return mEditModeEnabled;
    }

    /**
     * Acts only on a real change. Turning edit mode on also sets the List type, and turning it off
     * leaves that type in place. No notification is sent, so existing rows keep their layout until
     * they are rebound.
     */
    void enableEditMode(boolean enabled) {
        if (mEditModeEnabled != enabled) {
            mEditModeEnabled = enabled;
            if (mEditModeEnabled) {
                mLayoutType = AttachmentAdapter.LayoutType.List;
            }
        }
    }

    public int getOverriddenSize() {
        return mOverriddenSize;
    }

    /**
     * Read in onCreateViewHolder, so only rows created afterwards take the new size.
     */
    public void setOverriddenSize(int overriddenSize) {
        mOverriddenSize = overriddenSize;
    }

    /**
     * List forces the edit layout for every row; Grid picks a layout for each attachment.
     */
    enum LayoutType {List, Grid}
}
