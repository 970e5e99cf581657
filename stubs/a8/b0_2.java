package a8;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Adapter for Kotlin stdlib functions the shrunk build merged under this name (kotlin-stdlib): W = listOf(element),
 * B = coerceIn(Float), C = coerceIn(Int), I = createListBuilder and x = build (buildList's two halves, published
 * API that Kotlin callers can't name).
 */
public final class b0_2 {
    private b0_2() {}

    public static <T> List<T> W(T element) {
        return CollectionsKt.listOf(element);
    }

    public static float B(float value, float minimumValue, float maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static int C(int value, int minimumValue, int maximumValue) {
        return RangesKt.coerceIn(value, minimumValue, maximumValue);
    }

    public static <E> List<E> I() {
        return CollectionsKt.createListBuilder();
    }

    public static <E> List<E> x(List<E> builder) {
        return CollectionsKt.build(builder);
    }
}
