/*
 * Runs one deviceHelper query chosen by index and hands only the first element of the returned
 * pair to owner.onLoaded.
 */
package app.billing

class LoadProductsCoroutine(
    private val index: Int,
    private val owner: ProductsHost
) {
    suspend fun execute() {
        // Any index outside 0 to 2 falls to queryWhatsAppImages.
        val productAsset = when (index) {
            0 -> owner.deviceHelper.queryMediaStore()
            1 -> owner.deviceHelper.queryAppCache()
            2 -> owner.deviceHelper.queryScreenshots()
            else -> owner.deviceHelper.queryWhatsAppImages()
        }
        owner.onLoaded(productAsset.first)
    }
}
