/*
 * Keeps a path and a name and, when run, passes them to the repository's requestDownload.
 */
package app.linkpreview

import app.chat.AuthRepository

class DownloadActionJob(private val repository: AuthRepository, private val path: String, private val name: String) {
    suspend fun run() {
        repository.requestDownload(path, name)
    }
}
