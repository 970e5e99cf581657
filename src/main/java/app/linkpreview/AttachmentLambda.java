/*
 * Re-invokes one of two composables with the arguments captured at construction, as a Function2
 * that takes a Composer and a changed mask. Each constructor fixes its case. The constructor
 * taking an AttachmentDto draws an attachment item, and the one taking strings draws a link row.
 */
package app.linkpreview;

import com.mirafen.data.remote.dto.AttachmentDto;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;
import app.support.UiHelpers;

public final class AttachmentLambda implements Function2 {
   public final Object attachment;
   public final String url;
   public final Object onClick;
   public final Object onLongClick;
   public final boolean isSelected;
   public final int changedFlags;
   public final int caseIndex;

   public AttachmentLambda(AttachmentDto attachment, String url, boolean isSelected, Function0 onClick, Function0 onLongClick, int changedFlags) {
      this.caseIndex = 1;
      this.attachment = attachment;
      this.url = url;
      this.isSelected = isSelected;
      this.onClick = onClick;
      this.onLongClick = onLongClick;
      this.changedFlags = changedFlags;
   }

   /**
    * Builds case 0 and reuses the attachment, onClick and onLongClick slots for the name, the
    * detail and the trailing content. invoke casts them back under those roles.
    */
   public AttachmentLambda(String url, String attachment, String onClick, boolean isSelected, Function2 onLongClick, int changedFlags) {
      this.caseIndex = 0;
      this.url = url;
      this.attachment = attachment;
      this.onClick = onClick;
      this.isSelected = isSelected;
      this.onLongClick = onLongClick;
      this.changedFlags = changedFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changed) {
      switch (this.caseIndex) {
         case 0: {
            String name = (String)this.attachment;
            String detail = (String)this.onClick;
            Function2 trailing = (Function2)this.onLongClick;
            Composer composer = (Composer)composerArg;
            ((Number)changed).intValue();
            // The low bit is always set before the mask goes through computeChangedFlags; for
            // example, a captured 6 becomes 7.
            int flags = ComposerUtils.computeChangedFlags(this.changedFlags | 1);
            LinkRowKt.drawLinkRow(this.url, name, detail, this.isSelected, trailing, composer, flags);
            break;
         }
         default: {
            AttachmentDto attachment = (AttachmentDto)this.attachment;
            Function0 onClick = (Function0)this.onClick;
            Function0 onLongClick = (Function0)this.onLongClick;
            Composer composer = (Composer)composerArg;
            ((Number)changed).intValue();
            int flags = ComposerUtils.computeChangedFlags(this.changedFlags | 1);
            UiHelpers.AttachmentItem(attachment, this.url, this.isSelected, onClick, onLongClick, composer, flags);
            break;
         }
      }
      return Unit.INSTANCE;
   }
}
