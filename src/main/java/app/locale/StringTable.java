/*
 * Builds a lookup table from Android string resource ids to Russian display texts, once per class
 * load, and publishes it through one static field. The static initializer creates a single map and
 * passes it, with successive id and text pairs, to MapUtil.putPair. Only after the last of those
 * calls does it assign the map to strings, so code that reads the field after class initialization
 * sees the table as those calls left it. Nothing here looks up, formats or joins text. Many values
 * are Formatter patterns, unit suffixes or sentence pieces, so their placeholders and their
 * leading or trailing spaces matter as much as the wording.
 */
package app.locale;

import com.mirafen.R;

import h5.MapUtil;

import java.util.HashMap;

/**
 * Russian translations keyed by string resource id.
 */
public abstract class StringTable {

  /**
   * Holds the finished table for the life of the loaded class. The final modifier fixes the
   * reference once the initializer below assigns it, but the HashMap's contents are not frozen by
   * this declaration. Keys are the R.string ids that come first in each pair below, and values are
   * the Russian texts. HashMap.get returns null for an id that has no entry here, so a lookup for
   * a missing id yields no text rather than an error.
   */
  public static final HashMap strings;

  static {
    // 1532 is passed as the HashMap initial capacity. The map rounds it up to a power-of-two table
    // of 2048 buckets, and with the default load factor of 0.75 the first resize comes once the
    // size exceeds 1536. The 383 putPair calls below pass 766 id and text pairs. If each pair
    // becomes one entry, the table fills without rehashing, and it would resize only after roughly
    // 770 more entries were added.
    HashMap map = new HashMap<>(1532);
    // Every call here has the same argument shape: first id, the map, first text, second id,
    // second text. The map sits between the first id and its text, so a new call must keep that
    // order, or a key ends up with its neighbour's wording. The two pairs in one call are simply
    // adjacent in the listing, not related strings. These first texts open with a space and a
    // middle dot, so they already carry their own separator when appended after another label.
    MapUtil.putPair(R.string.tr_fb1951308eae, map, " · анонимный",
        R.string.tr_2d387089b779, " · викторина");
    MapUtil.putPair(R.string.tr_985112d65084, map, " · закрыт",
        R.string.tr_76591eefcb5e, " · нажмите ещё раз, чтобы снять");
    MapUtil.putPair(R.string.tr_7bede5d78fdd, map, " · несколько",
        R.string.tr_4255958acad7, " · открытый");
    // ' ГБ' here, and ' МБ' in the next call, start with a space and contain no number. They are
    // suffixes for a figure formatted beforehand: the text '3' followed by ' ГБ' reads '3 ГБ'. If
    // the figure is formatted with a trailing space of its own, the result shows a double gap. The
    // byte and kilobyte entries a little further down instead embed %s, so they are used through
    // formatting rather than by appending.
    MapUtil.putPair(R.string.tr_af0168ffe46f, map, " · системный",
        R.string.tr_e5c9e140c97e, " ГБ");
    // ' Обновить' carries a leading space and is a different value under a different id from the
    // plain 'Обновить' further down. If the two are unified, whatever relies on the built-in space
    // loses it: 'Доступна версия' followed by ' Обновить' would become 'Доступна версияОбновить'.
    MapUtil.putPair(R.string.tr_b024955a1b44, map, " МБ",
        R.string.tr_0e7161154132, " Обновить");
    // Both texts are java.util.Formatter patterns that need a floating-point argument. With 12.36,
    // '%.0f МБ' gives '12 МБ' and '%.1f МБ' gives '12.4 МБ'. With a Russian Locale passed to
    // String.format, the separator becomes a comma, as in '12,4 МБ'. Passing an Integer instead of
    // a Float or Double makes %f throw IllegalFormatConversionException, so the argument type must
    // stay floating-point.
    MapUtil.putPair(R.string.tr_5a65a966f53e, map, "%.0f МБ",
        R.string.tr_93eb0c018234, "%.1f МБ");
    // '%1$s' picks the first format argument by position. Formatting with the argument 'Анна'
    // produces 'Анна записывает голосовое сообщение'. The byte entry '%s Б' takes any object
    // through %s: 512 gives '512 Б'. A plain copy of the sentence without the %1$s placeholder is
    // stored near the end under its own id, so the two must be edited together.
    MapUtil.putPair(R.string.tr_04e18aad17ec, map, "%1$s записывает голосовое сообщение",
        R.string.tr_996e0d41c64e, "%s Б");
    // '%s КБ' formats like the byte entry, with 4 giving '4 КБ'. The second text is not a
    // standalone sentence but the final piece of a three-part sentence. Joined after the
    // '…разрешите ' and '…в фоне ' pieces near the end, it reproduces, character for character,
    // the long text that starts 'Чтобы звонок доходил при закрытом приложении, разрешите
    // уведомления'. Wording changed in one of the four places has to change in the other three.
    MapUtil.putPair(R.string.tr_adbeccf980ef, map, "%s КБ",
        R.string.tr_1f98f7a4212d, "(без ограничений батареи). Это можно сделать и позже в Настройках.");
    // These duration labels write their number straight into the text, with no placeholder. '1
    // год', '1 день', '30 дней' and similar entries are fixed strings, so a different duration
    // needs a new entry and id rather than a different format argument. The Russian plural form
    // for each number is likewise fixed inside the wording.
    MapUtil.putPair(R.string.tr_ef8b8666dfab, map, "1 год",
        R.string.tr_3cd409a412c0, "1 день");
    MapUtil.putPair(R.string.tr_815a631691bd, map, "1 минута",
        R.string.tr_08b9043d6f0b, "1 сообщение");
    MapUtil.putPair(R.string.tr_e5f1687baa5c, map, "1 час",
        R.string.tr_fb925c5d7971, "30 дней");
    // The length range 5–32, the rule about the first character, and, in the next text, the
    // required 'bot' ending are descriptions only. Nothing in this table checks a name against
    // them. If the limits the app accepts change, this text, the bot variant and the separate
    // message about the 'bot' ending further down all need the same new numbers.
    MapUtil.putPair(R.string.tr_faa8f6b4e22a, map, "5 минут",
        R.string.tr_f3ac9cbf8acc, "5–32 символа, начинается с буквы");
    MapUtil.putPair(R.string.tr_db22684a9287, map, "5–32 символа: латиница, цифры и _, начинается с буквы, заканчивается на bot.",
        R.string.tr_e65da6ce30bc, "7 дней");
    MapUtil.putPair(R.string.tr_f6bee2aa58d9, map, "8 часов",
        R.string.tr_84add5b29527, "Email");
    // Latin words such as 'Email' stay untranslated inside otherwise Russian values, and they
    // begin the string. That is why these entries sort after the digit entries and before the
    // Cyrillic ones.
    MapUtil.putPair(R.string.tr_a529618752b1, map, "Email нельзя изменить",
        R.string.tr_797cc4198e16, "Email обновлён");
    // The three export format labels (HTML, JSON and, a few calls later, TXT) are separate entries
    // under separate ids, not one pattern. The dash inside each is an em dash, a different
    // character from the hyphen used in 'Push-уведомления'.
    MapUtil.putPair(R.string.tr_5b208e71a0f4, map, "HTML — удобно читать в браузере",
        R.string.tr_d7d9e6a37dfd, "JSON — для программ");
    MapUtil.putPair(R.string.tr_766534bd3972, map, "MinChat заблокирован",
        R.string.tr_8db0cf029872, "Push-уведомления");
    // Several texts refer to the QR code and share the 'QR-код' prefix. Each keeps its own id, so
    // changing the term means editing each value one by one; none is derived from another.
    MapUtil.putPair(R.string.tr_2e35738151e5, map, "QR-код приглашения",
        R.string.tr_7dc3c6c20bf8, "QR-код ссылки на ваш профиль");
    MapUtil.putPair(R.string.tr_26a4bc038200, map, "QR-код устарел, обновите его на компьютере",
        R.string.tr_176e7c7ad7a7, "TXT — простой текст");
    // The square brackets in '[стикер]' are part of the stored value, so anything that shows it
    // prints the brackets literally. 'slug (необязательно)' mixes a Latin field name with a
    // Russian note in parentheses and needs no format argument.
    MapUtil.putPair(R.string.tr_f60f690d0da5, map, "[стикер]",
        R.string.tr_9491b7b9fb67, "slug (необязательно)");
    // From here the texts run through Cyrillic capitals in character-code order, after the entries
    // opening with space, punctuation, digits and Latin letters. HashMap lookups ignore this
    // order, so it only helps a reader find a string. However, because two adjacent texts share a
    // call, inserting one entry in its sorted place shifts the pairing of every following call by
    // one, unless the new entry is added as a call of its own.
    MapUtil.putPair(R.string.tr_9402e26b34c6, map, "Абонент недоступен",
        R.string.tr_2996f0ae5c75, "Аватар убран");
    MapUtil.putPair(R.string.tr_0dfccc2085c8, map, "Автоблокировка",
        R.string.tr_59100a78c00e, "Автоудаление по умолчанию");
    MapUtil.putPair(R.string.tr_b1e343cd7141, map, "Автоудаление сообщений",
        R.string.tr_2a709d82fc37, "Админ");
    MapUtil.putPair(R.string.tr_7e2dc39b8645, map, "Аккаунт заблокирован",
        R.string.tr_b33d9ce3e9ce, "Активный звонок");
    MapUtil.putPair(R.string.tr_139a5be6b2ec, map, "Анонимное голосование",
        R.string.tr_3789b3997a0a, "Архив");
    MapUtil.putPair(R.string.tr_24321cb5400d, map, "Аудио",
        R.string.tr_15264cd507b5, "Бан");
    // The mute labels come in two kinds. Fixed ones name the period in the text ('· 1 час', '· 8
    // часов', '· навсегда'). The two '%s' variants a few calls down take a time argument instead:
    // formatting 'Без звука до %s' with '18:30' yields 'Без звука до 18:30'. The middle-dot
    // variants and the plain ones are distinct entries under distinct ids.
    MapUtil.putPair(R.string.tr_812af98b949a, map, "Без звука",
        R.string.tr_5eb28048f5c1, "Без звука · 1 день");
    MapUtil.putPair(R.string.tr_e667e7a985ea, map, "Без звука · 1 час",
        R.string.tr_7f7e0fa07f40, "Без звука · 8 часов");
    MapUtil.putPair(R.string.tr_adbfcb553c5b, map, "Без звука · до утра",
        R.string.tr_6926edf22b37, "Без звука · навсегда");
    // Each of these two texts has one %s. 'Без звука до завтра %s' puts its argument after the
    // word for tomorrow, so formatting it with '09:00' gives 'Без звука до завтра 09:00'.
    // Formatting either text with no argument throws MissingFormatArgumentException.
    MapUtil.putPair(R.string.tr_c3096fcccbd4, map, "Без звука до %s",
        R.string.tr_1034367aa39b, "Без звука до завтра %s");
    MapUtil.putPair(R.string.tr_84bece378868, map, "Без звука навсегда",
        R.string.tr_9674d98ed9fd, "Без ограничений");
    MapUtil.putPair(R.string.tr_b25b202c8f72, map, "Без сжатия, отправится файлом",
        R.string.tr_be256905c150, "Беседа");
    MapUtil.putPair(R.string.tr_1353e13e0b31, map, "Беседа без звука",
        R.string.tr_49cd2847e76b, "Бот создан");
    MapUtil.putPair(R.string.tr_dc8302081ebd, map, "Ботов пока нет.",
        R.string.tr_a96038c576c0, "Боты работают по Bot API, совместимому с Telegram. Токен нужен вашему коду, чтобы управлять ботом.");
    MapUtil.putPair(R.string.tr_a119b09e9e3b, map, "Быстрее, видео до 1280 px",
        R.string.tr_d4acbd274a44, "Быстрее, до 1920 px");
    MapUtil.putPair(R.string.tr_320d092a6d45, map, "Быстрее: фото до 1920 px, видео до 1280 px",
        R.string.tr_4a2b01133cf9, "Быстрые реакции");
    MapUtil.putPair(R.string.tr_852353d21e8d, map, "Быстрые реакции, напоминания",
        R.string.tr_b9af0d0b8108, "В Избранное");
    // The limit of 50 emoji per set also appears in the later text listing 10 own sets, 50 emoji
    // and 30 installed ones, and 10 recurs in the messages about pinning chats and creating sets.
    // These numbers are repeated in plain wording across separate entries, so a changed limit has
    // to be found and edited in each.
    MapUtil.putPair(R.string.tr_c7824aa0285a, map, "В архив",
        R.string.tr_1fa0864d34a4, "В наборе не больше 50 смайлов");
    MapUtil.putPair(R.string.tr_307429dd8415, map, "В очереди",
        R.string.tr_b42159baaa6d, "В этом чате пока нет сообщений");
    MapUtil.putPair(R.string.tr_794e06ab14c9, map, "Вариант",
        R.string.tr_eb079dbc9808, "Варианты, каждый с новой строки");
    MapUtil.putPair(R.string.tr_a1501b157abb, map, "Вас пригласили в группу",
        R.string.tr_71ce56297d18, "Вас пригласили в канал");
    // '6 цифр', '6-значный код' and the eight-character prompt two calls later state code lengths
    // as fixed text. None of these values is a pattern, so the lengths shown to the user change
    // only by editing the Russian wording.
    MapUtil.putPair(R.string.tr_0ad4a41ff213, map, "Ваши боты",
        R.string.tr_b246cfcf2e73, "Введите 6 цифр");
    MapUtil.putPair(R.string.tr_6234f354ba2b, map, "Введите 6-значный код",
        R.string.tr_c7781a4d3408, "Введите 8 символов, показанных под QR-кодом на экране входа.");
    MapUtil.putPair(R.string.tr_e05769221f0d, map, "Введите код подтверждения",
        R.string.tr_d4f454412dd8, "Введите код-пароль");
    MapUtil.putPair(R.string.tr_104624688fe6, map, "Введите корректный телефон или email",
        R.string.tr_636da0e51532, "Введите название группы");
    MapUtil.putPair(R.string.tr_4aea6dd05f21, map, "Введите название канала",
        R.string.tr_b397cefb4a33, "Введите номер телефона или email");
    MapUtil.putPair(R.string.tr_9728edf3175c, map, "Введите пароль",
        R.string.tr_22448d5047ec, "Введите текущий пароль");
    MapUtil.putPair(R.string.tr_34b267ba33b6, map, "Ввести код",
        R.string.tr_9ed906e66141, "Ввести код вместо QR");
    MapUtil.putPair(R.string.tr_3663ccabbd1d, map, "Вернуться ко входу",
        R.string.tr_8e7b9894c7ef, "Видео");
    // This is a two-argument positional pattern. With '150 МБ' and '100 МБ' it reads 'Видео
    // слишком большое (150 МБ). Максимум 100 МБ.' Swapping the arguments swaps the sizes in the
    // sentence, because %1$s and %2$s are bound by position, not by meaning.
    MapUtil.putPair(R.string.tr_cf237b52163e, map, "Видео слишком большое (%1$s). Максимум %2$s.",
        R.string.tr_77edf11f5107, "Видеосообщение");
    MapUtil.putPair(R.string.tr_bd3fe393fff2, map, "Видимость",
        R.string.tr_0f89d0bbc8a3, "Викторина");
    MapUtil.putPair(R.string.tr_eb7aaba6c27b, map, "Вкл/выкл микрофон",
        R.string.tr_d1129978ff6c, "Включены");
    MapUtil.putPair(R.string.tr_66be7e0c9aee, map, "Включить",
        R.string.tr_a07b8e6b73f0, "Включить звук");
    MapUtil.putPair(R.string.tr_feddde49935d, map, "Включить код-пароль",
        R.string.tr_468e167ec35c, "Включить уведомления");
    MapUtil.putPair(R.string.tr_12b6f1039622, map, "Включён",
        R.string.tr_926e3b436e29, "Владелец");
    MapUtil.putPair(R.string.tr_628eff604bd3, map, "Владелец изменён",
        R.string.tr_1468689e2acb, "Владелец канала");
    MapUtil.putPair(R.string.tr_e36870f53bc2, map, "Вложение",
        R.string.tr_3d14a3df814a, "Во всех чатах");
    MapUtil.putPair(R.string.tr_939e95a11ddd, map, "Войти",
        R.string.tr_321729af0e72, "Войти на новом устройстве?");
    MapUtil.putPair(R.string.tr_d266ffdccf37, map, "Войти через Google",
        R.string.tr_be2d4d95a142, "Вопрос");
    MapUtil.putPair(R.string.tr_edf6515d2ea9, map, "Воспроизвести",
        R.string.tr_c52439eb167f, "Восстановление доступа");
    MapUtil.putPair(R.string.tr_fd08da7a630b, map, "Все",
        R.string.tr_5161acddb7ac, "Все ваши данные, беседы и сообщения будут удалены безвозвратно.");
    MapUtil.putPair(R.string.tr_e19facbc7616, map, "Все устройства, кроме этого, выйдут из аккаунта.",
        R.string.tr_bbd7dc306a15, "Все чаты");
    MapUtil.putPair(R.string.tr_324f2e6f6242, map, "Вступить",
        R.string.tr_1e274d4329f5, "Вход подтверждён");
    MapUtil.putPair(R.string.tr_0970783f8367, map, "Вход через Google",
        R.string.tr_feee90afcc42, "Входящие звонки");
    MapUtil.putPair(R.string.tr_851b5f0156d2, map, "Входящий видеозвонок",
        R.string.tr_36d02f1808a0, "Входящий звонок");
    MapUtil.putPair(R.string.tr_51403c82dedd, map, "Вчера",
        R.string.tr_adb4032a9ddb, "Вы");
    MapUtil.putPair(R.string.tr_d61fd6a72a11, map, "Вы уже вошли. Инвайт нужен только для регистрации.",
        R.string.tr_646478b2acf0, "Выберите время хотя бы через минуту");
    MapUtil.putPair(R.string.tr_7e3ccb4c90e5, map, "Выберите участников",
        R.string.tr_d1940b9c77a9, "Выберите чат");
    MapUtil.putPair(R.string.tr_dd203abfe266, map, "Выбрано",
        R.string.tr_fe4b0c80f09e, "Выбрать");
    MapUtil.putPair(R.string.tr_e9b09d709dad, map, "Выбрать дату и время",
        R.string.tr_026abb1e0a5e, "Выйти");
    MapUtil.putPair(R.string.tr_fc520742a397, map, "Выйти везде",
        R.string.tr_1d5ad05dcb6b, "Выйти из аккаунта");
    MapUtil.putPair(R.string.tr_c7c60bc4437e, map, "Выйти из аккаунта?",
        R.string.tr_56da90eb7274, "Выйти из группы");
    // A long confirmation text sits under one id, with its punctuation stored as part of the
    // value. Nothing here splits or recombines it, unlike the notification-permission sentence,
    // which is also stored as separate pieces.
    MapUtil.putPair(R.string.tr_48405cb0aa01, map, "Выйти из чата? Запись голосового будет отменена. Уже отправленные сообщения дойдут в фоне.",
        R.string.tr_47bc6dd18ad0, "Выйти со всех устройств");
    MapUtil.putPair(R.string.tr_1815fa3376ff, map, "Выйти со всех устройств?",
        R.string.tr_6eb7540d7c53, "Выключен");
    MapUtil.putPair(R.string.tr_d934aed19632, map, "Выключено",
        R.string.tr_dce563081194, "Выключены — входящие могут не дойти");
    MapUtil.putPair(R.string.tr_5ee528dcba78, map, "Выключить",
        R.string.tr_89d0afbf8d48, "Выключить код-пароль?");
    // The %s in the second text is wrapped in Russian guillemets, so the argument appears inside
    // «». Formatting it with 'Помощник' produces 'Выпустить новый токен для «Помощник»? Старый
    // сразу перестанет работать.'
    MapUtil.putPair(R.string.tr_8a0ff1c6e7df, map, "Выпустить",
        R.string.tr_0cb81e5bb511, "Выпустить новый токен для «%s»? Старый сразу перестанет работать.");
    MapUtil.putPair(R.string.tr_03f8541f9a76, map, "Год",
        R.string.tr_a6f591761abf, "Год рождения не подходит");
    MapUtil.putPair(R.string.tr_59a5c1e6a3e7, map, "Голосовое",
        R.string.tr_0e5cb13958ea, "Голосовое сообщение");
    MapUtil.putPair(R.string.tr_dcce29b8fd41, map, "Голосовые",
        R.string.tr_0e901867901e, "Голосовые сообщения");
    MapUtil.putPair(R.string.tr_c56827fab939, map, "Голосовых пока нет",
        R.string.tr_ae8ad7b53c3a, "Группа");
    MapUtil.putPair(R.string.tr_b6ef08401fe6, map, "День",
        R.string.tr_bf1a203bca95, "День рождения");
    MapUtil.putPair(R.string.tr_48072a5fe958, map, "Диалог исчезнет у обоих участников.",
        R.string.tr_e1007e83cb4a, "Динамик");
    // The word the user is asked to type, 'УДАЛИТЬ', is also stored on its own as a separate entry
    // near the end. The hint and that standalone value must stay identical, including letter case,
    // or the instruction names a different word from the one stored for comparison or display.
    MapUtil.putPair(R.string.tr_878772823b35, map, "Для удаления введите слово УДАЛИТЬ",
        R.string.tr_a999c3b8dc51, "Для чатов, где вы можете менять правила");
    MapUtil.putPair(R.string.tr_799bf94d30b8, map, "До 1 минуты",
        R.string.tr_2f03f0ae3c94, "До 10 своих наборов, 50 смайлов, 30 чужих установленных.");
    MapUtil.putPair(R.string.tr_1186c7bcce17, map, "До даты",
        R.string.tr_31eb9347bc57, "До утра");
    MapUtil.putPair(R.string.tr_559a87f7cc13, map, "Добавить",
        R.string.tr_eba2247e3491, "Добавить вариант");
    MapUtil.putPair(R.string.tr_3b5d26116799, map, "Добавить набор",
        R.string.tr_53a642b3fa5c, "Добавить по имени…");
    MapUtil.putPair(R.string.tr_6d8cf1ac7428, map, "Добавить пункт",
        R.string.tr_4b1d5ebdc2f9, "Добавить участников");
    MapUtil.putPair(R.string.tr_c53a5edce43f, map, "Документация",
        R.string.tr_83e66f823c23, "Доступ запрещён");
    MapUtil.putPair(R.string.tr_8d50deab9305, map, "Доступ к аккаунту ограничен. Если это ошибка, обратитесь в поддержку.",
        R.string.tr_09b2d060e799, "Другие дописывают");
    MapUtil.putPair(R.string.tr_5895f97fbdb3, map, "Другие отмечают",
        R.string.tr_2af9ea590327, "Еда");
    MapUtil.putPair(R.string.tr_3b9675ebc66c, map, "Если аккаунт есть, мы отправили письмо.",
        R.string.tr_84f922ff511a, "Если скрыть своё время, вы тоже не увидите точное время других — только «недавно», «на этой неделе». Контакты — люди, с которыми у вас есть личный чат.");
    MapUtil.putPair(R.string.tr_8da009b9a1bc, map, "Если такой аккаунт существует, мы отправили инструкцию на email.",
        R.string.tr_891cfbba493e, "Ещё реакции");
    MapUtil.putPair(R.string.tr_e6eca29d927a, map, "Ещё этим",
        R.string.tr_9ac571ca6f0b, "Жалоба");
    MapUtil.putPair(R.string.tr_050a2dab17b8, map, "Жалоба отправлена",
        R.string.tr_9827140f7c42, "Жесты");
    MapUtil.putPair(R.string.tr_6e81b40fdb00, map, "Заблокированные",
        R.string.tr_0d57053c516f, "Заблокировать");
    MapUtil.putPair(R.string.tr_9b6ed38389f8, map, "Заблокировать сейчас",
        R.string.tr_2b9ddca4016a, "Заблокировать?");
    MapUtil.putPair(R.string.tr_85d3767a4577, map, "Забыли код?",
        R.string.tr_5b1713041f7b, "Завершить");
    MapUtil.putPair(R.string.tr_e64337800472, map, "Завершить все другие сеансы",
        R.string.tr_52132455d485, "Завершить другие сеансы?");
    MapUtil.putPair(R.string.tr_faea3f99c5da, map, "Завершить звонок",
        R.string.tr_585810b4682b, "Завершить остальные");
    // 'Завтра в 9:00' embeds a clock time in its wording, while 'Загружено сообщений: %s' takes a
    // count through %s. Formatting that text with 250 gives 'Загружено сообщений: 250'.
    MapUtil.putPair(R.string.tr_5374b989ac29, map, "Завтра в 9:00",
        R.string.tr_dcc8c79d9c87, "Загружено сообщений: %s");
    MapUtil.putPair(R.string.tr_f909c7e10ef6, map, "Загрузить",
        R.string.tr_b6819e91fffe, "Загрузка…");
    MapUtil.putPair(R.string.tr_dbf2a0e234cb, map, "Загрузки",
        R.string.tr_3363478817a2, "Задайте логин, чтобы канал нашли");
    MapUtil.putPair(R.string.tr_258b4a76a98f, map, "Задайте свободный логин",
        R.string.tr_1492abef37d2, "Закрепить");
    MapUtil.putPair(R.string.tr_b77b55d6d3e0, map, "Закреплён",
        R.string.tr_4ea5e7982baf, "Закреплённые");
    MapUtil.putPair(R.string.tr_4ae50d30739d, map, "Закрыть",
        R.string.tr_529d628b7128, "Закрыть опрос");
    MapUtil.putPair(R.string.tr_91c3b318bf05, map, "Закрыть поиск",
        R.string.tr_2fd6b350ea17, "Залить");
    MapUtil.putPair(R.string.tr_d772cc53bede, map, "Заменить",
        R.string.tr_4e1c7fbd55a6, "Заметка (необязательно)");
    // This explanation of the local passcode is plain text with no placeholder. The digit range
    // for the code appears separately, as 'Код — от 4 до 12 цифр' and 'От 4 до 12 цифр', so the
    // two range texts have to agree with each other.
    MapUtil.putPair(R.string.tr_ddf4145a349d, map, "Запрашивать код при открытии MinChat. Код хранится только на этом устройстве; если забудете — придётся выйти и войти заново.",
        R.string.tr_4f872ded644c, "Запретить пересылку");
    MapUtil.putPair(R.string.tr_fa1fc9baf201, map, "Запрещает скриншоты и запись экрана; в списке недавних приложений чат не виден.",
        R.string.tr_3c2cee9be0e4, "Звоним…");
    MapUtil.putPair(R.string.tr_95db513c9922, map, "Звонки",
        R.string.tr_d486b59bf194, "Звонки напрямую");
    MapUtil.putPair(R.string.tr_534d2a33fc82, map, "Звонок",
        R.string.tr_3bcc51963d1a, "Звук");
    MapUtil.putPair(R.string.tr_55cbf8606833, map, "Звук в приложении",
        R.string.tr_c750dc7d94dc, "Играть");
    MapUtil.putPair(R.string.tr_986b77fd8d04, map, "Идёт групповой звонок",
        R.string.tr_69087bd911f0, "Идёт запись");
    MapUtil.putPair(R.string.tr_99d435cb3ae2, map, "Идёт звонок",
        R.string.tr_8dc114ac8e23, "Из архива");
    MapUtil.putPair(R.string.tr_b880e6a10520, map, "Избранное",
        R.string.tr_9d809f884b63, "Изменить");
    MapUtil.putPair(R.string.tr_4fdd17c588e5, map, "Изменить аватар",
        R.string.tr_aee78fe86022, "Имя");
    MapUtil.putPair(R.string.tr_6bbc5a48f627, map, "Имя бота",
        R.string.tr_bde524548be9, "Имя занято");
    MapUtil.putPair(R.string.tr_a79f8a521d2d, map, "Имя пользователя",
        R.string.tr_220fd2f27057, "Имя пользователя бота должно заканчиваться на «bot».");
    MapUtil.putPair(R.string.tr_14f3aad63b78, map, "Имя свободно",
        R.string.tr_e2a01094ae60, "Информация");
    MapUtil.putPair(R.string.tr_0a558f2529a0, map, "Использований",
        R.string.tr_64851123357d, "Ищу в сообщениях…");
    MapUtil.putPair(R.string.tr_dd6fae60dd64, map, "К новым сообщениям",
        R.string.tr_9e7b0186eeb4, "К упоминаниям");
    MapUtil.putPair(R.string.tr_696586f49631, map, "Как вас зовут?",
        R.string.tr_14ffc07233fe, "Камера не найдена или занята другим приложением.");
    MapUtil.putPair(R.string.tr_d01ba53dcdc5, map, "Канал",
        R.string.tr_442fcc32fff9, "Канал исчезнет у всех подписчиков.");
    MapUtil.putPair(R.string.tr_858b2ab8edda, map, "Канал не найден",
        R.string.tr_d34dbedb4a54, "Канал недоступен");
    MapUtil.putPair(R.string.tr_69009242f115, map, "Картинка",
        R.string.tr_6708837459ab, "Код");
    MapUtil.putPair(R.string.tr_2ef5ae765cb8, map, "Код входа",
        R.string.tr_0c03cf08dc3a, "Код для входа");
    // Both texts take the code through %s. With 'AB12CD34' the second yields 'Код для входа:
    // AB12CD34'. The first differs only by the phrase about another device, and each has its own
    // id.
    MapUtil.putPair(R.string.tr_f06b50c52654, map, "Код для входа на другом устройстве: %s",
        R.string.tr_1a7f74e9e629, "Код для входа: %s");
    MapUtil.putPair(R.string.tr_ce3c5d2aecd9, map, "Код из письма",
        R.string.tr_f8f6b19f3421, "Код отправлен");
    MapUtil.putPair(R.string.tr_fb8f7c284cc9, map, "Код отправлен на новый email",
        R.string.tr_b5b1dc134774, "Код приглашения");
    // The long text here is plain and keeps its em dash and punctuation inside the value. The
    // second states the 4–12 digit range for the passcode, which is also stated in the later 'От 4
    // до 12 цифр' entry; neither value enforces that range.
    MapUtil.putPair(R.string.tr_7bd4e0141d6f, map, "Код хранится только на этом устройстве, восстановить его нельзя. Можно выйти из аккаунта и войти заново — переписка загрузится с сервера, код будет сброшен.",
        R.string.tr_c2ca728c0862, "Код — от 4 до 12 цифр");
    MapUtil.putPair(R.string.tr_f8574e234f66, map, "Код-пароль",
        R.string.tr_db27fd0cedf9, "Коды не совпадают");
    MapUtil.putPair(R.string.tr_3279857538dd, map, "Комментарий (необязательно)",
        R.string.tr_e3bd157c1bf0, "Комментарий к первому");
    MapUtil.putPair(R.string.tr_9032bb3e00cc, map, "Кому нельзя — не смогут отправить вам голосовое или видеокружок в личном чате.",
        R.string.tr_dba0fcb2cbbb, "Контакты");
    MapUtil.putPair(R.string.tr_4a05d8619ded, map, "Копировать",
        R.string.tr_69d7d7248a02, "Копировать ссылку");
    MapUtil.putPair(R.string.tr_8971de3a1828, map, "Короткий сигнал при новом сообщении",
        R.string.tr_ded8b7341c2f, "Кроме");
    MapUtil.putPair(R.string.tr_5b2b82073a02, map, "Кто видит номер — в приватности",
        R.string.tr_16923babc3aa, "Кто видит профиль, сессии");
    MapUtil.putPair(R.string.tr_8fca017a81e6, map, "Кто видит профиль, устройства, вход по QR",
        R.string.tr_87484fdcbfc7, "Кто находит по номеру");
    MapUtil.putPair(R.string.tr_4e08598bb8a1, map, "Кто поставил",
        R.string.tr_0f9a95d7df27, "Кто-то");
    MapUtil.putPair(R.string.tr_75e30c9604a5, map, "Лимит использований",
        R.string.tr_db0429a968a2, "Личный QR");
    MapUtil.putPair(R.string.tr_082da848aaa0, map, "Личный чат",
        R.string.tr_e2d97c93ec4e, "Логин");
    MapUtil.putPair(R.string.tr_74f0d8720bf3, map, "Логин свободен",
        R.string.tr_554b493bf0a2, "Любой автор");
    MapUtil.putPair(R.string.tr_f3920df09cfb, map, "Люди",
        R.string.tr_198be2a9a816, "Медиа");
    MapUtil.putPair(R.string.tr_07e9942632ff, map, "Медиа пока нет",
        R.string.tr_e558fb6e24c6, "Месяц");
    MapUtil.putPair(R.string.tr_9c46a3fc49ae, map, "Микрофон",
        R.string.tr_ccbb0564affe, "Минимум 6 символов");
    // Password minimums appear in several independent entries: 'Минимум 6 символов' just above,
    // 'Минимум 8 символов, буквы и цифры' here, 'Пароль (мин. 8)' and 'Пароль: минимум 8 символов,
    // буквы и цифры' later. They carry different numbers, and each is edited on its own.
    MapUtil.putPair(R.string.tr_15fe8c660f4c, map, "Минимум 8 символов, буквы и цифры",
        R.string.tr_b9bfebae4801, "Модер");
    MapUtil.putPair(R.string.tr_953004c0ed33, map, "Можно закрепить не больше 10 чатов",
        R.string.tr_6457790fb00a, "Можно создать не больше 10 наборов");
    MapUtil.putPair(R.string.tr_0648abda85e6, map, "Можно удалить только у себя или у всех участников.",
        R.string.tr_bf4f4d795ec4, "Мои боты");
    MapUtil.putPair(R.string.tr_9f93e2363ead, map, "Моя ссылка и QR-код",
        R.string.tr_eef72181f136, "Набор");
    MapUtil.putPair(R.string.tr_08f769d93571, map, "Набор добавлен",
        R.string.tr_d7b21e5aaf8c, "Наборы эмодзи");
    MapUtil.putPair(R.string.tr_b36b5b42931b, map, "Наведите камеру на QR-код на экране входа",
        R.string.tr_07f404894b78, "Наведите камеру телефона на код");
    MapUtil.putPair(R.string.tr_bd05a24dc345, map, "Навсегда",
        R.string.tr_acd7953a5153, "Нажмите, чтобы загрузить");
    MapUtil.putPair(R.string.tr_f6dab074d7bb, map, "Назад",
        R.string.tr_230e80a947fa, "Назад к сетке");
    MapUtil.putPair(R.string.tr_3de49828e86a, map, "Название",
        R.string.tr_22d67742ad93, "Название группы");
    MapUtil.putPair(R.string.tr_c795a8d4296b, map, "Название канала",
        R.string.tr_d1ecad9cf3f1, "Название набора");
    MapUtil.putPair(R.string.tr_3cdb7a7a1b61, map, "Найти каналы",
        R.string.tr_858899168fa2, "Найти человека");
    MapUtil.putPair(R.string.tr_df6b27338dde, map, "Напишите первое сообщение или удерживайте микрофон",
        R.string.tr_6c9173653f03, "Напоминания");
    MapUtil.putPair(R.string.tr_b0866de255b4, map, "Напомнить о сообщении",
        R.string.tr_3295fb5943e4, "Напомнить…");
    MapUtil.putPair(R.string.tr_b2f5208421d0, map, "Напомню ",
        R.string.tr_2ffa7fd5fe51, "Например, Помощник");
    MapUtil.putPair(R.string.tr_8960ddc30e73, map, "Настроить",
        R.string.tr_7f17c7c62a7f, "Настройки");
    MapUtil.putPair(R.string.tr_3bbb772c48cf, map, "Настройки беседы",
        R.string.tr_36a4dd625150, "Наушники");
    MapUtil.putPair(R.string.tr_def204584212, map, "Не найдено",
        R.string.tr_c456bd24b817, "Не скачалось");
    MapUtil.putPair(R.string.tr_c2d358529240, map, "Не удалось вступить",
        R.string.tr_026c8ce82161, "Не удалось выйти");
    MapUtil.putPair(R.string.tr_34310f55b2de, map, "Не удалось добавить",
        R.string.tr_165cb7edbe50, "Не удалось загрузить ещё");
    MapUtil.putPair(R.string.tr_477b88d389ba, map, "Не удалось заменить ссылку",
        R.string.tr_ab2e94c17f95, "Не удалось записать видео");
    MapUtil.putPair(R.string.tr_c4213c04ca06, map, "Не удалось начать запись",
        R.string.tr_77aa94669276, "Не удалось начать запись. Проверьте доступ к микрофону.");
    MapUtil.putPair(R.string.tr_1dc4dba29c0c, map, "Не удалось начать звонок",
        R.string.tr_b595a8b1fd2e, "Не удалось открыть избранное");
    MapUtil.putPair(R.string.tr_651ac1a17c44, map, "Не удалось открыть файл",
        R.string.tr_2fed02b8c9bd, "Не удалось отменить");
    MapUtil.putPair(R.string.tr_b0fac569dce3, map, "Не удалось отозвать",
        R.string.tr_5ae4c2187b2e, "Не удалось отозвать код");
    MapUtil.putPair(R.string.tr_884208652471, map, "Не удалось отправить",
        R.string.tr_ad2d087746b0, "Не удалось поделиться");
    MapUtil.putPair(R.string.tr_6bd21210b3ca, map, "Не удалось подключиться",
        R.string.tr_c70c6005780f, "Не удалось подписаться");
    MapUtil.putPair(R.string.tr_70b67ba6da35, map, "Не удалось проверить обновления",
        R.string.tr_6d02ec2feb49, "Не удалось прочитать файл");
    MapUtil.putPair(R.string.tr_c3b448da2832, map, "Не удалось разбанить",
        R.string.tr_13ec088223ef, "Не удалось сбросить ссылку");
    MapUtil.putPair(R.string.tr_e683ebf06393, map, "Не удалось скачать файл",
        R.string.tr_0e802f7bec75, "Не удалось создать группу");
    MapUtil.putPair(R.string.tr_05b24c0cbd52, map, "Не удалось создать канал",
        R.string.tr_6a79ebe737f2, "Не удалось создать код");
    MapUtil.putPair(R.string.tr_848ca9dc3ff5, map, "Не удалось создать ссылку",
        R.string.tr_a3c4987b012c, "Не удалось создать чат");
    MapUtil.putPair(R.string.tr_9f476bf24779, map, "Не удалось сохранить",
        R.string.tr_7de8b8e00703, "Не удалось сохранить видео");
    // The %s again sits inside «», and 'outbox' stays as a Latin word in the Russian value.
    // Formatting the text with 'photo.jpg' gives 'Не удалось сохранить вложение «photo.jpg» в
    // outbox'.
    MapUtil.putPair(R.string.tr_37eb6d815006, map, "Не удалось сохранить вложение «%s» в outbox",
        R.string.tr_cb34d6c8e851, "Не удалось сохранить профиль");
    MapUtil.putPair(R.string.tr_866f911e8618, map, "Не удалось сохранить язык",
        R.string.tr_37c4b6d94710, "Не удалось убрать аватар");
    MapUtil.putPair(R.string.tr_721da5d070ce, map, "Не удалось удалить",
        R.string.tr_181656b67c3b, "Не удалось удалить беседу");
    MapUtil.putPair(R.string.tr_6bef9c61ddcf, map, "Не удалось удалить канал",
        R.string.tr_9f1c91e17a42, "Не удалось экспортировать чат");
    MapUtil.putPair(R.string.tr_0843a1509edc, map, "Неверный или устаревший код.",
        R.string.tr_48c994843fae, "Неверный код");
    MapUtil.putPair(R.string.tr_1328d8baa068, map, "Недавние",
        R.string.tr_7a50482dc1f9, "Недостаточно места");
    MapUtil.putPair(R.string.tr_949ac1f25519, map, "Недоступно",
        R.string.tr_1047bb7befc0, "Неизвестная ошибка");
    MapUtil.putPair(R.string.tr_577882572284, map, "Неизвестное устройство",
        R.string.tr_dc23bda86740, "Некорректный file:// uri");
    MapUtil.putPair(R.string.tr_f857907d75dd, map, "Нельзя добавить набор",
        R.string.tr_d6c4619f0950, "Нельзя убрать свой или системный набор");
    MapUtil.putPair(R.string.tr_cf3ac2d46f97, map, "Непрочитанные",
        R.string.tr_f44f2a1b9826, "Несколько");
    MapUtil.putPair(R.string.tr_f82a8219414c, map, "Нет",
        R.string.tr_7fd6a6304102, "Нет активных напоминаний. Долгое нажатие на сообщение → «Напомнить…».");
    MapUtil.putPair(R.string.tr_6049bb02401b, map, "Нет доступа к камере. Разрешите её в настройках приложения.",
        R.string.tr_6b47bca2713b, "Нет других бесед");
    MapUtil.putPair(R.string.tr_99fbe728ba17, map, "Нет закреплений",
        R.string.tr_b75eadded3fb, "Нет приложения для открытия");
    MapUtil.putPair(R.string.tr_0c11cd2c50b0, map, "Нет связи",
        R.string.tr_da23ab6efefd, "Нет сети и файла. Скачайте, когда будет интернет.");
    MapUtil.putPair(R.string.tr_da76834d2ddd, map, "Нет соединения с сервером",
        R.string.tr_1ae4bec4adc0, "Нет сообщений");
    MapUtil.putPair(R.string.tr_5656f7bbbcd9, map, "Нет ссылок",
        R.string.tr_8f8c61a8d6fd, "Нет чатов");
    MapUtil.putPair(R.string.tr_90d836d40e90, map, "Нечего копировать",
        R.string.tr_d86ac3f6823f, "Нечего пересылать");
    MapUtil.putPair(R.string.tr_1153cb185500, map, "Никого нет",
        R.string.tr_9e87637fa009, "Никто");
    MapUtil.putPair(R.string.tr_1e1b70b17c42, map, "Ничего не найдено",
        R.string.tr_55c6879c6036, "Новая группа");
    MapUtil.putPair(R.string.tr_3d47d2f1aacf, map, "Новая папка",
        R.string.tr_9aaab9126496, "Новое сообщение");
    MapUtil.putPair(R.string.tr_f8bbc3717336, map, "Новые сообщения",
        R.string.tr_a20b8fee57ee, "Новые сообщения будут удаляться у всех участников через выбранное время. Уже отправленные не изменятся.");
    MapUtil.putPair(R.string.tr_1ded5565e734, map, "Новые сообщения, когда приложение закрыто",
        R.string.tr_448fe6a5b48b, "Новый email");
    MapUtil.putPair(R.string.tr_183051ac6894, map, "Новый бот",
        R.string.tr_0a7425de5077, "Новый канал");
    MapUtil.putPair(R.string.tr_3dab46f097a7, map, "Новый код-пароль",
        R.string.tr_5e611d705a8d, "Новый пароль");
    MapUtil.putPair(R.string.tr_fea5bab5ecfb, map, "Новый токен",
        R.string.tr_88c78c9ee633, "Новый чат");
    // The phone length range 7–15 is stated only in this wording. Like the other limit texts, it
    // is not linked to any check in this table.
    MapUtil.putPair(R.string.tr_0c486f628ae4, map, "Номер верного, с 1",
        R.string.tr_eb74d5dc1aba, "Номер: от 7 до 15 цифр");
    MapUtil.putPair(R.string.tr_ca1a0f8d15b5, map, "Нужен доступ к микрофону",
        R.string.tr_25313de149b6, "Нужен доступ к микрофону и камере");
    MapUtil.putPair(R.string.tr_0d41d6d29f2a, map, "Нужно разрешение на сохранение",
        R.string.tr_a6eda03163f0, "Нужно разрешить — иначе только heads-up");
    MapUtil.putPair(R.string.tr_cfc1087e3893, map, "Нужны вопрос и минимум два варианта",
        R.string.tr_11b4846c5ff6, "О группе");
    MapUtil.putPair(R.string.tr_957de68d33a5, map, "О канале",
        R.string.tr_312416bd6b59, "О себе");
    MapUtil.putPair(R.string.tr_c2f668e54fb6, map, "Обновить",
        R.string.tr_e018fc9651f7, "Обновить код");
    MapUtil.putPair(R.string.tr_5c450e676f82, map, "Обновление…",
        R.string.tr_7f01126f174e, "Обновляется…");
    MapUtil.putPair(R.string.tr_843faaadb0ab, map, "Обрабатывается…",
        R.string.tr_99ec3879da02, "Объекты");
    MapUtil.putPair(R.string.tr_84129b187e59, map, "Ограничения могут глушить входящие",
        R.string.tr_f6db127fe2aa, "Ожидание звонка");
    MapUtil.putPair(R.string.tr_6fd6cfb4270d, map, "Ожидание ответа…",
        R.string.tr_978252ce8ab2, "Ожидание…");
    MapUtil.putPair(R.string.tr_15f51cc82e64, map, "Опасная зона",
        R.string.tr_f5441f6aee76, "Описание");
    MapUtil.putPair(R.string.tr_7f98803ddb4f, map, "Описание (необязательно)",
        R.string.tr_24574ad6339e, "Опрос");
    // One %s follows the colon: 'Опрос: %s' formatted with 'Куда идём?' reads 'Опрос: Куда идём?'.
    // The list entry 'Список: %s' further down has the same shape under its own id.
    MapUtil.putPair(R.string.tr_80f416a34567, map, "Опрос: %s",
        R.string.tr_9910f7f64ea9, "Оригинал");
    MapUtil.putPair(R.string.tr_88e902df7a94, map, "От 4 до 12 цифр",
        R.string.tr_c6f4665b45af, "Ответить");
    MapUtil.putPair(R.string.tr_5047a0698663, map, "Отклонить",
        R.string.tr_94d07a217174, "Отключить");
    MapUtil.putPair(R.string.tr_4ce0faad58b8, map, "Открепить",
        R.string.tr_f544bb4a5481, "Откройте Min в браузере или на компьютере и отсканируйте код с экрана входа.");
    MapUtil.putPair(R.string.tr_1259571a156b, map, "Открыть",
        R.string.tr_de96a94317da, "Открыть чат");
    MapUtil.putPair(R.string.tr_a01c710df474, map, "Отложенные сообщения",
        R.string.tr_5c900da7c3a2, "Отложить можно только текст без вложений");
    MapUtil.putPair(R.string.tr_0ec753be8df9, map, "Отмена",
        R.string.tr_555ad1c0c33d, "Отменить");
    MapUtil.putPair(R.string.tr_62bc12f50cc2, map, "Отменить отложенное сообщение?",
        R.string.tr_977fd2aa8790, "Отменить отправку");
    MapUtil.putPair(R.string.tr_9b16ca539e60, map, "Отозвать",
        R.string.tr_f183645c8ee2, "Отпечаток пальца");
    MapUtil.putPair(R.string.tr_549d1ef53ca3, map, "Отписаться",
        R.string.tr_e27f5c5ba93f, "Отписаться от канала");
    MapUtil.putPair(R.string.tr_76dcf737a6cd, map, "Отправить",
        R.string.tr_c833b256f26e, "Отправить без звука");
    MapUtil.putPair(R.string.tr_0c62c154f11e, map, "Отправить жалобу",
        R.string.tr_522481034d4e, "Отправить код");
    MapUtil.putPair(R.string.tr_67973776b1ad, map, "Отправить код снова",
        R.string.tr_c4c40e4117b7, "Отправить позже");
    MapUtil.putPair(R.string.tr_85df5f592fde, map, "Отправить сейчас",
        R.string.tr_5b6bc65cd746, "Отправка");
    MapUtil.putPair(R.string.tr_0b6e2aa6ca89, map, "Отправка сообщений",
        R.string.tr_614031947441, "Отправка…");
    MapUtil.putPair(R.string.tr_2cfa78de117b, map, "Отпустите для отмены",
        R.string.tr_b2c683fc76ee, "Отпустите чтобы закрепить");
    MapUtil.putPair(R.string.tr_d0621dbab73f, map, "Отсканировав код или открыв ссылку, человек сразу попадёт в чат с вами.",
        R.string.tr_aba1153e3374, "Офлайн");
    MapUtil.putPair(R.string.tr_e13c66ced8d2, map, "Ошибка валидации",
        R.string.tr_0aa98b2c598b, "Ошибка запроса (%s)");
    MapUtil.putPair(R.string.tr_a33b96d463f7, map, "Ошибка поиска",
        R.string.tr_3d3622747dc5, "Ошибка сервера");
    MapUtil.putPair(R.string.tr_bd05963d76cc, map, "Ошибка, нажмите для повтора",
        R.string.tr_bc5431b599ff, "Папка");
    MapUtil.putPair(R.string.tr_14f7c63cc128, map, "Пароль",
        R.string.tr_2d5f1ab03851, "Пароль (мин. 8)");
    MapUtil.putPair(R.string.tr_4eab351d2503, map, "Пароль изменён. Войдите.",
        R.string.tr_871f5e4c947f, "Пароль обновлён");
    MapUtil.putPair(R.string.tr_3137cab4aa27, map, "Пароль обновлён. Можно войти.",
        R.string.tr_bc6cfbb2702a, "Пароль: минимум 8 символов, буквы и цифры");
    MapUtil.putPair(R.string.tr_03498e395a43, map, "Пауза",
        R.string.tr_82468c315eb4, "Передать");
    MapUtil.putPair(R.string.tr_406ed421bb74, map, "Передать владение?",
        R.string.tr_715e8f0c321e, "Переименовать");
    MapUtil.putPair(R.string.tr_037143b4aa61, map, "Переименовать папку",
        R.string.tr_40ae65f76816, "Перейти к сообщению");
    MapUtil.putPair(R.string.tr_ab20e71e02cc, map, "Переподключение…",
        R.string.tr_d43f5fbe1895, "Переслано");
    MapUtil.putPair(R.string.tr_601dd330851f, map, "Переслать",
        R.string.tr_909e9ba3745b, "Пересылка запрещена");
    MapUtil.putPair(R.string.tr_23e2ccaf9218, map, "Пересылка сообщений",
        R.string.tr_7308addb1b26, "По");
    MapUtil.putPair(R.string.tr_c9e2a3b38d6b, map, "Поверх экрана блокировки",
        R.string.tr_9635320f38db, "Повтор нового пароля");
    // '{n}' is not java.util.Formatter syntax, which only interprets %. Passing this text to
    // String.format leaves '{n}' in place, so it shows up literally unless the braces are replaced
    // by plain string substitution first: replacing '{n}' with '30' gives 'Повтор через 30с'.
    MapUtil.putPair(R.string.tr_6aa11b02e301, map, "Повтор через {n}с",
        R.string.tr_f0c0547e8cf8, "Повторите код");
    MapUtil.putPair(R.string.tr_c39e27d0b1d8, map, "Повторите пароль",
        R.string.tr_9e506acb19ac, "Повторить");
    MapUtil.putPair(R.string.tr_99ce26e80688, map, "Поделиться",
        R.string.tr_ff453394c5e9, "Поделиться в…");
    MapUtil.putPair(R.string.tr_d11806aee2c6, map, "Поделиться ссылкой",
        R.string.tr_334d5de533b0, "Подписаться");
    MapUtil.putPair(R.string.tr_0ead816ee8da, map, "Подписчик",
        R.string.tr_a831e2c5ad74, "Подписчиков");
    MapUtil.putPair(R.string.tr_11b3ee564e0c, map, "Подсказка",
        R.string.tr_0467ae4bb88b, "Подтвердить");
    MapUtil.putPair(R.string.tr_359b06363129, map, "Подтвердить код",
        R.string.tr_b29924837e47, "Подтверждайте, только если это вы входите сейчас. Устройство получит полный доступ к аккаунту.");
    MapUtil.putPair(R.string.tr_846aff7071bb, map, "Подтверждение",
        R.string.tr_fd042c9a3a77, "Позже");
    MapUtil.putPair(R.string.tr_6433b522a1d7, map, "Поиск",
        R.string.tr_b407e1b80183, "Поиск каналов");
    MapUtil.putPair(R.string.tr_595b385ea9de, map, "Поиск по имени",
        R.string.tr_a0a0dc96b191, "Поиск по полному номеру телефона. Если запрещено — по номеру вас не найдут.");
    MapUtil.putPair(R.string.tr_ee85b0b3e4ec, map, "Поиск по сообщениям…",
        R.string.tr_211e49e48d82, "Поиск подписчиков");
    MapUtil.putPair(R.string.tr_255a9e6a2c4b, map, "Поиск чатов",
        R.string.tr_0f46fe054bf8, "Пока нет бесед");
    MapUtil.putPair(R.string.tr_6924ca4c092b, map, "Пока нет наборов",
        R.string.tr_8c1432ef0bf9, "Пока нет реакций");
    MapUtil.putPair(R.string.tr_f436af090003, map, "Пока никто не прочитал",
        R.string.tr_ea91cf719a49, "Пока пусто");
    MapUtil.putPair(R.string.tr_8802fc1eeb28, map, "Пока тихо",
        R.string.tr_8314838bba5c, "Покажите код или дайте отсканировать QR. После регистрации код сменится автоматически.");
    MapUtil.putPair(R.string.tr_17d7750e20fa, map, "Показано из кэша — нет сети",
        R.string.tr_b53ec8fb330b, "Показать ещё");
    MapUtil.putPair(R.string.tr_54cec43472e4, map, "Показать недавние фото",
        R.string.tr_f3bfc6024a1d, "Показываются над сообщением при долгом нажатии. Синхронизируются между устройствами. Нажмите, чтобы убрать.");
    MapUtil.putPair(R.string.tr_8188bc3dd39d, map, "Пометить прочитанным",
        R.string.tr_4f3e9b9dea37, "Популярные каналы");
    MapUtil.putPair(R.string.tr_beab14c314b9, map, "Последний визит",
        R.string.tr_615b8655024f, "Потребуется снова войти, чтобы продолжить переписку.");
    MapUtil.putPair(R.string.tr_71a074057131, map, "Предпросмотр разметки",
        R.string.tr_e5134f63f6f7, "Предыдущее");
    MapUtil.putPair(R.string.tr_972590c07b3b, map, "Приватность",
        R.string.tr_98ef487f5ec4, "Приватный");
    MapUtil.putPair(R.string.tr_8d73703ef4f8, map, "Приглашения",
        R.string.tr_f11c4441d2b6, "Приглашения в группы");
    MapUtil.putPair(R.string.tr_c697db403bd5, map, "Придумайте пароль",
        R.string.tr_8b9ab48183dc, "Принять");
    MapUtil.putPair(R.string.tr_90f2d651dd9b, map, "Природа",
        R.string.tr_23d61509f096, "Прислать ссылку");
    MapUtil.putPair(R.string.tr_4198697c8734, map, "Присоединиться",
        R.string.tr_fa7bfc554026, "Проверить обновления");
    MapUtil.putPair(R.string.tr_cbf41dbe17a5, map, "Проверка…",
        R.string.tr_3f75368ab958, "Продолжить");
    MapUtil.putPair(R.string.tr_b8fa576f8ce6, map, "Пропущенный звонок",
        R.string.tr_901ab2e263d9, "Прочитано");
    MapUtil.putPair(R.string.tr_4f0b30265ad4, map, "Публичный",
        R.string.tr_37c1843b4b8a, "Пункты, каждый с новой строки");
    MapUtil.putPair(R.string.tr_9a63569685f7, map, "Пустой набор нельзя добавить",
        R.string.tr_6ba72704b5d4, "Пустой файл outbox: %s");
    MapUtil.putPair(R.string.tr_5705e48202b7, map, "Разбанить",
        R.string.tr_aca31a319953, "Разблокирован");
    MapUtil.putPair(R.string.tr_d4ab263ae425, map, "Разблокировать",
        R.string.tr_1894b96fbbdd, "Разблокировать MinChat");
    MapUtil.putPair(R.string.tr_9a85389c3656, map, "Разблокировка отпечатком",
        R.string.tr_12b3d2d44a72, "Разрешено");
    MapUtil.putPair(R.string.tr_616bb19d6c57, map, "Разрешить",
        R.string.tr_882ee8be4009, "Регистрация доступна только по коду от участника.");
    MapUtil.putPair(R.string.tr_29f74d4302a6, map, "Редактирование",
        R.string.tr_901beb5fcd38, "Редактировать");
    MapUtil.putPair(R.string.tr_ab51a3ace2f0, map, "Роль",
        R.string.tr_a442912f0d9f, "Роль обновлена");
    MapUtil.putPair(R.string.tr_bca70d25ecf6, map, "С (YYYY-MM-DD)",
        R.string.tr_9a5d237acb2b, "Сброс пароля");
    MapUtil.putPair(R.string.tr_058f162d2926, map, "Сбросить",
        R.string.tr_143d15684af7, "Сбросить по умолчанию");
    MapUtil.putPair(R.string.tr_eec2d77a2fad, map, "Сбросить поиск",
        R.string.tr_726f3e017fb2, "Свет");
    MapUtil.putPair(R.string.tr_5d5d2ea20a25, map, "Сегодня",
        R.string.tr_84efede5a5f4, "Сегодня в 21:00");
    MapUtil.putPair(R.string.tr_aaf3767a660d, map, "Сервер не вернул профиль",
        R.string.tr_502b7a769dcb, "Сервер не вернул токен");
    MapUtil.putPair(R.string.tr_ae9ca5480fb8, map, "Сердца",
        R.string.tr_477192f4c37f, "Сессии");
    MapUtil.putPair(R.string.tr_f37f0a398915, map, "Сессии на других устройствах будут завершены. Потребуется войти заново везде.",
        R.string.tr_1c1e92b71cba, "Сессия");
    MapUtil.putPair(R.string.tr_4621fc111dbc, map, "Сессия входа устарела. Начните снова.",
        R.string.tr_7071ceebf433, "Сжать");
    MapUtil.putPair(R.string.tr_3ac98f278c8c, map, "Система",
        R.string.tr_77365e9869a9, "Сканировать QR для входа");
    MapUtil.putPair(R.string.tr_0d2d91ae41dc, map, "Скачайте, чтобы перематывать",
        R.string.tr_6b5f03f8da09, "Скачайте, чтобы смотреть");
    MapUtil.putPair(R.string.tr_fe8f79f29da4, map, "Скачать",
        R.string.tr_07d2ab72f14e, "Скачать видео");
    MapUtil.putPair(R.string.tr_cac34c37d4af, map, "Скачать для офлайн",
        R.string.tr_e4dc770a44b7, "Скачивается");
    // '%%' is Formatter's escape for a literal percent sign. 'Скачивание %s%%' formatted with 42
    // gives 'Скачивание 42%'. If the value is shown without going through format, the reader sees
    // '%s%%' as stored.
    MapUtil.putPair(R.string.tr_2fa9557753c6, map, "Скачивается…",
        R.string.tr_c28328adbee3, "Скачивание %s%%");
    MapUtil.putPair(R.string.tr_b54149864cf5, map, "Скачивание видео",
        R.string.tr_8922542f90c1, "Скопировано");
    MapUtil.putPair(R.string.tr_ed49501eeca6, map, "Скопировать",
        R.string.tr_f2d684577edd, "Скрывать содержимое");
    MapUtil.putPair(R.string.tr_10729118a0e1, map, "Скрыть",
        R.string.tr_add733054698, "Скрыть QR");
    MapUtil.putPair(R.string.tr_4b01ecac3820, map, "Скрыть неактивные",
        R.string.tr_41e44c8ce3ca, "Скрыть отправителя");
    MapUtil.putPair(R.string.tr_7b4e6ccbb4f7, map, "Следующее",
        R.string.tr_6ffe9b43e89a, "Слишком много SMS-кодов. Попробуйте позже.");
    MapUtil.putPair(R.string.tr_addb6357d24d, map, "Слишком много запросов, попробуйте позже",
        R.string.tr_cbb1b4702926, "Слишком много кодов на email. Попробуйте позже.");
    // '%s' is followed by a space and the abbreviation for seconds, so formatting with 30 produces
    // 'Подождите 30 с'. The separate 'Повтор через {n}с' entry has no space before its unit and
    // uses the {n} placeholder instead of %s.
    MapUtil.putPair(R.string.tr_fc1fce743599, map, "Слишком много попыток. Подождите %s с",
        R.string.tr_c196978ca7c7, "Смайлы");
    MapUtil.putPair(R.string.tr_7181f66405cc, map, "Сменить email",
        R.string.tr_95c57e2ca20c, "Сменить камеру");
    MapUtil.putPair(R.string.tr_9a415a8e3458, map, "Сменить код",
        R.string.tr_3fda03bbba18, "Сменить пароль");
    MapUtil.putPair(R.string.tr_5af0411927d6, map, "Смотреть",
        R.string.tr_bf011fa4f570, "Смотреть видеосообщение");
    MapUtil.putPair(R.string.tr_5fd12e7e3526, map, "Снять",
        R.string.tr_be6772e9526b, "Снять выбор");
    MapUtil.putPair(R.string.tr_8aa7a27aa7cd, map, "Снять фото",
        R.string.tr_8f6e8501f05e, "Соединение…");
    MapUtil.putPair(R.string.tr_a7e07443134b, map, "Создайте чат или загляните в каналы",
        R.string.tr_33415c6ac49e, "Создан");
    MapUtil.putPair(R.string.tr_5869a8e98df5, map, "Создана новая ссылка",
        R.string.tr_5e1721314470, "Создание…");
    MapUtil.putPair(R.string.tr_cc64bde4f618, map, "Создатель группы",
        R.string.tr_84370a209727, "Создать");
    MapUtil.putPair(R.string.tr_8d29ff5c8493, map, "Создать аккаунт",
        R.string.tr_be3ae6bd790c, "Создать бота");
    MapUtil.putPair(R.string.tr_748cd043933a, map, "Создать бота, токен, Bot API",
        R.string.tr_305f47257435, "Создать группу");
    MapUtil.putPair(R.string.tr_fda1067c0b36, map, "Создать канал",
        R.string.tr_99bee9ab9ef1, "Создать код приглашения");
    MapUtil.putPair(R.string.tr_1c503a65c815, map, "Создать набор",
        R.string.tr_e718bc6204bb, "Создать ссылку");
    MapUtil.putPair(R.string.tr_dfaf890fd481, map, "Создать, залить смайлы, скопировать /e/…",
        R.string.tr_d0ba367b338a, "Создаём…");
    MapUtil.putPair(R.string.tr_dc72346ac447, map, "Сообщение",
        R.string.tr_51a79276e4ce, "Сообщение будет удалено только у вас.");
    MapUtil.putPair(R.string.tr_28c2745ed581, map, "Сообщение запланировано",
        R.string.tr_4a04b67d9fbc, "Сообщение не найдено в истории");
    MapUtil.putPair(R.string.tr_642cb37d9c5b, map, "Сообщение недоступно",
        R.string.tr_015e508ed1f8, "Сообщение удалено");
    MapUtil.putPair(R.string.tr_019803d4e40e, map, "Сообщения",
        R.string.tr_0a1ad1b5b330, "Сообщения нельзя переслать дальше");
    MapUtil.putPair(R.string.tr_08e8f3a8e8fb, map, "Сообщения появятся, когда восстановится сеть",
        R.string.tr_c6fef9cd6734, "Сохранение видео офлайн");
    MapUtil.putPair(R.string.tr_632fd0d93dfb, map, "Сохранение…",
        R.string.tr_f0dff5ab4a66, "Сохранено");
    MapUtil.putPair(R.string.tr_adc1f85bd94c, map, "Сохранено в Загрузки",
        R.string.tr_36c633d05fd6, "Сохранено в Избранное");
    MapUtil.putPair(R.string.tr_6e5d7a1fa033, map, "Сохранено в галерею",
        R.string.tr_2f51055e8388, "Сохранено офлайн");
    // The token warning is plain text. The 'Сохранить' value paired with it in this call is a
    // different, unrelated entry that happens to be its neighbour in sort order.
    MapUtil.putPair(R.string.tr_69e8d5c70fe8, map, "Сохраните токен сейчас: он показывается один раз. Никому его не передавайте — с ним можно управлять ботом.",
        R.string.tr_4864057d626a, "Сохранить");
    MapUtil.putPair(R.string.tr_91eff0118b00, map, "Сохранить в галерею",
        R.string.tr_140a6417b795, "Сохранить офлайн");
    MapUtil.putPair(R.string.tr_7e652a4e8290, map, "Сохранённая музыка",
        R.string.tr_a21729ad1463, "Список");
    MapUtil.putPair(R.string.tr_a848fdedb65d, map, "Список дел",
        R.string.tr_01202624a5ae, "Список: %s");
    MapUtil.putPair(R.string.tr_c412d8d72ef3, map, "Срок (дней)",
        R.string.tr_570ee4caebc0, "Срок выбран");
    MapUtil.putPair(R.string.tr_9a5d1e2c628a, map, "Срок ссылки",
        R.string.tr_046e475e5a9a, "Ссылка");
    MapUtil.putPair(R.string.tr_215e4b4b81b5, map, "Ссылка входа устарела. Попробуйте снова.",
        R.string.tr_2e32883be36f, "Ссылка заменена");
    MapUtil.putPair(R.string.tr_e6cdf23db675, map, "Ссылка недействительна",
        R.string.tr_5139991c0653, "Ссылка недействительна или истекла");
    MapUtil.putPair(R.string.tr_5af873468210, map, "Ссылка отозвана",
        R.string.tr_49261ec6a4c8, "Ссылка скопирована");
    MapUtil.putPair(R.string.tr_0217fcb3e6cd, map, "Ссылка создана",
        R.string.tr_e8d9cd7b4ecf, "Ссылки");
    MapUtil.putPair(R.string.tr_23a2673aa589, map, "Ссылок пока нет",
        R.string.tr_e50bfc6589bf, "Старая ссылка и QR-код перестанут работать. Продолжить?");
    MapUtil.putPair(R.string.tr_d79c145d1e88, map, "Стереть",
        R.string.tr_149c202875c3, "Стикер");
    MapUtil.putPair(R.string.tr_92185f348a90, map, "Стикеры",
        R.string.tr_7fbfe8696897, "Сюда");
    MapUtil.putPair(R.string.tr_3f6e8e88afe6, map, "Такой даты нет",
        R.string.tr_6cadf4970d70, "Текущий пароль");
    MapUtil.putPair(R.string.tr_87ec4b495b56, map, "Телефон",
        R.string.tr_cbba4b2b1596, "Телефон или email");
    MapUtil.putPair(R.string.tr_0119abc8cde8, map, "Тем, кому фото недоступно, показываются инициалы.",
        R.string.tr_553c45f1b84a, "Тема");
    // Inside the guillemets, %s takes the bot name: 'Помощник' gives 'Токен бота «Помощник»'. The
    // channel notice paired with it needs no argument.
    MapUtil.putPair(R.string.tr_98764a2d647b, map, "Токен бота «%s»",
        R.string.tr_c98d516a817e, "Только администраторы могут писать в этот канал");
    MapUtil.putPair(R.string.tr_3a469075a37a, map, "Только им",
        R.string.tr_926eefca4d1c, "Требуется вход");
    MapUtil.putPair(R.string.tr_048a334d3a84, map, "Тьма",
        R.string.tr_5148447b2448, "У вас актуальная версия");
    MapUtil.putPair(R.string.tr_912138abc3f2, map, "У вас ещё нет созданных приглашений.",
        R.string.tr_8a9c96e1e279, "УДАЛИТЬ");
    MapUtil.putPair(R.string.tr_9c7449bfd16b, map, "Убрать",
        R.string.tr_030f5365d36d, "Убрать аватар");
    MapUtil.putPair(R.string.tr_8b2b2e12bfbf, map, "Уведомление во время текущего звонка",
        R.string.tr_ee3c35f31147, "Уведомления");
    MapUtil.putPair(R.string.tr_ef2fbf53ee03, map, "Уведомления включены",
        R.string.tr_84e256acbe45, "Удаление аккаунта необратимо. Потребуется пароль.");
    MapUtil.putPair(R.string.tr_ea76db2413a6, map, "Удаление…",
        R.string.tr_86ea33aef5e9, "Удалить");
    MapUtil.putPair(R.string.tr_0e42e93d21a2, map, "Удалить аккаунт",
        R.string.tr_3f04fb4b1325, "Удалить аккаунт?");
    // The deletion question formats like the token text, with its name argument inside «». An
    // argument that itself contains a % character is fine here, because Formatter interprets %
    // only in the pattern, not in substituted values.
    MapUtil.putPair(R.string.tr_dbb201b7c78c, map, "Удалить бота",
        R.string.tr_ce3d90055a92, "Удалить бота «%s»? Это нельзя отменить.");
    MapUtil.putPair(R.string.tr_8e2cb2ce1d6c, map, "Удалить диалог",
        R.string.tr_d6694daf2974, "Удалить канал");
    MapUtil.putPair(R.string.tr_65d65d9426ff, map, "Удалить канал?",
        R.string.tr_271f2805f889, "Удалить сообщение?");
    MapUtil.putPair(R.string.tr_6b37c2a9b24a, map, "Удалить у всех",
        R.string.tr_91117ec2c069, "Удалить у всех?");
    MapUtil.putPair(R.string.tr_dc4135b189d5, map, "Удалить у себя",
        R.string.tr_ce8446fb9b84, "Удалить участника?");
    MapUtil.putPair(R.string.tr_0a1190d82bc8, map, "Удержание процесса на время входящего звонка",
        R.string.tr_c437e91f3927, "Укажите день и месяц");
    MapUtil.putPair(R.string.tr_0916c48921c3, map, "Укажите название",
        R.string.tr_0e5602409539, "Укажите новый email");
    MapUtil.putPair(R.string.tr_7ab03d602e7d, map, "Устройства",
        R.string.tr_76ffe26d00be, "Участник");
    MapUtil.putPair(R.string.tr_fcb848e42690, map, "Участники",
        R.string.tr_3a4ab881dd96, "Участники могут закреплять");
    MapUtil.putPair(R.string.tr_9baa8d5808fc, map, "Участников",
        R.string.tr_94b8df93b6ec, "Файл");
    // The same message exists twice: plain 'Файл не найден' and 'Файл не найден: %s', which
    // expects a name or path. With 'a.pdf' the second reads 'Файл не найден: a.pdf'. The plain one
    // takes no argument.
    MapUtil.putPair(R.string.tr_388b738c5c2d, map, "Файл не найден",
        R.string.tr_e3f1de359a92, "Файл не найден: %s");
    MapUtil.putPair(R.string.tr_a9ecd2a7b253, map, "Файл повреждён",
        R.string.tr_585a2161f316, "Файл скачался не полностью");
    MapUtil.putPair(R.string.tr_2453e775fb8d, map, "Файл слишком большой",
        R.string.tr_5805440d8a3e, "Файл создаётся на устройстве. Вложения сохраняются ссылками.");
    MapUtil.putPair(R.string.tr_62d6134d7129, map, "Файлов пока нет",
        R.string.tr_cdea63f8ca7b, "Файлы");
    MapUtil.putPair(R.string.tr_35fe0d9fb972, map, "Фон / батарея",
        R.string.tr_a96ebefdef7b, "Фоновая отправка сообщений");
    MapUtil.putPair(R.string.tr_fb8ffc7377b8, map, "Фото",
        R.string.tr_14483c2db285, "Фото / Видео");
    MapUtil.putPair(R.string.tr_b7d85930cf3b, map, "Фото и видео",
        R.string.tr_71580f083b43, "Фото и видео пока нет");
    MapUtil.putPair(R.string.tr_37842b90ae0b, map, "Фото профиля",
        R.string.tr_8c77e45816c4, "Чат");
    // The export count uses the abbreviated 'сообщ.', so one text fits any number: 120 gives 'Чат
    // экспортирован: 120 сообщ.' without a plural form depending on the number.
    MapUtil.putPair(R.string.tr_4f781f64ac0e, map, "Чат экспортирован: %s сообщ.",
        R.string.tr_3ba5efad4cd4, "Чаты");
    // 'Через %s мин' formatted with 15 gives 'Через 15 мин'. 'Через час' beside it is fixed text
    // under a separate id.
    MapUtil.putPair(R.string.tr_0d4ce97e87d5, map, "Через %s мин",
        R.string.tr_8d921a3d03d3, "Через час");
    // 'Черновик: ' ends with a space after the colon, so draft text appended to it reads
    // 'Черновик: привет' with no extra separator added.
    MapUtil.putPair(R.string.tr_c51a247cc7d5, map, "Черновик: ",
        R.string.tr_fb093dba1f12, "Чтобы звонок доходил при закрытом приложении, нужны системные разрешения.");
    // This value, ending with 'разрешите ' and a space, is the first of three pieces. The fragment
    // beginning 'уведомления, показ поверх экрана блокировки' and the one beginning '(без
    // ограничений батареи)' follow it in that order, and their trailing spaces make the joined
    // text match the complete sentence stored in this same call under the second id.
    MapUtil.putPair(R.string.tr_5bd0f7fa4642, map, "Чтобы звонок доходил при закрытом приложении, разрешите ",
        R.string.tr_f1833eacd931, "Чтобы звонок доходил при закрытом приложении, разрешите уведомления, показ поверх экрана блокировки и работу в фоне (без ограничений батареи). Это можно сделать и позже в Настройках.");
    MapUtil.putPair(R.string.tr_9857792119dc, map, "Экспорт чата",
        R.string.tr_80deca82e4fd, "Это не QR-код входа Min");
    MapUtil.putPair(R.string.tr_f1067da43033, map, "Это не QR-код или код входа Min",
        R.string.tr_ed3f0e507a5b, "Язык");
    // Lowercase entries follow all the capitalised ones because lowercase Cyrillic letters have
    // higher character codes. These are status and presence words that begin in lowercase,
    // presumably to run inside other text, and they keep that case in the value.
    MapUtil.putPair(R.string.tr_84ce6866f3d9, map, "активен",
        R.string.tr_46c576aef78a, "бессрочно");
    MapUtil.putPair(R.string.tr_547e035301f4, map, "в сети",
        R.string.tr_88394830d083, "в сети недавно");
    MapUtil.putPair(R.string.tr_be5983f0a49d, map, "видео",
        R.string.tr_762d7d64dadf, "вчера");
    // 'до ' keeps a trailing space, so a date appended to it reads 'до 12.05' rather than running
    // the words together.
    MapUtil.putPair(R.string.tr_fb87ed661e7f, map, "давно не в сети",
        R.string.tr_33c302a32221, "до ");
    MapUtil.putPair(R.string.tr_eb6d3ce52822, map, "записывает голосовое сообщение",
        R.string.tr_3dbd8b7dbc99, "изменено");
    MapUtil.putPair(R.string.tr_4bb56e4a8a68, map, "истекла",
        R.string.tr_5320c9758151, "исчерпан");
    MapUtil.putPair(R.string.tr_dc178391801a, map, "лимит исчерпан",
        R.string.tr_9e1efadfd34d, "не отправлено");
    MapUtil.putPair(R.string.tr_6aaeaebcd4a1, map, "отозван",
        R.string.tr_ce230abe888d, "отозвана");
    MapUtil.putPair(R.string.tr_530fbec90692, map, "отправляется…",
        R.string.tr_1324ac006fcb, "печатает…");
    // This middle piece of the permission sentence ends with 'в фоне ' plus a space. The final
    // piece begins with '(', so dropping this space would glue the parenthesis to the previous
    // word.
    MapUtil.putPair(R.string.tr_92369add8717, map, "уведомления, показ поверх экрана блокировки и работу в фоне ",
        R.string.tr_4e8cdeb71ebd, "экран");
    // The arrow, dot and warning-sign entries come last because their characters have code points
    // above the Cyrillic range. The double space around the middle dot in '← отмена  ·  ↑
    // закрепить' is part of the stored value.
    MapUtil.putPair(R.string.tr_4e410d267bc1, map, "это устройство",
        R.string.tr_4e2fb4e152c4, "← отмена  ·  ↑ закрепить");
    MapUtil.putPair(R.string.tr_7dec08885b78, map, "↓ К последним",
        R.string.tr_6753af3ce96a, "▾ Чат");
    MapUtil.putPair(R.string.tr_c7362e497916, map, "⚠ Контент может быть недоступен",
        R.string.tr_c3a2a10a0702, "✗ Ошибка");
    // The map is assigned only after the last putPair call, and static initialization runs once,
    // when the class is first initialized. Any class that reads strings through normal class
    // loading therefore waits for the filled table. If a call above throws, initialization fails
    // with ExceptionInInitializerError, and later uses of StringTable in the same class loader
    // fail with NoClassDefFoundError.
    strings = map;
  }
}
