/*
 * Builds a shared JSON encoder with a default adapter for this class and RolloutAssignment, and
 * turns rollout assignment JSON into RolloutAssignment objects.
 */
package rollouts;

import encoderconfig.ConfigBuilder;
import encoding.JsonEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RolloutAssignmentParser {
  public static final JsonEncoder encoder;

  static {
    ConfigBuilder builder = new ConfigBuilder();
    builder.register(RolloutAssignmentParser.class, DefaultAdapter.instance);
    builder.register(RolloutAssignment.class, DefaultAdapter.instance);
    encoder = new JsonEncoder(28, builder);
  }

  /**
   * All five keys are required: a missing key, or a templateVersion that isn't numeric, makes
   * JSONObject throw JSONException, which parse passes on to its caller.
   */
  public static RolloutAssignment parse(String json) throws JSONException {
    JSONObject object = new JSONObject(json);
    String rolloutId = object.getString("rolloutId");
    String parameterKey = object.getString("parameterKey");
    String parameterValue = object.getString("parameterValue");
    String variantId = object.getString("variantId");
    long templateVersion = object.getLong("templateVersion");
    // Parameter values longer than 256 characters are truncated.
    String value = parameterValue.length() > 256 ? parameterValue.substring(0, 256) : parameterValue;
    return new RolloutAssignment(rolloutId, parameterKey, value, variantId, templateVersion);
  }
}
