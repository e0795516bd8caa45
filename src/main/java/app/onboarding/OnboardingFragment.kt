/*
 * One onboarding page: shows the icon, title and subtitle passed in its arguments (built by
 * app.util.newIconDialog). Its binding comes from ViewBindingLambda kind 8 (fragment_onboarding).
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.report.ViewBindingLambda
import ui.binding.OnboardingBinding

class OnboardingFragment : Fragment() {
    private val binding by lazy { ViewBindingLambda(this, 8).invoke() as OnboardingBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        binding.thumbnailImage.setImageResource(args.getInt("icon"))
        binding.titleLabel.text = args.getString("title")
        binding.subtitleLabel.text = args.getString("subtitle")
    }
}
