// Stand-in: Api.Client of Play services' common library (no registry here serves Play services)
// under the invented package api: the client that an Api's builder builds. No member is called.
package api;

public interface ApiClientHandle {
}
