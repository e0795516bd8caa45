package app.billing

class CollectIntervalsCoroutine(private val owner: DeviceInfoViewModel) {

    suspend fun execute() {
        val helper = owner.helper

        // The running flag is set before the intervals are read, so a failed cast still ends in
        // the finally reset.
        try {
            owner.mutableRunning.value = true
            // Each part's second value must be a Number; anything else throws and skips all four
            // steps.
            val interval1 = (helper.thirdPart().second as Number).toLong()
            val interval2 = (helper.firstPart().second as Number).toLong()
            val interval3 = (helper.fourthPart().second as Number).toLong()
            val interval4 = (helper.secondPart().second as Number).toLong()

            // The four flows are collected one after another in the order third, first, fourth,
            // second, each tagged with step titles 0 to 3.
            owner.progressFlow(interval1).collect { value ->
                if (value == null) return@collect
                owner.mutableOfferName.emit(owner.titleForStep(0))
                owner.mutableProgress.emit(value)
                owner.mutableRunning.emit(true)
            }
            owner.progressFlow(interval2).collect { value ->
                if (value == null) return@collect
                owner.mutableOfferName.emit(owner.titleForStep(1))
                owner.mutableProgress.emit(value)
                owner.mutableRunning.emit(true)
            }
            owner.progressFlow(interval3).collect { value ->
                if (value == null) return@collect
                owner.mutableOfferName.emit(owner.titleForStep(2))
                owner.mutableProgress.emit(value)
                owner.mutableRunning.emit(true)
            }
            owner.progressFlow(interval4).collect { value ->
                if (value == null) return@collect
                owner.mutableOfferName.emit(owner.titleForStep(3))
                owner.mutableProgress.emit(value)
                owner.mutableRunning.emit(true)
            }
        } catch (e: Exception) {
            // Failures are ignored; the running flag is reset below
        } finally {
            // Runs on success, failure and cancellation, so the flag never stays true.
            owner.mutableRunning.value = false
        }
    }
}
