/*
 * The two ways storage sizes are counted: binary (1 KB = 1024 bytes) and decimal (1 KB = 1000
 * bytes).
 */
package app.storage

enum class SizeUnit(val base: Int) {
    Binary(1024),
    Decimal(1000)
}
