/*
 * Packs three click actions into one Function0, and what each field holds depends on caseIndex.
 * Indexes 0 and 1 set firstState to false and secondState to true, then hand an
 * AttachmentActionJob, built with mode 0 or 1, to scope through gj.b0_2.u. Index 2 is set only by
 * the second constructor. It filters the given items, finds the selected one and passes the text,
 * the kept item strings, three flags and an index list to the Function5, then calls onDone.
 */
package app.chat4;

import android.content.Context;

import app.chat.ui3.MediaSaver;
import app.chat2.ToastController;
import com.mirafen.data.remote.dto.AttachmentDto;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;

public final class AttachmentUploadAction implements kotlin.jvm.functions.Function0 {
    public final int caseIndex;
    public final Object scopeOrItems;
    public final androidx.compose.runtime.MutableState firstState;
    public final androidx.compose.runtime.MutableState secondState;
    public final Object repositoryOrCallback;
    public final Object attachmentOrCallback;
    public final Object contextOrState;
    public final Object textOrState;
    public final Object listenerOrState;
    /**
     * Meant for indexes 0 and 1. Any other index sends invoke to the default branch, which casts
     * scope to p1.p_2 and throws ClassCastException.
     */
    public AttachmentUploadAction(lj.c_2 scope, androidx.compose.runtime.MutableState uploadingState, androidx.compose.runtime.MutableState sendingState, MediaSaver repository, AttachmentDto attachment, Context context, String text, ToastController selectionState, int caseIndex) {
        this.caseIndex = caseIndex;
        this.scopeOrItems = scope;
        this.firstState = uploadingState;
        this.secondState = sendingState;
        this.repositoryOrCallback = repository;
        this.attachmentOrCallback = attachment;
        this.contextOrState = context;
        this.textOrState = text;
        this.listenerOrState = selectionState;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                lj.c_2 scope = (lj.c_2) scopeOrItems;
                MediaSaver repository = (MediaSaver) repositoryOrCallback;
                AttachmentDto attachment = (AttachmentDto) attachmentOrCallback;
                Context context = (Context) contextOrState;
                String text = (String) textOrState;
                ToastController selectionState = (ToastController) listenerOrState;
                // Both flags are written before the job is built, and the job receives the
                // secondState object itself, not its current value.
                firstState.setValue(false);
                secondState.setValue(true);
                // Cases 0 and 1 differ only in the last argument given to AttachmentActionJob.
                AttachmentActionJob shareJob = new AttachmentActionJob(repository, attachment, secondState, context, text, selectionState, null, 0);
                gj.b0_2.u(scope, null, null, shareJob, 3);
                break;
            }
            case 1: {
                lj.c_2 scope = (lj.c_2) scopeOrItems;
                MediaSaver repository = (MediaSaver) repositoryOrCallback;
                AttachmentDto attachment = (AttachmentDto) attachmentOrCallback;
                Context context = (Context) contextOrState;
                String text = (String) textOrState;
                ToastController selectionState = (ToastController) listenerOrState;
                firstState.setValue(false);
                secondState.setValue(true);
                AttachmentActionJob saveJob = new AttachmentActionJob(repository, attachment, secondState, context, text, selectionState, null, 1);
                gj.b0_2.u(scope, null, null, saveJob, 3);
                break;
            }
            default: {
                p1.p_2 source = (p1.p_2) scopeOrItems;
                kotlin.jvm.functions.Function5 apply = (kotlin.jvm.functions.Function5) repositoryOrCallback;
                kotlin.jvm.functions.Function0 onDone = (kotlin.jvm.functions.Function0) attachmentOrCallback;
                androidx.compose.runtime.MutableState selectedId = firstState;
                androidx.compose.runtime.MutableState text = secondState;
                androidx.compose.runtime.State flagA = (androidx.compose.runtime.MutableState) contextOrState;
                androidx.compose.runtime.State selectionState = (androidx.compose.runtime.MutableState) textOrState;
                androidx.compose.runtime.State flagB = (androidx.compose.runtime.MutableState) listenerOrState;
                ag.p_2 items = ag.r_2.y1(source);
                ArrayList list = new ArrayList();
                // Keeps only elements whose b field, read as a CharSequence, makes dj.k_2.I0
                // return false. The index search and the string list below both walk this filtered
                // list in the same order.
                for (Object o1 : items) {
                    CharSequence pair = (CharSequence) ((ag.c0_2) o1).b;
                    if (!dj.k_2.I0(pair)) {
                        list.add(o1);
                    }
                }
                Iterator iterator = list.iterator();
                // i counts positions in the filtered list, not in source, so the index found
                // matches the element's slot in list2. With kept a values 4, 7 and 9 and a
                // selectedId of 7, the loop stops at i = 1. With a selectedId of 5 it runs out and
                // i becomes -1.
                int i = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        i = -1;
                        break;
                    }
                    int i2 = ((ag.c0_2) iterator.next()).a;
                    if (i2 == ((Number) selectedId.getValue()).intValue()) {
                        break;
                    }
                    i++;
                }
                Integer integer = i < 0 ? null : Integer.valueOf(i);
                // A missing match (i = -1) falls back to index 0.
                int i3 = integer != null ? integer.intValue() : 0;
                String state = (String) text.getValue();
                Iterable iterable = (Iterable) list;
                ArrayList list2 = new ArrayList(ag.t_2.s0(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // Each kept b must be a String here, even though the filter above only needed
                    // a CharSequence.
                    String obj = (String) ((ag.c0_2) next).b;
                    String z = dj.k_2.h1(obj).toString();
                    list2.add(z);
                }
                boolean value = ((Boolean) flagA.getValue()).booleanValue();
                boolean builder = ((Boolean) selectionState.getValue()).booleanValue();
                // When selectionState holds true, the list is built from i3 through a8.b0_2.W;
                // otherwise ag.z_2.m is passed.
                List createListBuilder = ((Boolean) selectionState.getValue()).booleanValue() ? a8.b0_2.W(Integer.valueOf(i3)) : ag.z_2.m;
                boolean value2 = ((Boolean) flagB.getValue()).booleanValue();
                // apply receives, in this order, the text value, the per-item strings, flagA,
                // selectionState's value, the index list and flagB. onDone runs only after apply
                // returns.
                apply.f(state, (List) list2, value, builder, createListBuilder, value2);
                onDone.invoke();
                break;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Fixes caseIndex at 2. Here firstState and secondState hold the selected id and the text,
     * while contextOrState, textOrState and listenerOrState hold the three Boolean states read in
     * invoke.
     */
    public AttachmentUploadAction(p1.p_2 items, kotlin.jvm.functions.Function5 apply, kotlin.jvm.functions.Function0 onDone, androidx.compose.runtime.MutableState selectedId, androidx.compose.runtime.MutableState text, androidx.compose.runtime.MutableState flagA, androidx.compose.runtime.MutableState selectionState, androidx.compose.runtime.MutableState flagB) {
        this.caseIndex = 2;
        this.scopeOrItems = items;
        this.repositoryOrCallback = apply;
        this.attachmentOrCallback = onDone;
        this.firstState = selectedId;
        this.secondState = text;
        this.contextOrState = flagA;
        this.textOrState = selectionState;
        this.listenerOrState = flagB;
    }
}
