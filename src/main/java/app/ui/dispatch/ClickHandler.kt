/*
 * Handles clicks for many views through one listener class: kind chooses the behavior, and target
 * and argument are cast to whatever that branch expects. Branches forward clicks to helper calls
 * and compose suggestion or support emails that append device details. Others act on a rating
 * choice, relay list and menu selections to stored listener callbacks, or check a typed or
 * selected answer before reporting pass or fail to the hosting TestActivity. Each branch returns
 * at once, so exactly one behavior runs per click.
 */
package app.ui.dispatch

import analytics.AnalyticsHolder
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.inmobi.media.Bj
import com.inmobi.media.ads.network.inmobiJson.model.Image
import com.mbridge.msdk.config.dynamic.baseview.cusview.FeedBackLinerLayout
import com.velronex.calvovia.R
import com.velronex.calvovia.model.TestModel
import com.velronex.calvovia.model.ToolModel
import com.velronex.calvovia.ui.activities.TestActivity
import app.report.AiChatCallback
import app.report.ChatActionListener
import app.report.MainMenuClickListener
import app.sheets.FeatureRequestSheet
import app.adapters.HomeSectionAdapter
import app.adapters.ToolListAdapter
import app.support.BindingHolder
import chat.model.AiChatMessages
import dialogs.RatingDialog
import menu.MenuSheet
import navigation.ExternalLinks
import ui.binding.RatingDialogBinding
import ui.test.FlashLightFragment
import app.ui.test2.VibrationTestFragment
import testing.TestResult
import text.Strings

class ClickHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val listener = v
        when (kind) {
            0 -> {
                Bj.a(target as Bj?, argument as Image?, listener)
                return
            }
            1 -> {
                FeedBackLinerLayout.b(target as FeedBackLinerLayout?, argument as RadioButton?, listener)
                return
            }
            2 -> {
                val sheet = target as FeatureRequestSheet
                // The typed suggestion is stored on the sheet first and read back below into the
                // email body.
                sheet.featureText =((argument as BindingHolder).input as EditText).getText().toString()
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
                intent.putExtra("android.intent.extra.TEXT", Strings.builderOf("\n--Please write your question above this--\nApplication Version : 2.2.3\nBrand : ", brand, " (", s2, ")\nAndroid API : ").append(sdkInt).append("\nDevice Type : ").append(name).append("\nSuggestion \n").append(featureText).toString())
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
                // a support event and opens a support email, 2 shakes the rating layout, and any
                // other ordinal throws.
                val intValue = selectedRating1.ordinal
                if (intValue == 0) {
                    ExternalLinks.openRating(dialog.requireContext())
                    dialog.dismiss()
                } else if (intValue == 1) {
                    val context = dialog.requireContext()
                    val bundle = Bundle()
                    bundle.putString("item", "lulu")
                    // The analytics instance is created lazily and cached on AnalyticsHolder, so
                    // later clicks reuse it.
                    if (AnalyticsHolder.analytics == null) {
                        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(context)
                    }
                    val value3 = AnalyticsHolder.analytics!!
                    value3.a.zzh("nav_Support", bundle)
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
                    intent.putExtra("android.intent.extra.TEXT", Strings.builderOf("\n\n--Please write your question above this--\nApplication Version : 2.2.3\nBrand : ", brand2, " (", s5, ")\nAndroid API : ").append(sdkInt2).append("\nDevice Type : ").append(name2).toString())
                    intent.setPackage("com.google.android.gm")
                    dialog.requireContext().startActivity(Intent.createChooser(intent, dialog.requireContext().getString(R.string.sendEmailText)))
                    dialog.dismiss()
                } else if (intValue == 2) {
                    // Shakes the rating view horizontally
                    val ofFloat = ObjectAnimator.ofFloat(binding.ratingLayout, "translationX", *floatArrayOf(0.0f, 15.0f, -15.0f, 15.0f, -15.0f, 0.0f))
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
            4 -> {
                val holder = target as MenuSheet
                (argument as MainMenuClickListener).onClick(listener)
                holder.updateState(1)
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
                (adapter.listener as ItemCallback).invoke(test.testType, z)
                return
            }
            7 -> {
                val adapter = target as ToolListAdapter
                val message = argument as AiChatMessages
                (adapter.listener as ChatActionListener).invoke(message.content)
                return
            }
            8 -> {
                val adapter = target as ToolListAdapter
                val tool = argument as ToolModel
                (adapter.listener as ItemCallback).invoke(tool.route,tool.title)
                return
            }
            9 -> {
                val selectedType = target as String?
                val fragment = argument as FlashLightFragment
                val resultText = fragment.resultText
                val testType = fragment.testType
                // String equality is null-safe here, so a null selection passes only if
                // resultText.d() also yields null. Any mismatch reports a fail for the fragment's
                // test type.
                if (selectedType == resultText.d()) {
                    (fragment.listener as TestActivity).showTestResult(true, testType)
                } else {
                    (fragment.listener as TestActivity).showTestResult(false, testType)
                }
                return
            }
            else -> {
                // The else branch covers kind 10 and any other value.
                val userInput = target as String?
                val vibrationTestFragment = argument as VibrationTestFragment
                val attemptCount = vibrationTestFragment.attemptCount
                val testType = vibrationTestFragment.testType
                val sb = StringBuilder()
                // The expected answer is attemptCount plus one written as decimal text. With
                // attemptCount 2, only the input "3" passes, and a null or padded input such as "
                // 3" fails.
                sb.append(attemptCount + 1)
                if (userInput == sb.toString()) {
                    (vibrationTestFragment.listener as TestActivity).showTestResult(true, testType)
                } else {
                    (vibrationTestFragment.listener as TestActivity).showTestResult(false, testType)
                }
                return
            }
        }
    }
}
