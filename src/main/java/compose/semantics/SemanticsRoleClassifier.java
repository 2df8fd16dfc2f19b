package compose.semantics;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.util.Collection;

/**
 * Tells a node's role from its semantics properties. An explicit Role wins, then editable text, a
 * progress range and a click action; a node with only text is TEXT, and anything else NONE.
 */
public final class SemanticsRoleClassifier {
    private SemanticsRoleClassifier() {
    }

    public static SemanticsRole classify(SemanticsConfiguration config) {
        SemanticsProperties properties = SemanticsProperties.INSTANCE;
        Role role = SemanticsConfigurationKt.getOrNull(config, properties.getRole());
        if (role == Role.RadioButton) {
            return SemanticsRole.RADIO_BUTTON;
        }
        // A checkbox toggles like a switch.
        if (role == Role.Switch || role == Role.Checkbox) {
            return SemanticsRole.SWITCH;
        }
        if (role == Role.Image) {
            return SemanticsRole.IMAGE;
        }
        if (role == Role.Button || role == Role.Tab || role == Role.DropdownList) {
            return SemanticsRole.BUTTON;
        }
        if (config.contains(properties.getEditableText())) {
            return SemanticsRole.EDIT_TEXT;
        }
        if (config.contains(properties.getProgressBarRangeInfo())) {
            return SemanticsRole.SEEK_BAR;
        }
        if (config.contains(SemanticsActions.INSTANCE.getOnClick())) {
            return SemanticsRole.BUTTON;
        }
        Collection text = SemanticsConfigurationKt.getOrNull(config, properties.getText());
        if (text != null && !text.isEmpty()) {
            return SemanticsRole.TEXT;
        }
        return SemanticsRole.NONE;
    }
}
