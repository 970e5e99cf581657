/*
 * Records a video note as a list of segment files using the legacy Camera and MediaRecorder APIs.
 * startRecording opens a camera, fixes sizes and rotation, and starts a recorder that writes into
 * the cache; finishSegment stops it and keeps the file only if it is long enough. switchCamera
 * chains the two to move to the other camera, and sessionStartedAt spans all segments so each
 * recorder gets only the remaining time. releaseCamera is the shared teardown, and
 * discardRecording deletes everything and resets the session.
 */
package app.linkpreview

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaMetadataRetriever
import android.media.MediaRecorder
import android.os.Build
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import app.chat2.MultiActionFunction0
import java.io.File
import java.io.IOException
import kotlin.math.abs

class VideoNoteRecorder(val context: Context) {
    var recorder: MediaRecorder? = null
    var camera: Camera? = null
    var previewSurface: Surface? = null
    var surfaceTexture: SurfaceTexture? = null
    var outputFile: File? = null
    /**
     * switchCamera treats 0 as not recording; once recording starts, this mirrors
     * sessionStartedAt.
     */
    @JvmField var recordingStartedAt = 0L
    /**
     * Start of the first segment; only discardRecording clears it, so later segments measure
     * elapsed time from it.
     */
    var sessionStartedAt = 0L
    /**
     * Zero until startRecording picks a size; afterwards every later segment, including one after
     * a camera switch, reuses it.
     */
    var previewWidth = 0
    var previewHeight = 0
    var outputWidth = 480
    var outputHeight = 480
    var frameRate = 30
    var bitRate = 1_200_000
    var orientationHint = 0
    var frontFacing = true
    @JvmField var callback: MultiActionFunction0? = null
    var mode = RecordingMode.GL
    val segments = arrayListOf<VideoNoteSegment>()
    // The recorder screen's preview, kept for the camera switch and the aspect transform.
    var previewView: TextureView? = null

    /** The recorder screen hands over its view once its surface exists (the compiled member is lost). */
    fun setupPreview(context: Context, view: TextureView) {
        previewView = view
        surfaceTexture = view.surfaceTexture
    }

    fun discardRecording() {
        // stop can throw when little or no data was recorded, so it is wrapped; the file is
        // deleted either way.
        runCatching { recorder?.stop() }
        val file = outputFile
        releaseCamera()
        file?.delete()
        outputFile = null
        // Earlier segments are deleted too and both timestamps are reset, so the next
        // startRecording begins a fresh session.
        segments.forEach { segment ->
            runCatching { segment.file.delete() }
        }
        segments.clear()
        recordingStartedAt = 0L
        sessionStartedAt = 0L
    }

    fun finishSegment() {
        // These are captured before outputFile is nulled, so the kept segment records this
        // recording's file, size and rotation.
        val currentRecorder = recorder
        val currentFile = outputFile
        val currentOrientationHint = orientationHint
        val currentPreviewWidth = previewWidth
        val currentPreviewHeight = previewHeight
        if (currentRecorder != null) {
            runCatching { currentRecorder.stop() }
        }
        releaseCamera()
        outputFile = null
        if (currentFile != null) {
            // The file is kept only if it exists, is non-empty and metadata value 9 parses to at
            // least 300, read as milliseconds; a parse failure counts as too short, so a 250 ms
            // clip is deleted.
            val longEnough = currentFile.exists() && currentFile.length() > 0L &&
                run {
                    val metadata = MediaMetadataRetriever()
                    try {
                        metadata.setDataSource(currentFile.absolutePath)
                        val parsedDuration = metadata.extractMetadata(9)?.toLongOrNull() ?: 0L
                        parsedDuration >= 300L
                    } catch (e: Exception) {
                        false
                    } finally {
                        runCatching { metadata.release() }
                    }
                }
            if (!longEnough) {
                currentFile.delete()
            } else {
                // Segment duration is kept in microseconds.
                segments += VideoNoteSegment(
                    file = currentFile,
                    durationUs = run {
                        // Reads the same value again, scaled by 1000; a zero or failed read falls
                        // back to 300_000 µs, the least that passed the check above.
                        val metadata = MediaMetadataRetriever()
                        try {
                            metadata.setDataSource(currentFile.absolutePath)
                            (metadata.extractMetadata(9)?.toLongOrNull() ?: 0L) * 1000L
                        } catch (e: Exception) {
                            0L
                        } finally {
                            runCatching { metadata.release() }
                        }
                    }
                        .takeIf { it > 0L }
                        ?: 300_000L,
                    width = currentPreviewWidth,
                    height = currentPreviewHeight,
                    orientationHint = currentOrientationHint,
                )
            }
        }
    }

    fun releaseCamera() {
        // Each step is wrapped so that one failure does not stop the rest, and the recorder is
        // torn down before the camera.
        runCatching { recorder?.reset() }
        runCatching { recorder?.release() }
        recorder = null
        camera?.let { currentCamera ->
            runCatching { currentCamera.lock() }
            runCatching { currentCamera.stopPreview() }
            runCatching { currentCamera.release() }
        }
        camera = null
        runCatching { previewSurface?.release() }
        previewSurface = null
    }

    @Throws(IOException::class)
    fun startRecording(texture: SurfaceTexture, front: Boolean) {
        mode = RecordingMode.LEGACY
        val cameraId = CameraUtils.preferredCameraId(front)
        if (cameraId < 0) throw IllegalArgumentException("no camera")
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val isFront = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
        val currentCamera = Camera.open(cameraId)
        camera = currentCamera
        frontFacing = isFront
        // The first quality the camera supports sets the target size, frame rate and bit rate,
        // with QUALITY_LOW as the fallback.
        val profileQualities = intArrayOf(
            CamcorderProfile.QUALITY_480P,
            CamcorderProfile.QUALITY_720P,
            CamcorderProfile.QUALITY_CIF,
            CamcorderProfile.QUALITY_LOW,
        )
        val profileQuality = profileQualities.firstOrNull { candidate ->
            CamcorderProfile.hasProfile(cameraId, candidate)
        } ?: CamcorderProfile.QUALITY_LOW
        val profile = CamcorderProfile.get(cameraId, profileQuality)
        var preferredPreviewSize = FrameSize(profile.videoFrameWidth, profile.videoFrameHeight)
        // Runs only while the size is unset, so later segments keep the same size, frame rate and
        // bit rate.
        if (previewWidth <= 0 || previewHeight <= 0) {
            val cameraSizes = getSupportedSizes(currentCamera)
            // The other camera is opened only to read its sizes and is released at once; the
            // result is null if that camera is absent, is this camera or fails to open.
            val activeProfileSizes = CameraUtils.preferredCameraId(!frontFacing)
                .takeIf { includeOtherCamera -> includeOtherCamera >= 0 && includeOtherCamera != cameraId }
                ?.let { includeOtherCamera ->
                    runCatching {
                        val openCamera = Camera.open(includeOtherCamera)
                        try {
                            getSupportedSizes(openCamera)
                        } finally {
                            runCatching { openCamera.release() }
                        }
                    }.getOrNull()
                }
            if (cameraSizes.isNotEmpty()) {
                val activeSizes = activeProfileSizes.orEmpty()
                // Keeps only sizes both cameras list, so the reused size also suits the other
                // camera after a switch; with no overlap or no other camera, this camera's own
                // sizes are used.
                val compatibleSizes = activeSizes.takeIf { includeOtherCamera -> includeOtherCamera.isNotEmpty() }
                    ?.let { includeOtherCamera ->
                        cameraSizes.filter { includeOtherCamera.contains(it) }
                    }
                    .orEmpty()
                    .ifEmpty { cameraSizes }
                // Drops sizes longer than 1280 on a side unless they equal the profile size; if
                // nothing remains, the filter is undone.
                val boundedSizes = compatibleSizes.filter { candidate ->
                    maxOf(candidate.width, candidate.height) <= 1_280 ||
                        candidate == preferredPreviewSize
                }.ifEmpty { compatibleSizes }
                val targetSize = preferredPreviewSize
                // An exact match with the profile size wins; otherwise the size with the lowest
                // FrameRotator.sizeCost against it is used.
                preferredPreviewSize = boundedSizes.firstOrNull { candidate ->
                    candidate == targetSize
                } ?: boundedSizes.minBy { candidate ->
                    FrameRotator.sizeCost(targetSize, candidate)
                }
            }
            previewWidth = preferredPreviewSize.width
            previewHeight = preferredPreviewSize.height
            // For example, a profile at 60 fps and 4_000_000 bps becomes 30 fps and 1_800_000 bps.
            frameRate = profile.videoFrameRate.coerceIn(15, 30)
            bitRate = profile.videoBitRate.coerceIn(500_000, 1_800_000)
        }
        val width = previewWidth
        val height = previewHeight
        val params = currentCamera.parameters
        // Picks the closest camera preview size, weighing aspect mismatch times 4 and then width.
        // For a 640x480 target, 640x480 costs 0 while 1280x720 costs 153600*4 + 640 = 615040.
        val tunedPreviewSize = params.supportedPreviewSizes.orEmpty()
            .minByOrNull { candidate ->
            (abs(candidate.width.toLong() * height - candidate.height.toLong() * width) * 4L) +
                abs(candidate.width - width)
        }
        if (tunedPreviewSize != null) {
            params.setPreviewSize(tunedPreviewSize.width, tunedPreviewSize.height)
        }
        params.supportedFocusModes?.let { focusModes ->
            if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
            }
        }
        params.setRecordingHint(true)
        // If the camera rejects the parameter set, the exception is swallowed and the camera keeps
        // its current settings.
        runCatching { currentCamera.parameters = params }
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        val rotation = wm?.defaultDisplay?.rotation ?: Surface.ROTATION_0
        val degrees = when (rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        // Compensates the sensor mounting for screen rotation, mirrored for the front camera: a
        // front sensor at 270 with the screen at 90 gives (360 - 0) % 360 = 0, and a back sensor
        // at 90 with the screen at 0 gives 90.
        val result = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - ((info.orientation + degrees) % 360)) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
        currentCamera.setDisplayOrientation(result)
        val tunedWidth = tunedPreviewSize?.width ?: width
        val tunedHeight = tunedPreviewSize?.height ?: height
        // At 90 or 270 degrees, output width and height are swapped.
        if (result % 180 == 0) {
            outputWidth = tunedWidth
            outputHeight = tunedHeight
        } else {
            outputWidth = tunedHeight
            outputHeight = tunedWidth
        }
        currentCamera.setPreviewTexture(texture)
        currentCamera.startPreview()
        val dir = File(context.cacheDir, "video-notes").apply { mkdirs() }
        val file = File(dir, "video-note-${System.currentTimeMillis()}.mp4")
        outputFile = file
        // MediaRecorder.setCamera needs the camera unlocked, and releaseCamera locks it again.
        currentCamera.unlock()
        val newRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
        recorder = newRecorder
        newRecorder.apply {
            setCamera(currentCamera)
            setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setVideoSize(width, height)
            setVideoFrameRate(frameRate)
            setVideoEncodingBitRate(bitRate)
            setAudioEncodingBitRate(64_000)
            setAudioSamplingRate(44_100)
            setAudioChannels(1)
            // Unlike the display orientation, this is not mirrored: a front sensor at 270 with the
            // screen at 90 gives 0. It is stored in this class's field and later copied into the
            // segment.
            orientationHint = if (isFront) (info.orientation + degrees) % 360 else (info.orientation - degrees + 360) % 360
            setOrientationHint(orientationHint)
            // Session time already spent in earlier segments shrinks this recorder's cap through
            // FrameRotator.remainingRecordingMs.
            val elapsedBeforeSegment = if (sessionStartedAt > 0L) System.currentTimeMillis() - sessionStartedAt else 0L
            setMaxDuration(FrameRotator.remainingRecordingMs(elapsedBeforeSegment))
            setOutputFile(file.absolutePath)
            previewSurface = Surface(texture)
            setPreviewDisplay(previewSurface)
            setOnInfoListener(MaxDurationListener(this@VideoNoteRecorder))
            setOnErrorListener(RecorderErrorListener())
            prepare()
            start()
        }
        // Only the first segment sets the session start, and recordingStartedAt reports that value
        // rather than this segment's start.
        val segmentStartedAt = System.currentTimeMillis()
        if (sessionStartedAt == 0L) {
            sessionStartedAt = segmentStartedAt
        }
        recordingStartedAt = sessionStartedAt
    }

    fun switchCamera() {
        // Acts only while a LEGACY recorder is running, the other camera exists and the texture is
        // known.
        if (recorder == null || recordingStartedAt <= 0L) return
        val nextFront = !frontFacing
        if (CameraUtils.preferredCameraId(nextFront) < 0) return
        if (mode != RecordingMode.LEGACY) return
        val currentTexture = surfaceTexture ?: return
        val previousFront = frontFacing
        val elapsed = if (sessionStartedAt > 0L) System.currentTimeMillis() - sessionStartedAt else 0L
        // The switch is skipped with under 500 ms left, which leaves little room over the 300 ms a
        // segment needs to be kept.
        if (FrameRotator.remainingRecordingMs(elapsed) < 500) return
        finishSegment()
        runCatching { startRecording(currentTexture, nextFront) }
            .onFailure {
                releaseCamera()
                outputFile?.delete()
                outputFile = null
                runCatching { startRecording(currentTexture, previousFront) }
                if (sessionStartedAt <= 0L || outputFile != null || segments.isNotEmpty()) {
                }
            }
    }

    companion object {
        /**
         * Uses preview sizes when video sizes come back null, and returns a new mutable list.
         */
        fun getSupportedSizes(camera: Camera): ArrayList<FrameSize> {
            val parameters = camera.parameters
            return (parameters.supportedVideoSizes ?: parameters.supportedPreviewSizes.orEmpty())
                .map { size -> FrameSize(size.width, size.height) }
                .let { sizes -> ArrayList(sizes) }
        }
    }
}
