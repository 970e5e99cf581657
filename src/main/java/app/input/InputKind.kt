package app.input

/** What a composer submit sends (MultiActionFunction0 case 15 hands it to onSend). */
enum class InputKind {
    TEXT,
}
