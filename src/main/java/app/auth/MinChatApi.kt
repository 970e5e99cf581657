/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Retrofit generates the
 * implementation, so each method's annotations alone decide the verb, relative path, query string
 * and body. Every method is a suspend function that callers run in a coroutine. Methods returning
 * a DTO throw on a non-2xx status, while the two returning Response<ResponseBody> hand back the
 * raw reply. No path has a leading slash, so each resolves under the Retrofit instance's base URL,
 * except postToUrl, whose @Url argument can replace it.
 */
package app.auth

import com.mirafen.data.remote.dto.ActivityRequest
import com.mirafen.data.remote.dto.AddMemberRequest
import com.mirafen.data.remote.dto.AuthPasswordRequest
import com.mirafen.data.remote.dto.AuthRegisterRequest
import com.mirafen.data.remote.dto.AuthResponse
import com.mirafen.data.remote.dto.AuthStartRequest
import com.mirafen.data.remote.dto.AuthTicketRequest
import com.mirafen.data.remote.dto.AuthVerifyCodeRequest
import com.mirafen.data.remote.dto.BlockUserRequest
import com.mirafen.data.remote.dto.BotTokenResponse
import com.mirafen.data.remote.dto.BotsResponse
import com.mirafen.data.remote.dto.BroadcastConfig
import com.mirafen.data.remote.dto.CallConfig
import com.mirafen.data.remote.dto.CallEndResponse
import com.mirafen.data.remote.dto.CallPingResponse
import com.mirafen.data.remote.dto.CallStartResponse
import com.mirafen.data.remote.dto.CallStatsRequest
import com.mirafen.data.remote.dto.CallTokenResponse
import com.mirafen.data.remote.dto.CallbackPressRequest
import com.mirafen.data.remote.dto.CallbackPressResponseDto
import com.mirafen.data.remote.dto.ChangePasswordRequest
import com.mirafen.data.remote.dto.ChangeRoleRequest
import com.mirafen.data.remote.dto.ChannelStatsDto
import com.mirafen.data.remote.dto.ClientStateDto
import com.mirafen.data.remote.dto.ClientUpdateCheckDto
import com.mirafen.data.remote.dto.ContactLinkDto
import com.mirafen.data.remote.dto.ConversationBansDto
import com.mirafen.data.remote.dto.ConversationCreatedResponse
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.ConversationMediaPageDto
import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.CreateBotRequest
import com.mirafen.data.remote.dto.CreateBotResponse
import com.mirafen.data.remote.dto.CreateConversationInviteRequest
import com.mirafen.data.remote.dto.CreateConversationRequest
import com.mirafen.data.remote.dto.CreateEmojiSetRequest
import com.mirafen.data.remote.dto.CreateGroupRequest
import com.mirafen.data.remote.dto.CreateInviteRequest
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.CreateScheduledRequest
import com.mirafen.data.remote.dto.DeleteAccountRequest
import com.mirafen.data.remote.dto.DraftResponse
import com.mirafen.data.remote.dto.EditMessageRequest
import com.mirafen.data.remote.dto.EmailChangeConfirmRequest
import com.mirafen.data.remote.dto.EmailChangeRequest
import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto
import com.mirafen.data.remote.dto.EnabledBody
import com.mirafen.data.remote.dto.EndCallRequest
import com.mirafen.data.remote.dto.ForgotPasswordRequest
import com.mirafen.data.remote.dto.GlobalSearchResponse
import com.mirafen.data.remote.dto.HistoryTtlResponse
import com.mirafen.data.remote.dto.InviteCreatedResponse
import com.mirafen.data.remote.dto.InviteLinkDto
import com.mirafen.data.remote.dto.InviteLinksDto
import com.mirafen.data.remote.dto.InvitePreviewDto
import com.mirafen.data.remote.dto.InvitesResponse
import com.mirafen.data.remote.dto.LocaleRequest
import com.mirafen.data.remote.dto.MentionTargetsDto
import com.mirafen.data.remote.dto.MentionsCountDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.MuteConversationRequest
import com.mirafen.data.remote.dto.MuteConversationResponse
import com.mirafen.data.remote.dto.NoForwardsResponse
import com.mirafen.data.remote.dto.PeriodBody
import com.mirafen.data.remote.dto.PeriodResponse
import com.mirafen.data.remote.dto.PersonalInviteResponse
import com.mirafen.data.remote.dto.PinRequest
import com.mirafen.data.remote.dto.PingCallRequest
import com.mirafen.data.remote.dto.PinsResponse
import com.mirafen.data.remote.dto.PushTokenRequest
import com.mirafen.data.remote.dto.PutArchivedBody
import com.mirafen.data.remote.dto.PutFoldersBody
import com.mirafen.data.remote.dto.PutPinnedBody
import com.mirafen.data.remote.dto.PutPrivacyBody
import com.mirafen.data.remote.dto.PutQuickReactionsBody
import com.mirafen.data.remote.dto.QrLoginDeviceDto
import com.mirafen.data.remote.dto.QrTokenRequest
import com.mirafen.data.remote.dto.ReactionGroupsResponse
import com.mirafen.data.remote.dto.ReactionRequest
import com.mirafen.data.remote.dto.ReactionsResponse
import com.mirafen.data.remote.dto.ReadMentionsRequest
import com.mirafen.data.remote.dto.ReadersResponse
import com.mirafen.data.remote.dto.ReminderResponse
import com.mirafen.data.remote.dto.RemindersResponse
import com.mirafen.data.remote.dto.RenameEmojiSetRequest
import com.mirafen.data.remote.dto.ReportEmojiSetRequest
import com.mirafen.data.remote.dto.ResetPasswordRequest
import com.mirafen.data.remote.dto.SaveDraftRequest
import com.mirafen.data.remote.dto.SaveToSavedResponse
import com.mirafen.data.remote.dto.ScheduledListResponse
import com.mirafen.data.remote.dto.ScheduledResponse
import com.mirafen.data.remote.dto.SearchMessagesResponse
import com.mirafen.data.remote.dto.SendInteractiveRequest
import com.mirafen.data.remote.dto.SessionsResponse
import com.mirafen.data.remote.dto.SetReminderRequest
import com.mirafen.data.remote.dto.SimpleResponse
import com.mirafen.data.remote.dto.StartCallRequest
import com.mirafen.data.remote.dto.ToggleTodoRequest
import com.mirafen.data.remote.dto.TransferOwnerRequest
import com.mirafen.data.remote.dto.UnreadMentionsDto
import com.mirafen.data.remote.dto.UpdateScheduledRequest
import com.mirafen.data.remote.dto.UserDto
import com.mirafen.data.remote.dto.UsernameAvailableDto
import com.mirafen.data.remote.dto.VideoDownloadDto
import com.mirafen.data.remote.dto.VideoDownloadRequest
import com.mirafen.data.remote.dto.VotePollRequest

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import okhttp3.RequestBody as w

interface MinChatApi {
    /**
     * No parameter names a user, so the reply belongs to whichever account the request's
     * credentials identify.
     */
    @GET("user")
    suspend fun getUser(): UserDto

    /**
     * Shares the user path with updateUserMultipart. This variant sends a LocaleRequest through
     * the configured converter instead of multipart parts, and both return AuthResponse.
     */
    @POST("user")
    suspend fun updateLocale(@Body body: LocaleRequest): AuthResponse

    /**
     * Each MultipartBody.Part in the list is sent unchanged, so the caller sets every part's name
     * and content type. An empty list makes OkHttp's multipart builder throw, since a multipart
     * body needs at least one part.
     */
    @Multipart
    @POST("user")
    suspend fun updateUserMultipart(@Part parts: List<MultipartBody.Part>): AuthResponse

    @HTTP(method = "DELETE", path = "user", hasBody = true)
    suspend fun deleteAccount(@Body body: DeleteAccountRequest): SimpleResponse

    @POST("change-password")
    suspend fun changePassword(@Body body: ChangePasswordRequest): SimpleResponse

    /**
     * Reads the same user/auto-delete path that setAutoDeletePeriod writes. Both return
     * PeriodResponse, so the value after a POST can be read from its reply without another GET.
     */
    @GET("user/auto-delete")
    suspend fun getAutoDeletePeriod(): PeriodResponse

    @POST("user/auto-delete")
    suspend fun setAutoDeletePeriod(@Body body: PeriodBody): PeriodResponse

    @GET("user/contact-link")
    suspend fun getContactLink(): ContactLinkDto

    @POST("user/contact-link/rotate")
    suspend fun rotateContactLink(): ContactLinkDto

    /**
     * The token is percent-encoded into its path segment, so a token containing '/' is sent as %2F
     * and stays one segment. The same holds for the code, username and idOrSlug strings below.
     */
    @POST("contact-links/{token}/open")
    suspend fun openContactLink(@Path("token") token: String): ConversationCreatedResponse

    /**
     * Returns Response<ResponseBody> instead of a DTO, so an error status does not throw. The
     * caller checks isSuccessful and must close the body, which OkHttp needs in order to release
     * the connection.
     */
    @POST("push/fcm-token")
    suspend fun registerPushToken(@Body body: PushTokenRequest): Response<ResponseBody>

    @HTTP(method = "DELETE", path = "push/fcm-token", hasBody = true)
    suspend fun unregisterPushToken(@Body body: PushTokenRequest): Response<ResponseBody>

    @GET("blocks")
    suspend fun getBlockedUsers(): List<UserDto>

    @POST("blocks")
    suspend fun blockUser(@Body body: BlockUserRequest): SimpleResponse

    /**
     * The Long id is written as its decimal string, e.g. unblockUser(42) sends DELETE blocks/42.
     */
    @DELETE("blocks/{userId}")
    suspend fun unblockUser(@Path("userId") userId: Long): SimpleResponse

    @GET("conversations")
    suspend fun getConversations(): List<ConversationDto>

    /**
     * Every query argument is nullable and dropped when null. For example, getConversationPage(7,
     * 100, null, null, null, 50) requests conversations/7?before_id=100&limit=50. If several of
     * before_id, after_id and around_id are given, all are sent, and Retrofit does not choose
     * between them.
     */
    @GET("conversations/{id}")
    suspend fun getConversationPage(
        @Path("id") conversationId: Long,
        @Query("before_id") beforeId: Long?,
        @Query("after_id") afterId: Long?,
        @Query("peek") peek: Int?,
        @Query("around_id") aroundId: Long?,
        @Query("limit") limit: Int?,
    ): ConversationPageDto

    /**
     * Returns a single ConversationDto, the same type as each entry of getConversations.
     */
    @GET("conversations/{id}/preview")
    suspend fun getConversationPreview(
        @Path("id") conversationId: Long,
    ): ConversationDto

    // Тело запроса передаётся как есть, ответ не разбирается
    @POST("conversations/{id}")
    suspend fun postConversation(
        @Path("id") conversationId: Long,
        @Body body: w,
    ): Response<ResponseBody>

    /**
     * A null confirm omits the parameter. Any other string is sent as given, after URL encoding.
     */
    @DELETE("conversations/{id}")
    suspend fun deleteConversation(
        @Path("id") conversationId: Long,
        @Query("confirm") confirm: String?,
    ): SimpleResponse

    @POST("conversations/{id}/read")
    suspend fun markConversationRead(
        @Path("id") conversationId: Long,
    ): SimpleResponse

    /**
     * The mute, no-forwards, TTL, owner and activity calls all POST to a sub-path of
     * conversations/{id}, each with its own body type.
     */
    @POST("conversations/{id}/mute")
    suspend fun muteConversation(
        @Path("id") conversationId: Long,
        @Body body: MuteConversationRequest,
    ): MuteConversationResponse

    @POST("conversations/{id}/noforwards")
    suspend fun setNoForwards(
        @Path("id") conversationId: Long,
        @Body body: EnabledBody,
    ): NoForwardsResponse

    /**
     * PeriodBody is also the body of setAutoDeletePeriod, so a change to that DTO alters both
     * requests.
     */
    @POST("conversations/{id}/ttl")
    suspend fun setHistoryTtl(
        @Path("id") conversationId: Long,
        @Body body: PeriodBody,
    ): HistoryTtlResponse

    @POST("conversations/{id}/owner")
    suspend fun transferOwnership(
        @Path("id") conversationId: Long,
        @Body body: TransferOwnerRequest,
    ): SimpleResponse

    @POST("conversations/{id}/activity")
    suspend fun sendActivity(
        @Path("id") conversationId: Long,
        @Body body: ActivityRequest,
    ): SimpleResponse

    /**
     * Unlike most calls here, q and after_role are non-null and always sent, while after is
     * dropped when null. For example, (3, "ann", null, "r") gives
     * conversations/3/info?q=ann&after_role=r.
     */
    @GET("conversations/{id}/info")
    suspend fun getConversationInfo(
        @Path("id") conversationId: Long,
        @Query("q") query: String,
        @Query("after") after: Long?,
        @Query("after_role") afterRole: String,
    ): ConversationInfoDto

    /**
     * Pages by limit and offset, whereas getConversationBans pages with an after cursor. A caller
     * must track an offset for this call and a last-seen id for bans.
     */
    @GET("conversations/{id}/media")
    suspend fun getConversationMedia(
        @Path("id") conversationId: Long,
        @Query("type") type: String?,
        @Query("limit") limit: Int?,
        @Query("offset") offset: Int?,
    ): ConversationMediaPageDto

    @GET("conversations/{id}/mention-targets")
    suspend fun getMentionTargets(
        @Path("id") conversationId: Long,
    ): MentionTargetsDto

    @GET("conversations/{id}/mentions/unread")
    suspend fun getUnreadMentions(
        @Path("id") conversationId: Long,
    ): UnreadMentionsDto

    /**
     * Answers with MentionsCountDto rather than the UnreadMentionsDto that getUnreadMentions
     * returns.
     */
    @POST("conversations/{id}/mentions/read")
    suspend fun readMentions(
        @Path("id") conversationId: Long,
        @Body body: ReadMentionsRequest,
    ): MentionsCountDto

    /**
     * Only the path id is required. The from and to strings are sent exactly as the caller formats
     * them, apart from URL encoding.
     */
    @GET("conversations/{id}/messages/search")
    suspend fun searchMessages(
        @Path("id") conversationId: Long,
        @Query("q") query: String?,
        @Query("before_id") beforeId: Long?,
        @Query("from_user_id") fromUserId: Long?,
        @Query("type") type: String?,
        @Query("from") from: String?,
        @Query("to") to: String?,
    ): SearchMessagesResponse

    /**
     * Both pinMessage and unpinMessage answer with PinsResponse, so either reply can replace the
     * caller's pin list.
     */
    @POST("conversations/{id}/pins")
    suspend fun pinMessage(
        @Path("id") conversationId: Long,
        @Body body: PinRequest,
    ): PinsResponse

    @DELETE("conversations/{id}/pins/{messageId}")
    suspend fun unpinMessage(
        @Path("id") conversationId: Long,
        @Path("messageId") messageId: Long,
    ): PinsResponse

    /**
     * Lifting a ban is a DELETE on the ban entry itself, addressed by conversation id and user id.
     */
    @DELETE("conversations/{id}/bans/{userId}")
    suspend fun unbanUser(
        @Path("id") conversationId: Long,
        @Path("userId") userId: Long,
    ): SimpleResponse

    @GET("conversations/{id}/bans")
    suspend fun getConversationBans(
        @Path("id") conversationId: Long,
        @Query("after") after: Long?,
        @Query("limit") limit: Int?,
    ): ConversationBansDto

    /**
     * PATCH with a ChangeRoleRequest body, addressed by both the conversation id and the member's
     * user id.
     */
    @PATCH("conversations/{id}/members/{userId}/role")
    suspend fun changeMemberRole(
        @Path("id") conversationId: Long,
        @Path("userId") userId: Long,
        @Body body: ChangeRoleRequest,
    ): SimpleResponse

    @GET("calls/config")
    suspend fun getCallConfig(): CallConfig

    @GET("conversations/{id}/call/token")
    suspend fun getCallToken(
        @Path("id") conversationId: Long,
    ): CallTokenResponse

    /**
     * Differs from getCallToken only by the /refresh suffix. Both are GETs returning
     * CallTokenResponse.
     */
    @GET("conversations/{id}/call/token/refresh")
    suspend fun refreshCallToken(
        @Path("id") conversationId: Long,
    ): CallTokenResponse

    /**
     * The start, ping and end calls each take their own request type and reply type under
     * conversations/{id}/call. Nothing in this interface enforces the order in which they are
     * called.
     */
    @POST("conversations/{id}/call/start")
    suspend fun startCall(
        @Path("id") conversationId: Long,
        @Body body: StartCallRequest,
    ): CallStartResponse

    @POST("conversations/{id}/call/ping")
    suspend fun pingCall(
        @Path("id") conversationId: Long,
        @Body body: PingCallRequest,
    ): CallPingResponse

    @POST("conversations/{id}/call/end")
    suspend fun endCall(
        @Path("id") conversationId: Long,
        @Body body: EndCallRequest,
    ): CallEndResponse

    /**
     * Only this call replies with SimpleResponse; the other call endpoints have dedicated reply
     * types.
     */
    @POST("conversations/{id}/call/stats")
    suspend fun sendCallStats(
        @Path("id") conversationId: Long,
        @Body body: CallStatsRequest,
    ): SimpleResponse

    @POST("conversations/{id}/members")
    suspend fun addMembers(
        @Path("id") conversationId: Long,
        @Body body: AddMemberRequest,
    ): SimpleResponse

    /**
     * Removal carries no body, because the member is named by the userId path segment.
     */
    @DELETE("conversations/{id}/members/{userId}")
    suspend fun removeMember(
        @Path("id") conversationId: Long,
        @Path("userId") userId: Long,
    ): SimpleResponse

    @GET("conversations/{id}/invite-links")
    suspend fun getInviteLinks(
        @Path("id") conversationId: Long,
    ): InviteLinksDto

    @POST("conversations/{id}/invite-links")
    suspend fun createInviteLink(
        @Path("id") conversationId: Long,
        @Body body: CreateConversationInviteRequest,
    ): InviteLinkDto

    @DELETE("conversations/{id}/invite-links/{linkId}")
    suspend fun deleteInviteLink(
        @Path("id") conversationId: Long,
        @Path("linkId") linkId: Long,
    ): SimpleResponse

    /**
     * Regeneration keeps the same linkId in the path and replies with an InviteLinkDto, the same
     * type that createInviteLink returns.
     */
    @POST("conversations/{id}/invite-links/{linkId}/regenerate")
    suspend fun regenerateInviteLink(
        @Path("id") conversationId: Long,
        @Path("linkId") linkId: Long,
    ): InviteLinkDto

    /**
     * The preview lives under invite-links/{code}, but joining by code posts to
     * conversations/join/{code}, which is a different root.
     */
    @GET("invite-links/{code}")
    suspend fun getInvitePreview(
        @Path("code") code: String,
    ): InvitePreviewDto

    @POST("conversations/join/{code}")
    suspend fun joinByConversationInvite(
        @Path("code") code: String,
    ): ConversationCreatedResponse

    /**
     * These top-level invites endpoints are separate from the per-conversation invite-links ones
     * and use their own request and reply types.
     */
    @GET("invites")
    suspend fun getInvites(): InvitesResponse

    @POST("invites")
    suspend fun createInvite(
        @Body body: CreateInviteRequest,
    ): InviteCreatedResponse

    @DELETE("invites/{invite}")
    suspend fun deleteInvite(
        @Path("invite") inviteId: Long,
    ): SimpleResponse

    /**
     * The all parameter is omitted when null. A number is sent as given, e.g. logout(1) posts to
     * logout?all=1.
     */
    @POST("logout")
    suspend fun logout(
        @Query("all") all: Int?,
    ): SimpleResponse

    // === Авторизация ===

    @POST("auth/start")
    suspend fun authStart(@Body body: AuthStartRequest): AuthResponse

    /**
     * authRequestCode and authResendCode send the same AuthTicketRequest type to different paths,
     * and both answer with AuthResponse.
     */
    @POST("auth/request-code")
    suspend fun authRequestCode(@Body body: AuthTicketRequest): AuthResponse

    @POST("auth/resend-code")
    suspend fun authResendCode(@Body body: AuthTicketRequest): AuthResponse

    @POST("auth/verify-code")
    suspend fun authVerifyCode(@Body body: AuthVerifyCodeRequest): AuthResponse

    @POST("auth/register")
    suspend fun authRegisterProfile(@Body body: AuthRegisterRequest): AuthResponse

    /**
     * Every auth/ step replies with AuthResponse, so one parser can handle whichever step the
     * caller is on.
     */
    @POST("auth/password")
    suspend fun authPassword(@Body body: AuthPasswordRequest): AuthResponse

    /**
     * The forgot-password and reset-password calls return SimpleResponse rather than AuthResponse.
     */
    @POST("forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPasswordRequest): SimpleResponse

    @POST("reset-password")
    suspend fun resetPassword(@Body body: ResetPasswordRequest): SimpleResponse

    @POST
    suspend fun postToUrl(
        @Url callbackUrl: String,
        @Header("Cookie") cookie: String,
    ): AuthResponse

    /**
     * Sends username and kind to the top-level username-available path. usernameCheck instead hits
     * conversations/username-available with username alone, and both return UsernameAvailableDto.
     */
    @GET("username-available")
    suspend fun usernameAvailable(
        @Query("username") username: String,
        @Query("kind") kind: String,
    ): UsernameAvailableDto

    @GET("invites/personal")
    suspend fun getPersonalInvite(): PersonalInviteResponse

    @POST("invites/personal/rotate")
    suspend fun rotatePersonalInvite(): PersonalInviteResponse

    @GET("user/sessions")
    suspend fun getSessions(): SessionsResponse

    /**
     * Ends one session by id. terminateOtherSessions uses the same user/sessions path without an
     * id.
     */
    @DELETE("user/sessions/{id}")
    suspend fun terminateSession(
        @Path("id") sessionId: Long,
    ): SimpleResponse

    @DELETE("user/sessions")
    suspend fun terminateOtherSessions(): SimpleResponse

    @POST("user/email/request")
    suspend fun requestEmailChange(
        @Body body: EmailChangeRequest,
    ): SimpleResponse

    /**
     * The request step returns SimpleResponse, while this confirm step returns AuthResponse, the
     * same reply type as the login calls.
     */
    @POST("user/email/confirm")
    suspend fun confirmEmailChange(
        @Body body: EmailChangeConfirmRequest,
    ): AuthResponse

    @GET("broadcasting/client-config")
    suspend fun getBroadcastingClientConfig(): BroadcastConfig

    @POST("video-downloads")
    suspend fun createVideoDownload(
        @Body body: VideoDownloadRequest,
    ): VideoDownloadDto

    @GET("video-downloads/{id}")
    suspend fun getVideoDownload(
        @Path("id") id: Long,
    ): VideoDownloadDto

    @POST("conversations/{id}/join")
    suspend fun joinChat(
        @Path("id") conversationId: Long,
    ): ConversationCreatedResponse

    @HTTP(method = "DELETE", path = "conversations/{id}/leave", hasBody = false)
    suspend fun leaveChat(
        @Path("id") conversationId: Long,
        @Query("delete_for_all") deleteForAll: Int?,
    ): SimpleResponse

    /**
     * The username is placed in the path and percent-encoded, not sent as a query parameter.
     */
    @GET("conversations/resolve/{username}")
    suspend fun resolveText(
        @Path("username") username: String,
    ): ConversationDto

    @GET("conversations/username-available")
    suspend fun usernameCheck(
        @Query("username") username: String,
    ): UsernameAvailableDto

    @PUT("conversations/{id}/draft")
    suspend fun saveDraft(
        @Path("id") conversationId: Long,
        @Body body: SaveDraftRequest,
    ): DraftResponse

    /**
     * A POST with no body. It returns ConversationCreatedResponse, the same reply type as the
     * calls that open or create a conversation.
     */
    @POST("conversations/saved")
    suspend fun getSaved(): ConversationCreatedResponse

    @POST("messages/{id}/save")
    suspend fun saveToSaved(
        @Path("id") messageId: Long,
    ): SaveToSavedResponse

    /**
     * type is non-null and always sent. The query text, before_id cursor and conversation filter
     * are dropped when null.
     */
    @GET("messages/search")
    suspend fun searchGlobal(
        @Query("q") query: String?,
        @Query("before_id") beforeId: Long?,
        @Query("type") type: String,
        @Query("conversation_id") conversationId: Long?,
    ): GlobalSearchResponse

    // === Сообщения ===

    @Multipart
    @POST("conversations/{id}/messages")
    suspend fun sendMessageMultipart(
        @Path("id") conversationId: Long,
        @Part parts: List<MultipartBody.Part>,
    ): MessageDto

    @PATCH("messages/{id}")
    suspend fun editMessage(
        @Path("id") messageId: Long,
        @Body body: EditMessageRequest,
    ): MessageDto

    /**
     * Same shape as leaveChat: a DELETE with no body and an optional delete_for_all query.
     */
    @HTTP(method = "DELETE", path = "messages/{id}", hasBody = false)
    suspend fun deleteMessage(
        @Path("id") messageId: Long,
        @Query("delete_for_all") deleteForAll: Int?,
    ): SimpleResponse

    @GET("messages/{id}/readers")
    suspend fun getMessageReaders(
        @Path("id") messageId: Long,
    ): ReadersResponse

    @GET("messages/{id}/reactions")
    suspend fun getReactions(
        @Path("id") messageId: Long,
    ): ReactionGroupsResponse

    /**
     * setReaction is a PUT with a body, and removeReaction is a DELETE on the same path with none.
     * Both answer with ReactionsResponse.
     */
    @PUT("messages/{id}/reaction")
    suspend fun setReaction(
        @Path("id") messageId: Long,
        @Body body: ReactionRequest,
    ): ReactionsResponse

    /**
     * No body is sent, so the request names no particular reaction, only the message.
     */
    @DELETE("messages/{id}/reaction")
    suspend fun removeReaction(
        @Path("id") messageId: Long,
    ): ReactionsResponse

    /**
     * Voting and toggling a to-do item both reply with a whole MessageDto rather than a partial
     * result.
     */
    @POST("messages/{id}/poll")
    suspend fun votePoll(
        @Path("id") messageId: Long,
        @Body body: VotePollRequest,
    ): MessageDto

    @POST("messages/{id}/todo")
    suspend fun toggleTodo(
        @Path("id") messageId: Long,
        @Body body: ToggleTodoRequest,
    ): MessageDto

    @POST("messages/{id}/reminder")
    suspend fun setReminder(
        @Path("id") messageId: Long,
        @Body body: SetReminderRequest,
    ): ReminderResponse

    @GET("reminders")
    suspend fun getReminders(): RemindersResponse

    @DELETE("reminders/{id}")
    suspend fun deleteReminder(
        @Path("id") reminderId: Long,
    ): SimpleResponse

    /**
     * Scheduled messages are listed and created under a conversation. Update, send-now and delete
     * address scheduled-messages/{id} directly by the scheduled id.
     */
    @GET("conversations/{id}/scheduled")
    suspend fun getScheduledMessages(
        @Path("id") conversationId: Long,
    ): ScheduledListResponse

    @POST("conversations/{id}/scheduled")
    suspend fun createScheduledMessage(
        @Path("id") conversationId: Long,
        @Body body: CreateScheduledRequest,
    ): ScheduledResponse

    @PATCH("scheduled-messages/{id}")
    suspend fun updateScheduledMessage(
        @Path("id") scheduledId: Long,
        @Body body: UpdateScheduledRequest,
    ): ScheduledResponse

    @POST("scheduled-messages/{id}/send-now")
    suspend fun sendScheduledNow(
        @Path("id") scheduledId: Long,
    ): ScheduledResponse

    @DELETE("scheduled-messages/{id}")
    suspend fun deleteScheduledMessage(
        @Path("id") scheduledId: Long,
    ): SimpleResponse

    // === Эмодзи ===

    @GET("emoji-sets")
    suspend fun getEmojiSets(): List<EmojiSetDto>

    /**
     * Takes a String, so either a numeric id or a slug can fill the path. The other emoji-set
     * calls accept only a Long id.
     */
    @GET("emoji-sets/{idOrSlug}")
    suspend fun getEmojiSet(
        @Path("idOrSlug") idOrSlug: String,
    ): EmojiSetDto

    @POST("emoji-sets")
    suspend fun createEmojiSet(
        @Body body: CreateEmojiSetRequest,
    ): EmojiSetDto

    @PATCH("emoji-sets/{id}")
    suspend fun renameEmojiSet(
        @Path("id") setId: Long,
        @Body body: RenameEmojiSetRequest,
    ): EmojiSetDto

    @HTTP(method = "DELETE", path = "emoji-sets/{id}", hasBody = false)
    suspend fun deleteEmojiSet(
        @Path("id") setId: Long,
    ): SimpleResponse

    /**
     * Install is a POST and uninstall a DELETE on the same emoji-sets/{id}/install path.
     */
    @POST("emoji-sets/{id}/install")
    suspend fun installEmojiSet(
        @Path("id") setId: Long,
    ): SimpleResponse

    @HTTP(method = "DELETE", path = "emoji-sets/{id}/install", hasBody = false)
    suspend fun uninstallEmojiSet(
        @Path("id") setId: Long,
    ): SimpleResponse

    @POST("emoji-sets/{id}/report")
    suspend fun reportEmojiSet(
        @Path("id") setId: Long,
        @Body body: ReportEmojiSetRequest,
    ): SimpleResponse

    @Multipart
    @POST("emoji-sets/{id}/emojis")
    suspend fun addEmoji(
        @Path("id") setId: Long,
        @Part shortcode: MultipartBody.Part,
        @Part image: MultipartBody.Part,
    ): EmojiCardDto

    @DELETE("emoji-sets/{id}/emojis/{emojiId}")
    suspend fun deleteEmoji(
        @Path("id") setId: Long,
        @Path("emojiId") emojiId: Long,
    ): SimpleResponse

    @GET("emojis/recent")
    suspend fun getRecentEmojis(): List<EmojiCardDto>

    // === QR-вход ===

    @POST("auth/qr/inspect")
    suspend fun qrInspect(
        @Body body: QrTokenRequest,
    ): QrLoginDeviceDto

    /**
     * Confirm and decline take the same QrTokenRequest as qrInspect. Only the inspect call returns
     * device details.
     */
    @POST("auth/qr/confirm")
    suspend fun qrConfirm(
        @Body body: QrTokenRequest,
    ): SimpleResponse

    @POST("auth/qr/decline")
    suspend fun qrDecline(
        @Body body: QrTokenRequest,
    ): SimpleResponse

    @GET("conversations/random-channels")
    suspend fun getRandomChannels(): List<ConversationDto>

    /**
     * Posts to conversations/private, while createGroup and createDirectConversation post to other
     * paths. All three answer with ConversationCreatedResponse.
     */
    @POST("conversations/private")
    suspend fun createOrGetPrivate(
        @Body body: CreatePrivateRequest,
    ): ConversationCreatedResponse

    @POST("conversations/group")
    suspend fun createGroup(
        @Body body: CreateGroupRequest,
    ): ConversationCreatedResponse

    // Channels
    @GET("conversations/{id}/stats")
    suspend fun getChannelStats(
        @Path("id") conversationId: Long,
    ): ChannelStatsDto

    /**
     * This call and searchUsers name the parameter query, unlike the q used by the message
     * searches. Here it is required.
     */
    @GET("conversations/search")
    suspend fun searchDiscoverable(
        @Query("query") query: String,
    ): List<ConversationDto>

    // Interactive Messages / Bots
    @GET("bots")
    suspend fun getBots(): BotsResponse

    @POST("bots")
    suspend fun createBot(@Body body: CreateBotRequest): CreateBotResponse

    @DELETE("bots/{id}")
    suspend fun deleteBot(@Path("id") botId: Long): SimpleResponse

    /**
     * A POST with no body, where only the bot id in the path selects the bot.
     */
    @POST("bots/{id}/token")
    suspend fun createBotToken(
        @Path("id") botId: Long,
    ): BotTokenResponse

    /**
     * Posts to the same conversations/{id}/messages path as sendMessageMultipart, but sends
     * SendInteractiveRequest through the converter instead of multipart parts. Both return
     * MessageDto.
     */
    @POST("conversations/{id}/messages")
    suspend fun sendInteractiveMessage(
        @Path("id") conversationId: Long,
        @Body body: SendInteractiveRequest,
    ): MessageDto

    @POST("messages/{id}/callback")
    suspend fun pressCallback(
        @Path("id") messageId: Long,
        @Body body: CallbackPressRequest,
    ): CallbackPressResponseDto

    /**
     * platform, current and channel are always sent, and version_code is dropped when null. For
     * example, ("a", "b", null, "c") gives client-updates?platform=a&current=b&channel=c.
     */
    @GET("client-updates")
    suspend fun checkClientUpdate(
        @Query("platform") platform: String,
        @Query("current") current: String,
        @Query("version_code") versionCode: Int?,
        @Query("channel") channel: String,
    ): ClientUpdateCheckDto

    @GET("users/search")
    suspend fun searchUsers(
        @Query("query") query: String,
    ): List<UserDto>

    /**
     * Posts to the bare conversations path, unlike createOrGetPrivate and createGroup.
     */
    @POST("conversations")
    suspend fun createDirectConversation(
        @Body body: CreateConversationRequest,
    ): ConversationCreatedResponse

    // === Синхронизация клиентского состояния ===

    @GET("user/client-state")
    suspend fun getClientState(): ClientStateDto

    /**
     * updatePinned, updateQuickReactions, updateArchived, updateFolders and updatePrivacy all PUT
     * to user/client-state and differ only in body type. Each reply has the same ClientStateDto
     * type as getClientState.
     */
    @PUT("user/client-state")
    suspend fun updatePinned(
        @Body body: PutPinnedBody,
    ): ClientStateDto

    @PUT("user/client-state")
    suspend fun updateQuickReactions(
        @Body body: PutQuickReactionsBody,
    ): ClientStateDto

    @PUT("user/client-state")
    suspend fun updateArchived(
        @Body body: PutArchivedBody,
    ): ClientStateDto

    @PUT("user/client-state")
    suspend fun updateFolders(
        @Body body: PutFoldersBody,
    ): ClientStateDto

    @PUT("user/client-state")
    suspend fun updatePrivacy(
        @Body body: PutPrivacyBody,
    ): ClientStateDto
}
