/*
 * Packs eleven unrelated deferred calls into one Function2, chosen by the variant field. Each
 * constructor stores up to four values in the slots first to fourth and fixes the variant. invoke
 * then casts those slots back and passes them on. Most variants cast obj to p_2, require obj2 to
 * be a non-null Integer, and call one composable-style function with the value from f1.d_2.b0.
 * Variant 3 turns two float levels into four MutableState updates. Variant 8 forwards Long
 * progress values into a MediaCache. The slot each constructor writes must match the cast in its
 * case, or invoke throws ClassCastException.
 */
package app.ui3;

import com.mirafen.data.remote.dto.ConversationMediaItemDto;

import f1.p_2;
import androidx.compose.runtime.MutableState;

import h2.Constraints;

import java.util.List;

import app.call.ui.CallScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.Modifier;

import app.chat.ui4.ConversationScreens;

import app.settings.actions.GoogleAuthComposables;
import app.settings.actions.GoogleAuthViewModel;

import app.emoji.sync.DownloadState;
import app.emoji.sync.MediaCache;

import app.settings.DeviceSessionScreens;
import app.settings.PrivacySettingsViewModel;
import app.settings.PrivacyUiState;

import app.chat5.ConversationListViewModel;

import app.chat.message.ChatComposables;

import cl.SerialDescriptorFactory;

import w2.BaseAuthCallback;

/**
 * Variants 0, 7, 9 and any value above 9 are reachable only through the six-argument constructor,
 * which takes the variant as its last parameter.
 */
public final class DeferredInvoker implements Function2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Fixed at construction. It selects the switch case, and any value not matched by cases 0–9
     * runs the default branch.
     */
    public final int variant;

    public DeferredInvoker(MutableState isMuted, MutableState isDeafened, MutableState isLocallyMuted, MutableState isLocallyDeafened) {
        this.variant = 3;
        this.first = isMuted;
        this.second = isDeafened;
        this.third = isLocallyMuted;
        this.fourth = isLocallyDeafened;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                String channelName = (String) this.first;
                kotlin.jvm.functions.Function0 onJoinCall = (kotlin.jvm.functions.Function0) this.second;
                kotlin.jvm.functions.Function0 onPreVerify = (kotlin.jvm.functions.Function0) this.third;
                Modifier modifier = (Modifier) this.fourth;
                p_2 composer = (p_2) obj;
                ((Integer) obj2).getClass();
                Constraints.l(channelName, onJoinCall, onPreVerify, modifier, composer, f1.d_2.b0(1));
                return Unit.INSTANCE;
            case 1:
                List participants = (List) this.third;
                String accentColorHex = (String) this.first;
                Function1 onParticipantClick = (Function1) this.fourth;
                kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) this.second;
                p_2 composer2 = (p_2) obj;
                ((Integer) obj2).getClass();
                // Variants 1 and 2 pass 3073 to b0, while every other composable variant passes 1.
                int b0 = f1.d_2.b0(3073);
                CallScreenKt.TopBar(participants, accentColorHex, onParticipantClick, onBack, composer2, b0);
                return Unit.INSTANCE;
            case 2:
                String title = (String) this.first;
                kotlin.jvm.functions.Function0 reorderItemsAction = (kotlin.jvm.functions.Function0) this.second;
                Modifier modifier2 = (Modifier) this.fourth;
                n1.a_2 icon = (n1.a_2) this.third;
                p_2 composer3 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b02 = f1.d_2.b0(3073);
                CallScreenKt.LabeledCard(title, reorderItemsAction, modifier2, icon, composer3, b02);
                return Unit.INSTANCE;
            case 3:
                // Here invoke receives two Float values rather than a p_2 and an Integer.
                MutableState isSelfEffectivelyMuted = (MutableState) this.first;
                MutableState isSelfEffectivelyDeafened = (MutableState) this.second;
                MutableState remoteMuted = (MutableState) this.third;
                MutableState remoteDeafened = (MutableState) this.fourth;
                float floatValue = ((Float) obj).floatValue();
                float floatValue2 = ((Float) obj2).floatValue();
                // Positive inputs are clamped to 0. For example, 5.0 is stored as 0.0, so only
                // values of 0 or below reach the state.
                isSelfEffectivelyMuted.setValue(Float.valueOf(floatValue > 0.0f ? 0.0f : floatValue));
                isSelfEffectivelyDeafened.setValue(Float.valueOf(floatValue2 > 0.0f ? 0.0f : floatValue2));
                // Values are read back from the states just set, so the threshold test sees the
                // clamped numbers. Only values strictly below -120 count.
                boolean z = ((Number) isSelfEffectivelyMuted.getValue()).floatValue() < -120.0f;
                boolean z2 = ((Number) isSelfEffectivelyDeafened.getValue()).floatValue() < -120.0f;
                // When both levels are below -120, the one with the larger magnitude wins, and a
                // tie favours remoteMuted. For example, -130 and -125 set remoteMuted true and
                // remoteDeafened false. Each branch leaves at most one of the two flags true.
                if (z && z2) {
                    if (Math.abs(((Number) isSelfEffectivelyMuted.getValue()).floatValue()) >= Math.abs(((Number) isSelfEffectivelyDeafened.getValue()).floatValue())) {
                        remoteMuted.setValue(Boolean.TRUE);
                        remoteDeafened.setValue(Boolean.FALSE);
                    } else {
                        remoteDeafened.setValue(Boolean.TRUE);
                        remoteMuted.setValue(Boolean.FALSE);
                    }
                } else if (z) {
                    remoteMuted.setValue(Boolean.TRUE);
                    remoteDeafened.setValue(Boolean.FALSE);
                } else if (z2) {
                    remoteDeafened.setValue(Boolean.TRUE);
                    remoteMuted.setValue(Boolean.FALSE);
                } else {
                    remoteMuted.setValue(Boolean.FALSE);
                    remoteDeafened.setValue(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            case 4:
                List filteredSyncHistory = (List) this.first;
                List allLocalMediaOptions = (List) this.third;
                kotlin.jvm.functions.Function0 map = (kotlin.jvm.functions.Function0) this.second;
                Function3 onNavigateBack = (Function3) this.fourth;
                p_2 composer4 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b03 = f1.d_2.b0(1);
                SerialDescriptorFactory.d(filteredSyncHistory, allLocalMediaOptions, map, onNavigateBack, composer4, b03);
                return Unit.INSTANCE;
            case 5:
                List threadMessages = (List) this.first;
                List replyItems = (List) this.third;
                Function1 onMessageClick = (Function1) this.fourth;
                kotlin.jvm.functions.Function0 onDeleteMulti = (kotlin.jvm.functions.Function0) this.second;
                p_2 composer5 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b04 = f1.d_2.b0(1);
                ChatComposables.PinnedMessageBar(threadMessages, replyItems, onMessageClick, onDeleteMulti, r1.n_2.m, composer5, b04);
                return Unit.INSTANCE;
            case 6:
                ConversationMediaItemDto media = (ConversationMediaItemDto) this.fourth;
                String contentType = (String) this.first;
                kotlin.jvm.functions.Function0 onDontSave = (kotlin.jvm.functions.Function0) this.second;
                kotlin.jvm.functions.Function0 onDownloadOnly = (kotlin.jvm.functions.Function0) this.third;
                p_2 composer6 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b05 = f1.d_2.b0(1);
                ConversationScreens.MediaItem(media, contentType, onDontSave, onDownloadOnly, composer6, b05);
                return Unit.INSTANCE;
            case 7:
                String token = (String) this.first;
                kotlin.jvm.functions.Function0 onSuccess = (kotlin.jvm.functions.Function0) this.second;
                kotlin.jvm.functions.Function0 onError = (kotlin.jvm.functions.Function0) this.third;
                GoogleAuthViewModel viewModel = (GoogleAuthViewModel) this.fourth;
                p_2 composer7 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b06 = f1.d_2.b0(1);
                GoogleAuthComposables.GoogleAuthScreen(token, onSuccess, onError, viewModel, composer7, b06);
                return Unit.INSTANCE;
            case 8:
                String mediaId = (String) this.first;
                String originalMediaId = (String) this.third;
                Function2 onProgress = (Function2) this.fourth;
                MediaCache mediaCache = (MediaCache) this.second;
                ((Long) obj).longValue();
                ((Long) obj2).longValue();
                // A null mediaId falls back to originalMediaId, so the status update is keyed by
                // whichever is present.
                if (mediaId == null) {
                    mediaId = originalMediaId;
                }
                mediaCache.updateStatus(mediaId, DownloadState.ACTIVE, (Long) obj, (Long) obj2);
                // The progress callback is optional. The cache is updated even when it is null.
                if (onProgress != null) {
                    onProgress.invoke(obj, obj2);
                }
                return Unit.INSTANCE;
            case 9:
                String token2 = (String) this.first;
                String snackbarMessage = (String) this.second;
                PrivacyUiState state = (PrivacyUiState) this.third;
                PrivacySettingsViewModel viewModel2 = (PrivacySettingsViewModel) this.fourth;
                p_2 composer8 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b07 = f1.d_2.b0(1);
                DeviceSessionScreens.showPrivacyRule(token2, snackbarMessage, state, viewModel2, composer8, b07);
                return Unit.INSTANCE;
            // Reached for any variant not in 0–9. It treats first as Function1 and the other three
            // slots as two Function0 values and a ConversationListViewModel.
            default:
                Function1 onNavigateBack2 = (Function1) this.first;
                kotlin.jvm.functions.Function0 onTryAgain = (kotlin.jvm.functions.Function0) this.second;
                kotlin.jvm.functions.Function0 onContinue = (kotlin.jvm.functions.Function0) this.third;
                ConversationListViewModel viewModel3 = (ConversationListViewModel) this.fourth;
                p_2 composer9 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b08 = f1.d_2.b0(1);
                BaseAuthCallback.b(onNavigateBack2, onTryAgain, onContinue, viewModel3, composer9, b08);
                return Unit.INSTANCE;
        }
    }

    /**
     * Stores modifier in fourth and title in third, matching the casts in case 2.
     */
    public DeferredInvoker(String token, kotlin.jvm.functions.Function0 onStateStart, Modifier modifier, n1.a_2 title, int i) {
        this.variant = 2;
        this.first = token;
        this.second = onStateStart;
        this.fourth = modifier;
        this.third = title;
    }

    /**
     * The only constructor that takes the variant from its caller. The four objects are stored in
     * parameter order, so the caller must supply the types the chosen case casts to.
     */
    public DeferredInvoker(Object obj, Object participant, Object obj2, Object obj3, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = participant;
        this.third = obj2;
        this.fourth = obj3;
    }

    public DeferredInvoker(MediaCache mediaCache, String mediaId, String originalMediaId, Function2 onProgress) {
        this.variant = 8;
        this.second = mediaCache;
        this.first = mediaId;
        this.third = originalMediaId;
        this.fourth = onProgress;
    }

    /**
     * Parameters are not stored in order: participants go to third and accentColorHex to first,
     * which is where case 1 reads them.
     */
    public DeferredInvoker(List participants, String accentColorHex, Function1 onParticipantClick, kotlin.jvm.functions.Function0 onBack, int i) {
        this.variant = 1;
        this.third = participants;
        this.first = accentColorHex;
        this.fourth = onParticipantClick;
        this.second = onBack;
    }

    public DeferredInvoker(List filteredSyncHistory, List allLocalMediaOptions, kotlin.jvm.functions.Function0 map, Function3 onNavigateBack, int i) {
        this.variant = 4;
        this.first = filteredSyncHistory;
        this.third = allLocalMediaOptions;
        this.second = map;
        this.fourth = onNavigateBack;
    }

    /**
     * onDeleteMulti goes to second and onMessageClick to fourth, matching the casts in case 5.
     */
    public DeferredInvoker(List threadMessages, List replyItems, Function1 onMessageClick, kotlin.jvm.functions.Function0 onDeleteMulti, int i) {
        this.variant = 5;
        this.first = threadMessages;
        this.third = replyItems;
        this.second = onDeleteMulti;
        this.fourth = onMessageClick;
    }

    /**
     * media is stored in fourth and contentType in first, because case 6 reads them from those
     * slots.
     */
    public DeferredInvoker(ConversationMediaItemDto media, String contentType, kotlin.jvm.functions.Function0 onDontSave, kotlin.jvm.functions.Function0 onDownloadOnly, int i) {
        this.variant = 6;
        this.fourth = media;
        this.first = contentType;
        this.second = onDontSave;
        this.third = onDownloadOnly;
    }
}
