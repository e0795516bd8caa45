/*
 * Runs one of three suspending data jobs selected by kind, with all inputs passed as untyped
 * arguments and cast to the types that branch expects, so a wrong argument fails with
 * ClassCastException. Kind 0 pairs two product lists index by index and fills in the second from
 * the first. Kind 1 builds a JSON lexer and a per-element iterator over a byte channel. Any other
 * kind queries device images and sums their sizes.
 */
package app.jobs

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.velronex.calvovia.R
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.model.ProductModel

class DataLoadLambda(
    private val kind: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
) {
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            val productList = firstArg as ArrayList<ProductModel>
            val monthlyList = secondArg as ArrayList<ProductModel>
            val manager = thirdArg as BillingManager

            // monthlyList must hold at least as many entries as productList, or indexing it throws
            // IndexOutOfBoundsException.
            for (i in productList.indices) {
                val annual = productList[i]
                val monthly = monthlyList[i]

                val annualCents = manager.unitPrice(annual)
                val monthlyCents = manager.unitPrice(monthly)
                // For example, annualCents 1000 and monthlyCents 700 give (300 * 100) / 1000 = 30,
                // so the text reads as 30 off.
                val discount = (annualCents - monthlyCents) * 100 / annualCents
                val offText = manager.localizedContext.getString(R.string.off, discount.toInt())

                monthly.actualPrice = annual.actualPrice
                monthly.percentOff = offText
                // Only the entry whose id is "10" ends up selected, and every other entry is
                // cleared.
                monthly.isSelected = monthly.id == "10"
            }

            // The returned list is the same monthlyList object, changed in place.
            monthlyList
        }
        1 -> {
            val channel = firstArg as io.ktor.utils.io.v_2
            val inputStream = io.ktor.utils.io.jvm.javaio.h_2(null, channel)
            val elementType = com.bumptech.glide.f_2.d(secondArg as wk.a_2)
            val json = thirdArg as um.d_2
            val deserializer = k8.a_2.I(json.b, elementType)
            val lexer = vm.b0_2(p3.a_2(inputStream), CharArray(16384))
            // Detect whether the values come wrapped in an array or separated by whitespace.
            val mode = if (lexer.z() == 8.toByte()) {
                lexer.g(8.toByte())
                um.b_2.ARRAY_WRAPPED
            } else {
                um.b_2.WHITESPACE_SEPARATED
            }
            val iterator = when (mode) {
                um.b_2.WHITESPACE_SEPARATED -> vm.q_2(json, lexer, deserializer)
                um.b_2.ARRAY_WRAPPED -> vm.p_2(json, lexer, deserializer)
                else -> throw IllegalStateException("AbstractJsonLexer.determineFormat must be called beforehand.")
            }
            zl.j_2.y(am.v_2(iterator, 3))
        }
        else -> {
            val context = firstArg as Context
            val mediaList: MutableList<MediaModel> = ArrayList()
            val projection = arrayOf("_id", "_display_name", "_size")
            // secondArg and thirdArg are passed as the selection and its arguments, and null for
            // both returns every image, newest first by date_added.
            val cursor = context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                secondArg as String?,
                thirdArg as Array<String?>?,
                "date_added DESC"
            )
            var totalSize = 0L
            // A null cursor skips the loop, so the result holds an empty list and a total of zero.
            cursor?.use {
                val idColumn = it.getColumnIndexOrThrow("_id")
                val nameColumn = it.getColumnIndexOrThrow("_display_name")
                val sizeColumn = it.getColumnIndexOrThrow("_size")
                while (it.moveToNext()) {
                    val id = it.getLong(idColumn)
                    val size = it.getLong(sizeColumn)
                    totalSize += size
                    // Each row's id is appended to the images collection URI, giving a per-image
                    // content URI in string form.
                    val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString()
                    val name = it.getString(nameColumn)
                    mediaList.add(MediaModel(uri, name, size, "image"))
                }
            }
            dl.i(mediaList, totalSize)
        }
    }
}
