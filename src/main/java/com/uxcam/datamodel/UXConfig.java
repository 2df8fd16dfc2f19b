package com.uxcam.datamodel;

import app.build.DataRegion;
import app.session.NetworkConfig;
import com.uxcam.screenshot.model.UXCamOcclusion;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration an app starts the SDK with: its app key and the feature flags, built with
 * {@link Builder}. apply merges another configuration into this one.
 */
public final class UXConfig {

    /** Whether a new session starts each time the app comes back to the foreground. */
    public enum MultiSessionRecordStatus {
        ENABLED,
        DISABLED,
        DISABLED_BUT_NOT_STARTED
    }

    private String appKey;
    private boolean verboseLogEnabled;
    private boolean verboseDebugModeEnabled;
    private boolean experimentalForceQuitVideoRecoveryEnabled;
    private boolean automaticScreenNameTaggingEnabled;
    private boolean readableFragmentNamesEnabled;
    private MultiSessionRecordStatus multiSessionRecordStatus;
    private boolean crashHandlingEnabled;
    private boolean honorFlagSecure;
    private boolean improvedScreenCaptureEnabled;
    private boolean frameSyncOcclusionEnabled;
    private List<UXCamOcclusion> occlusions;
    private DataRegion environment;

    /**
     * On what networks the upload work may run; by default any connection, the uploader applying
     * the backend's network rules when it runs.
     */
    public NetworkConfig networkConfig;

    private UXConfig(Builder builder) {
        this.appKey = builder.appKey;
        this.verboseLogEnabled = builder.verboseLogEnabled;
        this.verboseDebugModeEnabled = builder.verboseDebugModeEnabled;
        this.experimentalForceQuitVideoRecoveryEnabled = builder.experimentalForceQuitVideoRecoveryEnabled;
        this.automaticScreenNameTaggingEnabled = builder.automaticScreenNameTaggingEnabled;
        this.readableFragmentNamesEnabled = builder.readableFragmentNamesEnabled;
        this.multiSessionRecordStatus = builder.multiSessionRecordStatus;
        this.crashHandlingEnabled = builder.crashHandlingEnabled;
        this.honorFlagSecure = builder.honorFlagSecure;
        this.improvedScreenCaptureEnabled = builder.improvedScreenCaptureEnabled;
        this.frameSyncOcclusionEnabled = builder.frameSyncOcclusionEnabled;
        this.occlusions = new ArrayList<>(builder.occlusions);
        this.environment = builder.environment;
        this.networkConfig = builder.networkConfig;
    }

    /**
     * Takes every value of other, its app key too, so that the start's check refuses a blank key
     * whatever key an earlier start held.
     */
    public void apply(UXConfig other) {
        this.appKey = other.appKey;
        this.verboseLogEnabled = other.verboseLogEnabled;
        this.verboseDebugModeEnabled = other.verboseDebugModeEnabled;
        this.experimentalForceQuitVideoRecoveryEnabled = other.experimentalForceQuitVideoRecoveryEnabled;
        this.automaticScreenNameTaggingEnabled = other.automaticScreenNameTaggingEnabled;
        this.readableFragmentNamesEnabled = other.readableFragmentNamesEnabled;
        this.multiSessionRecordStatus = other.multiSessionRecordStatus;
        this.crashHandlingEnabled = other.crashHandlingEnabled;
        this.honorFlagSecure = other.honorFlagSecure;
        this.improvedScreenCaptureEnabled = other.improvedScreenCaptureEnabled;
        this.frameSyncOcclusionEnabled = other.frameSyncOcclusionEnabled;
        this.occlusions = new ArrayList<>(other.occlusions);
        this.environment = other.environment;
        this.networkConfig = other.networkConfig;
    }

    public String getAppKey() {
        return appKey;
    }

    public boolean isVerboseLogEnabled() {
        return verboseLogEnabled;
    }

    public boolean isVerboseDebugModeEnabled() {
        return verboseDebugModeEnabled;
    }

    public boolean isExperimentalForceQuitVideoRecoveryEnabled() {
        return experimentalForceQuitVideoRecoveryEnabled;
    }

    public boolean isAutomaticScreenNameTaggingEnabled() {
        return automaticScreenNameTaggingEnabled;
    }

    /** Whether fragment screens are named "Activity/Fragment" rather than by a hash. */
    public boolean isReadableFragmentNamesEnabled() {
        return readableFragmentNamesEnabled;
    }

    public MultiSessionRecordStatus getMultiSessionRecordStatus() {
        return multiSessionRecordStatus;
    }

    public boolean isCrashHandlingEnabled() {
        return crashHandlingEnabled;
    }

    public boolean honorFlagSecure() {
        return honorFlagSecure;
    }

    public boolean isImprovedScreenCaptureEnabled() {
        return improvedScreenCaptureEnabled;
    }

    public boolean isFrameSyncOcclusionEnabled() {
        return frameSyncOcclusionEnabled;
    }

    public List<UXCamOcclusion> getOcclusions() {
        return occlusions;
    }

    /** The environment set for the app, or null to take it from the build type. */
    public DataRegion getEnvironment() {
        return environment;
    }

    public static final class Builder {
        private final String appKey;
        private boolean verboseLogEnabled;
        private boolean verboseDebugModeEnabled;
        private boolean experimentalForceQuitVideoRecoveryEnabled;
        private boolean automaticScreenNameTaggingEnabled = true;
        private boolean readableFragmentNamesEnabled = true;
        private MultiSessionRecordStatus multiSessionRecordStatus = MultiSessionRecordStatus.ENABLED;
        private boolean crashHandlingEnabled = true;
        private boolean honorFlagSecure;
        private boolean improvedScreenCaptureEnabled;
        private boolean frameSyncOcclusionEnabled;
        private final List<UXCamOcclusion> occlusions = new ArrayList<>();
        private DataRegion environment;
        private NetworkConfig networkConfig = new NetworkConfig(false, false, 0);

        public Builder(String appKey) {
            this.appKey = appKey;
        }

        public Builder enableMultiSessionRecord(boolean enabled) {
            this.multiSessionRecordStatus = enabled ? MultiSessionRecordStatus.ENABLED : MultiSessionRecordStatus.DISABLED;
            return this;
        }

        public Builder enableVerboseLog(boolean enabled) {
            this.verboseLogEnabled = enabled;
            return this;
        }

        public Builder enableVerboseDebugMode(boolean enabled) {
            this.verboseDebugModeEnabled = enabled;
            return this;
        }

        public Builder enableExperimentalForceQuitVideoRecovery(boolean enabled) {
            this.experimentalForceQuitVideoRecoveryEnabled = enabled;
            return this;
        }

        public Builder enableAutomaticScreenNameTagging(boolean enabled) {
            this.automaticScreenNameTaggingEnabled = enabled;
            return this;
        }

        public Builder enableReadableFragmentNames(boolean enabled) {
            this.readableFragmentNamesEnabled = enabled;
            return this;
        }

        public Builder enableCrashHandling(boolean enabled) {
            this.crashHandlingEnabled = enabled;
            return this;
        }

        public Builder honorFlagSecure(boolean enabled) {
            this.honorFlagSecure = enabled;
            return this;
        }

        public Builder enableImprovedScreenCapture(boolean enabled) {
            this.improvedScreenCaptureEnabled = enabled;
            return this;
        }

        public Builder enableFrameSyncOcclusion(boolean enabled) {
            this.frameSyncOcclusionEnabled = enabled;
            return this;
        }

        public Builder environment(DataRegion environment) {
            this.environment = environment;
            return this;
        }

        public Builder occlusions(List<? extends UXCamOcclusion> occlusions) {
            this.occlusions.addAll(occlusions);
            return this;
        }

        public UXConfig build() {
            return new UXConfig(this);
        }
    }
}
