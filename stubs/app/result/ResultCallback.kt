package app.result

/**
 * `androidx.activity.result.ActivityResultLauncher` of a permission request, under the name the chat
 * thread's scaffold uses (Kotlin typealias; Java files name the real class).
 */
typealias ResultCallback = androidx.activity.result.ActivityResultLauncher<Array<String>>
