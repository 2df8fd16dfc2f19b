// Stand-in: a Gson parse failure (JsonParseException) under the obfuscated name com.google.gson.p, with the kind
// argument the first commit passes (it does not change the message).
package com.google.gson;

public final class p extends JsonParseException {
    public final int kind;

    public p(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
