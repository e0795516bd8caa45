/*
 * A bottom sheet for recent chats that fills the whole screen. Its view comes from a lazily built
 * binding, which is first read when onCreateView returns the root. A coroutine is started on the
 * fragment's lifecycleScope every time onCreateView runs, and it is cancelled when the fragment's
 * lifecycle is destroyed. The callback is public so the host can set it, and it may stay null.
 */
package app.sheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.work.e_2
import app.report.AiChatCallback
import app.report.ScopedProvider
import app.report.ViewBindingLambda
import app.viewmodel.DispatchingLambda
import base.BaseBottomSheet
import com.velronex.calvovia.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.binding.RecentChatBottomSheetBinding

class RecentChatBottomSheet : BaseBottomSheet() {
    var callback: AiChatCallback? = null

    /**
     * Uses the default synchronized lazy mode, so the binding is created once, on first access,
     * even if several threads read it.
     */
    private val binding: Lazy<Any?> = lazy(ViewBindingLambda(this, 2))
    /**
     * LazyThreadSafetyMode.NONE does no locking, so this value is meant to be read only from the
     * main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, DispatchingLambda(this, ScopedProvider(this, 3)))

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The sheet's suspend work lives in a shared lambda class, so it is passed as the launch block.
        lifecycleScope.launch(block = e_2(this, null, 17) as suspend CoroutineScope.() -> Unit)

        // This is the first read of the binding, so the layout is built here and the same root is
        // returned on any later access.
        return (binding.value as RecentChatBottomSheetBinding).root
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

}
