/*
 * Base of the per-test text tables (GuideText, reports.TypedReportBuilder): for one test it names
 * the title, the body text, the raw animation and the GuideTestType, resolved against the given
 * (localized) context.
 */
package app.settings

import android.content.Context
import app.tests.GuideTestType

abstract class CategoryReportBuilder(val context: Context, @Suppress("UNUSED_PARAMETER") kind: Int) {

    abstract fun getTitleResId(): Int

    abstract fun getGuideTextResId(): Int

    abstract fun getTestType(): GuideTestType

    abstract fun getRawResId(): Int
}
