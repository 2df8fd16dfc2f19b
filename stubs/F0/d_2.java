// Stand-in: androidx.credentials' CreateCredentialException (the base of the errors a create
// request answers with) under the obfuscated name F0.d_2 (an AAR no registry here puts on a class
// path): an exception with a type string and a message.
package F0;

public abstract class d_2 extends Exception {
    private final String type;

    public d_2(String type, CharSequence message) {
        super(message != null ? message.toString() : null);
        if (type == null) {
            throw new NullPointerException("type");
        }
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
