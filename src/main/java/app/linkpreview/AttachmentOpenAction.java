/*
 * Starts or toggles playback of an attachment's URL on the audio controller when invoked, with a
 * display title only for kind 0. Kind 0 takes the title from the attachment: a localized fixed
 * string for voice messages, otherwise the attachment's name, falling back to a second localized
 * fixed string when the name is null.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.AttachmentDto;

import app.chat.ui3.AudioPlayerController;
import app.locale.StringResolver;
import app.locale.StringResources;

import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AttachmentOpenAction implements Function0 {
    public final AttachmentDto attachment;
    public final int kind;
    public final AudioPlayerController opener;

    public AttachmentOpenAction(AudioPlayerController audioPlayerController, AttachmentDto attachmentDto, int kind) {
        this.kind = kind;
        this.opener = audioPlayerController;
        this.attachment = attachmentDto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String resolve;
        Unit unit = Unit.INSTANCE;
        AttachmentDto attachmentDto = this.attachment;
        AudioPlayerController audioPlayerController = this.opener;
        switch (this.kind) {
            case 0:
                String url = attachmentDto.getUrl();
                // The voice check comes first, so a voice attachment gets the voice label even
                // when it has a name.
                if (attachmentDto.isVoice()) {
                    ProvidableCompositionLocal compositionLocal = StringResolver.INSTANCE.getLocalLanguage();
                    resolve = StringResolver.resolve(StringResolver.currentLocale(), "Голосовое");
                } else {
                    resolve = attachmentDto.getName();
                    // Only a null name falls back; an empty name is used as the title as it is.
                    if (resolve == null) {
                        ProvidableCompositionLocal compositionLocal2 = StringResolver.INSTANCE.getLocalLanguage();
                        resolve = StringResolver.resolve(StringResolver.currentLocale(), "Аудио");
                    }
                }
                audioPlayerController.playOrToggle(url, resolve);
                break;
            default:
                // Any other kind passes a null title, so the controller gets the URL alone.
                audioPlayerController.playOrToggle(attachmentDto.getUrl(), null);
                break;
        }
        return unit;
    }
}
