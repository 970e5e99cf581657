/*
 * Builds one of several small composable pieces, chosen by kind. Each piece reads its data from
 * target after casting it to the type that branch needs. Most branches follow one shape: they test
 * the changed flags and composer.G(), call composer.U() when both allow it, and otherwise pass
 * values from target to c8_2.b, i2_2.b, e5_2.b or f3_2.i. Kinds 1 and 11 run the same hand-written
 * setup sequence on the composer around their children. Kinds 5, 9 and 11 put parts of their work
 * between composer.a0 with a fixed key and composer.q(false). The only state kept outside the
 * composer is the icon that kind 2 caches in w9.g_2.a_3.
 */
package app.linkpreview

import app.chat.ui4.ConversationInfoUiState
import app.core.MainViewModel
import app.locale.StringResources
import app.di.ViewModelAction
import app.main.MainComposables
import app.settings.BotsUiState
import app.settings.PrivacyPerson
import app.settings.actions.AttachmentCategory
import app.settings.actions.LoginUiState
import app.util.AppUtils
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.ui.text.font.FontWeight
import app.ui.c8_2
import app.ui.e5_2
import app.ui.f3_2
import app.ui.i2_2
import app.ui.s8_2
import app.ui.t8_2
import com.mirafen.data.remote.dto.QrLoginDeviceDto
import com.mirafen.data.remote.dto.ScheduledMessageDto
import com.mirafen.data.remote.dto.UserDto

/**
 * kind picks the branch and fixes the type target must have; a target of any other type fails its
 * cast with ClassCastException. Kinds 0, 6 and the last branch (values outside 0 to 12), which
 * nothing builds, are in UnlaunchedContentLambdaKinds.kt; here other values draw nothing.
 */
class ContentLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : ng.n_2 {

    /**
     * Both arguments are cast unchecked. composerArg must be an f1.p_2, and changedArg may be any
     * Number, whose int value carries the flags tested in each branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f1.p_2
        val changed = (changedArg as Number).toInt()
        val empty = f1.l_2.a
        val baseModifier = r1.n_2.m
        when (kind) {
            1 -> {
                // Example: a changed value of 2 or 6 gives (changed and 3) == 2, and if
                // composer.G() is also true, only composer.U() runs. A value of 0, 1 or 3 always
                // takes the else branch. Every kind repeats this test.
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val padding = 4f
                    // The same 4f value goes into both padding positions of the a_2.l call.
                    val modifier = androidx.compose.foundation.layout.a_2.l(baseModifier, padding, padding)
                    val content = target as ng.n_2
                    val measurePolicy = j0.n_2.e(r1.b_2.m, false)
                    // hash is read from the property composer.P before any setup. It is later
                    // compared with the result of the method composer.P().
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = r1.a_2.c(composer, modifier)
                    val constructor = p2.j_2.b
                    // The steps from here to composer.q(true) run in a fixed order: e0; then
                    // l(constructor) when composer.O is true, or n0 otherwise; then the X calls
                    // that pair measurePolicy, localMap and materialized with p2.j_2 fields; then
                    // the content; and finally q(true). Kind 11 repeats the same sequence.
                    composer.e0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, measurePolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setHash = p2.j_2.g
                    // a0.a_2.H runs only when composer.O is true or when composer.P() no longer
                    // equals the hash captured before setup.
                    if (composer.O || composer.P() != hash) {
                        a0.a_2.H(hash, composer, hash, setHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    // The wrapped composable gets 0 as its flags argument, not the changed value
                    // received here.
                    content.invoke(composer, 0)
                    composer.q(true)
                }
            }

            2 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val icon: e2.e_2
                    // Only lists with more than one element get the list icon; empty and
                    // single-element lists use the pin icon.
                    if ((target as List<*>).size > 1) {
                        // The list icon is built once and cached
                        var cached = w9.g_2.a_3
                        // The vector is built only while w9.g_2.a_3 is null. Every later call,
                        // from any ContentLambda instance, reuses the stored object.
                        if (cached == null) {
                            val builder = e2.d_2("AutoMirrored.Outlined.FormatListBulleted", true)
                            val fillType = e2.b0_2.a
                            val fill = y1.t0_2(y1.w.b)
                            // The path holds six subpaths, each ended by path.c(). Its points in
                            // path.a are added to builder with the fill made from y1.w.b, and
                            // builder.b() produces the object that is cached.
                            val path = tk.a_2.g(4.0f, 10.5f)
                            path.e(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                            path.l(0.67f, 1.5f, 1.5f, 1.5f)
                            path.l(1.5f, -0.67f, 1.5f, -1.5f)
                            path.l(-0.67f, -1.5f, -1.5f, -1.5f)
                            path.c()
                            path.j(4.0f, 4.5f)
                            path.e(-0.83f, 0.0f, -1.5f, 0.67f, -1.5f, 1.5f)
                            path.k(3.17f, 7.5f, 4.0f, 7.5f)
                            path.k(5.5f, 6.83f, 5.5f, 6.0f)
                            path.k(4.83f, 4.5f, 4.0f, 4.5f)
                            path.c()
                            path.j(4.0f, 16.5f)
                            path.e(-0.83f, 0.0f, -1.5f, 0.68f, -1.5f, 1.5f)
                            path.l(0.68f, 1.5f, 1.5f, 1.5f)
                            path.l(1.5f, -0.68f, 1.5f, -1.5f)
                            path.l(-0.67f, -1.5f, -1.5f, -1.5f)
                            path.c()
                            path.j(7.0f, 19.0f)
                            path.g(14.0f)
                            path.n(-2.0f)
                            path.h(7.0f, 17.0f)
                            path.n(2.0f)
                            path.c()
                            path.j(7.0f, 13.0f)
                            path.g(14.0f)
                            path.n(-2.0f)
                            path.h(7.0f, 11.0f)
                            path.n(2.0f)
                            path.c()
                            path.j(7.0f, 5.0f)
                            path.n(2.0f)
                            path.g(14.0f)
                            path.h(21.0f, 5.0f)
                            path.h(7.0f, 5.0f)
                            path.c()
                            e2.d_2.a(builder, path.a, 0, fill)
                            cached = builder.b()
                            w9.g_2.a_3 = cached
                        }
                        icon = cached
                    } else {
                        icon = Icons.Outlined.PushPin
                    }
                    // The description is looked up through StringResources.localized with the
                    // composer, and the text is the same whichever icon was picked.
                    val description = StringResources.localized(
                        "\u0417\u0430\u043a\u0440\u0435\u043f\u043b\u0451\u043d\u043d\u044b\u0435",
                        composer,
                    )
                    // The tint is field s of the b1.i1_2 read through composer.k(b1.k1_2.a). Kind
                    // 9 uses the same field when usernameOk is null, and kind 11 uses it for the
                    // location line.
                    val tint = (composer.k(b1.k1_2.a) as b1.i1_2).s
                    i2_2.b(icon, description, androidx.compose.foundation.layout.d_2.m(baseModifier, 20f), tint, composer, 384, 0)
                }
            }

            3 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Only content is read from the ScheduledMessageDto. Compared with the calls
                    // in kinds 4, 8 and 10, this one passes 2 and 3 where they pass 0, 3120 where
                    // they pass 0, and 120830 instead of 131070 as its last argument.
                    c8_2.b(
                        (target as ScheduledMessageDto).content, null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 2, false, 3, 0, null, composer, 0, 3120, 120830,
                    )
                }
            }

            4 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Only name is read from the UserDto. Apart from the text, this argument list
                    // matches the ones in kinds 8 and 10.
                    c8_2.b(
                        (target as UserDto).name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, composer, 0, 0, 131070,
                    )
                }
            }

            5 -> {
                // The cast comes before the skip test, so a target that is not a MainViewModel
                // fails even when the branch would otherwise skip.
                val viewModel = target as MainViewModel
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The a0 to q(false) block produces the click action. The value stored in the
                    // composer is reused unless composer.h(viewModel) returns true or the stored
                    // value is the empty marker f1.l_2.a. In either of those cases, a new
                    // ViewModelAction with second argument 2 is built and stored through k0.
                    composer.a0(53163824)
                    val viewModelChanged = composer.h(viewModel)
                    var action = composer.P()
                    if (viewModelChanged || action === empty) {
                        action = ViewModelAction(viewModel, 2)
                        composer.k0(action)
                    }
                    val onClick = action as ng.a_2
                    composer.q(false)
                    // onClick leads the argument list, and MainComposables.buttonContent follows
                    // the five default values.
                    f3_2.i(onClick, null, false, null, null, null, MainComposables.buttonContent, composer, 805306368, 510)
                }
            }

            7 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else if ((target as ConversationInfoUiState).loading) {
                    e5_2.b(androidx.compose.foundation.layout.d_2.m(baseModifier, 18f), 0L, 2f, 0L, 0, composer, 390, 26)
                }
            }

            8 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val text: String
                    val groupKey: Int
                    // Only NEW_PASSWORD selects the longer text and key -1191223673; every other
                    // mode uses the shorter text with -1191222818. Both pass through h5.b_2.r,
                    // which gets the composer twice and false, and its result becomes the text for
                    // c8_2.b.
                    if ((target as LoginUiState).mode == AttachmentCategory.NEW_PASSWORD) {
                        text = "\u041f\u0430\u0440\u043e\u043b\u044c (\u043c\u0438\u043d. 8)"
                        groupKey = -1191223673
                    } else {
                        text = "\u041f\u0430\u0440\u043e\u043b\u044c"
                        groupKey = -1191222818
                    }
                    c8_2.b(
                        h5.b_2.r(composer, groupKey, text, composer, false), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
            }

            9 -> {
                // As in kind 5, the cast comes before the skip test. stateHolder.value is read
                // twice, once for usernameHint and once for usernameOk, and each read is cast to
                // BotsUiState.
                val stateHolder = target as f1.i2_2
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val message = (stateHolder.value as BotsUiState).usernameHint
                    composer.a0(1149499568)
                    // A non-null usernameHint is shown as it is, and only null falls back to the
                    // localized default. The a0 and q(false) calls run whether or not the default
                    // is looked up.
                    val hintText = message ?: StringResources.localized(
                        "5\u201332 \u0441\u0438\u043c\u0432\u043e\u043b\u0430: \u043b\u0430\u0442\u0438\u043d\u0438\u0446\u0430, \u0446\u0438\u0444\u0440\u044b \u0438 _, \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442\u0441\u044f \u0441 \u0431\u0443\u043a\u0432\u044b, \u0437\u0430\u043a\u0430\u043d\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u043d\u0430 bot.",
                        composer,
                    )
                    composer.q(false)
                    val available = (stateHolder.value as BotsUiState).usernameOk
                    // The hint colour follows the availability check result
                    val stateColor = when (available) {
                        // Each case opens its own a0 key and reads one field of the same b1.i1_2:
                        // true picks a, false picks w_2, and null picks s. Example: usernameOk
                        // false gives w_2, the colour of the warning in kind 11.
                        true -> {
                            composer.a0(1149506959)
                            val color = (composer.k(b1.k1_2.a) as b1.i1_2).a
                            composer.q(false)
                            color
                        }
                        false -> {
                            composer.a0(1149509357)
                            val color = (composer.k(b1.k1_2.a) as b1.i1_2).w_2
                            composer.q(false)
                            color
                        }
                        null -> {
                            composer.a0(1149511672)
                            val color = (composer.k(b1.k1_2.a) as b1.i1_2).s
                            composer.q(false)
                            color
                        }
                    }
                    // stateColor goes in the third slot, and the last argument is 131066 rather
                    // than 131070. Besides the text, these are the only changes from the call in
                    // kind 4.
                    c8_2.b(
                        hintText, null, stateColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131066,
                    )
                }
            }

            10 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The name is joined with a space and one fixed character. No other field of
                    // PrivacyPerson is read.
                    c8_2.b(
                        (target as PrivacyPerson).name + " \u00d7", null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070,
                    )
                }
            }

            11 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // Children are spaced by j0.i_2.h(6f), and the modifier carries the string
                    // qr-confirm through androidx.compose.ui.platform.a_2.a.
                    val arrangement = j0.i_2.h(6f)
                    val modifier = androidx.compose.ui.platform.a_2.a(baseModifier, "qr-confirm")
                    val dto = target as QrLoginDeviceDto
                    val measurePolicy = j0.q_2.a(arrangement, r1.b_2.y, composer, 6)
                    val hash = composer.P
                    val localMap = composer.m()
                    val materialized = r1.a_2.c(composer, modifier)
                    val constructor = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, measurePolicy, p2.j_2.f)
                    f1.d_2.X(composer, localMap, p2.j_2.e)
                    val setHash = p2.j_2.g
                    if (composer.O || composer.P() != hash) {
                        a0.a_2.H(hash, composer, hash, setHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    // The title falls back from deviceName to platform and then to the localized
                    // default. Example: a null deviceName with platform set gives the platform
                    // string, and both null give the default.
                    var deviceName = dto.deviceName
                    if (deviceName == null) {
                        deviceName = dto.platform
                    }
                    composer.a0(2124061726)
                    val title = deviceName ?: StringResources.localized(
                        "\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u043e\u0435 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e",
                        composer,
                    )
                    composer.q(false)
                    // Only the title gets FontWeight.SemiBold, passed in the sixth slot.
                    c8_2.b(
                        title, null, 0L, 0L, null, FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer,
                        196608, 0, 131038,
                    )
                    // formatPlatformLabel also receives platform, so when deviceName is null the
                    // platform can appear both in the title and in this line.
                    val clientInfo = AppUtils.formatPlatformLabel(dto.client, dto.appVersion, dto.platform)
                    composer.a0(2124069605)
                    // The client line is drawn only when dj.k_2.I0 returns false for it. Its style
                    // is field l of the s8_2 read through composer.k(t8_2.a), which the location
                    // and warning lines also use.
                    if (!dj.k_2.I0(clientInfo)) {
                        c8_2.b(
                            clientInfo, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(t8_2.a) as s8_2).l, composer, 0, 0, 65534,
                        )
                    }
                    composer.q(false)
                    // listOfNotNull drops a missing ip or location, so the separator appears only
                    // when both are present. Example: ip set and location null yields the ip
                    // alone.
                    val locationInfo = listOfNotNull(dto.ip, dto.location).joinToString(" \u00b7 ")
                    composer.a0(2124075741)
                    // This uses the same I0 test as the client line, but this text also takes
                    // colour s.
                    if (!dj.k_2.I0(locationInfo)) {
                        val style = (composer.k(t8_2.a) as s8_2).l
                        c8_2.b(
                            locationInfo, null, (composer.k(b1.k1_2.a) as b1.i1_2).s, 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, style, composer, 0, 0, 65530,
                        )
                    }
                    composer.q(false)
                    // Always shown, in colour w_2, the same colour kind 9 uses for an unavailable
                    // username.
                    val warning = StringResources.localized(
                        "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0430\u0439\u0442\u0435, \u0442\u043e\u043b\u044c\u043a\u043e \u0435\u0441\u043b\u0438 \u044d\u0442\u043e \u0432\u044b \u0432\u0445\u043e\u0434\u0438\u0442\u0435 \u0441\u0435\u0439\u0447\u0430\u0441. \u0423\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u043e \u043f\u043e\u043b\u0443\u0447\u0438\u0442 \u043f\u043e\u043b\u043d\u044b\u0439 \u0434\u043e\u0441\u0442\u0443\u043f \u043a \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0443.",
                        composer,
                    )
                    val style = (composer.k(t8_2.a) as s8_2).l
                    c8_2.b(
                        warning, null, (composer.k(b1.k1_2.a) as b1.i1_2).w_2, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, style, composer, 0, 0, 65530,
                    )
                    // q(true) closes the sequence opened by e0, so all the text lines, the warning
                    // included, fall between the two calls.
                    composer.q(true)
                }
            }

            12 -> {
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    // The e2.e_2 target is passed with null in the next two slots, whereas kind 2
                    // fills those slots with a description and a size modifier.
                    i2_2.b(target as e2.e_2, null, null, 0L, composer, 48, 12)
                }
            }
        }
        // Unit is returned for every kind, including values that have no branch here.
        return Unit
    }
}
