package trace

/**
 * Launch timing: the uptime (ms) at which the splash screen first resumed; 0 until then.
 */
object LaunchTimeTracer {
    @JvmStatic
    var timestamp: Long = 0L
}
