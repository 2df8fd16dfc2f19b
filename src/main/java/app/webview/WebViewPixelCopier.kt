package app.webview

import app.capture4.OrchestratorConfig
import logging.DebugLogger

/**
 * Copies WebView pixels with PixelCopy (API 26 and newer); one is made lazily with the capture
 * components, under the orchestration settings.
 */
class WebViewPixelCopier(val logger: DebugLogger, val settings: OrchestratorConfig)
