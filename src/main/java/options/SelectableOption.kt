package options

/** An option of a single-choice list, shown and matched by its title (ChatContentLambda case 2). */
interface SelectableOption {
    val title: String
}
