package app.session;

import mp4.FourCC;

/**
 * Base for sample entry boxes. dataReferenceIndex stays 0 until it is assigned.
 */
public abstract class SampleEntryBox extends Box {
    public int dataReferenceIndex;

    public SampleEntryBox(FourCC fourCC) {
        super(fourCC);
    }
}
