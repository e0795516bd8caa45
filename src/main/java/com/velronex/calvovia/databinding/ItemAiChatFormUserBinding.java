/*
 * View binding of item_ai_chat_form_user: one chat bubble holding the user's message.
 */
package com.velronex.calvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.velronex.calvovia.R;

public final class ItemAiChatFormUserBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView fromUser;

    private ItemAiChatFormUserBinding(@NonNull FrameLayout root, @NonNull TextView fromUser) {
        this.root = root;
        this.fromUser = fromUser;
    }

    @NonNull
    public static ItemAiChatFormUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_ai_chat_form_user, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemAiChatFormUserBinding bind(@NonNull View rootView) {
        TextView fromUser = ViewBindings.findChildViewById(rootView, R.id.fromUser);
        if (fromUser == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.fromUser));
        }
        return new ItemAiChatFormUserBinding((FrameLayout) rootView, fromUser);
    }
}
