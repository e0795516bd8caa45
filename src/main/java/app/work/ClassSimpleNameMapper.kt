/*
 * Maps any n7.c_2 to the simple name of its runtime class.
 */
package app.work

object ClassSimpleNameMapper : (n7.c_2) -> String {
    override fun invoke(controller: n7.c_2): String {
        return controller.javaClass.simpleName
    }
}
