/*
 * The screens' base activity: plain AppCompatActivity under the name its users import.
 */
package compat

typealias CompatActivity = androidx.appcompat.app.AppCompatActivity
