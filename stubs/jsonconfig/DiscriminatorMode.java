// Stand-in: kotlinx.serialization's ClassDiscriminatorMode (not on the class path here) under the
// invented name jsonconfig.DiscriminatorMode; the bundled JsonConfiguration text prints it.
package jsonconfig;

public enum DiscriminatorMode {
    POLYMORPHIC
}
