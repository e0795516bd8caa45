/*
 * View binding of item_ai_recent_chat: one recent AI chat row, showing its first message.
 */
package com.velronex.calvovia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velronex.calvovia.R;

public final class ItemAiRecentChatBinding {

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView name;

    private ItemAiRecentChatBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.name = root.findViewById(R.id.name);
    }

    @NonNull
    public static ItemAiRecentChatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.item_ai_recent_chat, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemAiRecentChatBinding bind(@NonNull View view) {
        return new ItemAiRecentChatBinding((LinearLayout) view);
    }
}
