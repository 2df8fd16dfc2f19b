// Stand-in: the generated encoder for Firebase Crashlytics' rollout assignments
// (AutoRolloutAssignmentEncoder, no registry here serves Crashlytics) under the name the first
// commit calls it by, rollouts.DefaultAdapter: writes a rollouts.RolloutAssignment's five fields
// under the keys that RolloutAssignmentParser.parse reads.
package rollouts;

import encoderconfig.FieldEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class DefaultAdapter implements FieldEncoder {

    public static final DefaultAdapter instance = new DefaultAdapter();

    private DefaultAdapter() {
    }

    @Override
    public void encode(Object value, JSONObject out) throws JSONException {
        RolloutAssignment assignment = (RolloutAssignment) value;
        out.put("rolloutId", assignment.rolloutId);
        out.put("parameterKey", assignment.parameterKey);
        out.put("parameterValue", assignment.parameterValue);
        out.put("variantId", assignment.variantId);
        out.put("templateVersion", assignment.templateVersion);
    }
}
