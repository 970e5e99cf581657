package app.ui3;

import com.mirafen.data.remote.dto.ConversationMediaItemDto;

import f1.p_2;
import f1.w0_2;

import h2.Constraints;

import java.util.List;

import app.call.ui.CallScreenKt;

import kotlin.Unit;

import ng.k_2;
import ng.n_2;
import ng.o;

import r1.q_2;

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
 * Holds four untyped slots and a variant. Each constructor decides which slot gets which value,
 * and invoke casts the slots back by variant. Slot order differs from argument order: for example,
 * variant 1 stores participants in third. Storing a value in the wrong slot only fails at invoke,
 * with a ClassCastException.
 */
public final class DeferredInvoker implements n_2 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int variant;

    /**
     * Despite the parameter names, case 3 writes Float values into the first two holders and
     * Boolean values into the last two.
     */
    public DeferredInvoker(w0_2 isMuted, w0_2 isDeafened, w0_2 isLocallyMuted, w0_2 isLocallyDeafened) {
        this.variant = 3;
        this.first = isMuted;
        this.second = isDeafened;
        this.third = isLocallyMuted;
        this.fourth = isLocallyDeafened;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every case except 3 and 8 expects a non-null Integer as the second argument and ignores
        // its value. Any variant outside 0 to 9 falls through to default.
        switch (this.variant) {
            case 0:
                String channelName = (String) this.first;
                ng.a_2 onJoinCall = (ng.a_2) this.second;
                ng.a_2 onPreVerify = (ng.a_2) this.third;
                q_2 modifier = (q_2) this.fourth;
                p_2 composer = (p_2) obj;
                ((Integer) obj2).getClass();
                Constraints.l(channelName, onJoinCall, onPreVerify, modifier, composer, f1.d_2.b0(1));
                return Unit.a;
            case 1:
                List participants = (List) this.third;
                String accentColorHex = (String) this.first;
                k_2 onParticipantClick = (k_2) this.fourth;
                ng.a_2 onBack = (ng.a_2) this.second;
                p_2 composer2 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b0 = f1.d_2.b0(3073);
                CallScreenKt.TopBar(participants, accentColorHex, onParticipantClick, onBack, composer2, b0);
                return Unit.a;
            case 2:
                String title = (String) this.first;
                ng.a_2 reorderItemsAction = (ng.a_2) this.second;
                q_2 modifier2 = (q_2) this.fourth;
                n1.a_2 icon = (n1.a_2) this.third;
                p_2 composer3 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b02 = f1.d_2.b0(3073);
                CallScreenKt.LabeledCard(title, reorderItemsAction, modifier2, icon, composer3, b02);
                return Unit.a;
            case 3:
                w0_2 isSelfEffectivelyMuted = (w0_2) this.first;
                w0_2 isSelfEffectivelyDeafened = (w0_2) this.second;
                w0_2 remoteMuted = (w0_2) this.third;
                w0_2 remoteDeafened = (w0_2) this.fourth;
                float floatValue = ((Float) obj).floatValue();
                float floatValue2 = ((Float) obj2).floatValue();
                // Positive inputs are clamped to 0, so stored values are never above 0. For
                // example, 5 is stored as 0 and -130 is kept.
                isSelfEffectivelyMuted.setValue(Float.valueOf(floatValue > 0.0f ? 0.0f : floatValue));
                isSelfEffectivelyDeafened.setValue(Float.valueOf(floatValue2 > 0.0f ? 0.0f : floatValue2));
                boolean z = ((Number) isSelfEffectivelyMuted.getValue()).floatValue() < -120.0f;
                boolean z2 = ((Number) isSelfEffectivelyDeafened.getValue()).floatValue() < -120.0f;
                // At most one flag ends up true. When both values are below -120, the larger
                // magnitude wins and a tie goes to remoteMuted. Example: -130 and -125 set
                // remoteMuted, while -119 and -121 set remoteDeafened.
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
                return Unit.a;
            case 4:
                List filteredSyncHistory = (List) this.first;
                List allLocalMediaOptions = (List) this.third;
                ng.a_2 map = (ng.a_2) this.second;
                o onNavigateBack = (o) this.fourth;
                p_2 composer4 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b03 = f1.d_2.b0(1);
                SerialDescriptorFactory.d(filteredSyncHistory, allLocalMediaOptions, map, onNavigateBack, composer4, b03);
                return Unit.a;
            case 5:
                List threadMessages = (List) this.first;
                List replyItems = (List) this.third;
                k_2 onMessageClick = (k_2) this.fourth;
                ng.a_2 onDeleteMulti = (ng.a_2) this.second;
                p_2 composer5 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b04 = f1.d_2.b0(1);
                ChatComposables.PinnedMessageBar(threadMessages, replyItems, onMessageClick, onDeleteMulti, r1.n_2.m, composer5, b04);
                return Unit.a;
            case 6:
                ConversationMediaItemDto media = (ConversationMediaItemDto) this.fourth;
                String contentType = (String) this.first;
                ng.a_2 onDontSave = (ng.a_2) this.second;
                ng.a_2 onDownloadOnly = (ng.a_2) this.third;
                p_2 composer6 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b05 = f1.d_2.b0(1);
                ConversationScreens.MediaItem(media, contentType, onDontSave, onDownloadOnly, composer6, b05);
                return Unit.a;
            case 7:
                String token = (String) this.first;
                ng.a_2 onSuccess = (ng.a_2) this.second;
                ng.a_2 onError = (ng.a_2) this.third;
                GoogleAuthViewModel viewModel = (GoogleAuthViewModel) this.fourth;
                p_2 composer7 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b06 = f1.d_2.b0(1);
                GoogleAuthComposables.GoogleAuthScreen(token, onSuccess, onError, viewModel, composer7, b06);
                return Unit.a;
            case 8:
                String mediaId = (String) this.first;
                String originalMediaId = (String) this.third;
                n_2 onProgress = (n_2) this.fourth;
                MediaCache mediaCache = (MediaCache) this.second;
                ((Long) obj).longValue();
                ((Long) obj2).longValue();
                // A null mediaId falls back to originalMediaId, which may itself be null.
                if (mediaId == null) {
                    mediaId = originalMediaId;
                }
                // The cache is updated before the optional callback runs, so the callback sees the
                // ACTIVE status already recorded.
                mediaCache.updateStatus(mediaId, DownloadState.ACTIVE, (Long) obj, (Long) obj2);
                if (onProgress != null) {
                    onProgress.invoke(obj, obj2);
                }
                return Unit.a;
            case 9:
                String token2 = (String) this.first;
                String snackbarMessage = (String) this.second;
                PrivacyUiState state = (PrivacyUiState) this.third;
                PrivacySettingsViewModel viewModel2 = (PrivacySettingsViewModel) this.fourth;
                p_2 composer8 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b07 = f1.d_2.b0(1);
                DeviceSessionScreens.showPrivacyRule(token2, snackbarMessage, state, viewModel2, composer8, b07);
                return Unit.a;
            default:
                k_2 onNavigateBack2 = (k_2) this.first;
                ng.a_2 onTryAgain = (ng.a_2) this.second;
                ng.a_2 onContinue = (ng.a_2) this.third;
                ConversationListViewModel viewModel3 = (ConversationListViewModel) this.fourth;
                p_2 composer9 = (p_2) obj;
                ((Integer) obj2).getClass();
                int b08 = f1.d_2.b0(1);
                BaseAuthCallback.b(onNavigateBack2, onTryAgain, onContinue, viewModel3, composer9, b08);
                return Unit.a;
        }
    }

    /**
     * Builds variant 2, with title stored in third and modifier in fourth, matching the casts in
     * case 2.
     */
    public DeferredInvoker(String token, ng.a_2 onStateStart, q_2 modifier, n1.a_2 title, int i) {
        this.variant = 2;
        this.first = token;
        this.second = onStateStart;
        this.fourth = modifier;
        this.third = title;
    }

    /**
     * This is the only way to build variants 0, 7, 9 and any variant above 9. The caller must
     * order its arguments to match the casts in the chosen case.
     */
    public DeferredInvoker(Object obj, Object participant, Object obj2, Object obj3, int i, int i2) {
        this.variant = i2;
        this.first = obj;
        this.second = participant;
        this.third = obj2;
        this.fourth = obj3;
    }

    /**
     * Builds variant 8. A null onProgress is allowed because case 8 checks it before the call.
     */
    public DeferredInvoker(MediaCache mediaCache, String mediaId, String originalMediaId, n_2 onProgress) {
        this.variant = 8;
        this.second = mediaCache;
        this.first = mediaId;
        this.third = originalMediaId;
        this.fourth = onProgress;
    }

    /**
     * Builds variant 1, with participants stored in third and onBack in second.
     */
    public DeferredInvoker(List participants, String accentColorHex, k_2 onParticipantClick, ng.a_2 onBack, int i) {
        this.variant = 1;
        this.third = participants;
        this.first = accentColorHex;
        this.fourth = onParticipantClick;
        this.second = onBack;
    }

    public DeferredInvoker(List filteredSyncHistory, List allLocalMediaOptions, ng.a_2 map, o onNavigateBack, int i) {
        this.variant = 4;
        this.first = filteredSyncHistory;
        this.third = allLocalMediaOptions;
        this.second = map;
        this.fourth = onNavigateBack;
    }

    /**
     * Builds variant 5, with onDeleteMulti stored in second and onMessageClick in fourth.
     */
    public DeferredInvoker(List threadMessages, List replyItems, k_2 onMessageClick, ng.a_2 onDeleteMulti, int i) {
        this.variant = 5;
        this.first = threadMessages;
        this.third = replyItems;
        this.second = onDeleteMulti;
        this.fourth = onMessageClick;
    }

    /**
     * Builds variant 6, with media stored in fourth and contentType in first.
     */
    public DeferredInvoker(ConversationMediaItemDto media, String contentType, ng.a_2 onDontSave, ng.a_2 onDownloadOnly, int i) {
        this.variant = 6;
        this.fourth = media;
        this.first = contentType;
        this.second = onDontSave;
        this.third = onDownloadOnly;
    }
}
