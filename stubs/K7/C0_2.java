// Stand-in: kotlinx.coroutines.Waiter under the obfuscated name K7.C0_2: a suspended waiter in a
// channel cell, told the cell it waits in (invokeOnCancellation(segment, index)).
package K7;

public interface C0_2 {

    /** invokeOnCancellation(segment, index) */
    void b(M7.k_2 segment, int index);
}
