package app.linkpreview

import android.content.Context
import android.hardware.Camera
import androidx.compose.runtime.mutableStateOf

/**
 * Поиск камер устройства и форматирование длительности.
 */
@Suppress("DEPRECATION")
object CameraUtils {
    // Выбрать камеру с приоритетом (фронтальная или задняя), иначе любую доступную.
    fun preferredCameraId(frontCamera: Boolean): Int {
        val front = findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT)
        val back = findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK)
        val preferred = if (frontCamera) front else back
        if (preferred >= 0) return preferred
        val secondary = if (frontCamera) back else front
        // Returns -1 when neither facing is found.
        return secondary
    }

    // Найти id камеры с заданным направлением; -1, если её нет или запрос не удался.
    fun findCameraId(facing: Int): Int {
        // Any Throwable from the camera service is treated as "no camera", giving -1.
        return try {
            val info = Camera.CameraInfo()
            val count = Camera.getNumberOfCameras()
            for (i in 0 until count) {
                // The same CameraInfo is refilled on each pass. Only its facing is read before the
                // next call.
                Camera.getCameraInfo(i, info)
                if (info.facing == facing) return i
            }
            -1
        } catch (e: Throwable) {
            -1
        }
    }

    // Проверить: есть ли хотя бы одна камера на устройстве.
    fun hasCamera(context: Context): Boolean =
        findCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT) >= 0 ||
            findCameraId(Camera.CameraInfo.CAMERA_FACING_BACK) >= 0

    // Форматировать длительность в миллисекундах как м:сс с округлением до секунды.
    fun formatDuration(ms: Long): String {
        // Adding 500 rounds half up: 1499 ms gives 1 s, and 61500 ms gives 62 s, shown as "1:02".
        // Negative input is clamped to "0:00".
        val total = (ms.coerceAtLeast(0L) + 500L) / 1_000L
        val m = total / 60
        val s = total % 60
        // Minutes are not capped, so 3600000 ms gives "60:00".
        return String.format("%d:%02d", m, s)
    }

    val CameraComposeState = mutableStateOf<Any?>(null)
}
