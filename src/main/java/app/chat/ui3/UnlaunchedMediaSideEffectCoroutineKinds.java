package app.chat.ui3;

/*
 * Mode 0 of MediaSideEffectCoroutine (pauses an ExoPlayer through its obfuscated members and reports
 * false), moved out of MediaSideEffectCoroutine.java with its text unchanged: nothing in this app
 * builds it (its player belongs to another version's media viewer, which is out), and it names
 * classes not in the tree (m5.c0_2, app.jobs.c2_2), so this file stays out of the build
 * (build/excluded-sources.txt).
 */
final class UnlaunchedMediaSideEffectCoroutineKinds {
            case 0: {
                ExoPlayer exoPlayer = (ExoPlayer) this.target;
                return new MediaSideEffectCoroutine(this.enabled, exoPlayer, (kotlin.jvm.functions.Function1) this.state, continuation, 0);
            }
            case 0: {
                return ((MediaSideEffectCoroutine) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            case 0: {
                w9.a_2.o(obj);
                ExoPlayer exoPlayer = (ExoPlayer) this.target;
                // When enabled, calls v1(false) and then G0 on the player, then passes false to
                // the state callback.
                if (this.enabled) {
                    ((m5.c0_2) exoPlayer).v1(false);
                    ((c2_2) exoPlayer).G0();
                    ((kotlin.jvm.functions.Function1) this.state).invoke(Boolean.FALSE);
                }
                break;
            }
}
