package app.webview

import logging.DebugLogger

/**
 * Takes WebView snapshots for occlusion; one is made lazily with the capture components.
 */
class WebViewSnapshotter(val logger: DebugLogger)
