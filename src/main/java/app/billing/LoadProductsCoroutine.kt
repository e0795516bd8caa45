package app.billing

class LoadProductsCoroutine(
    private val index: Int,
    private val owner: ProductsHost
) {
    suspend fun execute() {
        // Index 0 to 2 pick a fixed part; any other value, including negatives, falls through to
        // the fourth part.
        val productAsset = when (index) {
            0 -> owner.deviceHelper.firstPart()
            1 -> owner.deviceHelper.secondPart()
            2 -> owner.deviceHelper.thirdPart()
            else -> owner.deviceHelper.fourthPart()
        }
        owner.callback.onLoaded(productAsset.first)
    }
}
