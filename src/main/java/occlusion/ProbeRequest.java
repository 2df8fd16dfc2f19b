package occlusion;

/**
 * A screen name that occlusion rules are looked up by. Equal names give equal requests, so a
 * request can key the rule maps.
 */
public final class ProbeRequest {
    public final String name;

    public ProbeRequest(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ProbeRequest)) {
            return false;
        }
        String otherName = ((ProbeRequest) other).name;
        return name == null ? otherName == null : name.equals(otherName);
    }

    @Override
    public int hashCode() {
        return name == null ? 0 : name.hashCode();
    }

    @Override
    public String toString() {
        return "ProbeRequest(name=" + name + ')';
    }
}
