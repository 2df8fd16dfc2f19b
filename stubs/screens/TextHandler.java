// Stand-in: a text handler of a Flutter plugin the first commit bundles (no registry here serves
// Flutter plugins) under the invented package screens: takes one string.
package screens;

public interface TextHandler extends TextSink {

    void apply(String value);
}
