/*
 * Captures every argument of RecorderErrorListener.decorationBox so that the call runs with
 * whichever composer invokes this lambda.
 */
package chat.media

import androidx.compose.runtime.Composer

/** Forwards its captured arguments to [RecorderErrorListener.decorationBox]. */
class ParamsContentLambda(
    val repo: ChatRepository, val label: String, val header: Function2<Composer, Int, Unit>, val style: e3.k0_2,
    val leading: Function2<Composer, Int, Unit>, val trailing: Function2<Composer, Int, Unit>,
    val prefix: Function2<Composer, Int, Unit>, val suffix: Function2<Composer, Int, Unit>,
    val supporting: Function2<Composer, Int, Unit>, val container: Function2<Composer, Int, Unit>,
    val primaryFlag: Boolean, val secondaryFlag: Boolean, val tertiaryFlag: Boolean, val interactions: i0.k_2,
    val padding: j0.c1_2, val colors: b1.k7_2,
    val boxContent: Function2<Composer, Int, Unit>, val changedFlags: Int, val defaultFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(cmp: Composer, i2: Int) {
        // The incoming i2 is not forwarded; changedFlags gets bit 0 set before f1.d_2.b0, e.g. 4
        // becomes 5 and 5 stays 5, while defaultFlags goes to f1.d_2.b0 as it is.
        RecorderErrorListener.decorationBox(repo, label, header, style, leading, trailing, prefix, suffix, supporting, container, primaryFlag, secondaryFlag, tertiaryFlag, interactions, padding, colors, boxContent, cmp, f1.d_2.b0(changedFlags or 1), f1.d_2.b0(defaultFlags))
    }
}
