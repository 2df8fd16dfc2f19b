package app.capture4

/**
 * State of the pipeline's fallback capture. The pipeline creates one and keeps it; nothing of it
 * is read yet.
 */
class FallbackState
