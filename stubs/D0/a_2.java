// Stand-in: kotlinx.coroutines.internal.Symbol under the obfuscated name D0.a_2: a named marker value
// (the channel cell states in M7.e_2).
package D0;

public class a_2 {
    public final String symbol;

    public a_2(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
