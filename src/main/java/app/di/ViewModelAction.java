package app.di;

import androidx.lifecycle.t0_2;

import app.core.MainViewModel;
import app.core.MainViewModelJob;

import kotlin.Unit;

public final class ViewModelAction implements ng.a_2 {
    public final int mode;
    public final MainViewModel viewModel;

    public ViewModelAction(MainViewModel viewModel, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        // Mode 0 launches a job in the view model's own coroutine scope. Mode 1 and every other
        // mode both clear pendingEmojiFlow.
        switch (this.mode) {
            case 0:
                MainViewModel viewModel = this.viewModel;
                gj.b0_2.u(t0_2.j(viewModel), null, null, new MainViewModelJob(viewModel, null, 6), 3);
                break;
            case 1:
                this.viewModel.pendingEmojiFlow.setValue(null);
                break;
            default:
                this.viewModel.pendingEmojiFlow.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
