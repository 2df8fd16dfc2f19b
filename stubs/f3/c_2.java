// Stand-in: Api.Client of Play services (com.google.android.gms.common.api) under the obfuscated
// name f3.c_2 (no registry here serves Play services): the client that a Play services API
// connection (g3.m_2) talks through. The first commit only names its class and hands it on to
// h3.e_2, the base client, which implements it.
package f3;

public interface c_2 {
}
