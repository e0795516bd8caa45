/*
 * The camera tests in TestActivity, on cameras added to Robolectric's camera manager: the back and
 * the front camera tests pass once their camera opens; on a phone without a front camera the
 * countdown runs out and the front camera test fails. Each result is shown and saved.
 */
package com.velronex.calvovia.devicetests

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import app.tests.GuideTestType
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

@RunWith(RobolectricTestRunner::class)
class CameraTestsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun grantCamera() = shadowOf(app).grantPermissions(Manifest.permission.CAMERA)

    private fun addCamera(id: String, facing: Int) {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
        shadowOf(app.getSystemService(CameraManager::class.java)!!).addCamera(id, characteristics)
    }

    @Test
    fun backAndFrontCamerasOpenAndPass() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK)
        addCamera("1", CameraCharacteristics.LENS_FACING_FRONT)
        TestScreen(GuideTestType.BACK_CAMERA).assertResult(GuideTestType.BACK_CAMERA, passed = true)
        TestScreen(GuideTestType.FRONT_CAMERA).assertResult(GuideTestType.FRONT_CAMERA, passed = true)
    }

    @Test
    fun withoutAFrontCameraTheFrontCameraTestFails() {
        addCamera("0", CameraCharacteristics.LENS_FACING_BACK)
        TestScreen(GuideTestType.FRONT_CAMERA).assertResult(GuideTestType.FRONT_CAMERA, passed = false)
    }
}
