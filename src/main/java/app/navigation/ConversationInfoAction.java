/*
 * A deferred action for one conversation id whose constructor fixes what invoke does: the
 * NavController constructor sets kind 0 and navigates to conversation_info/<id>, while the
 * MutableState constructor sets kind 1 and stores the id in that state.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import androidx.navigation.NavController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ConversationInfoAction implements Function0 {

	public final int kind;

	public final Object target;

	public final long id;

	public ConversationInfoAction(NavController matcher2, long j) {
		this.kind = 0;
		this.target = matcher2;
		this.id = j;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				((NavController) this.target).navigate("conversation_info/" + this.id);
				return Unit.INSTANCE;
			default:
				((MutableState) this.target).setValue(Long.valueOf(this.id));
				return Unit.INSTANCE;
		}
	}

	public ConversationInfoAction(long j, MutableState mutableState) {
		this.kind = 1;
		this.id = j;
		this.target = mutableState;
	}
}
