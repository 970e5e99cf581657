/*
 * Lays out one emoji set as a column: title, a summary line, the custom emoji images, then
 * controls whose visibility depends on mutable, isSystem and installed. Text fields and the
 * complaint toggle read and write MutableState objects owned by the caller, so their values
 * outlive recomposition of this function. Rename, remove, delete, uninstall, complaint, link and
 * upload actions are all passed back through the callbacks. Picking an image only launches the
 * caller's launcher, and upload reads whatever Uri pickedImageState holds at click time.
 */
package app.emoji

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto
import app.locale.StringResources

/** Content of the card that shows one emoji set. */
@Composable
fun ColumnScope.emojiCard(
    emojiSet: EmojiSetDto,
    mutable: Boolean,
    titleState: MutableState<String>,
    onRename: (String) -> Unit,
    onComplaint: (String) -> Unit,
    shortcodeState: MutableState<String>,
    onRemoveEmoji: (EmojiCardDto) -> Unit,
    onCopyLink: () -> Unit,
    onDeleteSet: () -> Unit,
    onUninstall: () -> Unit,
    complaintOpenState: MutableState<Boolean>,
    complaintTextState: MutableState<String>,
    imagePicker: ActivityResultLauncher<String>,
    onUpload: (Uri?, String) -> Unit,
    pickedImageState: MutableState<Uri?>,
) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A null title shows as an empty line rather than being skipped.
        Text(text = emojiSet.title ?: "", fontWeight = FontWeight.SemiBold)
        val slug = emojiSet.slug ?: ""
        // One of the two wordings is chosen by StringResources.pick. With emojiCount 5, slug
        // "cats" and a system set, the line reads "cats · 5 emoji" plus the translated system
        // mark, or the Russian count form in its place. A null slug leaves the line starting with
        // " · ".
        val count = StringResources.pick(
            "${emojiSet.emojiCount} смайлов",
            "${emojiSet.emojiCount} emoji",
            currentComposer,
        )
        val systemMark = if (emojiSet.isSystem) StringResources.translate(" · системный") else ""
        Text(
            text = "$slug · $count$systemMark",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )

        // Only custom emojis are listed; the owner of a non-system set can remove each one.
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            emojiSet.emojis.filter { it.kind == "custom" }.forEach { emoji ->
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    AsyncImage(
                        model = emoji.imageUrl,
                        contentDescription = emoji.shortcode,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Crop,
                    )
                    // A remove button appears under each image only when the set is mutable and
                    // not a system set. The callback receives the whole EmojiCardDto, not just its
                    // id.
                    if (mutable && !emojiSet.isSystem) {
                        TextButton(
                            onClick = { onRemoveEmoji(emoji) },
                            content = { ActionButtonLabel.closeButton(this) },
                        )
                    }
                }
            }
        }

        // Renaming sends the current field text unchanged. Trimming and rejecting empty titles are
        // left to the callback.
        if (mutable && !emojiSet.isSystem) {
            OutlinedTextField(
                value = titleState.value,
                onValueChange = { titleState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(StringResources.translate("Название набора")) },
                singleLine = true,
            )
            TextButton(
                onClick = { onRename(titleState.value) },
                content = { ActionButtonLabel.renameButton(this) },
            )
        }

        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // The link is offered only when the set has at least one emoji and a non-blank slug,
            // so an empty set or one without a slug cannot be shared.
            if (emojiSet.emojiCount >= 1 && !emojiSet.slug.isNullOrBlank()) {
                TextButton(onClick = onCopyLink, content = { ActionButtonLabel.linkButton(this) })
            }
            // Exactly one of delete and uninstall can show. Delete shows for a mutable non-system
            // set. Uninstall shows only for a non-mutable, non-system set that is installed.
            // System sets get neither.
            if (mutable && !emojiSet.isSystem) {
                TextButton(onClick = onDeleteSet, content = { ActionButtonLabel.deleteButton(this) })
            } else if (!emojiSet.isSystem && emojiSet.installed && !mutable) {
                TextButton(onClick = onUninstall, content = { ActionButtonLabel.revokeButton(this) })
            }
            // Complaints apply to sets the user cannot edit. The button toggles the form below
            // open and closed.
            if (!emojiSet.isSystem && !mutable) {
                TextButton(
                    onClick = { complaintOpenState.value = !complaintOpenState.value },
                    content = { ActionButtonLabel.complaintButton(this) },
                )
            }
        }

        // The form's visibility depends only on complaintOpenState, so it stays open across
        // recompositions until sent or toggled.
        if (complaintOpenState.value) {
            OutlinedTextField(
                value = complaintTextState.value,
                onValueChange = { complaintTextState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(StringResources.translate("Комментарий (необязательно)")) },
                singleLine = true,
            )
            // The callback runs before the form closes. The typed comment stays in
            // complaintTextState, so reopening the form shows it again.
            TextButton(
                onClick = {
                    onComplaint(complaintTextState.value)
                    complaintOpenState.value = false
                },
                content = { ActionButtonLabel.sendComplaintButton(this) },
            )
        }

        // Upload of a new emoji: shortcode, picked image and submit button.
        if (mutable && !emojiSet.isSystem) {
            OutlinedTextField(
                value = shortcodeState.value,
                onValueChange = { shortcodeState.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("shortcode") },
                singleLine = true,
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = { imagePicker.launch("image/*") }) {
                    // Once an image is picked, the button shows the last path segment of its Uri.
                    // Until then it shows the prompt.
                    Text(pickedImageState.value?.lastPathSegment ?: StringResources.translate("Выбрать картинку"))
                }
                // Both values go out as they are: the Uri may still be null and the shortcode may
                // be blank, and any check is left to onUpload.
                TextButton(
                    onClick = { onUpload(pickedImageState.value, shortcodeState.value) },
                    content = { ActionButtonLabel.uploadButton(this) },
                )
            }
        }
    }
}
