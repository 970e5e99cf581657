/*
 * Zero-argument action bound to a MainViewModel. Mode 0 launches a MainViewModelJob with code 6 in
 * the view model's own scope, so the job is cancelled when the view model is cleared. Every other
 * mode clears the pending emoji flow by setting it to null.
 */
package app.di;

import androidx.lifecycle.ViewModelKt;

import app.core.MainViewModel;
import app.core.MainViewModelJob;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ViewModelAction implements Function0 {
    public final int mode;
    public final MainViewModel viewModel;

    public ViewModelAction(MainViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MainViewModel viewModel = this.viewModel;
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainViewModelJob(viewModel, null, 6));
                break;
            case 1:
                // Mode 1 and every other value do the same thing; setting null clears whatever
                // emoji was pending.
                this.viewModel.getPendingEmojiFlow().setValue(null);
                break;
            default:
                this.viewModel.getPendingEmojiFlow().setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
