/*
 * Immutable description of what a device's screen capture supports: three capability flags, the
 * largest bitmap size, the preferred CopyMode, a list of known quirks and a PerformanceProfile.
 * Two profiles are equal only when all seven values match, and hashCode and toString cover the
 * same seven in declaration order.
 */
package app.capture4;

import android.util.Size;

import java.util.ArrayList;

import support.LazyFactory;

public final class CaptureCapabilityProfile {
    public final boolean supportsPixelCopy;

    public final boolean supportsSurfaceControl;

    public final boolean supportsHardwareAcceleration;

    public final Size maxBitmapSize;

    public final CopyMode optimalCaptureMethod;

    /**
     * A mutable ArrayList; changing it after the profile is stored in a hash-based collection
     * changes equals and hashCode for that profile.
     */
    public final ArrayList knownQuirks;

    public final PerformanceProfile performanceCharacteristics;

    public CaptureCapabilityProfile(boolean supportsPixelCopy, boolean supportsSurfaceControl, boolean supportsHardwareAcceleration, Size maxBitmapSize, CopyMode optimalCaptureMethod, ArrayList knownQuirks, PerformanceProfile performanceCharacteristics) {
        this.supportsPixelCopy = supportsPixelCopy;
        this.supportsSurfaceControl = supportsSurfaceControl;
        this.supportsHardwareAcceleration = supportsHardwareAcceleration;
        this.maxBitmapSize = maxBitmapSize;
        this.optimalCaptureMethod = optimalCaptureMethod;
        this.knownQuirks = knownQuirks;
        this.performanceCharacteristics = performanceCharacteristics;
    }

    @Override
    public final boolean equals(Object any) {
        if (this == any) {
            return true;
        }

        if (!(any instanceof CaptureCapabilityProfile)) {
            return false;
        }

        CaptureCapabilityProfile profile = (CaptureCapabilityProfile) any;
        // The booleans and the CopyMode are compared directly, and the size, quirks and
        // performance profile with equals, so those three must be non-null in this profile.
        return supportsPixelCopy == profile.supportsPixelCopy && supportsSurfaceControl == profile.supportsSurfaceControl && supportsHardwareAcceleration == profile.supportsHardwareAcceleration && maxBitmapSize.equals(profile.maxBitmapSize) && optimalCaptureMethod == profile.optimalCaptureMethod && knownQuirks.equals(profile.knownQuirks) && performanceCharacteristics.equals(profile.performanceCharacteristics);
    }

    @Override
    public final int hashCode() {
        // Starts from the pixel-copy flag times 31 and folds in the two other flags through
        // LazyFactory.combineHash. It then adds each remaining field and multiplies by 31 in turn,
        // ending with the performance profile's hash.
        return performanceCharacteristics.hashCode() + ((knownQuirks.hashCode() + ((optimalCaptureMethod.hashCode() + ((maxBitmapSize.hashCode() + LazyFactory.combineHash(LazyFactory.combineHash(Boolean.hashCode(supportsPixelCopy) * 31, supportsSurfaceControl), supportsHardwareAcceleration)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "CaptureCapabilityProfile(supportsPixelCopy=" + supportsPixelCopy + ", supportsSurfaceControl=" + supportsSurfaceControl + ", supportsHardwareAcceleration=" + supportsHardwareAcceleration + ", maxBitmapSize=" + maxBitmapSize + ", optimalCaptureMethod=" + optimalCaptureMethod + ", knownQuirks=" + knownQuirks + ", performanceCharacteristics=" + performanceCharacteristics + ")";
    }
}
