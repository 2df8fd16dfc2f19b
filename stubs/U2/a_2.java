// Stand-in: PriorityMapping of Google's datatransport runtime under the obfuscated name U2.a_2 (no
// registry here serves it): turns the priority number kept in the event store back into a
// Priority. b(value) is valueOf(value); a number that names no priority is refused.
package U2;

import com.google.android.datatransport.Priority;

public final class a_2 {

    private a_2() {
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
