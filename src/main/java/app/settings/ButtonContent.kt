/*
 * Maps an integer index to the contents of a button label, drawn inside the button's row. Most
 * indices draw one Text from StringResources.localized, some in the theme's error colour, and
 * indices 23 and 27 also draw an icon. The class is also a three-argument function, so a caller
 * holding only an untyped function can run the label by passing the row scope, the composer and
 * the change flags. The companion holds one shared instance for each index from 0 to 29, plus the
 * logout vector, which is built lazily and shared by all instances.
 */
package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.locale.StringResources

/** Button label contents, picked by [index]. */
class ButtonContent(val index: Int) : (Any?, Any?, Any?) -> Any? {
    /**
     * Draws the label for this instance's index: the `when` picks one branch, and any index
     * without a branch (29, negative or larger) falls to `else`, which draws plain "Выйти" text
     * with no icon and no error colour.
     */
    @Composable
    operator fun RowScope.invoke() {
        when (index) {
            // Each label text comes from StringResources.localized; the calls for 13, 14, 16, 18
            // and 20 also pass an English string as a second argument.
            0 -> Text(StringResources.localized("Чат"))

            1 -> Text(StringResources.localized("Новый токен"))
            // The error colour set here is also used by 5, 13, 16, 17, 18, 27 and 28.
            2 -> Text(StringResources.localized("Удалить"), color = MaterialTheme.colorScheme.error)
            3 -> Text(StringResources.localized("Выпустить"))
            4 -> Text(StringResources.localized("Отмена"))
            // This branch has the same text and colour as index 2, so deleteLabel and
            // deleteConfirmLabel draw identical labels.
            5 -> Text(StringResources.localized("Удалить"), color = MaterialTheme.colorScheme.error)
            6 -> Text(StringResources.localized("Отмена"))
            7 -> Text(StringResources.localized("Документация"))
            8 -> Text(StringResources.localized("Скопировать"))
            9 -> Text(StringResources.localized("Скрыть"))
            10 -> Text(StringResources.localized("Сбросить по умолчанию"))
            // maxLines = 1 on indices 11 to 13 keeps those labels on a single line instead of
            // wrapping.
            11 -> Text(StringResources.localized("Копировать"), maxLines = 1)
            12 -> Text(StringResources.localized("Поделиться"), maxLines = 1)
            13 -> Text(StringResources.localized("Сбросить", "Reset"), maxLines = 1, color = MaterialTheme.colorScheme.error)
            14 -> Text(StringResources.localized("Сбросить", "Reset"))
            15 -> Text(StringResources.localized("Отмена"))
            16 -> Text(StringResources.localized("Завершить", "End"), color = MaterialTheme.colorScheme.error)
            17 -> Text(StringResources.localized("Завершить все другие сеансы"), color = MaterialTheme.colorScheme.error)
            18 -> Text(StringResources.localized("Завершить", "Terminate"), color = MaterialTheme.colorScheme.error)
            19 -> Text(StringResources.localized("Отмена"))
            20 -> Text(StringResources.localized("Войти", "Log in"))
            21 -> Text(StringResources.localized("Отклонить"))
            22 -> Text(StringResources.localized("Ещё этим"))
            23 -> {
                // The icon has a null content description, so accessibility services rely on the
                // text beside it; the Spacer's 8 dp start padding puts a gap between icon and
                // text.
                Icon(Icons.Filled.QrCodeScanner, null)
                Spacer(Modifier.padding(start = 8.dp))
                Text(StringResources.localized("Сканировать QR для входа"))
            }
            24 -> Text(StringResources.localized("Ввести код вместо QR"))
            25 -> Text(StringResources.localized("Продолжить"))
            26 -> Text(StringResources.localized("Отмена"))
            27 -> {
                // The 18 dp size sets this icon's size explicitly, unlike the icon at index 23;
                // autoMirror = true lets the vector flip in right-to-left layouts.
                Icon(
                    // The icon is built on first use and cached afterwards
                    logoutIcon ?: materialIcon(
                        name = "AutoMirrored.Filled.Logout",
                        autoMirror = true,
                    ) {
                        // The path has two subpaths, and each one ends with close().
                        materialPath {
                            moveTo(17f, 7f)
                            lineToRelative(-1.41f, 1.41f)
                            lineTo(18.17f, 11f)
                            horizontalLineTo(8f)
                            verticalLineToRelative(2f)
                            horizontalLineToRelative(10.17f)
                            lineToRelative(-2.58f, 2.58f)
                            lineTo(17f, 17f)
                            lineToRelative(5f, -5f)
                            close()
                            moveTo(4f, 5f)
                            horizontalLineToRelative(8f)
                            verticalLineTo(3f)
                            horizontalLineTo(4f)
                            curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f)
                            verticalLineToRelative(14f)
                            curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f)
                            horizontalLineToRelative(8f)
                            verticalLineToRelative(-2f)
                            horizontalLineTo(4f)
                            verticalLineTo(5f)
                            close()
                        }
                    }.also { cached -> logoutIcon = cached },
                    null,
                    Modifier.size(18.dp),
                )
                // Here the 8 dp gap comes from the Text's own start padding rather than a Spacer,
                // as index 23 does.
                Text(
                    text = StringResources.localized("Выйти"),
                    modifier = Modifier.padding(start = 8.dp),
                    color = MaterialTheme.colorScheme.error,
                )
            }
            28 -> Text(StringResources.localized("Выйти со всех устройств"), color = MaterialTheme.colorScheme.error)
            else -> Text(StringResources.localized("Выйти"))
        }
    }

    /**
     * The label as an n1.a_2 slot runs it (the Java label holders build such slots): the button's
     * row scope, the composer wrapped in f1.p_2, the change flags.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val label: @Composable RowScope.() -> Unit = { this@ButtonContent.run { invoke() } }
        // A compiled composable lambda takes the composer and the change flags after its receiver.
        // Cast as the compiled ComposableLambda: Kotlin's arity check on a (RowScope, Composer, Int) cast
        // finds its Function2 first and fails.
        (label as androidx.compose.runtime.internal.ComposableLambda).invoke(scope as RowScope, f1.p_2.wrap(composer).real, (changed as Number).toInt())
        // The label produces no value, so Unit is returned to satisfy the Any? result of the
        // function type.
        return Unit
    }

    companion object {
        /** The logout icon, built on first use (index 27). */
        var logoutIcon: ImageVector? = null
        @JvmField
        val chatLabel = ButtonContent(0)
        @JvmField
        val newTokenLabel = ButtonContent(1)
        @JvmField
        val deleteLabel = ButtonContent(2)
        @JvmField
        val issueLabel = ButtonContent(3)
        @JvmField
        val cancelLabel = ButtonContent(4)
        @JvmField
        val deleteConfirmLabel = ButtonContent(5)
        /**
         * Indices 4, 6, 15, 19 and 26 all draw the same "Отмена" text; they differ only in which
         * instance a caller picks.
         */
        @JvmField
        val cancelDeleteLabel = ButtonContent(6)
        @JvmField
        val documentationLabel = ButtonContent(7)
        @JvmField
        val copyLabel = ButtonContent(8)
        @JvmField
        val hideLabel = ButtonContent(9)
        @JvmField
        val resetDefaultLabel = ButtonContent(10)
        @JvmField
        val copyCodeLabel = ButtonContent(11)
        @JvmField
        val shareLabel = ButtonContent(12)
        @JvmField
        val resetLabel = ButtonContent(13)
        @JvmField
        val resetAltLabel = ButtonContent(14)
        @JvmField
        val cancelSessionLabel = ButtonContent(15)
        @JvmField
        val endLabel = ButtonContent(16)
        @JvmField
        val endOtherSessionsLabel = ButtonContent(17)
        @JvmField
        val terminateLabel = ButtonContent(18)
        @JvmField
        val cancelTokenLabel = ButtonContent(19)
        @JvmField
        val logInLabel = ButtonContent(20)
        @JvmField
        val rejectLabel = ButtonContent(21)
        /**
         * Index 22's text is passed to localized without an English second argument, like most
         * labels.
         */
        @JvmField
        val stillThisLabel = ButtonContent(22)
        @JvmField
        val scanQrLabel = ButtonContent(23)
        @JvmField
        val enterCodeLabel = ButtonContent(24)
        @JvmField
        val continueLabel = ButtonContent(25)
        @JvmField
        val cancelCodeLabel = ButtonContent(26)
        @JvmField
        val logoutLabel = ButtonContent(27)
        @JvmField
        val logoutAllLabel = ButtonContent(28)
        /**
         * Index 29 has no branch of its own, so this label draws through the `else` branch.
         */
        @JvmField
        val defaultLogoutLabel = ButtonContent(29)
    }
}
