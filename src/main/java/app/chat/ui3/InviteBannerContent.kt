/*
 * Draws one of three small banner bodies into the composer given to invoke. With mode 0 and
 * isGroup true it draws a 22-size progress ring driven by payload, with a cancel icon over it.
 * With mode 0 and isGroup false it draws a centered column with a save icon and an offline label.
 * With any other mode it draws a column with an invitation title and the conversation name taken
 * from payload. The expected type of payload therefore depends on mode and isGroup, and each
 * branch builds its container node with the same sequence of composer calls before emitting
 * children.
 */
package app.chat.ui3

import app.common.ValueProvider
import app.i18n.ComposeTranslations
import app.i18n.Translations
import com.mirafen.data.remote.dto.InvitePreviewConv

public class InviteBannerContent(
  public val mode: Int,
  public val payload: Any?,
  public val isGroup: Boolean,
) : Function2<f1.p_2, Int, Unit> {

  public override fun invoke(composer: f1.p_2, changed: Int) {
    val modifier = r1.n_2.m
    val payload = this.payload
    val isGroup = this.isGroup
    when (mode) {
      0 -> {
        // When the low two bits of changed equal 2 and composer.G() returns true, only
        // composer.U() runs and nothing is drawn; any other value in those bits, such as 0 or 1,
        // draws the branch.
        if (changed and 3 == 2 && composer.G()) {
          composer.U()
        } else if (isGroup) {
          // Progress ring with a cancel icon on top.
          composer.a0(1844561171)
          val center = r1.b_2.q
          // Here payload must be an f1.a1_2; a null or a value of any other type fails at this
          // cast.
          val progressState = payload as f1.a1_2
          val boxPolicy = j0.n_2.e(center, false)
          val keyHash = composer.P
          val localMap = composer.m()
          val nodeModifier = r1.a_2.c(composer, modifier)
          val nodeFactory = p2.j_2.b
          composer.e0()
          // composer.O decides between l(nodeFactory) and n0() before the X setter calls; every
          // container in this class repeats this split.
          if (composer.O) {
            composer.l(nodeFactory)
          } else {
            composer.n0()
          }
          f1.d_2.X(composer, boxPolicy, p2.j_2.f)
          f1.d_2.X(composer, localMap, p2.j_2.e)
          val setKeyHash = p2.j_2.g
          // a0.a_2.H runs only when composer.O holds or composer.P() differs from the keyHash read
          // before the node began, so an unchanged hash skips it.
          if (composer.O || composer.P() != keyHash) {
            a0.a_2.H(keyHash, composer, keyHash, setKeyHash)
          }
          f1.d_2.X(composer, nodeModifier, p2.j_2.d)
          val indicatorModifier = androidx.compose.foundation.layout.d_2.m(modifier, 22f)
          val strokeWidth = 2f
          val white = y1.w.d
          composer.a0(679817078)
          // The provider is rebuilt only when f(progressState) reports true or the slot still
          // holds f1.l_2.a. Otherwise the instance stored earlier by k0 is reused, so the ring
          // keeps one provider per progress state.
          val stateChanged = composer.f(progressState)
          var progressSlot = composer.P()
          if (stateChanged || progressSlot === f1.l_2.a) {
            progressSlot = ValueProvider(2, progressState)
            composer.k0(progressSlot)
          }
          val progress = progressSlot as Function0<*>
          composer.q(false)
          // The ring receives the cached provider rather than a raw value, and draws in white with
          // a 2f stroke at the 22 size from indicatorModifier.
          b1.e5_2.a(progress, indicatorModifier, white, strokeWidth, 0L, 0, 0.0f, composer, 3504)
          val cancelIcon = w9.g_2.c()
          // The cancel icon is sized 10, so it fits inside the 22-size ring, and its description
          // is translated through Translations.current().
          b1.i2_2.b(
            cancelIcon,
            Translations.translate(Translations.current(), "Отмена"),
            androidx.compose.foundation.layout.d_2.m(modifier, 10f),
            white,
            composer,
            3456,
            0,
          )
          // q(true) follows the e0() node and q(false) follows the a0 group opened at the branch
          // start; the non-group branch ends with the same two calls.
          composer.q(true)
          composer.q(false)
        } else {
          composer.a0(1845017956)
          val centerHorizontally = r1.b_2.z
          // The column centers its children horizontally, so the icon sits above the offline
          // label.
          val columnPolicy = j0.q_2.a(j0.i_2.c, centerHorizontally, composer, 48)
          val keyHash = composer.P
          val localMap = composer.m()
          val nodeModifier = r1.a_2.c(composer, modifier)
          val nodeFactory = p2.j_2.b
          composer.e0()
          if (composer.O) {
            composer.l(nodeFactory)
          } else {
            composer.n0()
          }
          f1.d_2.X(composer, columnPolicy, p2.j_2.f)
          f1.d_2.X(composer, localMap, p2.j_2.e)
          val setKeyHash = p2.j_2.g
          if (composer.O || composer.P() != keyHash) {
            a0.a_2.H(keyHash, composer, keyHash, setKeyHash)
          }
          f1.d_2.X(composer, nodeModifier, p2.j_2.d)
          val saveIcon = w0.d_2.f()
          val description = Translations.translate(Translations.current(), "Сохранить офлайн")
          val white = y1.w.d
          b1.i2_2.b(saveIcon, description, null, white, composer, 3072, 4)
          b1.c8_2.b(
            Translations.translate(Translations.current(), "Офлайн"), null, white, 0L, null, null,
            null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(b1.t8_2.a) as b1.s8_2).o,
            composer, 384, 0, 65530,
          )
          composer.q(true)
          composer.q(false)
        }
      }
      else -> {
        if (changed and 3 == 2 && composer.G()) {
          composer.U()
        } else {
          // The cast is to a nullable type, so a null payload is accepted here and only the name
          // line changes.
          val conversation = payload as InvitePreviewConv?
          val columnPolicy = j0.q_2.a(j0.i_2.c, r1.b_2.y, composer, 0)
          val keyHash = composer.P
          val localMap = composer.m()
          val nodeModifier = r1.a_2.c(composer, modifier)
          val nodeFactory = p2.j_2.b
          composer.e0()
          if (composer.O) {
            composer.l(nodeFactory)
          } else {
            composer.n0()
          }
          f1.d_2.X(composer, columnPolicy, p2.j_2.f)
          f1.d_2.X(composer, localMap, p2.j_2.e)
          val setKeyHash = p2.j_2.g
          if (composer.O || composer.P() != keyHash) {
            a0.a_2.H(keyHash, composer, keyHash, setKeyHash)
          }
          f1.d_2.X(composer, nodeModifier, p2.j_2.d)
          val s: String
          // Each title source string gets its own a0 key, so flipping isGroup changes the key as
          // well as the text; the q(false) after translate ends whichever group was opened.
          if (isGroup) {
            composer.a0(1352440129)
            s = "Вас пригласили в группу"
          } else {
            composer.a0(1352441248)
            s = "Вас пригласили в канал"
          }
          // Unlike the mode-0 labels, the title is translated through ComposeTranslations with the
          // composer rather than through Translations.current().
          val title = ComposeTranslations.translate(s, composer)
          composer.q(false)
          val titleStyle = (composer.k(b1.t8_2.a) as b1.s8_2).n
          b1.c8_2.b(
            title, null, (composer.k(b1.k1_2.a) as b1.i1_2).a, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
            0, titleStyle, composer, 0, 0, 65530,
          )
          // A null conversation and a null name both reach the elvis operator and yield an empty
          // second line, while the title is still drawn.
          val str = conversation?.name
          b1.c8_2.b(
            str ?: "", null, 0L, 0L, null, d3.u_2.s, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, composer, 196608, 0, 131038,
          )
          composer.q(true)
        }
      }
    }
  }
}
