package com.mirafen.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * No caller reads any field of this response, so it declares none; with ignoreUnknownKeys every
 * key of the body is skipped.
 */
@Serializable
class ReminderResponse
