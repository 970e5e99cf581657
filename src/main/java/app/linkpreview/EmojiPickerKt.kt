/*
 * Emoji pickers built with Jetpack Compose: a full picker and a quick-reaction bar with an
 * expandable panel of sets. Built-in categories come from code-point splitting of literal strings,
 * while recent cards and server sets become labelled CardGroup tabs through buildTabs. Both
 * composables keep the selected tab as a label string in remembered state and find the content to
 * show by matching that label, falling back to the first group when nothing matches. drawCard
 * renders a single card as an image or as text, and drawPressableCard wraps it with a press-scale
 * animation for the reaction bar.
 */
package app.linkpreview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto

import app.locale.currentLanguage
import app.locale.translate

import java.util.ArrayList

// Категории встроенных эмодзи для пикера.
// Строка разбивается по кодовым точкам; пробелы и отдельные U+FE0F отбрасываются.

fun splitEmojis(s: String): List<String> {
    val out = ArrayList<String>()
    var i = 0
    while (i < s.length) {
        // At a high surrogate codePointAt returns the combined code point, and charCount then
        // gives 2, so the next step skips both chars.
        val cp = s.codePointAt(i)
        out.add(String(Character.toChars(cp)))
        i += Character.charCount(cp)
    }
    return out.filter { it.isNotBlank() && it != "\uFE0F" }
}

/**
 * Initialised once at top level; labels act as tab identities in showPicker, and the first label
 * is the default tab when neither extended nor custom mode applies.
 */
val categories: List<EmojiGroup> = listOf(
    EmojiGroup("Смайлы", splitEmojis("\ud83d\ude00\ud83d\ude03\ud83d\ude04\ud83d\ude01\ud83d\ude05\ud83e\udd23\ud83d\ude02\ud83d\ude42\ud83d\ude43\ud83d\ude09\ud83d\ude0a\ud83d\ude0d\ud83e\udd70\ud83d\ude18\ud83d\ude17\ud83d\ude1a\ud83d\ude19\ud83e\udd17\ud83e\udd29\ud83e\udd14\ud83e\udd28\ud83d\ude2e\ud83d\ude2f\ud83d\ude22\ud83d\ude2d\ud83d\ude24\ud83d\ude21\ud83e\udd2f")),
    EmojiGroup("Жесты", splitEmojis("\ud83d\udc4d\ud83d\udc4e\ud83d\udc4c\u270c\ufe0f\ud83e\udd1e\ud83e\udef6\ud83d\ude4f\ud83d\udc4f\ud83e\udd1d\ud83d\udc4b\ud83d\udd90\ufe0f\u270b\ud83e\udd1a\ud83d\udcaa\ud83e\uddbe\ud83e\udee1\ud83e\udef1\ud83e\udef2")),
    EmojiGroup("Сердца", splitEmojis("\u2764\ufe0f\ud83e\udde1\ud83d\udc9b\ud83d\udc9a\ud83d\udc99\ud83d\udc9c\ud83d\udda4\ud83e\udd0d\ud83e\udd0e\ud83d\udc94\u2763\ufe0f\ud83d\udc95\ud83d\udc9e\ud83d\udc93\ud83d\udc97\ud83d\udc96\ud83d\udc98\ud83d\udc9d")),
    EmojiGroup("Природа", splitEmojis("\ud83d\udd25\u2b50\ud83c\udf1f\u2728\ud83d\udcab\ud83c\udf08\u2600\ufe0f\ud83c\udf19\u2601\ufe0f\u26c8\ufe0f\u2744\ufe0f\ud83c\udf38\ud83c\udf3b\ud83c\udf3a\ud83c\udf40\ud83c\udf41\ud83c\udf34\ud83c\udf0a\ud83d\udc36\ud83d\udc31\ud83e\udd8a\ud83d\udc3b\ud83d\udc3c")),
    EmojiGroup("Еда", splitEmojis("\u2615\ud83c\udf75\ud83c\udf7b\ud83e\udd42\ud83c\udf77\ud83c\udf55\ud83c\udf54\ud83c\udf2e\ud83c\udf5c\ud83c\udf71\ud83c\udf70\ud83c\udf6b\ud83c\udf4e\ud83c\udf4c\ud83e\udd51\ud83c\udf47\ud83e\uddc0\ud83e\udd50\ud83c\udf6a")),
    EmojiGroup("Объекты", splitEmojis("\ud83d\udcac\ud83d\udcce\ud83d\udcf7\ud83c\udfac\ud83c\udfb5\ud83c\udfae\ud83c\udf81\u2705\u274c\u2753\ud83d\udca1\ud83d\udd14\ud83d\udd12\ud83d\udd11\ud83d\udccc\ud83d\udccd\ud83d\uddd3\ufe0f\u23f0\ud83c\udfe0\ud83d\ude80"))
)

/**
 * Draws a card as a network image when it has a non-blank imageUrl and as text otherwise;
 * fontSizeSp drives both paths.
 */
@Composable
fun drawCard(
    card: EmojiCardDto,
    modifier: Modifier = Modifier,
    fontSizeSp: Int = 22
) {
    if (!card.imageUrl.isNullOrBlank()) {
        // The image box is two units larger than the font size, e.g. the default 22 gives a 24.dp
        // square, so images roughly match glyph height.
        coil.compose.AsyncImage(
            model = card.imageUrl,
            contentDescription = card.shortcode,
            modifier = modifier.size((fontSizeSp + 2).dp),
            contentScale = androidx.compose.ui.layout.ContentScale.Fit
        )
    } else {
        // Text falls back from unicode to the shortcode wrapped in colons (shortcode "wave" shows
        // ":wave:") and finally to an empty string when both are null.
        Text(
            text = card.unicode ?: card.shortcode?.let { ":$it:" } ?: "",
            modifier = modifier,
            fontSize = fontSizeSp.sp
        )
    }
}

// Вкладки наборов: сначала недавние карточки, затем наборы; системный набор всегда называется "Min".
fun buildTabs(
    packRecent: List<EmojiCardDto>,
    packs: List<EmojiSetDto>
): List<CardGroup> = buildList {
    // The recent tab exists only when there are recent cards and is always first; its label comes
    // from translate for the current language.
    if (packRecent.isNotEmpty()) add(CardGroup(translate(currentLanguage(), "Недавние"), packRecent))
    for (p in packs) {
        // Every system set gets the fixed label "Min", so two system sets would share a label and
        // label lookups with firstOrNull would always resolve to the first of them.
        val label = if (p.isSystem) {
            "Min"
        } else {
            var title = p.title ?: ""
            // A null or blank title falls back to the translated "Набор" label, so several
            // untitled sets end up with identical labels.
            if (title.isBlank()) title = translate(currentLanguage(), "Набор")
            title
        }
        add(
            CardGroup(
                label = label,
                cards = p.emojis
            )
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showPicker(
    onPick: (String) -> Unit = {},
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    recent: List<String> = emptyList(),
    extended: Boolean = false,
    includeCustom: Boolean = false,
    packRecent: List<EmojiCardDto>,
    packs: List<EmojiSetDto>,
    onPickCard: (EmojiCardDto) -> Unit,
    onPickCustom: (EmojiCardDto) -> Unit = {}
) {
    // buildTabs reruns only when packRecent or packs change, not on every recomposition.
    val tabs = remember(packRecent, packs) { buildTabs(packRecent, packs) }
    // Встроенные категории; недавние эмодзи добавляются отдельной группой.
    val groups = remember(recent) {
        // Recent emoji are appended after the built-in categories, so their tab appears last.
        if (recent.isEmpty()) {
            categories
        } else {
            categories + listOf(EmojiGroup(translate(currentLanguage(), "Недавние"), recent))
        }
    }
    // Пользовательские наборы: только карточки вида "custom", пустые наборы пропускаются.
    val customGroups = remember(packs) {
        // Only non-system sets are considered, and within them only cards whose kind equals
        // "custom"; sets with no such cards produce no tab.
        packs.filter { !it.isSystem }.mapNotNull { set ->
            val customs = set.emojis.filter { it.kind == "custom" }
            if (customs.isEmpty()) {
                null
            } else {
                // Same title fallback as buildTabs, so a custom tab label matches the label
                // buildTabs gives the same set.
                var title = set.title ?: ""
                if (title.isBlank()) title = translate(currentLanguage(), "Набор")
                CardGroup(title, customs)
            }
        }
    }
    // Priority for the starting tab: extended mode takes the first set tab (or "Min" if there are
    // none), then the first custom group when includeCustom is set, otherwise the first built-in
    // category.
    val initialTab = if (extended) {
        tabs.firstOrNull()?.label ?: "Min"
    } else if (includeCustom && customGroups.isNotEmpty()) {
        customGroups.first().label
    } else {
        categories.first().label
    }
    // The state is keyed only on extended and includeCustom, so a change in packs or recent keeps
    // the old label even if it no longer exists; the fallbacks below cover that case.
    val selectedTab = remember(extended, includeCustom) { mutableStateOf(initialTab) }
    // group and pack fall back to their first entries when the selected label is not found, so the
    // grid is not left empty just because the label is stale.
    val group = groups.firstOrNull { it.label == selectedTab.value } ?: groups.firstOrNull()
    val pack = tabs.firstOrNull { it.label == selectedTab.value } ?: tabs.firstOrNull()
    // customGroup has no fallback: null means the selected tab is not a custom set, and the
    // built-in branch is used.
    val customGroup = customGroups.firstOrNull { it.label == selectedTab.value }
    // Tab labels depend on mode; with includeCustom the custom set labels come before the built-in
    // ones, matching the default chosen above.
    val tabLabels = if (extended) {
        tabs.map { it.label }
    } else if (includeCustom) {
        val groupLabels = groups.map { it.label }
        customGroups.map { it.label } + groupLabels
    } else {
        groups.map { it.label }
    }

    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MaterialTheme.colorScheme.surfaceVariant,
        tonalElevation = 2.dp
    ) {
        Column {
            if (tabLabels.isNotEmpty()) {
                ScrollableTabRow(
                    selectedTabIndex = tabLabels.indexOf(selectedTab.value).coerceAtLeast(0),
                    containerColor = Color.Transparent,
                    edgePadding = 12.dp
                ) {
                    tabLabels.forEach { label ->
                        Tab(
                            selected = label == selectedTab.value,
                            onClick = { selectedTab.value = label },
                            text = { Text(label, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                        )
                    }
                }
            }
            val scroll = rememberScrollState()
            Box(
                modifier = Modifier
                    .verticalScroll(scroll)
                    .padding(12.dp)
            ) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Branch order matters: in extended mode set tabs always win, even if the
                    // label also names a custom group; otherwise a custom match is shown before
                    // the built-in emoji group.
                    when {
                        extended -> pack?.cards.orEmpty().forEach { card ->
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .clickable {
                                        // Every branch reports the pick first and then calls
                                        // onClose, so one tap selects and dismisses the picker.
                                        onPickCard(card)
                                        onClose()
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                drawCard(card = card, fontSizeSp = 22)
                            }
                        }
                        customGroup != null -> customGroup.cards.forEach { card ->
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .clickable {
                                        // Custom cards go to onPickCustom rather than onPickCard,
                                        // letting the caller treat them apart from set cards.
                                        onPickCustom(card)
                                        onClose()
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                drawCard(card = card, fontSizeSp = 22)
                            }
                        }
                        else -> group?.emojis.orEmpty().forEach { emoji ->
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .clickable {
                                        // Built-in emoji are reported as the plain string, not as
                                        // a card.
                                        onPick(emoji)
                                        onClose()
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(text = emoji, fontSize = 22.sp)
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun drawPressableCard(
    card: EmojiCardDto,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The same interaction source feeds both clickable and the pressed-state flow, so the scale
    // follows real presses on this box.
    val interaction = remember { MutableInteractionSource() }
    val isPressed by interaction.collectIsPressedAsState()
    // Pressed cards animate to 1.28x; the layer scale does not change the 40.dp layout size, so
    // the enlarged card draws over its neighbours.
    val scale by animateFloatAsState(targetValue = if (isPressed) 1.28f else 1f, label = "reactScale")
    Box(
        modifier = Modifier
            .size(40.dp)
            .graphicsLayer {
                scaleX = scale
                scaleY = scale
            }
            .clip(RoundedCornerShape(12.dp))
            .background(if (selected) MaterialTheme.colorScheme.primary.copy(alpha = 0.2f) else Color.Transparent)
            .clickable(interactionSource = interaction, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        drawCard(card = card, fontSizeSp = 22)
    }
}

// Строка быстрых реакций с кнопкой "+", раскрывающей панель наборов.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showReactionBar(
    reactions: List<EmojiCardDto>,
    selectedEmojiId: Long?,
    packRecent: List<EmojiCardDto>,
    packs: List<EmojiSetDto>,
    expanded: Boolean,
    onToggleExpand: () -> Unit,
    onPick: (EmojiCardDto) -> Unit,
    onTabSelected: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val tabs = remember(packRecent, packs) { buildTabs(packRecent, packs) }
    // The selected tab resets to the first tab whenever the panel opens or closes or the tab list
    // changes; with no tabs it is an empty string.
    val selectedTab = remember(expanded, tabs) { mutableStateOf(tabs.firstOrNull()?.label ?: "") }
    // Falls back to the first tab so the panel shows content even when the stored label is absent.
    val currentTab = tabs.firstOrNull { it.label == selectedTab.value } ?: tabs.firstOrNull()

    // Caps the whole bar, panel included, at 320.dp; the panel grid scrolls within that.
    Column(modifier = modifier.heightIn(max = 320.dp)) {
        Row(
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(1.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (card in reactions) {
                // A null selectedEmojiId highlights nothing, and a match by emojiId highlights
                // every card sharing that id.
                val isSelected = selectedEmojiId != null && selectedEmojiId == card.emojiId
                drawPressableCard(
                    card = card,
                    selected = isSelected,
                    onClick = { onPick(card) }
                )
            }
            // The plus icon turns 45 degrees while expanded; expansion state is owned by the
            // caller through expanded and onToggleExpand.
            val rotation by animateFloatAsState(targetValue = if (expanded) 45f else 0f, label = "plusRot")
            Box(
                modifier = Modifier
                    .padding(start = 2.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.surfaceVariant)
                    .clickable(onClick = onToggleExpand),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Default.Add,
                    contentDescription = translate(currentLanguage(), "Ещё реакции"),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier
                        .size(18.dp)
                        .graphicsLayer { rotationZ = rotation }
                )
            }
        }
        // The panel fades and expands in, and fades and shrinks out, driven only by the expanded
        // parameter.
        AnimatedVisibility(
            visible = expanded,
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            Column {
                if (tabs.isNotEmpty()) {
                    ScrollableTabRow(
                        selectedTabIndex = tabs.indexOfFirst { it.label == currentTab?.label }.coerceAtLeast(0),
                        containerColor = Color.Transparent,
                        edgePadding = 12.dp
                    ) {
                        tabs.forEach { tab ->
                            Tab(
                                selected = tab.label == currentTab?.label,
                                onClick = {
                                    selectedTab.value = tab.label
                                    onTabSelected(tab.label)
                                },
                                text = { Text(tab.label, maxLines = 1, overflow = TextOverflow.Ellipsis) }
                            )
                        }
                    }
                }
                val scroll = rememberScrollState()
                Box(
                    modifier = Modifier
                        .verticalScroll(scroll)
                        .padding(12.dp)
                ) {
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Panel cards are never marked selected, and picking only calls onPick;
                        // the panel stays open unless the caller changes expanded.
                        currentTab?.cards.orEmpty().forEach { card ->
                            drawPressableCard(
                                card = card,
                                selected = false,
                                onClick = { onPick(card) }
                            )
                        }
                    }
                }
            }
        }
    }
}
