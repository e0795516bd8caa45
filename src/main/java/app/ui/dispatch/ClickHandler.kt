/*
 * Handles clicks for several views through one listener class: kind chooses the behavior, and
 * target and argument are cast to whatever that branch expects. Kind 2 composes the
 * feature-request email with device details; 3 acts on a rating choice (store page, support email
 * or a shake of the stars); 5 and 6 relay list selections to the adapter's listener; 7 and 8
 * relay a recent chat or a tool from ToolListAdapter; 9 checks the flashlight answer and reports
 * pass or fail to the hosting TestActivity. Each branch returns at once, so exactly one behavior
 * runs per click.
 */
package app.ui.dispatch

import analytics.AnalyticsHolder
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.R
import com.velronex.calvovia.model.TestModel
import com.velronex.calvovia.model.ToolModel
import com.velronex.calvovia.ui.activities.TestActivity
import app.report.AiChatCallback
import app.report.ChatActionListener
import app.sheets.FeatureRequestSheet
import app.adapters.HomeSectionAdapter
import app.adapters.ToolListAdapter
import holder.BindingHolder
import chat.model.AiChatMessages
import ui.test.FlashLightFragment
import app.tests.TestResult
import app.diagnostics.DeviceUtils
import dialogs.RatingDialog
import ui.binding.RatingDialogBinding

class ClickHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                val sheet = target as FeatureRequestSheet
                // The typed suggestion is stored on the sheet first and read back below into the
                // email body.
                sheet.featureText =((argument as BindingHolder).edtFeature as EditText).getText().toString()
                val intent = Intent("android.intent.action.SEND")
                intent.type = "message/rfc822"
                intent.putExtra("android.intent.extra.EMAIL", arrayOf<String>("support@mail.example"))
                intent.putExtra("android.intent.extra.SUBJECT", "Phone Doctor | Suggestion |Android |  2.2.3")
                val brand = Build.BRAND
                val s2 = Build.MODEL
                val sdkInt = Build.VERSION.SDK_INT
                // Device type comes from the width in dp, with density clamped to at least 1.0.
                // For example, 1080 px at density 2.625 gives about 411 and "Mobile", and 1600 px
                // at 2.0 gives 800 and "Tablet". A screen of 480 px at 0.75 is divided by 1.0,
                // giving 480, so low-density screens are not pushed over the 600 threshold.
                val name = if (((((sheet.requireContext().getResources().getDisplayMetrics().widthPixels / (if ((sheet.requireContext().getResources().getDisplayMetrics().density < 1.0f)) 1.0f else sheet.requireContext().getResources().getDisplayMetrics().density)) >= 600.0f)))) "Tablet" else "Mobile"
                val featureText = sheet.featureText
                intent.putExtra("android.intent.extra.TEXT", StringBuilder("\n--Please write your question above this--\nApplication Version : 2.2.3\nBrand : ").append(brand).append(" (").append(s2).append(")\nAndroid API : ").append(sdkInt).append("\nDevice Type : ").append(name).append("\nSuggestion \n").append(featureText).toString())
                // The explicit package restricts which app may handle the send.
                intent.setPackage("com.google.android.gm")
                sheet.startActivity(Intent.createChooser(intent, sheet.getString(R.string.sendEmailText)))
                sheet.dismiss()
                return
            }
            3 -> {
                val dialog = target as RatingDialog
                val binding = argument as RatingDialogBinding
                val selectedRating1 = dialog.selectedRating
                // The ordinal of selectedRating picks the outcome: 0 opens the rating link, 1 logs
                // a support event and opens a support email, 2 shakes the rating bar, and any
                // other ordinal throws.
                val intValue = selectedRating1.ordinal
                if (intValue == 0) {
                    DeviceUtils.openPlayStore(dialog.requireContext())
                    dialog.dismiss()
                } else if (intValue == 1) {
                    val context = dialog.requireContext()
                    val bundle = Bundle()
                    bundle.putString("item", "lulu")
                    // The analytics instance is created lazily and cached on AnalyticsHolder, so
                    // later clicks reuse it.
                    if (AnalyticsHolder.firebaseAnalytics == null) {
                        AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    }
                    val value3 = AnalyticsHolder.firebaseAnalytics!!
                    value3.logEvent("nav_Support", bundle)
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "message/rfc822"
                    intent.putExtra("android.intent.extra.EMAIL", arrayOf<String>("support@mail.example"))
                    intent.putExtra("android.intent.extra.SUBJECT", dialog.requireContext().getString(R.string.extraSubject) + " 2.2.3")
                    val activity = dialog.requireActivity()
                    val brand2 = Build.BRAND
                    val s5 = Build.MODEL
                    val sdkInt2 = Build.VERSION.SDK_INT
                    val name2 = if (((((activity.getResources().getDisplayMetrics().widthPixels / (if ((activity.getResources().getDisplayMetrics().density < 1.0f)) 1.0f else activity.getResources().getDisplayMetrics().density)) >= 600.0f)))) "Tablet" else "Mobile"
                    // Unlike the suggestion email, this body carries only the device details with
                    // no user text, and the subject comes from a string resource.
                    intent.putExtra("android.intent.extra.TEXT", StringBuilder("\n\n--Please write your question above this--\nApplication Version : 2.2.3\nBrand : ").append(brand2).append(" (").append(s5).append(")\nAndroid API : ").append(sdkInt2).append("\nDevice Type : ").append(name2).toString())
                    intent.setPackage("com.google.android.gm")
                    dialog.requireContext().startActivity(Intent.createChooser(intent, dialog.requireContext().getString(R.string.sendEmailText)))
                    dialog.dismiss()
                } else if (intValue == 2) {
                    // Shakes the rating view horizontally
                    val ofFloat = ObjectAnimator.ofFloat(binding.ratingBar, "translationX", *floatArrayOf(0.0f, 15.0f, -15.0f, 15.0f, -15.0f, 0.0f))
                    ofFloat.setDuration(200)
                    // A repeat count of 2 plays the 200 ms swing three times, about 600 ms in all,
                    // ending at translation 0.
                    ofFloat.repeatCount = 2
                    ofFloat.start()
                } else {
                    throw NoWhenBranchMatchedException()
                }
                return
            }
            5 -> {
                val adapter = target as HomeSectionAdapter
                val relatedTest = argument as String?
                (adapter.listener as AiChatCallback).invoke(relatedTest)
                return
            }
            6 -> {
                val test = target as TestModel
                val adapter = argument as HomeSectionAdapter
                // Only TEST_PASS counts as true; any other status is sent as false.
                val z = test.testStatus == TestResult.TEST_PASS
                (adapter.listener as (Any?, Any?) -> Any?).invoke(test.testType, z)
                return
            }
            7 -> {
                val adapter = target as ToolListAdapter
                val message = argument as AiChatMessages
                (adapter.listener as ChatActionListener).invoke(message.chatId)
                return
            }
            8 -> {
                val adapter = target as ToolListAdapter
                val tool = argument as ToolModel
                (adapter.listener as (Any?, Any?) -> Any?).invoke(tool.route, tool.title)
                return
            }
            9 -> {
                val selectedType = target as String?
                val fragment = argument as FlashLightFragment
                val resultText = fragment.resultText
                val testType = fragment.testType
                // String equality is null-safe here, so a null selection passes only if
                // resultText.value is also null. Any mismatch reports a fail for the fragment's
                // test type.
                if (selectedType == resultText.value) {
                    (fragment.listener as TestActivity).showTestResult(true, testType)
                } else {
                    (fragment.listener as TestActivity).showTestResult(false, testType)
                }
                return
            }
        }
    }
}
