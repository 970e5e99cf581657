package di

import javax.inject.Provider

/**
 * The singleton component as the bubble reads it (EntryPointAccessors): [provider] gives the bubble's
 * attachment loader (downloads.AttachmentLoader).
 */
interface AppComponent {
    val provider: Provider<*>
}
