/*
 * Supplies one of three snapshots of a list state through a single Function0, chosen by caseIndex.
 * The choices are a Pair of a first item value and layoutInfo.m, the result of
 * CameraLauncher.isAtBottom, or the negation of listState.i.a().
 */
package app.chat4;

import java.util.List;

import controls.CameraLauncher;

public final class ChatStateProvider implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final k0.u_2 listState;
    public ChatStateProvider(k0.u_2 listState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.listState = listState;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                k0.m_2 layoutInfo = listState.h();
                int i = -1;
                k0.n_2 d = (k0.n_2) ag.r_2.Z0((List) layoutInfo.j);
                // When ag.r_2.Z0 returns null for the item list, -1 goes into the pair instead of
                // an item value.
                Integer first = d != null ? d.a : i;
                Integer value = layoutInfo.m;
                return new kotlin.Pair(first, value);
            }
            case 1: {
                return Boolean.valueOf(CameraLauncher.isAtBottom(listState));
            }
            default: {
                boolean z = !listState.i.a();
                return Boolean.valueOf(z);
            }
        }
    }
}
