package app.linkpreview

/**
 * A labelled group of cards that are shown together.
 */
data class CardGroup(
    val label: String,
    val cards: List<MetadataCard>,
)
