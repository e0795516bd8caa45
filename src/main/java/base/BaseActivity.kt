/*
 * The screens' base activity: plain AppCompatActivity under the name its users import.
 */
package base

typealias BaseActivity = androidx.appcompat.app.AppCompatActivity
