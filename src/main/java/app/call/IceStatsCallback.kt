/*
 * Scans a WebRTC stats report for local ICE candidates and takes the type of the chosen one. It
 * stores that type on the manager and logs it. When no candidate type is found, nothing changes.
 */
package app.call

import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport
import logging.Log2

class IceStatsCallback(val manager: CallManager) : RTCStatsCollectorCallback {
    override fun onStatsDelivered(report: RTCStatsReport) {
        // The last non-blank local candidate type wins.
        val candidateType = report.statsMap.values
            .mapNotNull { stats ->
                if (stats.type == "local-candidate") stats.members["candidateType"] as? String else null
            }.lastOrNull { it.isNotBlank() }

        candidateType?.let { type ->
            manager.iceCandidateType = type
            Log2.info("[call] rtc ice=%s", type)
        }
    }
}
