package ocr;

/**
 * The script that AI text occlusion reads a screenshot in. An engine recognises only the scripts
 * it supports; Latin is the usual one.
 */
public enum OcrLanguage {
    LATIN,
    CHINESE,
    DEVANAGARI,
    JAPANESE,
    KOREAN
}
