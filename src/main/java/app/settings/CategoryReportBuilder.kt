package app.settings

import android.content.Context
import guide.GuideTestType

abstract class CategoryReportBuilder(val context: Context, positionIndex: Int) {

    /**
     * Subclasses supply layout and size values; context stays available to them.
     */
    abstract val layoutConfig: GuideTestType

    abstract val height: Int

    abstract val width: Int

    abstract val padding: Int

    abstract val columns: Int
}
