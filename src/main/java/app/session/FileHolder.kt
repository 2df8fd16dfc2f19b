package app.session

/**
 * The file that a background writer appends lines to. Kept untyped, so the holder can be made
 * before the file is chosen; writers read it as a File.
 */
class FileHolder(@JvmField var file: Any?)
