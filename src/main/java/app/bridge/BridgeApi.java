package app.bridge;

/**
 * What the SDK's bridge objects (app.uxcam.SdkBridge) are known as to the plugins they serve. The
 * plugins only keep and hand on such an object; every call goes to the role its constructor chose.
 */
public interface BridgeApi {
}
