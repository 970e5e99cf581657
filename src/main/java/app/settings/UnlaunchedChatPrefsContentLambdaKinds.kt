/*
 * Draws one scrollable privacy settings column. From top to bottom it shows a loading line, the
 * privacy header, the app lock section and a row for each privacy key, with an explanation under
 * some of the rows. Below those come the default auto-delete heading and chips, and last the
 * blocked users. Everything is read from uiState.value, so the column redraws whenever that state
 * changes.
 */
package app.settings

/*
 * The other kind of [ChatPrefsContentLambda], moved out of ChatPrefsContentLambda.kt with its text
 * unchanged: another version's whole privacy body (PrivacySettingsUiState, DeviceSessionScreens.PrivacyHeader,
 * PrivacyKeyRow and showBlockedUsers, none in the tree); this version's PrivacyScreen draws the privacy
 * screen and calls kind 0 for the auto-delete chips. This file stays out of the build
 * (build/excluded-sources.txt).
 */
internal fun UnlaunchedChatPrefsContentLambdaKinds(viewModel: PrivacySettingsViewModel, uiState: State<PrivacySettingsUiState>, kind: Int, padding: PaddingValues) {
    // The when has only an else branch, so every kind value, 0 included, draws this same body.
    when (kind) {
        else -> {
            // The order of the modifiers matters. The outer padding comes before verticalScroll,
            // so the insets stay fixed. The 16dp padding comes after it, so that margin scrolls
            // with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The loading text is added above the rest rather than in place of it, so the
                // header and rows still draw while loading.
                if (uiState.value.loading) {
                    Text(
                        text = StringResources.localized("Загрузка…"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                DeviceSessionScreens.PrivacyHeader(uiState.value, viewModel)

                AppLockScreen(null)

                // Each entry pairs a privacy key with a label that has not yet been localized.
                // Both parts are cast to String.
                for (entry in DeviceSessionScreens.privacyKeyLabels) {
                    val key = entry.first as String
                    DeviceSessionScreens.PrivacyKeyRow(
                        key,
                        StringResources.localized(entry.second as String),
                        uiState.value,
                        viewModel,
                    )
                    // Only these four keys get an explanation. Any other key gives null, and no
                    // Text is drawn for it.
                    val description: String? = if (key == "inputPrivacyKeyStatusTimestamp") {
                        // This text is given in both Russian and English through
                        // localizedWithEnglish. The others pass through localized only.
                        StringResources.localizedWithEnglish(
                            "Если скрыть своё время, вы тоже не увидите точное время других — только «недавно», «на этой неделе». Контакты — люди, с которыми у вас есть личный чат.",
                            "If you hide your last seen, you won't see other people's exact time either — only “recently” or “within a week”. Contacts are people you have a private chat with.",
                        )
                    } else if (key == "inputPrivacyKeyVoiceMessages") {
                        StringResources.localized("Кому нельзя — не смогут отправить вам голосовое или видеокружок в личном чате.")
                    } else if (key == "inputPrivacyKeyAddedByPhone") {
                        StringResources.localized("Поиск по полному номеру телефона. Если запрещено — по номеру вас не найдут.")
                    } else if (key == "inputPrivacyKeyProfilePhoto") {
                        StringResources.localized("Тем, кому фото недоступно, показываются инициалы.")
                    } else {
                        null
                    }
                    if (description != null) {
                        Text(
                            text = description,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                Text(
                    text = StringResources.localized("Автоудаление по умолчанию"),
                    fontWeight = FontWeight.s,
                )
                Text(
                    text = StringResources.localized("Для чатов, где вы можете менять правила"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // ChatPrefsContentLambda kind 0 fills the row with chips. They are spaced 6dp
                // apart and wrap onto new lines.
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    ChatPrefsContentLambda(viewModel, uiState, 0, padding)
                }
                // The blocked users come last, after the auto-delete chips.
                DeviceSessionScreens.showBlockedUsers(uiState.value, viewModel)
            }
        }
    }
}
