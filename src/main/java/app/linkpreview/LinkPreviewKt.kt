/*
 * Renders a link preview inside a chat message as a Compose card chosen by provider name and video
 * type. LinkPreview is the entry point: it sends each LinkPreviewDto to one of several cards, such
 * as a generic page card, a GitHub repository card, a video thumbnail card, or a card with an
 * embedded Spotify, TikTok, X, Instagram or HTML-video web view. Every embedded web view is
 * wrapped in LazyEmbed, so nothing loads until the user taps the placeholder, and that choice is
 * saved per embed key. Taps either open the page through the platform URI handler or go to the
 * caller's onClick callback with a URL and an optional title. metaInt and accentTextColor are
 * small helpers that the cards share for reading the meta map and picking label colors.
 */
package app.linkpreview

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.locale.currentLanguage
import app.locale.translate
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.mirafen.data.remote.dto.LinkPreviewDto
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/** Background for video previews that have no thumbnail. */
val VideoPlaceholderBrush = Brush.linearGradient(
    listOf(
        Color(0xFF475569),
        Color(0xFF1E293B)
    )
)

/** Shows a warning when the preview reports its content as not accessible. */
@Composable
fun RawContent(dto: LinkPreviewDto, textColor: Color) {
    // Only an explicit false shows the warning; a null accessible flag counts as accessible, so
    // most previews show nothing here.
    if (dto.accessible == false) {
        Text(
            text = translate(currentLanguage(), "⚠ Контент может быть недоступен"),
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            color = textColor.copy(alpha = 0.75f),
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Shows the shared download or open button under a card, or nothing at all. The three early
 * returns are checked in order: a missing callback, then a missing or blank page URL, then a
 * preview that LinkPreviewUtils.isMediaDownloadable rejects.
 */
@Composable
fun MediaActions(
    dto: LinkPreviewDto,
    isMe: Boolean,
    onClick: ((String, String?) -> Unit)?
) {
    val url = dto.url
    // The button always receives dto.url and never embedUrl, so a preview that has only an embed
    // URL gets no button.
    if (onClick == null || url.isNullOrBlank()) return
    if (!LinkPreviewUtils.isMediaDownloadable(dto)) return

    LinkPreviewUtils.MediaDownloadButton(url, dto.provider, dto.title, isMe, onClick)
}

/**
 * Fallback card that shows an optional image, labels, title, description and URL, and opens the
 * link when the card is tapped. It shows a play overlay when the provider or a video URL suggests
 * video.
 */
@Composable
fun GenericPreviewCard(
    dto: LinkPreviewDto,
    textColor: Color,
    isMe: Boolean,
    onClick: ((String, String?) -> Unit)?
) {
    val uriHandler = LocalUriHandler.current
    // The tap target falls back to embedUrl when url is missing. With neither one the card renders
    // nothing, because the function returns before any layout is emitted.
    val url = dto.url ?: dto.embedUrl ?: return

    val providerLower = dto.provider?.lowercase().orEmpty()
    // The check is a case-insensitive substring test, so any provider name containing "youtube" or
    // "vimeo" counts. Any non-blank videoUrl also counts, whatever its type.
    val isVideoProvider =
        providerLower.contains("youtube") || providerLower.contains("vimeo") || !dto.videoUrl.isNullOrBlank()
    val pageUrl = dto.url
    // Unlike the tap target, the instant-open button depends only on dto.url, so a preview reached
    // through the embedUrl fallback never shows it.
    val canOpenInstantly = LinkPreviewUtils.isMediaDownloadable(dto) && !pageUrl.isNullOrBlank()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(textColor.copy(alpha = 0.1f))
            .clickable { uriHandler.openUri(url) }
            .padding(bottom = 8.dp)
    ) {
        // The accessibility warning goes above the image, at the top of the card.
        RawContent(dto, textColor)

        // The image block, with its rounded top corners and 16:9 frame, is left out completely
        // when the image is null or blank, so the text column then starts at the top.
        dto.image?.takeIf { it.isNotBlank() }?.let { img ->
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomEnd = 0.dp, bottomStart = 0.dp)),
                contentAlignment = Alignment.Center
            ) {
                CoilImage(
                    image = img,
                    contentDescription = dto.title,
                    modifier = Modifier.fillMaxWidth()
                )

                // The play badge is only drawn over an image. A video preview without an image
                // shows no badge in this card.
                if (isVideoProvider) {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.55f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Filled.PlayArrow,
                            contentDescription = translate(currentLanguage(), "Воспроизвести"),
                            modifier = Modifier.size(32.dp),
                            tint = Color.White
                        )
                    }
                }
            }
        }

        // Site name is preferred over provider for the small accent label. Each text row is
        // skipped when its value is null or blank, so a preview with only a URL shows only the
        // faint URL line.
        Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
            (dto.siteName ?: dto.provider)?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = accentTextColor(textColor),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            dto.title?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            dto.description?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = textColor.copy(alpha = 0.8f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            dto.url?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = textColor.copy(alpha = 0.55f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // The button sits inside the card's clickable column. It receives the page URL, with
            // the title used as the file name argument.
            if (canOpenInstantly && onClick != null && !pageUrl.isNullOrBlank()) {
                LinkPreviewUtils.MediaDownloadButton(
                    url = pageUrl,
                    provider = dto.provider,
                    fileName = dto.title,
                    isMe = isMe,
                    onClick = onClick
                )
            }
        }
    }
}

/**
 * Compact repository card: an optional round avatar, a fixed "GitHub" label, title, description
 * and a stats line built from the meta map. Tapping anywhere opens dto.url.
 */
@Composable
fun GitHubPreviewCard(
    dto: LinkPreviewDto,
    textColor: Color
) {
    val uriHandler = LocalUriHandler.current
    // Without dto.url there is nothing to open, so the card is not drawn at all. There is no
    // embedUrl fallback here.
    val url = dto.url ?: return

    val stars = metaInt(dto, "stars")
    val forks = metaInt(dto, "forks")
    // Language is read as a raw JSON primitive rather than through metaInt. Non-primitive values
    // and blank strings both become null.
    val language = dto.meta?.get("language")?.let { element ->
        (element as? JsonPrimitive ?: runCatching { element.jsonPrimitive }.getOrNull())
            ?.contentOrNull
            ?.takeIf { it.isNotBlank() }
    }

    // Stats are joined in a fixed order, skipping missing ones. For example, stars 120, forks 8
    // and language Kotlin give "★ 120 · ⑂ 8 · Kotlin", and only forks 3 gives "⑂ 3".
    val tags = buildList {
        stars?.let { add("★ $it") }
        forks?.let { add("⑂ $it") }
        if (!language.isNullOrBlank()) add(language)
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(textColor.copy(alpha = 0.1f))
            .clickable { uriHandler.openUri(url) }
            .padding(10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The avatar is optional. When it is missing, the text column starts at the left padding.
        dto.image?.takeIf { it.isNotBlank() }?.let { img ->
            AsyncImage(
                model = img,
                contentDescription = null,
                modifier = Modifier.size(40.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }

        // weight(1f) lets the text take the remaining width after the 40dp avatar and the 10dp
        // spacing.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "GitHub",
                color = accentTextColor(textColor),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall
            )
            dto.title?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            dto.description?.takeIf { it.isNotBlank() }?.let {
                Text(
                    text = it,
                    color = textColor.copy(alpha = 0.8f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // The stats line is left out when no stat is available, rather than showing an empty
            // row.
            if (tags.isNotEmpty()) {
                Text(
                    text = tags.joinToString(" · "),
                    modifier = Modifier.padding(top = 2.dp),
                    color = textColor.copy(alpha = 0.75f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}

/**
 * Card for TikTok and X posts that loads the provider's embed HTML in a web view after a tap.
 * socialType is the lowercased provider string, and any value containing "tiktok" takes the TikTok
 * branch while everything else is treated as X.
 */
@Composable
fun SocialEmbedCard(
    dto: LinkPreviewDto,
    textColor: Color,
    isMe: Boolean,
    onClick: ((String, String?) -> Unit)?,
    socialType: String
) {
    // The base URL, the allowClass host list and the height are all chosen by the same tiktok
    // test, so the three always describe the same platform.
    val baseUrl = if (socialType.contains("tiktok")) "https://www.tiktok.com" else "https://platform.twitter.com"
    val allowClass = if (socialType.contains("tiktok")) {
        listOf("tiktok.com", "tiktokv.com")
    } else {
        listOf("twitter.com", "x.com", "platform.twitter.com", "twimg.com")
    }
    // TikTok embeds get a taller frame, 520dp against 360dp for X. The same value sizes both the
    // placeholder and the loaded web view, so the card does not change height when it loads.
    val height = if (socialType.contains("tiktok")) 520.dp else 360.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(textColor.copy(alpha = 0.1f))
            .padding(8.dp)
    ) {
        RawContent(dto, textColor)

        // The key is the first 64 characters of the embed HTML, or else the URL, or else the type
        // string. It decides which saved loaded state this card reuses.
        val embedKey = dto.embedHtml?.take(64) ?: dto.url ?: socialType
        // The fallback title depends only on the tiktok test, so any non-TikTok type with no title
        // is labelled "X".
        val title = dto.title?.takeIf { it.isNotBlank() } ?: if (socialType.contains("tiktok")) "TikTok" else "X"

        LazyEmbed(
            embedKey = embedKey,
            height = height,
            title = title,
            textColor = textColor,
            image = dto.image
        ) {
            EmbedWebView(
                html = dto.embedHtml,
                baseUrl = baseUrl,
                allowedHosts = allowClass,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
            )
        }

        // The download button sits below the embed, outside LazyEmbed, so it shows before the
        // embed is loaded.
        MediaActions(dto, isMe, onClick)
    }
}

/**
 * Instagram card: it shows a lazy embed when an embed URL exists and the content is not flagged
 * inaccessible; otherwise it shows a square image that opens the post. A title row with an
 * optional download button follows in both cases.
 */
@Composable
fun InstagramCard(
    dto: LinkPreviewDto,
    textColor: Color,
    isMe: Boolean,
    onClick: ((String, String?) -> Unit)?
) {
    val uriHandler = LocalUriHandler.current
    // Only the image fallback uses this url for its tap target. When it is null, the image is
    // shown but does nothing when tapped.
    val url = dto.url ?: dto.embedUrl

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(textColor.copy(alpha = 0.1f))
    ) {
        RawContent(dto, textColor)

        val embedUrl = dto.embedUrl
        // A preview flagged inaccessible never loads the embed even if it has an embed URL. It
        // falls back to the static image, and RawContent above shows the warning.
        if (dto.accessible != false && !embedUrl.isNullOrBlank()) {
            LazyEmbed(
                embedKey = embedUrl,
                height = 400.dp,
                title = dto.title?.takeIf { it.isNotBlank() } ?: "Instagram",
                textColor = textColor,
                image = dto.image
            ) {
                EmbedWebView(
                    url = dto.embedUrl,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(400.dp)
                )
            }
        } else {
            // In the fallback path, having no usable image means no media area at all. Only the
            // warning and the title row remain.
            dto.image?.takeIf { it.isNotBlank() }?.let { img ->
                CoilImage(
                    image = img,
                    contentDescription = dto.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .then(if (url != null) Modifier.clickable { uriHandler.openUri(url) } else Modifier)
                )
            }
        }

        // The title row is always drawn. It uses "Instagram" when there is no usable title, and
        // the download button sits at the end of the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = dto.title?.takeIf { it.isNotBlank() } ?: "Instagram",
                    color = textColor,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "instagram.com",
                    color = textColor.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.labelSmall
                )
            }

            MediaActions(dto, isMe, onClick)
        }
    }
}

/** Shows a placeholder that loads [content] only after the user taps it; the choice survives recreation per [embedKey]. */
@Composable
fun LazyEmbed(
    embedKey: String,
    height: Dp,
    title: String,
    textColor: Color,
    modifier: Modifier = Modifier,
    image: String? = null,
    content: @Composable () -> Unit
) {
    // The state is saved across recreation and keyed by embedKey. A new key starts again at not
    // loaded, while the same key keeps a tap that was already made.
    val loaded = rememberSaveable(embedKey) { mutableStateOf(false) }

    // Once loaded, the placeholder is never shown again for this key. The caller's modifier wraps
    // the content unchanged, so the content must size itself.
    if (loaded.value) {
        Box(modifier = modifier) {
            content()
        }
        return
    }

    // The placeholder is given the same height the caller uses for the loaded content, so tapping
    // swaps one for the other without changing the size.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(RoundedCornerShape(8.dp))
            .background(textColor.copy(alpha = 0.08f))
            .clickable { loaded.value = true },
        contentAlignment = Alignment.Center
    ) {
        // The optional cover image is drawn first, so the play badge and hint text in the Column
        // below sit on top of it.
        if (!image.isNullOrBlank()) {
            CoilImage(
                image = image,
                contentDescription = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
            )
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.55f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = translate(currentLanguage(), "Загрузить"),
                    modifier = Modifier.size(32.dp),
                    tint = Color.White
                )
            }
            Text(
                text = translate(currentLanguage(), "Нажмите, чтобы загрузить"),
                modifier = Modifier.padding(top = 8.dp),
                color = textColor.copy(alpha = 0.85f),
                style = MaterialTheme.typography.labelMedium
            )
        }
    }
}

/**
 * Picks a card for a preview by checking the rules from top to bottom; the first match wins.
 * Provider tests are case-insensitive substring tests. Spotify, TikTok and X need their embed data
 * to match, and otherwise fall through to the later rules.
 */
@Composable
fun LinkPreview(
    preview: LinkPreviewDto,
    textColor: Color,
    isMe: Boolean,
    onClick: ((String, String?) -> Unit)?
) {
    val providerLower = preview.provider?.lowercase().orEmpty()
    when {
        // YouTube and Vimeo always get the thumbnail card with no direct video URL, so tapping
        // opens the page rather than calling onClick.
        providerLower.contains("youtube") || providerLower.contains("vimeo") ->
            LinkPreviewCard(preview, textColor, isMe, onClick)

        providerLower.contains("github") ->
            GitHubPreviewCard(preview, textColor)

        // A Spotify preview without an embed URL skips this rule and can end up as a generic card
        // or a video card lower down.
        providerLower.contains("spotify") && !preview.embedUrl.isNullOrBlank() ->
            SpotifyEmbedCard(preview, textColor)

        // Instagram matches without any data check. InstagramCard itself chooses between the embed
        // and the static image.
        providerLower.contains("instagram") ->
            InstagramCard(preview, textColor, isMe, onClick)

        (providerLower.contains("tiktok") || providerLower.contains("twitter") || providerLower.contains("x.com")) && !preview.embedHtml.isNullOrBlank() ->
            SocialEmbedCard(preview, textColor, isMe, onClick, providerLower)

        // Only these three MIME types count as directly playable. Passing videoUrl makes
        // LinkPreviewCard hand it to onClick instead of opening the page.
        !preview.videoUrl.isNullOrBlank() && preview.videoType in listOf("video/mp4", "video/webm", "video/ogg") ->
            LinkPreviewCard(preview, textColor, isMe, onClick, preview.videoUrl)

        // A text/html video type with a video URL is treated as an embeddable player page and
        // loaded in a web view sized from the available width.
        preview.videoType == "text/html" && !preview.videoUrl.isNullOrBlank() ->
            HtmlMediaPreviewCard(preview, textColor)

        else ->
            GenericPreviewCard(preview, textColor, isMe, onClick)
    }
}

/**
 * Loads a remote image through Coil with a crossfade. It crops to fill whatever bounds the
 * modifier sets, so callers control the size and aspect.
 */
@Composable
fun CoilImage(
    image: String,
    contentDescription: String?,
    modifier: Modifier
) {
    val context = LocalContext.current
    // A new request object is built on every recomposition; the image string is passed straight to
    // data() as the source.
    val request = ImageRequest.Builder(context)
        .data(image)
        .crossfade(true)
        .build()

    AsyncImage(
        model = request,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}

/**
 * Spotify player card whose embed height comes from meta, loaded lazily inside a padded, rounded
 * container.
 */
@Composable
fun SpotifyEmbedCard(
    dto: LinkPreviewDto,
    textColor: Color
) {
    // A missing or unparsable embed_height gives 152. Any value is then clamped to 80..400, so 600
    // becomes 400dp and 50 becomes 80dp.
    val height = (metaInt(dto, "embed_height") ?: 152).coerceIn(80, 400).dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(textColor.copy(alpha = 0.1f))
            .padding(bottom = 4.dp)
    ) {
        RawContent(dto, textColor)

        // The key falls back from embedUrl to url to a fixed string. All previews with neither URL
        // share one saved loaded state. No cover image is passed, so the placeholder shows only
        // the badge and the hint.
        LazyEmbed(
            embedKey = dto.embedUrl ?: dto.url ?: "spotify",
            height = height,
            title = dto.title?.takeIf { it.isNotBlank() } ?: "Spotify",
            textColor = textColor,
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)
        ) {
            EmbedWebView(
                url = dto.embedUrl,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
            )
        }
    }
}

/**
 * Embeds an HTML video page in a 16:9 web view after a tap, limited to the host of the video URL,
 * with the title shown below.
 */
@Composable
fun HtmlMediaPreviewCard(
    dto: LinkPreviewDto,
    textColor: Color
) {
    // The card is drawn only when a video URL exists. LinkPreview already checks that it is not
    // blank.
    val videoUrl = dto.videoUrl ?: return
    // The host is parsed once per video URL. A parse failure or a URL without a host gives an
    // empty host.
    val host = remember(videoUrl) {
        runCatching { Uri.parse(videoUrl).host }.getOrNull().orEmpty()
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(textColor.copy(alpha = 0.1f))
            .padding(bottom = 8.dp)
    ) {
        RawContent(dto, textColor)

        BoxWithConstraints(modifier = Modifier.padding(4.dp)) {
            // The height follows the available width at 16:9; for example a 320dp width gives a
            // 180dp frame.
            val frameHeight = maxWidth * 9f / 16f
            LazyEmbed(
                embedKey = videoUrl,
                height = frameHeight,
                title = dto.title ?: host,
                textColor = textColor,
                image = dto.image
            ) {
                EmbedWebView(
                    url = videoUrl,
                    allowedHosts = listOf(host),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(frameHeight)
                )
            }
        }

        // The title below the frame is shown only when it is non-blank, unlike the placeholder
        // title above, which can fall back to the host.
        dto.title?.takeIf { it.isNotBlank() }?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 2.dp),
                color = textColor,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Video thumbnail card with a play badge. videoUrl is non-null only for directly playable files,
 * which then go to onClick; otherwise the tap opens the page.
 */
@Composable
fun LinkPreviewCard(
    dto: LinkPreviewDto,
    textColor: Color,
    isMe: Boolean,
    onClick: ((String, String?) -> Unit)?,
    videoUrl: String? = null
) {
    val uriHandler = LocalUriHandler.current
    // The page link falls back to embedUrl. It is used both as the tap target and as the last text
    // fallback below.
    val url = dto.url ?: dto.embedUrl

    // A directly playable video goes to the app's player, anything else opens in the browser.
    val onPlay: (() -> Unit)? = when {
        // A direct video needs both a URL and a callback. If onClick is null, the card falls back
        // to opening the page URL instead.
        videoUrl != null && onClick != null -> {
            { onClick(videoUrl, dto.title) }
        }
        // When there is neither a video handler nor any URL, onPlay stays null and the card is not
        // clickable.
        url != null -> {
            { uriHandler.openUri(url) }
        }
        else -> null
    }

    // The whole card is the tap target, including the text rows and the download button area below
    // the thumbnail.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(textColor.copy(alpha = 0.1f))
            .then(if (onPlay != null) Modifier.clickable { onPlay() } else Modifier)
            .padding(bottom = 8.dp)
    ) {
        RawContent(dto, textColor)

        // With no image, the frame shows the gradient placeholder; with an image, a dark backdrop
        // fills any gap around the cropped picture.
        val hasImage = !dto.image.isNullOrBlank()
        // The 16:9 box is always drawn, so every video card has the same thumbnail shape whether
        // or not it has an image.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f)
                .then(
                    if (hasImage) Modifier.background(Color.Black.copy(alpha = 0.85f))
                    else Modifier.background(VideoPlaceholderBrush)
                ),
            contentAlignment = Alignment.Center
        ) {
            dto.image?.takeIf { it.isNotBlank() }?.let {
                CoilImage(
                    image = it,
                    contentDescription = dto.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                )
            }

            // The white badge is drawn after the image, so it stays centred on top of the
            // thumbnail.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.9f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = translate(currentLanguage(), "Воспроизвести"),
                    modifier = Modifier.size(32.dp),
                    tint = Color.Black.copy(alpha = 0.8f)
                )
            }
        }

        Column(modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)) {
            // The headline falls back from title to site name to the URL. It may be empty when all
            // three are missing.
            Text(
                text = dto.title?.takeIf { it.isNotBlank() }
                    ?: dto.siteName?.takeIf { it.isNotBlank() }
                    ?: url.orEmpty(),
                color = textColor,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium
            )
            // When there is no site name, the URL is shown here as well. So a card with a title
            // and a URL shows the title, then the URL.
            val siteName = dto.siteName?.takeIf { it.isNotBlank() } ?: url
            if (!siteName.isNullOrBlank()) {
                Text(
                    text = siteName,
                    color = textColor.copy(alpha = 0.6f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            // The button is inside the clickable card column.
            MediaActions(dto, isMe, onClick)
        }
    }
}

/** Reads an integer from the preview's meta map, accepting both numeric and string values. */
fun metaInt(dto: LinkPreviewDto, key: String): Int? {
    // A missing meta map and a missing key both give null.
    val element = dto.meta?.get(key) ?: return null
    // Objects and arrays are not primitives, so they give null instead of throwing.
    val primitive = element as? JsonPrimitive
        ?: runCatching { element.jsonPrimitive }.getOrNull()
        ?: return null
    // The number is read as a Long first and kept only if it fits in Int. A string value is then
    // tried through its text, so 42 gives 42, while 3000000000 and "1.5" both give null.
    return primitive.longOrNull?.takeIf { it in Int.MIN_VALUE..Int.MAX_VALUE }?.toInt()
        ?: primitive.contentOrNull?.toIntOrNull()
}

/** Accent color for labels; on own messages it stays close to the bubble's text color. */
@Composable
fun accentTextColor(textColor: Color): Color =
    if (textColor == MaterialTheme.colorScheme.onPrimary) textColor.copy(alpha = 0.9f)
    else MaterialTheme.colorScheme.primary
