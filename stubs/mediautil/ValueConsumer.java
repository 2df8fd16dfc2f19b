// Stand-in: media3's Consumer (an AAR no registry here puts on a class path) under the invented
// package mediautil: takes a value.
package mediautil;

public interface ValueConsumer {

    void accept(Object value);
}
