/*
 * IOException for a server-reported failure: the detail becomes the message and errorCode keeps
 * the error string.
 */
package app.emoji.sync;

import java.io.IOException;

public final class ServerErrorException extends IOException {
    public final String errorCode;

    public ServerErrorException(String error, String detail) {
        super(detail);
        this.errorCode = error;
    }
}
