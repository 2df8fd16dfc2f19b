// Stand-in: Gson's ObjectConstructor under the obfuscated name com.google.gson.internal.m_2 (the
// first commit names it so; the served Gson jar has it as ObjectConstructor). f() is construct().
package com.google.gson.internal;

public interface m_2 {
    Object f();
}
