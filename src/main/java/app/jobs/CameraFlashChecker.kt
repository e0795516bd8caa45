/*
 * Decides once, when built, whether the first listed camera reports a flash. No cameras, a null
 * value or an exception all give false.
 */
package app.jobs

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

class CameraFlashChecker(val cameraManager: CameraManager){
    val cameraIds: Array<String> = try { cameraManager.cameraIdList } catch (e: Exception) { emptyArray() }

    var isAvailable = try{
        cameraIds.isNotEmpty() && cameraManager.getCameraCharacteristics(cameraIds[0])
            .get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
    }catch (e: Exception){ false }


}
