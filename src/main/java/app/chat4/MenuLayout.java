/*
 * Immutable value holding the computed vertical positions of a message menu: the tops of the
 * bubble, reactions and actions, a height limit for the actions, and two boolean flags. equals and
 * hashCode both cover all six fields. Two layouts with equal numbers therefore compare equal and
 * hash alike, so the class can serve as a map key or in a change check.
 */
package app.chat4;

import util.HashCodes;

// Рассчитанные координаты меню сообщения.
public final class MenuLayout {
    public final float bubbleTop;
    public final float reactionsTop;
    public final float actionsTop;
    public final float actionsMaxHeight;
    public final boolean moved;
    public final boolean overlay;

    public MenuLayout(float bubbleTop, float reactionsTop, float actionsTop, float actionsMaxHeight, boolean moved, boolean overlay) {
        this.bubbleTop = bubbleTop;
        this.reactionsTop = reactionsTop;
        this.actionsTop = actionsTop;
        this.actionsMaxHeight = actionsMaxHeight;
        this.moved = moved;
        this.overlay = overlay;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof MenuLayout) {
                MenuLayout other = (MenuLayout) o;
                // Float.compare is used instead of ==. Under it, NaN equals NaN, and 0.0f differs
                // from -0.0f, which matches hashCode's use of floatToIntBits.
                if (Float.compare(bubbleTop, other.bubbleTop) == 0 && Float.compare(reactionsTop, other.reactionsTop) == 0
                        && Float.compare(actionsTop, other.actionsTop) == 0
                        && Float.compare(actionsMaxHeight, other.actionsMaxHeight) == 0 && moved == other.moved
                        && overlay == other.overlay) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Float.floatToIntBits(bubbleTop) * 31;
        // Каждый шаг добавляет хэш очередного float-поля к накопленному значению.
        int withReactions = HashCodes.addFloat(reactionsTop, result, 31);
        int withActions = HashCodes.addFloat(actionsTop, withReactions, 31);
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. Each field is
        // folded in by multiplying the running value by 31.
        return (HashCodes.addFloat(actionsMaxHeight, withActions, 31) + (moved ? 1231 : 1237)) * 31 + (overlay ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "MenuLayout(bubbleTop=" + bubbleTop + ", reactionsTop=" + reactionsTop + ", actionsTop=" + actionsTop
                + ", actionsMaxHeight=" + actionsMaxHeight + ", moved=" + moved + ", overlay=" + overlay + ")";
    }
}
