// Stand-in: a text target of a Flutter plugin the first commit bundles (no registry here serves
// Flutter plugins) under the invented package screens; a screens.TextHandler takes the text.
package screens;

public interface TextSink {
}
