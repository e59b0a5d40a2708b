/*
 * Renders incident chat messages as rows built in code, choosing a row type per message. Every
 * image message shows the one bitmap given to the constructor. Text messages are aligned to one
 * side or the other by whether they are the user's own.
 */
package com.calvera.moh.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.moh.models.ChatMessage;

import java.util.List;

/**
 * The incident report chat: the reported photo, then the user's messages on the right and the
 * others' on the left.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;

    private final Context context;
    private final List<ChatMessage> messages;
    /**
     * Shared by every image row; the message's own content is not used for those rows.
     */
    private final Bitmap image;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages, Bitmap image) {
        this.context = context;
        this.messages = messages;
        this.image = image;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type decides which holder onCreateViewHolder builds, so a holder is only
        // rebound to messages of its own type.
        return messages.get(position).isImage() ? TYPE_IMAGE : TYPE_TEXT;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // At density 3.0, 8 dp gives 24 px of padding.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        if (viewType == TYPE_IMAGE) {
            ImageView imageView = new ImageView(context);
            imageView.setAdjustViewBounds(true);
            row.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
            // Exactly one of the holder's views is set: image rows have no text view and text rows
            // no image view. onBindViewHolder tells them apart by this.
            return new ViewHolder(row, null, imageView);
        }
        TextView textView = new TextView(context);
        row.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row, textView, null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        if (holder.imageView != null) {
            holder.imageView.setImageBitmap(image);
            return;
        }
        holder.textView.setText(message.getContent());
        ((FrameLayout.LayoutParams) holder.textView.getLayoutParams()).gravity = message.isMine() ? Gravity.END : Gravity.START;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;
        final ImageView imageView;

        ViewHolder(FrameLayout row, TextView textView, ImageView imageView) {
            super(row);
            this.textView = textView;
            this.imageView = imageView;
        }
    }
}
