/*
 * Empty Hilt entry point that is installed in the singleton component and tied to
 * CallActionReceiver. It declares no accessor methods of its own.
 */
package app.call;

import com.mirafen.call.CallActionReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
@OriginatingElement(topLevelClass = CallActionReceiver.class)
public interface CallActionEntryPoint {}
