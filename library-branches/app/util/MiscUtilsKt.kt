/*
 * Collects unrelated top-level helpers for byte streams, header parsing, camera metadata, emoji
 * font lookup and dialog setup; none of them share state. readAllBytes reads into a deque of
 * growing buffers and hands it to takeBuffers, which joins them into one array. parseHeaderField
 * relies on findTrimmedStart and findTrimmedEnd to cut the whitespace around a name and a value.
 * readCloseFrame and appendBuffer both move bytes through packet chunks, advancing read and write
 * positions so the bytes they consume are not read again.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.DynamicRangeProfiles
import android.media.ImageWriter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.camera.camera2.compat.quirk.FlashAvailabilityBufferUnderflowQuirk
import androidx.core.view.allViews
import camerametadata.Camera2Metadata
import camerapipe.CameraMetadata
import camerapipe.StreamFormat
import cameraconfig.CaptureConfig
import cameraconfig.ConfigOption
import cameraproperties.ViewModelState
import chunk.Chunk
import chunk.ChunkReads
import com.velronex.calvovia.R
import dynamicrange.DynamicRanges
import dynamicrangeimpl.DynamicRangeDefaults
import dynamicrangeimpl.DynamicRangeProfilesWrapper
import emoji.DefaultEmojiCompatConfig
import emoji.FontEmojiConfig
import emoji.SignatureHelperApi28
import fontprovider.FontProviderRequest
import imagewriter.InputImageWriter
import imaging.ImageWriterApi29
import io.ktor.websocket.CloseReason
import logging.LogLevels
import memorycopy.MemoryCopy
import model.ModelKey
import model.ModelSpec
import onboarding.OnboardingFragment
import packet.PacketBuilder
import packet.ReadPacket
import poolingcontainer.ListenerHolder
import query.QueryParametersBuilder
import quirks.DeviceQuirks
import signing.SignatureHelper
import streams.SourceStream
import support.SupportUtils
import taskqueue.EventTag
import taskqueue.TaskLogger
import taskqueue.TaskRecord
import java.io.EOFException
import java.io.IOException
import java.nio.BufferUnderflowException
import java.util.ArrayDeque
import java.util.Collections
import kotlin.math.max
import kotlin.math.min

/**
 * The name is left-aligned and padded to 22 characters, so the task names line up in one column
 * across log lines.
 */
fun TaskRecord.logFormatted(tag: EventTag, name: String) {
    TaskLogger.logger.fine("${tag.name} ${String.format("%-22s", name)}: ${this.name}")
}

/**
 * Parses one field in source[startIndex, endIndex), where colonIndex is -1 when the field has no
 * separator. For " a : b " the name is "a" and the value is "b". A name that trims to nothing
 * drops the field. A value may trim to an empty string and is still appended.
 */
fun parseHeaderField(builder: QueryParametersBuilder, source: String, startIndex: Int, colonIndex: Int, endIndex: Int) {
    if (colonIndex == -1) {
        val startTrimmed = findTrimmedStart(startIndex, endIndex, source)
        val endTrimmed = findTrimmedEnd(startTrimmed, endIndex, source)
        if (endTrimmed > startTrimmed) {
            val name = source.substring(startTrimmed, endTrimmed)
            // A field without a separator is added as a name without values
            builder.appendAll(emptyList<String>(), name)
        }
        return
    }

    val nameStart = startIndex
    val nameEnd = colonIndex
    val nameTrimmedStart = findTrimmedStart(nameStart, nameEnd, source)
    val nameTrimmedEnd = findTrimmedEnd(nameTrimmedStart, nameEnd, source)
    if (nameTrimmedEnd <= nameTrimmedStart) return

    val name = source.substring(nameTrimmedStart, nameTrimmedEnd)

    val valueStart = colonIndex + 1
    val valueEnd = endIndex
    val valueTrimmedStart = findTrimmedStart(valueStart, valueEnd, source)
    val valueTrimmedEnd = findTrimmedEnd(valueTrimmedStart, valueEnd, source)
    val value = source.substring(valueTrimmedStart, valueTrimmedEnd)

    builder.append(name, value)
}

fun View.collectPoolingContainers() {
    for (child in allViews) {
        var holder = child.getTag(R.id.pooling_container_listener_holder_tag) as ListenerHolder?
        if (holder == null) {
            holder = ListenerHolder()
            child.setTag(R.id.pooling_container_listener_holder_tag, holder)
        }
        val listeners = holder.listeners
        val lastIndex = listeners.lastIndex
        if (-1 < lastIndex) {
            // No listener type exists, so any registered entry fails the cast
            listeners[lastIndex]!!.javaClass
            throw ClassCastException()
        }
    }
}

/**
 * Only 0..255 passes the shr(8) check, and any negative value fails because the shift keeps the
 * sign. The toByte conversion then wraps, so 200 becomes -56.
 */
fun Long.toByteExact(): Byte {
    com.bumptech.glide.e_2.g(shr(8) == 0L, "out of range: %s", this)
    return this.toInt().toByte()
}

/**
 * Joins the buffers filled by readAllBytes into exactly totalSize bytes. Example: with buffers of
 * 128 and 512 bytes and totalSize 200, the head is copied and padded to 200, then the first 72
 * bytes of the second buffer are copied in at offset 128. An empty deque yields an empty array
 * whatever totalSize is.
 */
fun takeBuffers(totalSize: Int, buffers: ArrayDeque<ByteArray>): ByteArray {
    if (buffers.isEmpty()) {
        return ByteArray(0)
    }

    val head = buffers.remove()
    // When the whole input fit in the first buffer, that buffer is returned as it is, with no
    // copy.
    if (head.size == totalSize) {
        return head
    }

    var remaining = totalSize - head.size
    val result = head.copyOf(totalSize)

    while (remaining > 0) {
        val buffer = buffers.remove()
        val count = min(remaining, buffer.size)
        System.arraycopy(buffer, 0, result, totalSize - remaining, count)
        remaining -= count
    }

    return result
}

/**
 * Returns null when no system-installed provider answers the emoji font intent or when its package
 * cannot be found. Otherwise it wraps a font request that carries the provider's authority,
 * package and signing certificates.
 */
fun createEmojiConfig(context: Context): FontEmojiConfig? {
    var config: FontProviderRequest? = null
    // On API 28 and above the Api28 helper is used to read package signatures.
    val signatures: SignatureHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        SignatureHelperApi28(5)
    } else {
        SignatureHelper(5)
    }
    val packageManager = context.packageManager
    SupportUtils.checkNotNull(packageManager, "Package manager required to locate emoji font provider")

    val emojiProviderQuery = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    val resolveInfos = packageManager.queryIntentContentProviders(emojiProviderQuery, 0)

    // Only a provider from a system app is accepted
    var rspInfo: ProviderInfo? = null
    for (resolveInfo in resolveInfos) {
        val providerInfo = resolveInfo.providerInfo ?: continue
        val appInfo = providerInfo.applicationInfo ?: continue
        if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM == ApplicationInfo.FLAG_SYSTEM) {
            rspInfo = providerInfo
            break
        }
    }

    if (rspInfo != null) {
        try {
            val authority = rspInfo.authority
            val packageName = rspInfo.packageName

            // 1. Get the signatures of the provider package
            val installedSignatures: Array<Signature> = signatures.getSignatures(packageManager, packageName)

            // 2. Convert Signatures to a list of byte arrays, as required by the font request
            val reqCerts = ArrayList<ByteArray>()
            for (signature in installedSignatures) {
                reqCerts.add(signature.toByteArray())
            }

            // All the provider's certificates form a single set inside the list the request
            // expects.
            val certSets = Collections.singletonList(reqCerts)
            config = FontProviderRequest(authority, packageName, "emojicompat-emoji-font", certSets, null, null)

        } catch (e: PackageManager.NameNotFoundException) {
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
        }
    }

    return config?.let { FontEmojiConfig(DefaultEmojiCompatConfig(context, it)) }
}

@SuppressLint("NewApi")
fun createImageWriter(outputSurface: Surface, maxImages: Int, imageFormat: StreamFormat, executor: Handler): InputImageWriter {
    val rawFormat = imageFormat.value

    val imageWriter: ImageWriter = if (Build.VERSION.SDK_INT >= 29) {
        ImageWriterApi29.newInstance(rawFormat, outputSurface)
    } else {
        Log.w(
            "CXCP",
            "Ignoring format (${StreamFormat.describe(rawFormat)}) for Input-$maxImages. Android ${Build.VERSION.SDK_INT} does not support creating ImageWriters with formats. This may lead to unexpected behaviors."
        )
        // Before API 29 the format cannot be passed, so the writer uses the surface's own format
        // and holds the requested number of images.
        ImageWriter.newInstance(outputSurface, maxImages)
    }

    val wrappedWriter = InputImageWriter(imageWriter, maxImages)
    imageWriter.setOnImageReleasedListener(wrappedWriter, executor)
    return wrappedWriter
}

fun CaptureRequest.Key<*>.toCaptureOption(): ConfigOption =
    ConfigOption("camera2.captureRequest.option.$name", Any::class.java, this)

/**
 * Each branch shifts by half a unit before the division, which truncates toward zero, so the
 * result rounds away from zero. Example: 1_500_000 ns becomes (1_500_000 + 500_000) / 1_000_000 =
 * 2, giving "  2 ms". Example: -1_500 ns becomes -2 µs. The seconds units carry a trailing space
 * so every unit is two characters wide.
 */
fun formatDuration(nanos: Long): String {
    val best: String = when {
        nanos <= -999_500_000L -> "${(nanos - 500_000_000) / 1_000_000_000} s "
        nanos <= -999_500L -> "${(nanos - 500_000) / 1_000_000} ms"
        nanos <= 0L -> "${(nanos - 500) / 1_000} µs"
        nanos < 999_500L -> "${(nanos + 500) / 1_000} µs"
        nanos < 999_500_000L -> "${(nanos + 500_000) / 1_000_000} ms"
        else -> "${(nanos + 500_000_000) / 1_000_000_000} s "
    }

    // "%6s" pads the string with leading spaces to ensure a minimum width of 6
    return String.format("%6s", best)
}

/**
 * Below API 33, and when the metadata has no profile entry, the default ranges are returned.
 */
fun getDynamicRangeProfiles(cameraMetadata: CameraMetadata): DynamicRanges {
    val profiles: DynamicRangeProfiles? = if (Build.VERSION.SDK_INT >= 33) {
        val key = CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
        (cameraMetadata as Camera2Metadata).get(key)
    } else {
        return DynamicRangeDefaults.DEFAULT
    }

    if (profiles == null) {
        return DynamicRangeDefaults.DEFAULT
    }

    if (Build.VERSION.SDK_INT < 33) {
        throw IllegalStateException(
            "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher. "
                    + "is not supported on API ${Build.VERSION.SDK_INT} (requires API 33)"
        )
    }

    return DynamicRanges(DynamicRangeProfilesWrapper(profiles))
}

fun ModelSpec.convertModel(): ModelKey =
    ModelKey(name, version)

/**
 * Reports false when the key is missing or when reading it throws BufferUnderflowException. The
 * exception is logged at debug level on devices with the matching quirk and at error level on all
 * others.
 */
val ViewModelState.isFlashAvailable: Boolean
    get() {
        var isFlashAvailable: Boolean? = null
        try {
            isFlashAvailable = (metadata as Camera2Metadata).get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
        } catch (ex: BufferUnderflowException) {
            if (DeviceQuirks.get(FlashAvailabilityBufferUnderflowQuirk::class.java) != null) {
                if (LogLevels.isDebugEnabled("CXCP")) {
                    Log.d(
                        "CXCP",
                        "Device is known to throw an exception while checking flash availability. Flash is not available. [Manufacturer: ${Build.MANUFACTURER}, Model: ${Build.MODEL}, API Level: ${Build.VERSION.SDK_INT}]."
                    )
                }
            } else if (LogLevels.isErrorEnabled()) {
                Log.e(
                    "CXCP",
                    "Exception thrown while checking for flash availability on device not known to throw exceptions during this check. Please file an issue at https://issuetracker.google.com/issues/new?component=618491&template=1257717 with this error message [Manufacturer: ${Build.MANUFACTURER}, Model: ${Build.MODEL}, API Level: ${Build.VERSION.SDK_INT}]. Flash is not available.",
                    ex
                )
            }
            isFlashAvailable = false
        }

        if (isFlashAvailable == null && LogLevels.isWarnEnabled()) {
            Log.w("CXCP", "Characteristics did not contain key FLASH_INFO_AVAILABLE. Flash is not available.")
        }

        return isFlashAvailable ?: false
    }

/**
 * The bundle keys "icon", "title" and "subtitle" are the arguments the fragment receives, so they
 * must match the names it reads.
 */
fun newIconDialog(
    iconRes: Int,
    titleRes: String,
    body: String
): OnboardingFragment {
    val dialog = OnboardingFragment()
    val args = Bundle()
    args.putInt("icon", iconRes)
    args.putString("title", titleRes)
    args.putString("subtitle", body)
    dialog.arguments = args
    return dialog
}

/**
 * A payload shorter than 2 bytes yields null. Otherwise the first two bytes are the close code and
 * the remaining bytes are read as the reason text.
 */
fun io.ktor.websocket.k_2.readCloseFrame(): CloseReason? {
    val data = b
    if (data.size < 2) return null

    val builder = PacketBuilder()
    val packet: ReadPacket
    try {
        SupportUtils.writeFully(builder, data)
        packet = builder.build()
    } catch (e: Throwable) {
        builder.close()
        throw e
    }

    // Read the close code straight from the head when it holds enough bytes
    val headEnd = packet.headEndExclusive
    val headPosition = packet.headPosition
    val code: Short
    if (headEnd - headPosition > 2) {
        packet.headPosition = headPosition + 2
        code = packet.headMemory.getShort(headPosition)
    } else {
        // On the slower path a chunk holding at least 2 readable bytes is prepared, and the 2
        // bytes are discarded from it before the head is handed back.
        val chunk = ChunkReads.prepareReadHead(packet, 2)
            ?: throw EOFException("Premature end of stream: expected 2 bytes")
        val memory = chunk.memory
        val readPosition = chunk.readPosition
        if (chunk.writePosition - readPosition < 2) {
            throw EOFException("Not enough bytes to read a short integer of size 2.")
        }
        code = memory.getShort(readPosition)
        chunk.discardExact(2)
        ChunkReads.completeReadHead(packet, chunk)
    }

    val reason = ReadPacket.readText(packet)

    return CloseReason(code, reason)
}

@Throws(IOException::class)
fun SourceStream.readAllBytes(): ByteArray {
    val defaultBufSize = 1024 * 8
    val buffers = ArrayDeque<ByteArray>(20)

    var currentBufSize = min(defaultBufSize, max(128, Integer.highestOneBit(0) * 2))
    var totalSize = 0

    while (totalSize < Int.MAX_VALUE - 8) {
        // The last buffer is shrunk so that totalSize never passes Int.MAX_VALUE - 8.
        val nextReadSize = currentBufSize.coerceAtMost(Int.MAX_VALUE - 8 - totalSize)
        val newBuf = ByteArray(nextReadSize)
        buffers.add(newBuf)

        var bufReadSize = 0
        var r: Int

        while (bufReadSize < newBuf.size) {
            r = read(newBuf, bufReadSize, newBuf.size - bufReadSize)
            if (r == -1) {
                return takeBuffers(totalSize, buffers)
            }
            bufReadSize += r
            totalSize += r
        }

        // Grow the next buffer, saturating at the Int range
        val nextBufSize = currentBufSize.toLong() * (if (currentBufSize < 4096) 4 else 2)
        currentBufSize = when {
            nextBufSize > Int.MAX_VALUE -> Int.MAX_VALUE
            nextBufSize < Int.MIN_VALUE -> Int.MIN_VALUE
            else -> nextBufSize.toInt()
        }
    }

    // At the size cap, a single extra read decides whether the stream really ended.
    if (read() == -1) {
        return takeBuffers(Int.MAX_VALUE - 8, buffers)
    } else {
        throw OutOfMemoryError("input is too large to fit in a byte array")
    }
}

/**
 * Keeps only options whose token is a CaptureRequest.Key and whose value is not null. The
 * LinkedHashMap preserves the order of listOptions.
 */
fun CaptureConfig.toRequestKeyMap(): LinkedHashMap<CaptureRequest.Key<*>, Any> {
    val map = LinkedHashMap<CaptureRequest.Key<*>, Any>()

    for (option in this.listOptions()) {
        val key = option.token as? CaptureRequest.Key<*> ?: continue

        val value = this.retrieveOption(option) ?: continue

        map[key] = value
    }

    return map
}

/**
 * Returns the first non-whitespace index in [p, limit), or limit when every character in the range
 * is whitespace.
 */
fun findTrimmedStart(p: Int, limit: Int, input: String): Int {
    var i = p
    while (i < limit && input[i].isWhitespace()) {
        i++
    }
    return i
}

/**
 * Steps back from start while the character before it is whitespace, never going below p. A result
 * equal to p means an empty range.
 */
fun findTrimmedEnd(p: Int, start: Int, input: String): Int {
    var i = start
    while (i > p && input[i - 1].isWhitespace()) {
        i--
    }
    return i
}

/**
 * Copies min(readable bytes in src, limit) from src's read position to dst's write position, then
 * consumes those bytes from src and commits them in dst. The number of bytes moved is returned.
 */
fun appendBuffer(dst: Chunk, src: Chunk, limit: Int): Int {
    val srcStart = src.readPosition
    val srcEnd = src.writePosition
    val srcSize = srcEnd - srcStart
    val len = minOf(srcSize, limit)

    val dstReadPosition = dst.limit
    val dstWritePosition = dst.writePosition
    val dstFreeAtEnd = dstReadPosition - dstWritePosition

    // When the room before dst.limit is not larger than len, the room between limit and capacity
    // is counted as well. The limit is moved out to capacity if the copy would cross it.
    if (dstFreeAtEnd <= len) {
        val dstEnd = dst.capacity
        val dstFreeAtStart = dstEnd - dstReadPosition
        val totalFree = dstFreeAtEnd + dstFreeAtStart

        if (totalFree < len) {
            throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
        }

        val needToMoveReservedSize = dstWritePosition + len - dstReadPosition
        if (needToMoveReservedSize > 0) {
            dst.limit = dstEnd
        }
    }

    val bufferSrc = src.memory
    val bufferDst = dst.memory

    MemoryCopy.copy(bufferSrc, bufferDst, srcStart, len, dstWritePosition)

    src.discardExact(len)
    dst.commitWritten(len)

    return len
}
