/*
 * Empty entry point installed in the activity component for the main activity.
 * ActivityComponentBase implements it, so every ActivityComponentImpl carries it.
 */
package app.di;

import com.mirafen.MainActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = MainActivity.class)
@GeneratedEntryPoint
public interface MainActivityEntryPoint {
}
