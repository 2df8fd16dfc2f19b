package frames;

/**
 * One band of the frame-lock marker: the index of the WebView it is painted for and the rows it
 * covers, from start to end, in canvas pixels.
 */
public final class FrameBand {
    public final int index;
    public final int start;
    public final int end;

    public FrameBand(int index, int start, int end) {
        this.index = index;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FrameBand)) {
            return false;
        }
        FrameBand band = (FrameBand) other;
        return band.index == index && band.start == start && band.end == end;
    }

    @Override
    public int hashCode() {
        return (index * 31 + start) * 31 + end;
    }

    @Override
    public String toString() {
        return "FrameBand(index=" + index + ", start=" + start + ", end=" + end + ')';
    }
}
