/*
 * Each run works on a fresh copy. invoke calls create, which casts target and state for the mode
 * and builds a new instance, then runs invokeSuspend on that copy right away with Unit. Neither
 * mode has a suspension point, so a run that completes returns Unit. enabled, target and state are
 * fixed at construction and passed unchanged to every copy.
 */
package app.chat.ui3;

import android.content.Context;

import app.navigation.NavigationLambdas;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Runs one of the side effects chosen by mode: mode 1 opens the share picker, and mode 2 loads
 * recent gallery items into state (mode 0, on a player, is in UnlaunchedMediaSideEffectCoroutineKinds.java).
 * When enabled is false, mode 1 does nothing and mode 2 stores ag.z_2.m.
 */
public final class MediaSideEffectCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Gate checked before any work. When false, mode 1 leaves navigation alone and mode 2 skips
     * the media query.
     */
    public final boolean enabled;
    /**
     * A NavController in mode 1 and a Context otherwise. create casts it accordingly, so a wrong
     * type fails there.
     */
    public final Object target;
    /**
     * A MutableState. In mode 1 it holds the Boolean that also gates navigation, and in mode 2 it
     * receives the loaded list or ag.z_2.m.
     */
    public final Object state;
    public final int mode;

    public MediaSideEffectCoroutine(boolean enabled, Object target, Object state, kotlin.coroutines.Continuation completion, int mode) {
        super(2, completion);
        this.mode = mode;
        this.enabled = enabled;
        this.target = target;
        this.state = state;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Any mode other than 1 produces a mode-2 copy, so every run handled by the default branch
        // loads gallery items.
        switch (this.mode) {
            case 1: {
                androidx.navigation.NavController matcher = (androidx.navigation.NavController) this.target;
                return new MediaSideEffectCoroutine(this.enabled, matcher, (androidx.compose.runtime.MutableState) this.state, continuation, 1);
            }
            default: {
                Context context = (Context) this.target;
                return new MediaSideEffectCoroutine(this.enabled, context, (androidx.compose.runtime.MutableState) this.state, continuation, 2);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (this.mode) {
            case 1: {
                return ((MediaSideEffectCoroutine) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((MediaSideEffectCoroutine) create(obj, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (this.mode) {
            case 1: {
                kotlin.ResultKt.throwOnFailure(obj);
                androidx.navigation.NavController matcher = (androidx.navigation.NavController) this.target;
                // Both conditions must hold. A null state value would fail when unboxed to
                // boolean.
                if (this.enabled && ((Boolean) ((androidx.compose.runtime.MutableState) this.state).getValue()).booleanValue()) {
                    String route;
                    // With no current entry or no destination, route stays null, the route check
                    // below is skipped, and the share picker opens.
                    androidx.navigation.NavBackStackEntry entry = matcher.getCurrentBackStackEntry();
                    androidx.navigation.NavDestination destination = entry != null ? entry.getDestination() : null;
                    if (destination == null) {
                        route = null;
                    } else {
                        route = destination.getRoute();
                    }
                    // Already on one of these screens: stay there
                    if (route != null) {
                        switch (route) {
                            case "share_picker":
                                return unit;
                            case "new_chat":
                                return unit;
                            case "login":
                                return unit;
                            case "google_auth?url={url}":
                                return unit;
                            default:
                                break;
                        }
                    }
                    // Any other route, including a route this switch does not list, leads to
                    // navigation to "share_picker".
                    matcher.navigate("share_picker", (kotlin.jvm.functions.Function1) new NavigationLambdas(3));
                }
                break;
            }
            default: {
                kotlin.ResultKt.throwOnFailure(obj);
                androidx.compose.runtime.MutableState state = (androidx.compose.runtime.MutableState) this.state;
                // state receives this value when enabled is false, and also when the query throws,
                // because empty is only replaced after a successful query.
                Object empty = ag.z_2.m;
                if (this.enabled) {
                    Context context = (Context) this.target;
                    // The initial capacity of 24 matches the item cap applied in the loop below.
                    ArrayList<Uri> list = new ArrayList<>(24);

                    // Both branches yield the same URI, so the SDK level does not change which
                    // table is queried.
                    Uri uri = Build.VERSION.SDK_INT >= 29
                            ? MediaStore.Files.getContentUri("external")
                            : MediaStore.Files.getContentUri("external");
                    String[] selection2 = new String[]{"_id", "media_type"};
                    try {
                        // Asks for images (media_type 1) and videos (media_type 3), newest first
                        // by date_added. Only the id and type columns are read.
                        Cursor cursor = context.getContentResolver().query(uri, selection2, "media_type=1 OR media_type=3", null, "date_added DESC");
                        // A null cursor still stores the empty ArrayList, not ag.z_2.m, because
                        // empty is reassigned to list after this block.
                        if (cursor != null) {
                            try {
                                int idIndex = cursor.getColumnIndexOrThrow("_id");
                                int typeIndex = cursor.getColumnIndexOrThrow("media_type");
                                int added = 0;

                                // moveToNext runs before the count test, so the loop ends at the
                                // last row or once 24 URIs are collected. For example, 30 matching
                                // rows give 24 URIs in date order.
                                while (cursor.moveToNext() && added < 24) {
                                    long id = cursor.getLong(idIndex);
                                    int type = cursor.getInt(typeIndex);
                                    // Type 3 rows get the video base URI and all other rows the
                                    // image base URI. The row id is appended to form each item
                                    // URI.
                                    Uri baseUri = (type == 3) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                    list.add(ContentUris.withAppendedId(baseUri, id));
                                    added++;
                                }
                            } catch (Throwable th) {
                                // On failure the cursor and the throwable go to
                                // kotlin.io.CloseableKt.closeFinally before rethrowing. The outer
                                // catch only handles Exception, so an Error still escapes the
                                // coroutine.
                                kotlin.io.CloseableKt.closeFinally(cursor, th);
                                throw th;
                            }
                            cursor.close();
                        }
                        empty = list;
                    } catch (Exception e) {
                        // keep the empty list when the media query fails
                    }
                }
                // state is written exactly once per mode-2 run, after the query finishes or is
                // skipped.
                state.setValue(empty);
                break;
            }
        }
        return unit;
    }
}
