/*
 * The six groups the phone tests are listed under, in display order.
 */
package app.tests

enum class TestCategory {
    SCREEN,
    SOUND,
    CONNECTIVITY,
    SENSOR,
    CAMERA,
    HARDWARE
}
