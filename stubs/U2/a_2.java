// Stand-in: PriorityMapping of Google's datatransport runtime under the obfuscated name U2.a_2 (no
// registry here serves it): turns a Priority into the number kept in the event store and back.
// a(priority) is toInt(priority), b(value) is valueOf(value); a number that names no priority is
// refused.
package U2;

import com.google.android.datatransport.Priority;

public final class a_2 {

    private a_2() {
    }

    /** toInt(priority): the number the event store keeps */
    public static int a(Priority priority) {
        return priority.ordinal();
    }

    /** valueOf(value) */
    public static Priority b(int value) {
        Priority[] priorities = Priority.values();
        if (value < 0 || value >= priorities.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return priorities[value];
    }
}
