package occlusion;

import ocr.OcrLanguage;

/**
 * Hides text: every text field, or (AI_TEXT) the text found on screen in the given language. The
 * language is null for text fields.
 */
public final class TextFieldsEffect extends OcclusionEffect {
    public final OcrLanguage language;

    public TextFieldsEffect(OcclusionType type, OcrLanguage language) {
        super(type);
        this.language = language;
    }
}
