/*
 * Texts of the result page for one test: the test's title (the same table as GuideText, picked by
 * kind), a passed or failed description, and the good or bad animation.
 */
package reports

import android.content.Context
import app.guide.GuideText
import app.settings.CategoryReportBuilder
import app.tests.GuideTestType
import com.velronex.calvovia.R

class TypedReportBuilder(kind: Int, context: Context, private val isPass: Boolean) :
    CategoryReportBuilder(context, kind) {

    private val guide = GuideText(context, kind)

    override fun getTitleResId(): Int = guide.getTitleResId()

    override fun getGuideTextResId(): Int =
        if (isPass) R.string.testPassedDescription else R.string.testFailedDescription

    override fun getTestType(): GuideTestType = guide.getTestType()

    override fun getRawResId(): Int = if (isPass) R.raw.good else R.raw.bad
}
