// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): audio routing for a phone
// with an earpiece and a speaker. On start the first available device of preferredDeviceList is
// selected; each change is reported to audioDeviceChangeListener. No audio is routed.
package io.livekit.android.audio

import android.content.Context
import com.twilio.audioswitch.AudioDevice
import com.twilio.audioswitch.AudioDeviceChangeListener

class AudioSwitchHandler(context: Context) {
    var preferredDeviceList: List<Class<out AudioDevice>>? = null
    var audioDeviceChangeListener: AudioDeviceChangeListener? = null

    var availableAudioDevices: List<AudioDevice> = emptyList()
        private set
    var selectedAudioDevice: AudioDevice? = null
        private set

    fun start() {
        availableAudioDevices = listOf(AudioDevice.Earpiece(), AudioDevice.Speakerphone())
        val preferred = preferredDeviceList ?: listOf(AudioDevice.Earpiece::class.java)
        selectedAudioDevice = preferred.firstNotNullOfOrNull { kind -> availableAudioDevices.firstOrNull { kind.isInstance(it) } }
            ?: availableAudioDevices.first()
        audioDeviceChangeListener?.invoke(availableAudioDevices, selectedAudioDevice)
    }

    fun stop() {
        availableAudioDevices = emptyList()
        selectedAudioDevice = null
    }

    @Synchronized
    fun selectDevice(audioDevice: AudioDevice?) {
        selectedAudioDevice = audioDevice
        audioDeviceChangeListener?.invoke(availableAudioDevices, selectedAudioDevice)
    }
}
