package w9;

import kotlin.ResultKt;

/**
 * Adapter for library functions the shrunk build merged under this name: o = kotlin.ResultKt.throwOnFailure
 * (coroutine state machines), d = kotlin.ResultKt.createFailure, b = androidx.compose.ui.text.TextRangeKt.TextRange
 * (ui-text 1.7.6; packed as a Long). h = Icons.Filled.DownloadDone, l = Icons.Filled.NightsStay (the reminder sheet's "Сегодня в 21:00"); the icon getter k and
 * icon cache e are not mapped yet.
 */
public final class a_2 {
    private a_2() {}

    public static void o(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object d(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** Icons.Filled.DownloadDone (the viewer's "saved offline" mark). */
    public static androidx.compose.ui.graphics.vector.ImageVector h() {
        return androidx.compose.material.icons.filled.DownloadDoneKt.getDownloadDone(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }

    public static long b(int start, int end) {
        return androidx.compose.ui.text.TextRangeKt.TextRange(start, end);
    }

    /** Icons.Filled.NightsStay (the reminder sheet's evening preset). */
    public static androidx.compose.ui.graphics.vector.ImageVector l() {
        return androidx.compose.material.icons.filled.NightsStayKt.getNightsStay(androidx.compose.material.icons.Icons.Filled.INSTANCE);
    }
}
