/*
 * Serializable holder for one text field, which takes its default when the key is absent.
 */
package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class FolderTitleDto(
    val text: String = ""
)
