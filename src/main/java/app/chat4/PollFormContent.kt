/*
 * Draws a poll editor in Compose that keeps no state of its own: every field is a mutable holder
 * owned by the caller, and each edit writes straight back into it. Calling invoke builds one
 * scrollable column holding the question field, a row for each option, an add button, three
 * toggles and a hint that shows while isValid is false. The checkbox handlers keep quiz mode and
 * multiple choice from both being on. The delete handler shifts correctIndex so that it stays
 * within the option list.
 */
package app.chat4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.locale.localizedString

/**
 * The limit of two to ten options comes only from which buttons are shown. A list passed in
 * outside that range is drawn as it is.
 */
class PollFormContent(
    val options: SnapshotStateList<String>,
    val isValid: Boolean,
    val questionText: MutableState<String>,
    val quizMode: MutableState<Boolean>,
    val correctIndex: MutableState<Int>,
    val anonymous: MutableState<Boolean>,
    val multipleChoice: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // The width is capped at 460dp, and the column scrolls so that a form with ten options
        // still fits on a short screen.
        Column(
            modifier = Modifier.widthIn(max = 460.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            OutlinedTextField(
                value = questionText.value,
                onValueChange = { questionText.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(localizedString("\u0412\u043e\u043f\u0440\u043e\u0441")) },
                singleLine = true
            )
            // Each row's index is captured by its handlers, and writing to the snapshot list
            // recomposes the form.
            options.forEachIndexed { index, option ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // In quiz mode each option can be marked as the correct answer
                    if (quizMode.value) {
                        // The radio button is selected only for the row whose index equals
                        // correctIndex, so at most one row appears correct.
                        RadioButton(
                            selected = correctIndex.value == index,
                            onClick = { correctIndex.value = index }
                        )
                    }
                    OutlinedTextField(
                        value = option,
                        onValueChange = { options[index] = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text("${index + 1}") },
                        singleLine = true
                    )
                    // The delete button is hidden once only two options remain, so the form cannot
                    // remove an option below that count.
                    if (options.size > 2) {
                        // With options A, B, C, D and correctIndex 2 (C), removing index 0 lowers
                        // correctIndex to 1, which is still C. Removing index 2 keeps it at 2,
                        // which now points to D. Removing index 3 while correctIndex is 3 clamps
                        // it to 2.
                        IconButton(onClick = {
                            options.removeAt(index)
                            if (index < correctIndex.value) correctIndex.value -= 1
                            if (correctIndex.value >= options.size) correctIndex.value = options.size - 1
                        }) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }
                }
            }
            // The add button disappears at ten options, and each new option starts as an empty
            // string.
            if (options.size < 10) {
                TextButton(onClick = { options.add("") }) {
                    Icon(Icons.Default.Add, contentDescription = null)
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    localizedString("\u0410\u043d\u043e\u043d\u0438\u043c\u043d\u043e\u0435 \u0433\u043e\u043b\u043e\u0441\u043e\u0432\u0430\u043d\u0438\u0435"),
                    modifier = Modifier.weight(1f)
                )
                Checkbox(checked = anonymous.value, onCheckedChange = { anonymous.value = it })
            }
            // Multiple choice and quiz mode exclude each other
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    localizedString("\u041d\u0435\u0441\u043a\u043e\u043b\u044c\u043a\u043e"),
                    modifier = Modifier.weight(1f)
                )
                // Turning multiple choice on clears quiz mode, while turning it off leaves quiz
                // mode alone.
                Checkbox(checked = multipleChoice.value, onCheckedChange = {
                    multipleChoice.value = it
                    if (it) quizMode.value = false
                })
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    localizedString("\u0412\u0438\u043a\u0442\u043e\u0440\u0438\u043d\u0430"),
                    modifier = Modifier.weight(1f)
                )
                // Turning quiz mode on clears multiple choice, which mirrors the checkbox above.
                Checkbox(checked = quizMode.value, onCheckedChange = {
                    quizMode.value = it
                    if (it) multipleChoice.value = false
                })
            }
            // The receiver is qualified to read the class property from inside the Column scope.
            // Because isValid is a plain value fixed at construction, the hint only changes when
            // the caller passes a new value.
            if (!this@PollFormContent.isValid) {
                Text(
                    localizedString("\u041d\u0443\u0436\u043d\u044b \u0432\u043e\u043f\u0440\u043e\u0441 \u0438 \u043c\u0438\u043d\u0438\u043c\u0443\u043c \u0434\u0432\u0430 \u0432\u0430\u0440\u0438\u0430\u043d\u0442\u0430"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
