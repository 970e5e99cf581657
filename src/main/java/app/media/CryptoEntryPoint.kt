package app.media

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

// доступ к хранилищу ключей из кода без инъекции
@EntryPoint
@InstallIn(SingletonComponent::class)
interface CryptoEntryPoint {
    /**
     * Lets code without injection fetch the store from the singleton component.
     */
    fun crypto(): LocalEncryptedStore

    /** The media viewer's save action and cache. */
    fun mediaActions(): app.chat.ui3.MediaActions

    fun mediaCache(): app.emoji.sync.MediaCache
}
