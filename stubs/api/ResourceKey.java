// Stand-in: Play services' Api.Client key as GoogleApiAvailabilityCache reads it (its
// minimum Play services version id) under the invented name api.ResourceKey.
package api;

public interface ResourceKey {
    int getId();
}
