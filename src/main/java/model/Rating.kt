/*
 * The choice made on RatingDialog's star bar: five stars (FIVE), one to four (LOW) or none (SKIP).
 * The order counts: the rating branch of app.ui.dispatch.ClickHandler acts by ordinal (0 store
 * page, 1 support mail, 2 shake the bar).
 */
package model

enum class Rating {
    FIVE,
    LOW,
    SKIP
}

/** A whole star count as a choice: 5 or more gives FIVE, 1 to 4 LOW, 0 or less SKIP. */
fun Int.toRating(): Rating = when {
    this >= 5 -> Rating.FIVE
    this >= 1 -> Rating.LOW
    else -> Rating.SKIP
}
