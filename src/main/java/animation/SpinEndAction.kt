package animation

import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.luckywheel.view.LuckyWheelView

/**
 * End of the wheel's spin animation: the wheel may spin again, then the result is handled.
 */
class SpinEndAction(val wheelView: LuckyWheelView, val onComplete: () -> Unit) : Runnable {
    override fun run() {
        wheelView.spinning = false
        onComplete()
    }
}
