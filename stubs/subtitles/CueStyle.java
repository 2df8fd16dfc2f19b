// Stand-in: TtmlStyle of media3's subtitle support (an AAR no registry here puts on a class path)
// under the invented package subtitles: a cue's style; merge takes every property that the other
// style sets and this one doesn't.
package subtitles;

public final class CueStyle {

    public String fontFamily;
    public Integer fontColor;
    public Integer backgroundColor;
    public Boolean bold;
    public Boolean italic;
    public Boolean underline;
    public Float fontSize;

    public CueStyle() {
    }

    public CueStyle merge(CueStyle other) {
        if (other == null) {
            return this;
        }
        if (fontFamily == null) {
            fontFamily = other.fontFamily;
        }
        if (fontColor == null) {
            fontColor = other.fontColor;
        }
        if (backgroundColor == null) {
            backgroundColor = other.backgroundColor;
        }
        if (bold == null) {
            bold = other.bold;
        }
        if (italic == null) {
            italic = other.italic;
        }
        if (underline == null) {
            underline = other.underline;
        }
        if (fontSize == null) {
            fontSize = other.fontSize;
        }
        return this;
    }
}
