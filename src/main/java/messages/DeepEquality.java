package messages;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Equality and hashing by content for the values that the platform channel messages carry:
 * primitive arrays, object arrays, lists and maps compare element by element, nested to any
 * depth; doubles compare by value with NaN equal to NaN; anything else by equals.
 */
public final class DeepEquality {

    private DeepEquality() {
    }

    public static boolean deepEquals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a instanceof byte[] && b instanceof byte[]) {
            return Arrays.equals((byte[]) a, (byte[]) b);
        }
        if (a instanceof int[] && b instanceof int[]) {
            return Arrays.equals((int[]) a, (int[]) b);
        }
        if (a instanceof long[] && b instanceof long[]) {
            return Arrays.equals((long[]) a, (long[]) b);
        }
        if (a instanceof double[] && b instanceof double[]) {
            return Arrays.equals((double[]) a, (double[]) b);
        }
        if (a instanceof Object[] && b instanceof Object[]) {
            Object[] first = (Object[]) a;
            Object[] second = (Object[]) b;
            if (first.length != second.length) {
                return false;
            }
            for (int i = 0; i < first.length; i++) {
                if (!deepEquals(first[i], second[i])) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof List && b instanceof List) {
            List<?> first = (List<?>) a;
            List<?> second = (List<?>) b;
            if (first.size() != second.size()) {
                return false;
            }
            Iterator<?> i1 = first.iterator();
            Iterator<?> i2 = second.iterator();
            while (i1.hasNext()) {
                if (!deepEquals(i1.next(), i2.next())) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Map && b instanceof Map) {
            Map<?, ?> first = (Map<?, ?>) a;
            Map<?, ?> second = (Map<?, ?>) b;
            if (first.size() != second.size()) {
                return false;
            }
            for (Map.Entry<?, ?> entry : first.entrySet()) {
                if (!second.containsKey(entry.getKey())
                        || !deepEquals(entry.getValue(), second.get(entry.getKey()))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof Double && b instanceof Double) {
            // == makes 0.0 equal -0.0; NaN only equals itself through the second test.
            double x = (Double) a;
            double y = (Double) b;
            return x == y || (Double.isNaN(x) && Double.isNaN(y));
        }
        return a.equals(b);
    }

    /** A hash that agrees with deepEquals: values that deepEquals calls equal hash alike. */
    public static int deepHash(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof byte[]) {
            return Arrays.hashCode((byte[]) value);
        }
        if (value instanceof int[]) {
            return Arrays.hashCode((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.hashCode((long[]) value);
        }
        if (value instanceof double[]) {
            return Arrays.hashCode((double[]) value);
        }
        if (value instanceof Object[]) {
            int result = 1;
            for (Object item : (Object[]) value) {
                result = 31 * result + deepHash(item);
            }
            return result;
        }
        if (value instanceof List) {
            int result = 1;
            for (Object item : (List<?>) value) {
                result = 31 * result + deepHash(item);
            }
            return result;
        }
        if (value instanceof Map) {
            // Summed, so the order of the entries does not matter.
            int result = 0;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                result += deepHash(entry.getKey()) ^ deepHash(entry.getValue());
            }
            return result;
        }
        if (value instanceof Double) {
            double d = (Double) value;
            // -0.0 equals 0.0 and every NaN equals every NaN, so each pair must hash alike.
            if (d == 0.0) {
                d = 0.0;
            }
            if (Double.isNaN(d)) {
                d = Double.NaN;
            }
            return Double.hashCode(d);
        }
        return value.hashCode();
    }
}
