package app.view;

import android.view.View;

import app.di.ViewComponentImpl;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;

import java.util.Objects;

/**
 * Builds the component of one view; views inject nothing, so it holds no bindings.
 */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    public View view;

    @Override
    public ViewComponentBuilder view(View view) {
        this.view = Objects.requireNonNull(view);
        return this;
    }

    @Override
    public ViewComponent build() {
        return new ViewComponentImpl();
    }
}
