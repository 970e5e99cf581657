/*
 * Serializable body wrapping a list of ChatFolderDto entries under the key folders.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class PutFoldersBody(val folders: List<ChatFolderDto>)
