// Stand-in: androidx.loader's LoaderManagerImpl.LoaderObserver, which the first commit reaches under
// the invented name app.push.registration.LoaderObserver: whether it has delivered data to its
// callbacks yet.
package app.push.registration;

public final class LoaderObserver {
    public boolean deliveredData;
}
