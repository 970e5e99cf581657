package app.chat5

/**
 * Steps of [FolderLoadCoroutine] that nothing launches: collectors of another version of the
 * chat list's view model, each handing a flow to [ChatUpdateCollector] (flows such as
 * `realtimeBus.events` or `muteStore.changes` that this version's stores don't have, or kinds of
 * the collector that stay out; this view model collects its sources itself in its init block).
 * Moved out of FolderLoadCoroutine.kt with their text unchanged; listed out of the build.
 */
private suspend fun unlaunchedFolderLoadCoroutineKinds(viewModel: app.chat5.ConversationListViewModel, stepIndex: kotlin.Int) {
        when (stepIndex) {
            0 -> {
                viewModel.localCrypto.updates.collect(
                    app.chat5.ChatUpdateCollector(
                        viewModel = viewModel,
                        stepIndex = 0
                    )
                )
            }



            4 -> {
                viewModel.navTargetStore.messageTargets
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 3))
            }


            8 -> {
                viewModel.realtimeBus.events.collect(
                    app.chat5.ChatUpdateCollector(
                        viewModel = viewModel,
                        stepIndex = 5
                    )
                )
            }

            9 -> {
                viewModel.draftStore.combined
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 6))
            }

            10 -> {
                viewModel.muteStore.events
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 7))
            }

            11 -> {
                viewModel.muteStore.changes
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 8))
            }

            12 -> {
                viewModel.pageStore.currentPage
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 9))
            }

            13 -> {
                viewModel.peerPresenceStore.updates
                    .collect(app.chat5.ChatUpdateCollector(viewModel, 10))
            }



        }
}
