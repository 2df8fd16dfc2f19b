package rollouts;

/**
 * One rollout that the app's remote configuration has assigned: which rollout, the parameter it
 * sets and the value, the variant and the template version. Kept per session with crash reports.
 */
public final class RolloutAssignment {
  public final String rolloutId;
  public final String parameterKey;
  public final String parameterValue;
  public final String variantId;
  public final long templateVersion;

  public RolloutAssignment(String rolloutId, String parameterKey, String parameterValue, String variantId, long templateVersion) {
    this.rolloutId = rolloutId;
    this.parameterKey = parameterKey;
    this.parameterValue = parameterValue;
    this.variantId = variantId;
    this.templateVersion = templateVersion;
  }

  @Override
  public String toString() {
    return "RolloutAssignment{rolloutId=" + rolloutId + ", parameterKey=" + parameterKey + ", parameterValue="
        + parameterValue + ", variantId=" + variantId + ", templateVersion=" + templateVersion + "}";
  }
}
