/*
 * Receives emitted values and folds each one into SettingsViewModel's uiState, with kind choosing
 * what changes. Kind 0 takes a ThemeMode, kind 1 a locale string and kind 2 the sounds flag. Any
 * other kind takes a UserDto, whose profile fills the user, name, phone, about, birthday and push
 * fields under separate rules. Every branch repeats read, copy and compareAndSet until its copy is
 * stored. It then returns Unit without suspending, so callers never see this collector pause.
 */
package app.settings;

import app.emoji.sync.ThemeMode;
import com.mirafen.data.remote.dto.PeerBirthdayDto;
import com.mirafen.data.remote.dto.UserDto;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class StateUpdater implements FlowCollector {
    public final int kind;
    public final SettingsViewModel this$0;

    public StateUpdater(SettingsViewModel settingsViewModel, int i) {
        this.kind = i;
        this.this$0 = settingsViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Each branch casts obj to the type its kind expects; an emission of another type fails
        // with ClassCastException.
        switch (this.kind) {
            case 0:
                ThemeMode themeMode = (ThemeMode) obj;
                // getUiState is read on each emission rather than kept in the collector.
                MutableStateFlow mutableStateFlow = this.this$0.getUiState();
                // If another writer changes uiState between getValue and compareAndSet, the swap
                // fails and the loop rebuilds the copy from the newer state, so that writer's
                // fields are not overwritten with stale ones.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    SettingsUiState settingsUiState = (SettingsUiState) value;
                    // Only the theme takes the passed value; every other field keeps the old one.
                    if (mutableStateFlow.compareAndSet(value, settingsUiState.copy(themeMode, settingsUiState.getLocale(), settingsUiState.getUser(), settingsUiState.getName(), settingsUiState.getPhone(), settingsUiState.getAbout(), settingsUiState.getBirthdayDay(), settingsUiState.getBirthdayMonth(), settingsUiState.getBirthdayYear(), settingsUiState.getAvatarUri(), settingsUiState.getPushEnabled(), settingsUiState.getSoundsEnabled(), settingsUiState.getSaving(), settingsUiState.getLoggingOut(), settingsUiState.getCheckingUpdate(), settingsUiState.getError(), settingsUiState.getLoggedOut(), settingsUiState.getSystemNotificationsOk(), settingsUiState.getFullScreenIntentOk(), settingsUiState.getBatteryUnrestricted(), settingsUiState.getCurrentPassword(), settingsUiState.getNewPassword(), settingsUiState.getNewPasswordConfirm(), settingsUiState.getChangingPassword(), settingsUiState.getNewEmail(), settingsUiState.getEmailChangePassword(), settingsUiState.getEmailChangeCode(), settingsUiState.getEmailChangePending(), settingsUiState.getEmailChangeLoading(), settingsUiState.getDeletePassword(), settingsUiState.getDeleteConfirmation(), settingsUiState.getDeletingAccount()))) {
                        return Unit.INSTANCE;
                    }
                }
            case 1:
                String str = (String) obj;
                MutableStateFlow mutableStateFlow2 = this.this$0.getUiState();
                while (true) {
                    Object value2 = mutableStateFlow2.getValue();
                    SettingsUiState settingsUiState2 = (SettingsUiState) value2;
                    // Only the locale argument takes str; the theme and all other fields keep
                    // their current values.
                    if (mutableStateFlow2.compareAndSet(value2, settingsUiState2.copy(settingsUiState2.getThemeMode(), str, settingsUiState2.getUser(), settingsUiState2.getName(), settingsUiState2.getPhone(), settingsUiState2.getAbout(), settingsUiState2.getBirthdayDay(), settingsUiState2.getBirthdayMonth(), settingsUiState2.getBirthdayYear(), settingsUiState2.getAvatarUri(), settingsUiState2.getPushEnabled(), settingsUiState2.getSoundsEnabled(), settingsUiState2.getSaving(), settingsUiState2.getLoggingOut(), settingsUiState2.getCheckingUpdate(), settingsUiState2.getError(), settingsUiState2.getLoggedOut(), settingsUiState2.getSystemNotificationsOk(), settingsUiState2.getFullScreenIntentOk(), settingsUiState2.getBatteryUnrestricted(), settingsUiState2.getCurrentPassword(), settingsUiState2.getNewPassword(), settingsUiState2.getNewPasswordConfirm(), settingsUiState2.getChangingPassword(), settingsUiState2.getNewEmail(), settingsUiState2.getEmailChangePassword(), settingsUiState2.getEmailChangeCode(), settingsUiState2.getEmailChangePending(), settingsUiState2.getEmailChangeLoading(), settingsUiState2.getDeletePassword(), settingsUiState2.getDeleteConfirmation(), settingsUiState2.getDeletingAccount()))) {
                        return Unit.INSTANCE;
                    }
                }
            case 2:
                // The emitted value must be a Boolean; it is unboxed once, outside the retry loop,
                // so every retry writes the same flag.
                boolean zBooleanValue = ((Boolean) obj).booleanValue();
                MutableStateFlow mutableStateFlow3 = this.this$0.getUiState();
                while (true) {
                    Object value3 = mutableStateFlow3.getValue();
                    SettingsUiState settingsUiState3 = (SettingsUiState) value3;
                    // Only soundsEnabled, the argument carrying zBooleanValue, is replaced.
                    if (mutableStateFlow3.compareAndSet(value3, settingsUiState3.copy(settingsUiState3.getThemeMode(), settingsUiState3.getLocale(), settingsUiState3.getUser(), settingsUiState3.getName(), settingsUiState3.getPhone(), settingsUiState3.getAbout(), settingsUiState3.getBirthdayDay(), settingsUiState3.getBirthdayMonth(), settingsUiState3.getBirthdayYear(), settingsUiState3.getAvatarUri(), settingsUiState3.getPushEnabled(), zBooleanValue, settingsUiState3.getSaving(), settingsUiState3.getLoggingOut(), settingsUiState3.getCheckingUpdate(), settingsUiState3.getError(), settingsUiState3.getLoggedOut(), settingsUiState3.getSystemNotificationsOk(), settingsUiState3.getFullScreenIntentOk(), settingsUiState3.getBatteryUnrestricted(), settingsUiState3.getCurrentPassword(), settingsUiState3.getNewPassword(), settingsUiState3.getNewPasswordConfirm(), settingsUiState3.getChangingPassword(), settingsUiState3.getNewEmail(), settingsUiState3.getEmailChangePassword(), settingsUiState3.getEmailChangeCode(), settingsUiState3.getEmailChangePending(), settingsUiState3.getEmailChangeLoading(), settingsUiState3.getDeletePassword(), settingsUiState3.getDeleteConfirmation(), settingsUiState3.getDeletingAccount()))) {
                        return Unit.INSTANCE;
                    }
                }
            default:
                // A null UserDto is accepted; every later read of it is guarded except inside the
                // z branches, which z itself protects.
                UserDto userDto = (UserDto) obj;
                MutableStateFlow mutableStateFlow4 = this.this$0.getUiState();
                while (true) {
                    Object value4 = mutableStateFlow4.getValue();
                    SettingsUiState settingsUiState4 = (SettingsUiState) value4;
                    // Profile fields are taken from the server only when the user arrives for the first time
                    boolean z = settingsUiState4.getUser() == null && userDto != null;
                    // birthday is read outside the z checks but is used only inside them.
                    PeerBirthdayDto birthday = userDto != null ? userDto.getBirthday() : null;
                    // Name follows its own rule, independent of z: whenever the current name is
                    // blank, it is refilled from the DTO. For example, "  " with a DTO name of
                    // "Ann" gives "Ann", and a null DTO or a null name gives "".
                    String name = settingsUiState4.getName();
                    if (StringsKt.isBlank(name)) {
                        name = userDto != null ? userDto.getName() : null;
                        if (name == null) {
                            name = "";
                        }
                    }
                    String phone;
                    if (z) {
                        // userDto is non-null here because z requires it; a null phone becomes an
                        // empty string.
                        phone = userDto.getPhone();
                        if (phone == null) {
                            phone = "";
                        }
                    } else {
                        // Without z the current phone is kept, even when the DTO carries a
                        // different one.
                        phone = settingsUiState4.getPhone();
                    }
                    String about;
                    if (z) {
                        about = userDto.getAbout();
                        if (about == null) {
                            about = "";
                        }
                    } else {
                        about = settingsUiState4.getAbout();
                    }
                    String str2;
                    if (z) {
                        // A day of zero or below counts as missing, so a day of 0 gives "", a day
                        // of 15 gives "15", and no birthday also gives "".
                        Integer num = birthday != null ? new Integer(birthday.getDay()) : null;
                        if (num != null && num.intValue() <= 0) {
                            num = null;
                        }
                        str2 = num != null ? num.toString() : null;
                        if (str2 == null) {
                            str2 = "";
                        }
                    } else {
                        str2 = settingsUiState4.getBirthdayDay();
                    }
                    String str3;
                    if (z) {
                        // Same rule as the day: a month of 0 gives "", and 7 gives "7".
                        Integer num2 = birthday != null ? new Integer(birthday.getMonth()) : null;
                        if (num2 != null && num2.intValue() <= 0) {
                            num2 = null;
                        }
                        str3 = num2 != null ? num2.toString() : null;
                        if (str3 == null) {
                            str3 = "";
                        }
                    } else {
                        str3 = settingsUiState4.getBirthdayMonth();
                    }
                    String strValueOf3;
                    if (z) {
                        // The year arrives as an Integer instead of being boxed here; no birthday,
                        // a null year or a year of 0 or below all give "".
                        Integer year = birthday != null ? birthday.getYear() : null;
                        if (year != null && year.intValue() <= 0) {
                            year = null;
                        }
                        strValueOf3 = year != null ? year.toString() : "";
                    } else {
                        strValueOf3 = settingsUiState4.getBirthdayYear();
                    }
                    // Push is taken from the DTO whenever it supplies a value, even after the
                    // first user has been stored; a null DTO or a null flag keeps the current
                    // setting.
                    Boolean pushNotificationsEnabled = userDto != null ? userDto.getPushNotificationsEnabled() : null;
                    boolean zBooleanValue2 = pushNotificationsEnabled != null ? pushNotificationsEnabled.booleanValue() : settingsUiState4.getPushEnabled();
                    // User, name, phone, about, the three birthday fields and push are replaced;
                    // the rest keep the old values. The user is replaced even when userDto is
                    // null.
                    if (mutableStateFlow4.compareAndSet(value4, settingsUiState4.copy(settingsUiState4.getThemeMode(), settingsUiState4.getLocale(), userDto, name, phone, about, str2, str3, strValueOf3, settingsUiState4.getAvatarUri(), zBooleanValue2, settingsUiState4.getSoundsEnabled(), settingsUiState4.getSaving(), settingsUiState4.getLoggingOut(), settingsUiState4.getCheckingUpdate(), settingsUiState4.getError(), settingsUiState4.getLoggedOut(), settingsUiState4.getSystemNotificationsOk(), settingsUiState4.getFullScreenIntentOk(), settingsUiState4.getBatteryUnrestricted(), settingsUiState4.getCurrentPassword(), settingsUiState4.getNewPassword(), settingsUiState4.getNewPasswordConfirm(), settingsUiState4.getChangingPassword(), settingsUiState4.getNewEmail(), settingsUiState4.getEmailChangePassword(), settingsUiState4.getEmailChangeCode(), settingsUiState4.getEmailChangePending(), settingsUiState4.getEmailChangeLoading(), settingsUiState4.getDeletePassword(), settingsUiState4.getDeleteConfirmation(), settingsUiState4.getDeletingAccount()))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
