package app.settings;

import app.emoji.sync.ThemeMode;
import com.mirafen.data.remote.dto.PeerBirthdayDto;
import com.mirafen.data.remote.dto.UserDto;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * Folds one kind of value into the settings UI state: kind 0 is the theme, 1 a string field, 2 a
 * boolean field, and any other kind a UserDto.
 */
public final class StateUpdater implements FlowCollector {
    public final int kind;
    public final SettingsViewModel this$0;

    public StateUpdater(SettingsViewModel settingsViewModel, int i) {
        this.kind = i;
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ThemeMode themeMode = (ThemeMode) obj;
                MutableStateFlow mutableStateFlow = this.this$0.uiState;
                // Compare-and-set loop. If another writer replaced the state in between, the copy
                // is rebuilt from the fresh value and retried.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    SettingsUiState settingsUiState = (SettingsUiState) value;
                    // In the last copy$default argument, a cleared bit takes the passed value and
                    // a set bit keeps the old one. Here -2 clears only bit 0, the theme.
                    if (mutableStateFlow.compareAndSet(value, SettingsUiState.copy$default(settingsUiState, themeMode, null, null, null, null, null, null, null, null, null, false, false, false, false, false, null, false, false, false, null, null, null, false, null, null, null, false, false, null, null, false, -2))) {
                        return Unit.INSTANCE;
                    }
                }
            case 1:
                String str = (String) obj;
                MutableStateFlow mutableStateFlow2 = this.this$0.uiState;
                while (true) {
                    Object value2 = mutableStateFlow2.getValue();
                    SettingsUiState settingsUiState2 = (SettingsUiState) value2;
                    if (mutableStateFlow2.compareAndSet(value2, SettingsUiState.copy$default(settingsUiState2, null, str, null, null, null, null, null, null, null, null, false, false, false, false, false, null, false, false, false, null, null, null, false, null, null, null, false, false, null, null, false, -3))) {
                        return Unit.INSTANCE;
                    }
                }
            case 2:
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow3 = this.this$0.uiState;
                while (true) {
                    Object value3 = mutableStateFlow3.getValue();
                    SettingsUiState settingsUiState3 = (SettingsUiState) value3;
                    // -2049 is ~2048, so only bit 11, the argument carrying zBooleanValue, is
                    // replaced.
                    if (mutableStateFlow3.compareAndSet(value3, SettingsUiState.copy$default(settingsUiState3, null, null, null, null, null, null, null, null, null, null, false, zBooleanValue, false, false, false, null, false, false, false, null, null, null, false, null, null, null, false, false, null, null, false, -2049))) {
                        return Unit.INSTANCE;
                    }
                }
            default:
                UserDto userDto = (UserDto) obj;
                MutableStateFlow mutableStateFlow4 = this.this$0.uiState;
                while (true) {
                    Object value4 = mutableStateFlow4.getValue();
                    SettingsUiState settingsUiState4 = (SettingsUiState) value4;
                    // Profile fields are taken from the server only when the user arrives for the first time
                    boolean z = settingsUiState4.user == null && userDto != null;
                    PeerBirthdayDto birthday = userDto != null ? userDto.getBirthday() : null;
                    // The name is filled from the server whenever the local name is blank, not
                    // only on first arrival. A null name becomes an empty string.
                    String name = settingsUiState4.name;
                    if (StringsKt.isBlank(name)) {
                        name = userDto != null ? userDto.getName() : null;
                        if (name == null) {
                            name = "";
                        }
                    }
                    String phone;
                    if (z) {
                        phone = userDto.getPhone();
                        if (phone == null) {
                            phone = "";
                        }
                    } else {
                        phone = settingsUiState4.phone;
                    }
                    String about;
                    if (z) {
                        about = userDto.getAbout();
                        if (about == null) {
                            about = "";
                        }
                    } else {
                        about = settingsUiState4.about;
                    }
                    String str2;
                    if (z) {
                        Integer num = birthday != null ? new Integer(birthday.getDay()) : null;
                        // Days, months and years of zero or less are treated as absent and become
                        // an empty string.
                        if (num != null && num.intValue() <= 0) {
                            num = null;
                        }
                        str2 = num != null ? num.toString() : null;
                        if (str2 == null) {
                            str2 = "";
                        }
                    } else {
                        str2 = settingsUiState4.birthdayDay;
                    }
                    String str3;
                    if (z) {
                        Integer num2 = birthday != null ? new Integer(birthday.getMonth()) : null;
                        if (num2 != null && num2.intValue() <= 0) {
                            num2 = null;
                        }
                        str3 = num2 != null ? num2.toString() : null;
                        if (str3 == null) {
                            str3 = "";
                        }
                    } else {
                        str3 = settingsUiState4.birthdayMonth;
                    }
                    String strValueOf3;
                    if (z) {
                        Integer year = birthday != null ? birthday.getYear() : null;
                        if (year != null && year.intValue() <= 0) {
                            year = null;
                        }
                        strValueOf3 = year != null ? year.toString() : "";
                    } else {
                        strValueOf3 = settingsUiState4.birthdayYear;
                    }
                    // A server push setting always wins when present; null keeps the current
                    // value.
                    Boolean pushNotificationsEnabled = userDto != null ? userDto.getPushNotificationsEnabled() : null;
                    boolean zBooleanValue2 = pushNotificationsEnabled != null ? pushNotificationsEnabled.booleanValue() : settingsUiState4.pushEnabled;
                    // -1533 is ~1532, so bits 2 to 8 and bit 10 take user, name, phone, about, the
                    // three birthday fields and push. The user is replaced even when userDto is
                    // null.
                    if (mutableStateFlow4.compareAndSet(value4, SettingsUiState.copy$default(settingsUiState4, null, null, userDto, name, phone, about, str2, str3, strValueOf3, null, zBooleanValue2, false, false, false, false, null, false, false, false, null, null, null, false, null, null, null, false, false, null, null, false, -1533))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
