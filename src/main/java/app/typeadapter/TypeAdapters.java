/*
 * Builds at class load a fixed table of adapter bindings for JDK value types. Each static field
 * holds either a binding that ties one class, or a primitive and its wrapper, to a factory, or a
 * bare factory that is published without a type. All of them are assigned only in the static
 * initializer. The factories are TypeFactory or AtomicAdapterFactory instances told apart only by
 * the integer they are built with, so moving an integer to another line changes which factory a
 * type gets.
 */
package app.typeadapter;

import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

import kc.SingleTypeFactory;
import kc.TypeFactory;
import kc.ValueKind;

public abstract class TypeAdapters {
    public static final TypeAdapterBinding CLASS_BINDING;
    public static final TypeAdapterBinding BIT_SET_BINDING;
    public static final TypeFactory BOOLEAN_TEXT_FACTORY;
    public static final PrimitiveAdapterBinding BOOLEAN_BINDING;
    public static final PrimitiveAdapterBinding BYTE_BINDING;
    public static final PrimitiveAdapterBinding SHORT_BINDING;
    public static final PrimitiveAdapterBinding INTEGER_BINDING;
    public static final TypeAdapterBinding ATOMIC_INTEGER_BINDING;
    public static final TypeAdapterBinding ATOMIC_BOOLEAN_BINDING;
    public static final TypeAdapterBinding ATOMIC_INTEGER_ARRAY_BINDING;
    public static final TypeFactory LONG_FACTORY;
    public static final PrimitiveAdapterBinding CHARACTER_BINDING;
    public static final TypeFactory BIG_DECIMAL_FACTORY;
    public static final TypeFactory BIG_INTEGER_FACTORY;
    public static final TypeFactory LAZY_NUMBER_FACTORY;
    public static final TypeAdapterBinding STRING_BINDING;
    public static final TypeAdapterBinding STRING_BUILDER_BINDING;
    public static final TypeAdapterBinding STRING_BUFFER_BINDING;
    public static final TypeAdapterBinding URL_BINDING;
    public static final TypeAdapterBinding URI_BINDING;
    public static final TypeAdapterBinding INET_ADDRESS_BINDING;
    public static final TypeAdapterBinding UUID_BINDING;
    public static final TypeAdapterBinding CURRENCY_BINDING;
    public static final NumberAdapterBinding NUMBER_BINDING;
    public static final TypeAdapterBinding LOCALE_BINDING;
    public static final TypeAdapterBinding VALUE_KIND_BINDING;
    public static final ObjectAdapterBinding OBJECT_BINDING;

    static {
        // Class, BitSet, Currency and the three atomic types have their factory wrapped in
        // SingleTypeFactory with argument 2 before binding; String, URL, URI and the remaining
        // types pass the factory directly.
        TypeFactory typeFactory = new TypeFactory(13);
        TypeAdapterBinding typeAdapterBinding = new TypeAdapterBinding(Class.class, new SingleTypeFactory(typeFactory, 2), 0);
        CLASS_BINDING = typeAdapterBinding;

        TypeFactory typeFactory2 = new TypeFactory(23);
        TypeAdapterBinding typeAdapterBinding2 = new TypeAdapterBinding(BitSet.class, new SingleTypeFactory(typeFactory2, 2), 0);
        BIT_SET_BINDING = typeAdapterBinding2;

        TypeFactory typeFactory3 = new TypeFactory(24);
        // BOOLEAN_TEXT_FACTORY is published as a field without being bound to any type here, while
        // typeFactory3 backs the boolean binding.
        BOOLEAN_TEXT_FACTORY = new TypeFactory(25);
        // PrimitiveAdapterBinding registers one factory for both the primitive class and its
        // wrapper, so boolean and Boolean share typeFactory3; byte, short, int and char follow the
        // same shape.
        BOOLEAN_BINDING = new PrimitiveAdapterBinding(boolean.class, Boolean.class, typeFactory3);
        TypeFactory typeFactory4 = new TypeFactory(26);
        BYTE_BINDING = new PrimitiveAdapterBinding(byte.class, Byte.class, typeFactory4);
        TypeFactory typeFactory5 = new TypeFactory(27);
        SHORT_BINDING = new PrimitiveAdapterBinding(short.class, Short.class, typeFactory5);
        TypeFactory typeFactory6 = new TypeFactory(28);
        INTEGER_BINDING = new PrimitiveAdapterBinding(int.class, Integer.class, typeFactory6);
        // AtomicInteger and AtomicBoolean use AtomicAdapterFactory with 1 and 0, while
        // AtomicIntegerArray uses a plain TypeFactory.
        TypeAdapterBinding typeAdapterBinding3 = new TypeAdapterBinding(AtomicInteger.class, new SingleTypeFactory(new AtomicAdapterFactory(1), 2), 0);
        ATOMIC_INTEGER_BINDING = typeAdapterBinding3;

        TypeAdapterBinding typeAdapterBinding4 = new TypeAdapterBinding(AtomicBoolean.class, new SingleTypeFactory(new AtomicAdapterFactory(0), 2), 0);
        ATOMIC_BOOLEAN_BINDING = typeAdapterBinding4;

        TypeAdapterBinding typeAdapterBinding5 = new TypeAdapterBinding(AtomicIntegerArray.class, new SingleTypeFactory(new TypeFactory(3), 2), 0);
        ATOMIC_INTEGER_ARRAY_BINDING = typeAdapterBinding5;

        // LONG_FACTORY and the three number factories below are published as bare factories, and
        // long gets no PrimitiveAdapterBinding in this block.
        LONG_FACTORY = new TypeFactory(4);
        TypeFactory typeFactory7 = new TypeFactory(7);
        CHARACTER_BINDING = new PrimitiveAdapterBinding(char.class, Character.class, typeFactory7);
        // typeFactory8 is created before the number factories but bound to String only after them,
        // and only the local variable links the two.
        TypeFactory typeFactory8 = new TypeFactory(8);
        BIG_DECIMAL_FACTORY = new TypeFactory(9);
        BIG_INTEGER_FACTORY = new TypeFactory(10);
        LAZY_NUMBER_FACTORY = new TypeFactory(11);
        STRING_BINDING = new TypeAdapterBinding(String.class, typeFactory8, 0);

        TypeFactory typeFactory9 = new TypeFactory(12);
        TypeAdapterBinding typeAdapterBinding6 = new TypeAdapterBinding(StringBuilder.class, typeFactory9, 0);
        STRING_BUILDER_BINDING = typeAdapterBinding6;

        TypeFactory typeFactory10 = new TypeFactory(14);
        TypeAdapterBinding typeAdapterBinding7 = new TypeAdapterBinding(StringBuffer.class, typeFactory10, 0);
        STRING_BUFFER_BINDING = typeAdapterBinding7;

        TypeFactory typeFactory11 = new TypeFactory(15);
        TypeAdapterBinding typeAdapterBinding8 = new TypeAdapterBinding(URL.class, typeFactory11, 0);
        URL_BINDING = typeAdapterBinding8;

        TypeFactory typeFactory12 = new TypeFactory(16);
        TypeAdapterBinding typeAdapterBinding9 = new TypeAdapterBinding(URI.class, typeFactory12, 0);
        URI_BINDING = typeAdapterBinding9;

        TypeFactory typeFactory13 = new TypeFactory(17);
        // InetAddress and ValueKind are the only TypeAdapterBinding entries whose third argument
        // is 1; all others pass 0.
        TypeAdapterBinding typeAdapterBinding10 = new TypeAdapterBinding(InetAddress.class, typeFactory13, 1);
        INET_ADDRESS_BINDING = typeAdapterBinding10;

        TypeFactory typeFactory14 = new TypeFactory(18);
        TypeAdapterBinding typeAdapterBinding11 = new TypeAdapterBinding(UUID.class, typeFactory14, 0);
        UUID_BINDING = typeAdapterBinding11;

        TypeFactory typeFactory15 = new TypeFactory(19);
        TypeAdapterBinding typeAdapterBinding12 = new TypeAdapterBinding(Currency.class, new SingleTypeFactory(typeFactory15, 2), 0);
        CURRENCY_BINDING = typeAdapterBinding12;

        TypeFactory typeFactory16 = new TypeFactory(20);
        // NUMBER_BINDING is built from the integer 2 and its own factory rather than from a class.
        NumberAdapterBinding numberAdapterBinding = new NumberAdapterBinding(2, typeFactory16);
        NUMBER_BINDING = numberAdapterBinding;

        TypeFactory typeFactory17 = new TypeFactory(21);
        TypeAdapterBinding typeAdapterBinding13 = new TypeAdapterBinding(Locale.class, typeFactory17, 0);
        LOCALE_BINDING = typeAdapterBinding13;

        TypeFactory typeFactory18 = new TypeFactory(22);
        VALUE_KIND_BINDING = new TypeAdapterBinding(ValueKind.class, typeFactory18, 1);
        // OBJECT_BINDING takes no factory, only the integer 2, and is the last field assigned.
        OBJECT_BINDING = new ObjectAdapterBinding(2);
    }
}
