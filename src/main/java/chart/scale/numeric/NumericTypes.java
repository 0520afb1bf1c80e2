/*
 * Registry that maps each supported boxed number type, and Date, to its NumericOps. forClass looks
 * the class up in a map built in the static block from the public constants plus one Byte
 * instance. It throws when the class is not in the map.
 */
package chart.scale.numeric;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;

public class NumericTypes {

    public static <T> NumericOps<T> forClass(Class<T> clazz) {
        // The map holds raw NumericOps, so the typed result needs an unchecked cast; each key is
        // stored with ops for that same type.
        @SuppressWarnings("unchecked")
        NumericOps<T> op = typeMap.get(clazz);

        // Any class not in the map fails here instead of returning null, including int.class,
        // which is a different key from Integer.class.
        if (op == null)
            throw new NoSuchElementException(String.format("GenericClass doesn't support Class<%s>", clazz.getSimpleName()));

        return op;
    }

    public static final NumericOps<Double> doubleOps = new DoubleOps();
    public static final NumericOps<Float> floatOps = new FloatOps();
    public static final NumericOps<Integer> integerOps = new IntegerOps();
    public static final NumericOps<Long> longOps = new LongOps();
    public static final NumericOps<Short> shortOps = new ShortOps();

    public static final NumericOps<Date> dateOps = new DateOps();

    /**
     * Filled once when the class loads; the static fields above are set first because they come
     * before this block in the source.
     */
    private static Map<Class<?>, NumericOps> typeMap;
    static {
        // Byte ops are reachable only through forClass, since no public field holds them.
        NumericOps<Byte> byteOps = new ByteOps();
        typeMap = new HashMap<>();
        typeMap.put(Double.class, doubleOps);
        typeMap.put(Float.class, floatOps);
        typeMap.put(Integer.class, integerOps);
        typeMap.put(Long.class, longOps);
        typeMap.put(Short.class, shortOps);
        typeMap.put(Byte.class, byteOps);
        typeMap.put(Date.class, dateOps);
    }
}
