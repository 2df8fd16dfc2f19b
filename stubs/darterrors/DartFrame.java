// Stand-in: one frame of a Dart stack trace as the Firebase Crashlytics Flutter plugin (no registry
// here serves Flutter plugins) receives it, under the invented package darterrors. The line number
// arrives as text.
package darterrors;

public final class DartFrame {

    public final String declaringClass;
    public final String methodName;
    public final String fileName;
    public final String lineNumber;

    public DartFrame(String declaringClass, String methodName, String fileName, String lineNumber) {
        this.declaringClass = declaringClass;
        this.methodName = methodName;
        this.fileName = fileName;
        this.lineNumber = lineNumber;
    }
}
