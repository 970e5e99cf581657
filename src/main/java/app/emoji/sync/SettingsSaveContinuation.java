/*
 * Suspended frame of SettingsRepository.saveDraftSettings. On resumption it saves the result, sets
 * the sign bit of label as the resumption marker and re-enters saveDraftSettings with itself. The
 * repository, key, url, fileName, options and flag fields can carry that method's state across a
 * suspension.
 */
package app.emoji.sync;

import config.Options;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SettingsSaveContinuation extends ContinuationImpl {
    public SettingsRepository repository;
    public String key;
    public String url;
    public String fileName;
    public Options options;
    public boolean flag;
    public Object result;
    public int label;
    public final SettingsRepository owner;

    public SettingsSaveContinuation(SettingsRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.saveDraftSettings(null, null, false, false, null, this);
    }
}
