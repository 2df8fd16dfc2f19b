package app.session

/**
 * What an upload gets its tokens with: the configured app key, which is verified again for each
 * upload, or the stored verification of the session while the SDK has not started.
 */
sealed class UploadCredentials

class AppKeyCredentials(val appKey: String) : UploadCredentials()

class CachedTokenCredentials(val verification: VerifySuccess) : UploadCredentials()
