package app.session;

import mp4.BoxHeader;

/**
 * Base for full boxes, whose body starts with a version/flags word. flags stays 0 until it is
 * assigned.
 */
public abstract class SampleEntryBox extends Box {
    public int flags;

    public SampleEntryBox(BoxHeader fourCC) {
        super(fourCC);
    }
}
