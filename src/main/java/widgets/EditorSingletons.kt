package widgets

import app.ui3.TextLabel

/** Field labels of the to-do list editor (ScreenContentLambda 2): its title and its items. */
object EditorSingletons {
    @JvmField val titleLabel = n1.a_2(-1461187045, TextLabel("Название"), false)
    @JvmField val bodyLabel = n1.a_2(-1234511308, TextLabel("Пункты, каждый с новой строки"), false)
}
