/*
 * Opens the camera of one lens facing for the camera tests, through android.hardware.camera2, and
 * shows its preview in a TextureView put into the test's PreviewView. openedCount counts the
 * times the camera has opened (0 until it does); a phone without such a camera, a refused
 * permission or a camera error leave it at 0.
 */
package app.countdown

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.lifecycle.MutableLiveData

class CameraOpener(private val context: Context, private val lensFacing: Int, private val previewView: PreviewView) {
    val openedCount = MutableLiveData(0)

    private val handler = Handler(Looper.getMainLooper())
    private val textureView = TextureView(context)
    private var device: CameraDevice? = null
    private var session: CameraCaptureSession? = null
    private var active = false

    fun open() {
        active = true
        val manager = context.getSystemService(CameraManager::class.java) ?: return
        try {
            val id = manager.cameraIdList.firstOrNull {
                manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == lensFacing
            } ?: return
            if (textureView.parent == null) {
                previewView.addView(textureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            manager.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(camera: CameraDevice) {
                    if (!active) {
                        camera.close()
                        return
                    }
                    device = camera
                    openedCount.value = (openedCount.value ?: 0) + 1
                    startPreview(camera)
                }

                override fun onDisconnected(camera: CameraDevice) {
                    camera.close()
                    device = null
                }

                override fun onError(camera: CameraDevice, error: Int) {
                    camera.close()
                    device = null
                }
            }, handler)
        } catch (e: CameraAccessException) {
        } catch (e: SecurityException) {
        }
    }

    // The preview starts once the TextureView has its surface; a camera closed meanwhile is left.
    private fun startPreview(camera: CameraDevice) {
        val texture = textureView.surfaceTexture
        if (texture == null) {
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    if (device === camera) startPreview(camera)
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
            }
            return
        }
        val surface = Surface(texture)
        try {
            @Suppress("DEPRECATION")
            camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(captureSession: CameraCaptureSession) {
                    if (device !== camera) return
                    session = captureSession
                    try {
                        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
                        request.addTarget(surface)
                        captureSession.setRepeatingRequest(request.build(), null, handler)
                    } catch (e: CameraAccessException) {
                    } catch (e: IllegalStateException) {
                    }
                }

                override fun onConfigureFailed(captureSession: CameraCaptureSession) {}
            }, handler)
        } catch (e: CameraAccessException) {
        } catch (e: IllegalStateException) {
        }
    }

    fun close() {
        active = false
        session?.close()
        session = null
        device?.close()
        device = null
    }
}
