/*
 * Collects unrelated helpers in one object that holds no state, so each can be called on its own
 * and in any order. Channel helpers wrap a byte array as a readable channel, cancel a send channel
 * with a cancellation cause, and send with a blocking fallback. Other helpers close resources
 * while keeping the first failure, build view models by reflection or through a keyed store, and
 * pick a camera id to skip. The rest decode and rotate image bytes, turn an SSL session into a
 * handshake record, and probe the leading boxes of a container input.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.camera2.CameraCharacteristics
import android.media.ExifInterface
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import app.factory2.ExtractorInput
import camera.CameraAccessException
import camera.CameraCharacteristicsWrapper
import camera.CameraLogger
import cameracompat.CameraManagerCompat
import channels.ChannelClosedMarker
import channels.ChannelResult
import channels.ChannelSender
import channels.SendChannel
import core.SerializersModule
import core.ThrowableUtils
import coroutines.CoroutineLaunchers
import creation.CreationExtras
import descriptors.PolymorphicSerializer
import descriptors.SerialDescriptor
import errors.ExceptionFactory
import events.InputEventArg
import exif.ExifReader
import factory.ViewModelParams
import functions.Supplier
import io.ktor.utils.io.ByteBufferChannel
import net.CipherSuite
import net.TlsHandshake
import parsing.ParsableByteArray
import platform.TlsVersionParser
import providers.ViewModelProviderImpl
import scopes.ViewModelScope
import suppliers.NonSerializableWrapper
import suppliers.SerializableHolder
import suppliers.SerializableWrapper
import util.CertificateUtils
import value.ValueProvider
import vision.base.DeviceState
import wrappers.ForwardingCall
import java.io.ByteArrayInputStream
import java.io.Closeable
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.nio.ByteBuffer
import java.security.cert.Certificate
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass

object Closeables {
    /**
     * The buffer wraps content directly, so the channel reads the caller's array without copying
     * it, and later writes to that array show up in unread data.
     */
    fun toByteReadChannel(content: ByteArray): ByteBufferChannel{
        val size = content.size
        return ByteBufferChannel(
            content = ByteBuffer.wrap(content, 0, size)
        )
    }

    /**
     * A CancellationException cause is passed on unchanged. Any other cause, null included,
     * becomes the cause of a new cancellation exception, so the channel is always cancelled with a
     * cancellation-type reason.
     */
    fun closeChannelWithError(channel: SendChannel<*>, cause: Throwable?) {
        val  whyClose = when(cause) {
            is CancellationException -> cause
            else -> CoroutineLaunchers.cancellationException("Channel was consumed, consumer had failed", cause)
        }

        channel.cancel(whyClose)
    }

    /**
     * Does nothing when the receiver is null.
     */
    fun Closeable?.closeQuietly(cause: Throwable?) {
        if (this != null) {
            // With no earlier failure, an exception thrown by close propagates to the caller.
            if (cause == null) {
                close()
                return
            }
            // With an earlier failure, a close exception is attached to cause as suppressed
            // instead of replacing it, so the caller still sees the original error.
            try {
                this.close()
            } catch (ex: Throwable) {
                ThrowableUtils.addSuppressed(cause, ex)
            }
        }
    }

    /**
     * Instantiates [modelClass] through its public no-argument constructor.
     */
    fun instantiateViewModel(modelClass: Class<out ViewModel>): ViewModel {
        val constructor: Constructor<out ViewModel>
        try {
            // getDeclaredConstructor also finds non-public constructors, which is why the public
            // check below is needed. A class that has only constructors with parameters fails
            // here.
            constructor = modelClass.getDeclaredConstructor()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
        if (!Modifier.isPublic(constructor.modifiers)) {
            throw RuntimeException("Cannot create an instance of $modelClass")
        }
        // Only instantiation and access failures are turned into RuntimeException here.
        return try {
            constructor.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }


    // When camera "0" already faces the requested way, camera "1" is the one to skip, and the other way round.
    fun getCameraIdForFacing(cameraManager: CameraManagerCompat, lensFacing: Int?): String? {
        // Only the back and front facing values are checked. Any other lensFacing, null included,
        // falls through to return null, as does a camera whose reported facing is missing or
        // differs from the request.
        try {
            if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                CameraLogger.checkCameraId("0")
                val cameraIndexCharacteristics: CameraCharacteristicsWrapper =
                    CameraManagerCompat.getCameraCharacteristics(cameraManager, "0")
                val lensFacingCheck = cameraIndexCharacteristics
                    .get(CameraCharacteristics.LENS_FACING)
                if (lensFacingCheck != null && lensFacingCheck == CameraCharacteristics.LENS_FACING_BACK) {
                    return "1"
                }
            } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                CameraLogger.checkCameraId("1")
                val cameraIndexCharacteristics: CameraCharacteristicsWrapper =
                    CameraManagerCompat.getCameraCharacteristics(cameraManager, "1")
                val lensFacingCheck = cameraIndexCharacteristics
                    .get(CameraCharacteristics.LENS_FACING)
                if (lensFacingCheck != null && lensFacingCheck == CameraCharacteristics.LENS_FACING_FRONT) {
                    return "0"
                }
            }
        } catch (dndException: CameraAccessException) {
            if (DeviceState.isLoggable())
                Log.e(
                    "CXCP",
                    "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode"
                )
        }
        return null
    }

    /**
     * Decode the byte array into a bitmap, rotated according to its EXIF orientation.
     */
    @Throws(IOException::class)
    fun decodeSampledBitmap(
        imageSizeInBytes: Int,
        maxSizeInPixels: Int,
        imageData: ByteArray
    ): Bitmap {
        // Stays null when maxSizeInPixels is -1, and decodeByteArray then uses its default
        // options.
        var decodeOptions: BitmapFactory.Options? = null

        // Downsample by powers of two until the larger side fits maxSizeInPixels; -1 decodes at full size
        if (maxSizeInPixels != -1) {
            val boundsOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            // This pass only fills outWidth and outHeight and allocates no bitmap.
            BitmapFactory.decodeByteArray(imageData, 0, imageSizeInBytes, boundsOptions)
            var maxSize = maxOf(boundsOptions.outWidth, boundsOptions.outHeight)

            decodeOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                inSampleSize = 1
                // For a 4000x3000 image with maxSizeInPixels 1000, 4000 halves to 2000 with sample
                // size 2, then to 1000 with sample size 4. The loop stops because 1000 is not
                // greater than 1000, so the bitmap decodes at about 1000x750.
                while (maxSize > maxSizeInPixels) {
                    inSampleSize *= 2
                    maxSize /= 2
                }
            }
        }

        // A null result from the decoder, as for unreadable data, becomes an
        // IllegalStateException.
        val decodedBitmap =
            BitmapFactory.decodeByteArray(imageData, 0, imageSizeInBytes, decodeOptions)
                ?: throw ExceptionFactory.withMessage(IllegalStateException(),
                    "Could not decode image data"
                )
        decodeOptions?.inSampleSize = 1

        // EXIF data is read from the whole byte array, whatever imageSizeInBytes says.
        val exifReader = ByteArrayInputStream(imageData).use { inputStream ->
            ExifReader(inputStream)
        }
        val orientation = exifReader.getAttributeInt(
            ExifInterface.ORIENTATION_NORMAL,
            ExifInterface.TAG_ORIENTATION
        )

        // Each flipped orientation maps to the angle of its nearest rotation, and only rotation is
        // applied, with no mirroring.
        val rotationAngle = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90,
            ExifInterface.ORIENTATION_TRANSVERSE -> 90

            ExifInterface.ORIENTATION_ROTATE_180,
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180

            ExifInterface.ORIENTATION_ROTATE_270,
            ExifInterface.ORIENTATION_TRANSPOSE -> 270

            else -> 0
        }

        return if (rotationAngle != 0) {
            val rotationMatrix = Matrix().apply { this.postRotate(rotationAngle.toFloat()) }
            // Builds a new bitmap from the whole rotated source. At 90 or 270 degrees the width
            // and height swap, so 1000x750 becomes 750x1000.
            Bitmap.createBitmap(
                decodedBitmap, 0, 0, decodedBitmap.width, decodedBitmap.height, rotationMatrix, false
            )
        } else {
            decodedBitmap
        }
    }


    /**
     * Creates an [TlsHandshake] instance from this [SSLSession].
     *
     * @param session the [SSLSession] from which to create the [TlsHandshake] object.
     * @return a new [TlsHandshake] instance representing the secure socket layer properties.
     * @throws IOException if the [SSLSession] is invalid or cannot be queried.
     */
    @Throws(IOException::class)
    fun handshake(session: SSLSession): TlsHandshake {
        val emptyCertificates = emptyList<Certificate>()
        val cipherSuiteString = session.cipherSuite ?: throw IllegalStateException("cipherSuite == null")
        // These suite names mean no cipher was negotiated, so the session is rejected with an
        // IOException instead of producing a handshake record.
        if (cipherSuiteString == "TLS_NULL_WITH_NULL_NULL" ||
            cipherSuiteString == "SSL_NULL_WITH_NULL_NULL"
        ) {
            throw IOException("cipherSuite == $cipherSuiteString")
        }

        val cipherSuite = CipherSuite.forJavaName(cipherSuiteString)
        val tlsVersionString = session.protocol ?: throw IllegalStateException("tlsVersion == null")
        if ("NONE" == tlsVersionString) {
            throw IOException("tlsVersion == NONE")
        }

        val tlsVersion = TlsVersionParser.parse(tlsVersionString)
        val peerCertificates =
            try {
                // Peer certificates are copied and wrapped once, here. An unverified peer gives an
                // empty list instead of failing the whole call.
                session.peerCertificates?.copyOf()?.let { CertificateUtils.immutableListOf(it) }
                    ?: emptyCertificates
            } catch (e: SSLPeerUnverifiedException) {
                emptyCertificates
            }
        // The trailing lambda returns the list computed above, so reading the peer certificates
        // later does not query the session again.
        return TlsHandshake(
            tlsVersion,
            cipherSuite,
            session.localCertificates?.copyOf()?.let { CertificateUtils.immutableListOf(it)
            } ?: emptyCertificates
        ) { peerCertificates }
    }
    fun onTextInput(text: CharSequence) {
    }

    fun onInputEvent(args: InputEventArg) {
    }



    /**
     * Follows ForwardingCall descriptors recursively until one is a PolymorphicSerializer and
     * returns its module. It returns null at the first descriptor of any other kind.
     */
    fun SerialDescriptor.findRootCall(): SerializersModule? = when (this) {
        is PolymorphicSerializer -> serializersModule
        is ForwardingCall -> descriptor.findRootCall()
        else -> null
    }

    /**
     * If the object is not serializable instance of [NonSerializableWrapper]
     * will be returned
     * */
    fun SerializableWrapper.asSerializable(): SerializableWrapper =
        if(this is NonSerializableWrapper || this is SerializableHolder) this
        else if(this is Serializable) SerializableHolder(this)
        else NonSerializableWrapper(this)

    /**
     * isUnsafeMethod treats only these two methods as not unsafe.
     */
    const val METHOD_GET = "GET"
    const val METHOD_HEAD = "HEAD"

    /**
     * The comparison is exact and case-sensitive, so "get" and "POST" both return true.
     */
    fun String.isUnsafeMethod(): Boolean {
        return this != METHOD_GET && this != METHOD_HEAD
    }

    /**
     * Gets the [modelClass] view model from [viewModelStore], keyed by [viewModelIdentifier]
     * when one is given and by the class name otherwise.
     **/
    fun getViewModel(
        modelClass: KClass<out ViewModel>,
        viewModelStore: ViewModelStore,
        extras: CreationExtras,
        viewModelIdentifier: ValueProvider?,
        scope: ViewModelScope,
        supplier: Supplier?,
    ): ViewModel {
        // The same parameters reach the provider through ViewModelParams, alongside the string key
        // chosen below.
        val modelKey = ViewModelParams(modelClass, scope, viewModelIdentifier, supplier)
        val viewModelProvider = ViewModelProviderImpl(viewModelStore, modelKey, extras)
        val className = modelClass.qualifiedName
        // For identifier value "a1" and class com.x.Vm the key is "a1_com.x.Vm". A class with no
        // qualified name gets just "a1", so it can still be stored when an identifier is given.
        val key = viewModelIdentifier?.let{ "${it.value}${className?.let { name -> "_$name" }.orEmpty()}" }
        if (key != null) {
            return viewModelProvider.get(key, modelClass)
        }
        // Without an identifier the key is the default-key prefix plus the class name, giving one
        // instance per class in the store. Local and anonymous classes are rejected here.
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        return viewModelProvider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName", modelClass)
    }

    /**
     * Checks that the input starts with an 'ftyp' box of the 'heic' brand; when [isFirstAtom]
     * is set, an 'mpvd' box must follow later in the input as well.
     */
    fun findMoovAtom(input: ExtractorInput, isFirstAtom: Boolean): Boolean {
        // Sizes are in bytes. A box header is 8 bytes, a 32-bit size and then a 32-bit type, or 16
        // bytes when a 64-bit size follows, and the brand field is 4 bytes.
        val nextTypeOffset = 4
        val startOffset = 8
        val fullAtomHeaderSize = 16
        val minimumFileSizeForFirstAtom = 8

        val buffer = ParsableByteArray(fullAtomHeaderSize)

        var atFirstBox = true

        // The loop calls only peekFully and advancePeekPosition on input, stepping from one box
        // header to the next.
        while (true) {
            buffer.reset(startOffset)
            // A false return from the header peek ends the probe with false.
            if (!input.peekFully(buffer.data, 0, startOffset, true)) {
                return false
            }
            var atomSize = buffer.readUnsignedInt()
            val atomType = buffer.readInt()
            val headerSize: Int

            // A size of 1 means the real size is the 64-bit value after the type. For example, an
            // extended value of 40 leaves 24 data bytes after the 16-byte header.
            if (atomSize == 1L) {
                // The atom has an extended size
                if (!input.peekFully(buffer.data, startOffset, startOffset, true)) {
                    return false
                }
                atomSize = buffer.readUnsignedLongToLong()
                headerSize = fullAtomHeaderSize
            } else {
                headerSize = startOffset
            }
            // A size smaller than its header, 0 included, ends the scan with false.
            if (atomSize < headerSize) return false

            var atomData = (atomSize - headerSize).toInt()
            if (atFirstBox) {
                // 'ftyp'
                if (atomType != 1718909296 || atomData < minimumFileSizeForFirstAtom) {
                    return false
                }
                // The first 4 data bytes of the first box are read as its brand.
                buffer.reset(nextTypeOffset)
                input.peekFully(buffer.data, 0, nextTypeOffset, false)
                // 'heic' major brand
                if (buffer.readInt() != 1751476579) {
                    return false
                }
                if (isFirstAtom) {
                    // For example, a first box of size 24 has 16 data bytes. Four were already
                    // peeked for the brand, so advancing 12 lands on the next box header.
                    atomData -= nextTypeOffset
                    input.advancePeekPosition(atomData, false)
                    atFirstBox = false
                    // Without isFirstAtom, the first box alone decides the result.
                    continue
                }
            } else if (atomType != 1836086884) {
                // Skip every box other than 'mpvd'
                if (atomData != 0) {
                    // A box with no data needs no skip, and the loop reads the next header from
                    // the current peek position.
                    input.advancePeekPosition(atomData, false)
                }
                continue
            }
            // Reached either when the first box passes without isFirstAtom or when the wanted type
            // turns up later. If it never appears, the loop runs until a peek fails and returns
            // false.
            return true
        }
    }



    // Tries a non-blocking send first and blocks the calling thread only when that fails.
    fun ChannelSender.sendOrSuspend(element: Any?): Any? {
        when (trySend(element)) {
            Unit -> return Unit
            else -> {
                // When trySend does not succeed, the thread blocks in a suspending
                // send. Success gives Unit and failure gives a ChannelClosedMarker carrying the
                // exception, and either is returned through the result's holder.
                return CoroutineLaunchers.runBlocking(EmptyCoroutineContext) {
                    val outcome = runCatching { send(element) }
                    ChannelResult(if (outcome.isSuccess) Unit else ChannelClosedMarker(outcome.exceptionOrNull()))
                }.holder
            }
        }
    }

}
