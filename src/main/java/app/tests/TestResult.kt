/*
 * The state a guided test is in: passed, failed, or not run yet. Rows and adapters pick icons by
 * ordinal (0 pass, 1 fail, 2 not run), so the order must not change; Room stores the name.
 */
package app.tests

enum class TestResult {
    TEST_PASS,
    TEST_FAIL,
    TEST_EMPTY
}
