/*
 * Handles a tap on an item and branches on isSelected. Case 0 clears or sets the static current
 * attachment id. Case 1 either raises a camera flag or runs the action. The default case hands a
 * single-item id set to a three-argument callback. The dto and onAction slots hold a different
 * type in each case.
 */
package app.linkpreview;

import app.chat.ui.ChatUiHelpers;
import camera.CameraLauncher;
import kotlin.collections.EmptyList;
import com.mirafen.data.remote.dto.AttachmentDto;
import com.mirafen.data.remote.dto.TodoItemDto;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class AttachmentActionCallback implements Function0 {
   public final boolean isSelected;
   public final Object dto;
   public final Object onAction;
   public final int caseIndex;

   public AttachmentActionCallback(boolean isSelected, Object onAction, Object dto, int caseIndex) {
      this.caseIndex = caseIndex;
      this.isSelected = isSelected;
      this.onAction = onAction;
      this.dto = dto;
   }

   @Override
   public final Object invoke() {
      int caseIndex = this.caseIndex;
      Unit unit = Unit.INSTANCE;
      Object dto = this.dto;
      Object onAction = this.onAction;
      boolean isSelected = this.isSelected;
      switch (caseIndex) {
         case 0: {
            Function0 action = (Function0)onAction;
            AttachmentDto attachment = (AttachmentDto)dto;
            // When the item is already selected, the shared id is cleared and the action is not
            // called. Otherwise the action runs first, and this attachment's id is stored after
            // it.
            if(isSelected) {
               AttachmentPlayback.currentAttachmentId.setValue(null);
            } else {
               action.invoke();
               String id = attachment.getId();
               AttachmentPlayback.currentAttachmentId.setValue(id);
            }
            return unit;
         }
         case 1: {
            Function0 action = (Function0)onAction;
            MutableState state = (MutableState)dto;
            // When selected, the flag on the state is set to true and the action is not run.
            if(isSelected) {
               CameraLauncher.setFlag(state, true);
            } else {
               action.invoke();
            }
            return unit;
         }
         default: {
            Function3 callback = (Function3)onAction;
            TodoItemDto item = (TodoItemDto)dto;
            // The same EmptyList instance fills the other side of the callback in both branches.
            EmptyList empty = EmptyList.INSTANCE;
            // Selected items move from the given set to the empty one, others the other way round.
            if(isSelected) {
               callback.invoke(empty, ChatUiHelpers.setOf(item.getId()), null);
            } else {
               callback.invoke(ChatUiHelpers.setOf(item.getId()), empty, null);
            }
            return unit;
         }
      }
   }
}
