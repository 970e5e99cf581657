/*
 * An immutable pair of a busy flag and a loaded count, compared by value in equals and hashCode.
 */
package app.chat.ui4;

public final class ChatExportUiState {
    public final boolean busy;
    public final int loaded;

    /**
     * Only bit 0 of i is read: clear gives busy true and set gives busy false, and loaded is
     * always 0. So ChatExportUiState(0) equals new ChatExportUiState(0, true).
     */
    public ChatExportUiState(int i) {
        this(0, (i & 1) == 0);
    }

    public ChatExportUiState(int loaded, boolean busy) {
        this.busy = busy;
        this.loaded = loaded;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChatExportUiState)) {
            return false;
        }
        ChatExportUiState chatExportUiState = (ChatExportUiState) obj;
        if (this.busy != chatExportUiState.busy) {
            return false;
        }
        return this.loaded == chatExportUiState.loaded;
    }

    public final int hashCode() {
        // Uses the Boolean.hashCode values 1231 and 1237; busy true with loaded 3 gives 1231*31+3
        // = 38164.
        return (this.busy ? 1231 : 1237) * 31 + this.loaded;
    }

    public final String toString() {
        return "ChatExportUiState(busy=" + this.busy + ", loaded=" + this.loaded + ")";
    }
}
