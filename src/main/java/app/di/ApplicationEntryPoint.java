/*
 * Empty entry point installed in the singleton component for the application class.
 * SingletonComponentBase implements it.
 */
package app.di;

import com.mirafen.MiraFen;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = MiraFen.class)
@GeneratedEntryPoint
public interface ApplicationEntryPoint {
}
