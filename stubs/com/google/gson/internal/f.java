// Stand-in: androidx.media3's DefaultExtractorsFactory.ExtensionLoader (an AAR no registry here
// serves), which the first commit reaches under the obfuscated name com.google.gson.internal.f
// (it is none of Gson's). h() gives the constructor of the extension's extractor class, loaded by
// name; a missing class throws ClassNotFoundException, which marks the extension absent.
package com.google.gson.internal;

import java.lang.reflect.Constructor;

public final class f {
    public final String className;
    public final Class<?>[] parameterTypes;

    public f(String className, Class<?>... parameterTypes) {
        this.className = className;
        this.parameterTypes = parameterTypes;
    }

    public Constructor<?> h() throws ClassNotFoundException, NoSuchMethodException {
        return Class.forName(className).getConstructor(parameterTypes);
    }
}
