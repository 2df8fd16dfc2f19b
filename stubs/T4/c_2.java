// Stand-in: Firebase encoders' ProtoEnum (com.google.firebase.encoders.proto, no registry here
// serves Firebase) under the obfuscated name T4.c_2: an enum written to a protobuf by its number,
// a(), not its ordinal.
package T4;

public interface c_2 {
    /** getNumber */
    int a();
}
