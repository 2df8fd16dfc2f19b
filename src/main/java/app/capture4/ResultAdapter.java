/*
 * Adapts one callback shape to another, chosen by kind. Kind 0 wraps an integer code into a
 * PixelCopyResult with no error, kind 1 turns a string into a boolean for a one-argument delegate,
 * and kind 2 runs a no-argument delegate only when given false.
 */
package app.capture4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class ResultAdapter extends Lambda implements Function1 {

    public final int kind;
    public final Lambda delegate;

    public ResultAdapter(int i, Function1 function1) {
        super(1);
        this.kind = i;
        this.delegate = (Lambda) function1;
    }

    /**
     * This constructor always selects kind 2.
     */
    public ResultAdapter(Function0 function0) {
        super(1);
        this.kind = 2;
        this.delegate = (Lambda) function0;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Function1) this.delegate).invoke(new PixelCopyResult(((Number) obj).intValue(), null));
                return Unit.INSTANCE;
            case 1:
                // A null string gives false without examining any text.
                String str2 = (String) obj;
                boolean z = false;
                if (str2 != null) {
                    String str = StringsKt.trim(str2).toString();
                    // Strip surrounding double quotes from both ends.
                    int start = 0;
                    int end = str.length() - 1;
                    boolean startFound = false;
                    while (start <= end) {
                        // Until the first non-quote is seen, the loop tests the front character;
                        // after that it tests the back and stops at the first non-quote from the
                        // end.
                        boolean isQuote = str.charAt(startFound ? end : start) == '"';
                        if (!startFound) {
                            if (!isQuote) {
                                startFound = true;
                            } else {
                                start++;
                            }
                        } else {
                            if (!isQuote) {
                                break;
                            }
                            end--;
                        }
                    }
                    // Example: a 1 wrapped in double quotes and spaces is trimmed, unquoted to 1
                    // and gives true, while a string made only of quotes shrinks to empty and
                    // gives false.
                    z = Intrinsics.areEqual(str.subSequence(start, end + 1).toString(), "1");
                }
                ((Function1) this.delegate).invoke(Boolean.valueOf(z));
                return Unit.INSTANCE;
            default:
                if (!((Boolean) obj).booleanValue()) {
                    ((Function0) this.delegate).invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
