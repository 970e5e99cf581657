/*
 * Deferred send of a captured token through a StringSink, where any Throwable from the send is
 * caught and handed to w9.a_2.d instead of reaching the caller. Every kind runs the same code.
 */
package app.linkpreview;

import app.chat.coroutines.StringSink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SafeStringSender implements Function0 {
    public final int kind;
    public final StringSink safeSender;
    public final String token;

    public SafeStringSender(StringSink stringSink, String str, int kind) {
        this.kind = kind;
        this.safeSender = stringSink;
        // The token is stored as given, so a null token is sent as null.
        this.token = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // All four branches are identical, so kind has no effect on behaviour, and invoke returns
        // Unit whether the send succeeded or failed.
        switch (this.kind) {
            case 0:
                StringSink stringSink = this.safeSender;
                String str = this.token;
                try {
                    stringSink.send(str);
                } catch (Throwable e) {
                    w9.a_2.d(e);
                    break;
                }
                break;
            case 1:
                StringSink stringSink2 = this.safeSender;
                String str2 = this.token;
                try {
                    stringSink2.send(str2);
                } catch (Throwable e) {
                    w9.a_2.d(e);
                    break;
                }
                break;
            case 2:
                StringSink stringSink3 = this.safeSender;
                String str3 = this.token;
                try {
                    stringSink3.send(str3);
                } catch (Throwable e) {
                    w9.a_2.d(e);
                    break;
                }
                break;
            default:
                StringSink stringSink4 = this.safeSender;
                String str4 = this.token;
                try {
                    stringSink4.send(str4);
                } catch (Throwable e) {
                    w9.a_2.d(e);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
