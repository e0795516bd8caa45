/*
 * Whether a target ball of the accelerometer test has been hit by the rolling ball yet.
 */
package enums

enum class BallState {
    WAITING,
    HIT
}
