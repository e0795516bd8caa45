/*
 * A bottom sheet for recent chats that fills the whole screen. Its view comes from a lazily built
 * binding, which is first read when onCreateView returns the root. A coroutine is started on the
 * fragment's lifecycleScope every time onCreateView runs, and it is cancelled when the fragment's
 * lifecycle is destroyed: it loads the stored chats, each shown as its first question. Tapping a
 * chat hands its id to the callback and closes the sheet. The callback is public so the host can set it, and it may
 * stay null.
 */
package app.sheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.adapters.ToolListAdapter
import ui.binding.RecentChatBottomSheetBinding
import app.report.AiChatCallback
import app.report.ChatActionListener
import app.report.ScopedProvider
import app.report.ViewBindingLambda
import app.viewmodel.DispatchingLambda
import base.BaseBottomSheet
import com.velronex.calvovia.R
import kotlinx.coroutines.launch
import viewmodel.RecentChatViewModel

class RecentChatBottomSheet : BaseBottomSheet() {
    var callback: AiChatCallback? = null

    /**
     * Uses the default synchronized lazy mode, so the binding is created once per view, on first
     * access, even if several threads read it.
     */
    private var binding: Lazy<Any?> = lazy(ViewBindingLambda(this, 2))
    /**
     * LazyThreadSafetyMode.NONE does no locking, so this value is meant to be read only from the
     * main thread. The view model lives in the host activity's store.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        DispatchingLambda(this, ScopedProvider(this, 3))() as RecentChatViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        lifecycleScope.launch { showRecentChats() }

        // This is the first read of the binding for this view, so the layout is built here and the
        // same root is returned on any later access until the view is destroyed.
        return (binding.value as RecentChatBottomSheetBinding).root
    }

    private suspend fun showRecentChats() {
        val chats = viewModel.loadRecentChats()
        val views = binding.value as RecentChatBottomSheetBinding
        // An empty list shows the empty text in place of the list.
        views.emptySearchText.visibility = if (chats.isEmpty()) View.VISIBLE else View.GONE
        views.recycleView.adapter = ToolListAdapter(chats, ChatActionListener(this, 3))
    }

    override fun onStart() {
        super.onStart()
        // Unlike a content-sized sheet, this one stretches both the window and the sheet container
        // to MATCH_PARENT in both directions, so it covers the screen.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = lazy(ViewBindingLambda(this, 2))
    }

}
