package widgets

import app.ui3.RowLabel

/** The save button's label of the scheduled-message editor (ScreenContentLambda 3). */
object ScheduleSingletons {
    @JvmField val saveLabel = n1.a_2(1448094302, RowLabel("Сохранить"), false)
}
