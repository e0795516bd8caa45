/*
 * Fills the test report screen with six category sections, screen, sound, connectivity, sensor,
 * camera and hardware, each built from its repository report: a list adapter, a progress value and
 * a health label parsed from the report's health text, a passed/total label and an icon. The
 * labels come from one list read first and are matched to sections by position.
 */
package app.report

import app.adapters.ReportAdapter
import com.velronex.calvovia.model.ParentTestReportModel
import com.velronex.calvovia.ui.activities.TestReportActivity
import app.tests.TestCategory

suspend fun loadTestReport(activity: TestReportActivity) = activity.run {
    // The passed/total labels are read by index 0 to 5 below, so the list must hold at least six
    // entries in the category order used here, or an IndexOutOfBoundsException is thrown.
    val titles: List<String> = viewModel.repository.getTestCountLabels()
    val screen: ParentTestReportModel = viewModel.repository.buildCategoryReport(TestCategory.SCREEN)
    binding.recyclerScreen.adapter =
        ReportAdapter(screen.list, 5)
    // Progress is the text before the first percent sign, trimmed and parsed; for a health of "72%
    // Good Health" it is 72, while the label below keeps everything before "Health", here "72%
    // Good". A prefix that is not an integer makes toInt throw NumberFormatException.
    binding.progressScreen.progress = screen.health
        .split("%").first().trim().toInt()
    binding.txtProgressScreenPercent.text =
        screen.health.split("Health").first().trim()
    binding.txtScreenNumber.text = titles[0]
    binding.cardScreenIcon.setImageResource(screen.icon)

    val sound: ParentTestReportModel = viewModel.repository.buildCategoryReport(TestCategory.SOUND)
    binding.recyclerSound.adapter =
        ReportAdapter(sound.list, 5)
    binding.progressSound.progress = sound.health
        .split("%").first().trim().toInt()
    binding.txtProgressSoundPercent.text =
        sound.health.split("Health").first().trim()
    binding.txtSoundNumber.text = titles[1]
    binding.cardSoundIcon.setImageResource(sound.icon)

    val connectivity: ParentTestReportModel = viewModel.repository.buildCategoryReport(TestCategory.CONNECTIVITY)
    binding.recyclerConnectivity.adapter =
        ReportAdapter(connectivity.list, 5)
    binding.progressConnectivity.progress = connectivity.health
        .split("%").first().trim().toInt()
    binding.txtProgressConnectivityPercent.text =
        connectivity.health.split("Health").first().trim()
    binding.txtConnectivityNumber.text = titles[2]
    binding.cardConnectivityIcon.setImageResource(connectivity.icon)

    val sensor: ParentTestReportModel = viewModel.repository.buildCategoryReport(TestCategory.SENSOR)
    binding.recyclerSensor.adapter =
        ReportAdapter(sensor.list, 5)
    binding.progressSensor.progress = sensor.health
        .split("%").first().trim().toInt()
    binding.txtProgressSensorPercent.text =
        sensor.health.split("Health").first().trim()
    binding.txtSensorNumber.text = titles[3]
    binding.cardSensorIcon.setImageResource(sensor.icon)

    val camera: ParentTestReportModel = viewModel.repository.buildCategoryReport(TestCategory.CAMERA)
    binding.recyclerCamera.adapter =
        ReportAdapter(camera.list, 5)
    binding.progressCamera.progress = camera.health
        .split("%").first().trim()
        .toInt()
    binding.txtProgressCameraPercent.text =
        camera.health.split("Health").first().trim()
    binding.txtCameraNumber.text = titles[4]
    binding.cardCameraIcon.setImageResource(camera.icon)

    val hardware: ParentTestReportModel = viewModel.repository.buildCategoryReport(TestCategory.HARDWARE)
    binding.recyclerHardware.adapter =
        ReportAdapter(hardware.list, 5)
    binding.progressHardware.progress = hardware.health
        .split("%").first().trim().toInt()
    binding.txtProgressHardwarePercent.text =
        hardware.health.split("Health").first().trim()
    binding.txtHardwareNumber.text = titles[5]
    binding.cardHardwareIcon.setImageResource(hardware.icon)
}
