// Stand-in: kotlinx.coroutines.SupervisorJobImpl (SupervisorJob()) under the obfuscated name K7.s0_2;
// it is K7.SupervisorJobImpl.
package K7;

public class s0_2 extends SupervisorJobImpl {

    public s0_2() {
        super();
    }
}
