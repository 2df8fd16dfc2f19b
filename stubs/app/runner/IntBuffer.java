// Stand-in: a growable int list of the BrimeLio session replay (an outside SDK bundled under the
// invented package app.runner): values holds the ints (an int[]), size how many are used, and
// overflow is set once an add finds no room.
package app.runner;

public final class IntBuffer {
    public Object values;
    public int size;
    public boolean overflow;

    public IntBuffer(int capacity) {
        this.values = new int[capacity];
    }

    public void add(int value) {
        int[] array = (int[]) values;
        if (size == array.length) {
            overflow = true;
            return;
        }
        array[size++] = value;
    }
}
