/*
 * Sets each animated value as the view's layout height and requests layout. The animator must
 * produce Int values, or the cast fails.
 */
package app.support

import android.animation.ValueAnimator
import android.view.View

class ViewHeightUpdater(val mode: Int, val view: View) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val height = animation.animatedValue as Int
        view.layoutParams.height = height
        view.requestLayout()
    }
}
