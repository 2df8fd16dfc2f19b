package app.components

import app.capture4.OrchestratorConfig
import app.device.DeviceCapabilityDetector
import logging.DebugLogger

/**
 * What the capture components are built from: the device's capability detector, the debug logger
 * and the orchestration settings.
 */
class CaptureComponents(
    val detector: DeviceCapabilityDetector,
    val logger: DebugLogger,
    val settings: OrchestratorConfig,
)
