// Stand-in: FirebaseInstallationsApi of Firebase Installations (no registry here serves Firebase)
// under the invented package fid. No member is called through it.
package fid;

public interface FidStore {
}
