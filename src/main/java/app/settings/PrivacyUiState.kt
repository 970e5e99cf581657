/*
 * Holds the immutable privacy settings screen state, which the extension functions replace through
 * copy inside _state.update.
 */
package app.settings

import com.mirafen.data.remote.dto.DeviceSessionDto
import com.mirafen.data.remote.dto.PrivacyRuleDto
import com.mirafen.data.remote.dto.QrLoginDeviceDto
import com.mirafen.data.remote.dto.UserDto

/**
 * The defaults describe a screen that is still loading with nothing fetched. qrToken and qrDevice
 * are set together by loginWithQr and cleared together by confirmLogin.
 */
data class PrivacyUiState(
    val loading: Boolean = true,
    val privacy: Map<String, List<PrivacyRuleDto>> = emptyMap(),
    val autoDelete: Int = 0,
    val sessions: List<DeviceSessionDto> = emptyList(),
    val blocks: List<UserDto> = emptyList(),
    val exceptionKey: String? = null,
    val exceptionKind: String? = null,
    val exceptionQuery: String = "",
    val exceptionHits: List<UserDto> = emptyList(),
    val qrToken: String? = null,
    val qrDevice: QrLoginDeviceDto? = null,
    val qrBusy: Boolean = false,
    val confirmRevokeOthers: Boolean = false,
)
