// Stand-in for androidx.compose.ui.semantics' SemanticsProperties (an AAR no registry here puts on
// a class path): the keys of the semantics properties that the first commit reads.
package androidx.compose.ui.semantics;

import androidx.compose.ui.text.AnnotatedString;
import java.util.List;

public final class SemanticsProperties {
    public static final SemanticsProperties INSTANCE = new SemanticsProperties();

    private final SemanticsPropertyKey<List<String>> contentDescription = new SemanticsPropertyKey<>("ContentDescription");
    private final SemanticsPropertyKey<List<AnnotatedString>> text = new SemanticsPropertyKey<>("Text");
    private final SemanticsPropertyKey<String> testTag = new SemanticsPropertyKey<>("TestTag");
    private final SemanticsPropertyKey<Role> role = new SemanticsPropertyKey<>("Role");
    private final SemanticsPropertyKey<AnnotatedString> editableText = new SemanticsPropertyKey<>("EditableText");
    private final SemanticsPropertyKey<ProgressBarRangeInfo> progressBarRangeInfo = new SemanticsPropertyKey<>("ProgressBarRangeInfo");

    private SemanticsProperties() {
    }

    public SemanticsPropertyKey<List<String>> getContentDescription() {
        return contentDescription;
    }

    public SemanticsPropertyKey<List<AnnotatedString>> getText() {
        return text;
    }

    public SemanticsPropertyKey<String> getTestTag() {
        return testTag;
    }

    public SemanticsPropertyKey<Role> getRole() {
        return role;
    }

    public SemanticsPropertyKey<AnnotatedString> getEditableText() {
        return editableText;
    }

    public SemanticsPropertyKey<ProgressBarRangeInfo> getProgressBarRangeInfo() {
        return progressBarRangeInfo;
    }
}
