/*
 * Submit handler for two input forms that share one class. invoke picks its behaviour from
 * variant, hands the values of the two state holders to onSubmit, and then clears both holders so
 * the form resets after each accepted submit.
 */
package app.chat.ui4;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

import kotlin.text.StringsKt;

public final class InputSubmitAction implements Function0 {
    public final int variant;
    public final Function2 onSubmit;
    public final MutableState textField;
    public final MutableState numberField;

    public InputSubmitAction(Function2 onSubmit, MutableState textField, MutableState numberField, int variant) {
        this.variant = variant;
        this.onSubmit = onSubmit;
        this.textField = textField;
        this.numberField = numberField;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                Number parsed = StringsKt.toIntOrNull((String) this.textField.getValue());
                // Only values from 1 to 100000 survive. "250" gives 250, while "0", "100001" or
                // "abc" give null, and onSubmit still runs with that null limit.
                Number limit = (parsed == null || 1 > parsed.intValue() || parsed.intValue() >= 100001) ? null : parsed;
                String text = (String) this.numberField.getValue();
                this.onSubmit.invoke(limit, text);
                // Clearing happens only after onSubmit returns, so if the callback throws, both
                // fields keep what was entered.
                this.textField.setValue("");
                this.numberField.setValue(null);
                return Unit.INSTANCE;
            }
            default: {
                // In this variant textField holds a Uri and numberField the text.
                Uri uri = (Uri) this.textField.getValue();
                // Nothing is submitted or cleared unless the text is non-blank and a Uri is set.
                // The callback gets (text, uri) here, whereas variant 0 passes (limit, text).
                if (!StringsKt.isBlank((String) this.numberField.getValue()) && uri != null) {
                    String text = (String) this.numberField.getValue();
                    this.onSubmit.invoke(text, uri);
                    this.numberField.setValue("");
                    this.textField.setValue(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
