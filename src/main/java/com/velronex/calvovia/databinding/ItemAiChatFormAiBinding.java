/*
 * View binding of item_ai_chat_form_ai: one chat bubble holding the AI's answer.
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

public final class ItemAiChatFormAiBinding {

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView fromAi;

    private ItemAiChatFormAiBinding(@NonNull FrameLayout root, @NonNull TextView fromAi) {
        this.root = root;
        this.fromAi = fromAi;
    }

    @NonNull
    public static ItemAiChatFormAiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_ai_chat_form_ai, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemAiChatFormAiBinding bind(@NonNull View rootView) {
        TextView fromAi = ViewBindings.findChildViewById(rootView, R.id.fromAi);
        if (fromAi == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.fromAi));
        }
        return new ItemAiChatFormAiBinding((FrameLayout) rootView, fromAi);
    }
}
