/*
 * Fills the test report screen with six category sections, screen, sound, connectivity, sensor,
 * camera and hardware, each built from its repository report: a list adapter, a progress value and
 * a health label parsed from the report's health text, a title and an icon. Titles come from one
 * list read first and are matched to sections by position.
 */
package app.report

import app.adapters.ReportAdapter
import com.velronex.calvovia.model.ParentTestReportModel
import com.velronex.calvovia.ui.activities.TestReportActivity
import model.TestCategory

suspend fun loadTestReport(activity: TestReportActivity) = activity.run {
    // Titles are read by index 0 to 5 below, so the list must hold at least six entries in the
    // category order used here, or an IndexOutOfBoundsException is thrown.
    val titles: List<String> = viewModel.repository.getCategoryTitles()
    val screen: ParentTestReportModel = viewModel.repository.getReport(TestCategory.SCREEN)
    binding.screenList.adapter =
        ReportAdapter(screen.list, 5)
    // Progress is the text before the first percent sign, trimmed and parsed; for a health of "72%
    // Good Health" it is 72, while the label below keeps everything before "Health", here "72%
    // Good". A prefix that is not an integer makes toInt throw NumberFormatException.
    binding.screenProgress.progress = screen.health
        .split("%").first().trim().toInt()
    binding.screenHealth.text =
        screen.health.split("Health").first().trim()
    binding.screenTitle.text = titles[0]
    binding.screenIcon.setImageResource(screen.icon)

    val sound: ParentTestReportModel = viewModel.repository.getReport(TestCategory.SOUND)
    binding.soundList.adapter =
        ReportAdapter(sound.list, 5)
    binding.soundProgress.progress = sound.health
        .split("%").first().trim().toInt()
    binding.soundHealth.text =
        sound.health.split("Health").first().trim()
    binding.soundTitle.text = titles[1]
    binding.soundIcon.setImageResource(sound.icon)

    val connectivity: ParentTestReportModel = viewModel.repository.getReport(TestCategory.CONNECTIVITY)
    binding.connectivityList.adapter =
        ReportAdapter(connectivity.list, 5)
    binding.connectivityProgress.progress = connectivity.health
        .split("%").first().trim().toInt()
    binding.connectivityHealth.text =
        connectivity.health.split("Health").first().trim()
    binding.connectivityTitle.text = titles[2]
    binding.connectivityIcon.setImageResource(connectivity.icon)

    val sensor: ParentTestReportModel = viewModel.repository.getReport(TestCategory.SENSOR)
    binding.sensorList.adapter =
        ReportAdapter(sensor.list, 5)
    binding.sensorProgress.progress = sensor.health
        .split("%").first().trim().toInt()
    binding.sensorHealth.text =
        sensor.health.split("Health").first().trim()
    binding.sensorTitle.text = titles[3]
    binding.sensorIcon.setImageResource(sensor.icon)

    val camera: ParentTestReportModel = viewModel.repository.getReport(TestCategory.CAMERA)
    binding.cameraList.adapter =
        ReportAdapter(camera.list, 5)
    binding.cameraProgress.progress = camera.health
        .split("%").first().trim()
        .toInt()
    binding.cameraHealth.text =
        camera.health.split("Health").first().trim()
    binding.cameraTitle.text = titles[4]
    binding.cameraIcon.setImageResource(camera.icon)

    val hardware: ParentTestReportModel = viewModel.repository.getReport(TestCategory.HARDWARE)
    binding.hardwareList.adapter =
        ReportAdapter(hardware.list, 5)
    binding.hardwareProgress.progress = hardware.health
        .split("%").first().trim().toInt()
    binding.hardwareHealth.text =
        hardware.health.split("Health").first().trim()
    binding.hardwareTitle.text = titles[5]
    binding.hardwareIcon.setImageResource(hardware.icon)
}
