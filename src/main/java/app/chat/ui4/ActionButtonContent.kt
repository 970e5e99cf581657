/*
 * Supplies ready-made Compose content for action buttons. Each instance is a composable lambda
 * that receives the button's RowScope and emits one Text, with its label looked up through
 * StringResources.get. The companion holds the instances action0 to action22, which callers pick
 * by name. None of the shown lambdas reads the scope. Only action5 and action6 tint their label
 * with the theme's error colour.
 */
package app.chat.ui4

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.locale.StringResources

/**
 * As a fun interface, any composable lambda taking a RowScope becomes an instance through the
 * SAM-constructor syntax used in the companion.
 */
fun interface ActionButtonContent {

    /**
     * It is composable, so it can only be called during composition, typically from a button's
     * row-shaped content slot, which provides the RowScope.
     */
    @Composable
    operator fun invoke(scope: RowScope)

    companion object {

        // The label is looked up through StringResources.get each time the lambda composes, so the
        // displayed text is resolved at that point rather than stored in the instance.
        val action0 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Экспорт чата")
            )
        }

        // action1, action3, action8, action10, action11 and action13 render identical content.
        // They are still separate objects, so a reference comparison tells them apart.
        val action1 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Отмена")
            )
        }

        val action2 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Сохранить")
            )
        }

        val action3 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Отмена")
            )
        }

        val action4 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Копировать ссылку")
            )
        }

        // The colour comes from MaterialTheme.colorScheme.error, so it follows whichever colour
        // scheme the surrounding theme supplies.
        val action5 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Удалить канал"),
                color = MaterialTheme.colorScheme.error
            )
        }

        val action6 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Удалить у всех"),
                color = MaterialTheme.colorScheme.error
            )
        }

        val action7 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Передать")
            )
        }

        val action8 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Отмена")
            )
        }

        // action9 and action12 show the same label as each other without the error tint that
        // action5 and action6 apply.
        val action9 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Удалить")
            )
        }

        val action10 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Отмена")
            )
        }

        val action11 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Отмена")
            )
        }

        val action12 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Удалить")
            )
        }

        val action13 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Отмена")
            )
        }

        val action14 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Роль")
            )
        }

        val action15 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Владелец")
            )
        }

        val action16 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Разбанить")
            )
        }

        val action17 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Сбросить")
            )
        }

        val action18 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Убрать аватар")
            )
        }

        val action19 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Создать ссылку")
            )
        }

        val action20 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Копировать")
            )
        }

        val action21 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Поделиться")
            )
        }

        val action22 = ActionButtonContent { scope ->
            Text(
                text = StringResources.get("Заменить")
            )
        }

    }
}
