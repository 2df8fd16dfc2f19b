// Stand-in: androidx.media3's EventMessage (an AAR no registry here serves) under the invented name
// records.MessageRecord: an in-band event's scheme, value, duration, id and data, as its encoder
// writes them.
package records;

public final class MessageRecord {
    public final String key;
    public final String value;
    public final long createdAt;
    public final long expiresAt;
    public final byte[] payload;

    public MessageRecord(String key, String value, long createdAt, long expiresAt, byte[] payload) {
        this.key = key;
        this.value = value;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.payload = payload;
    }
}
