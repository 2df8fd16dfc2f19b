// Stand-in: androidx.loader's Loader under the invented name loading.DataLoader: its listener, its
// state flags and its running and cancelling tasks, as LoaderManager's dump prints them.
package loading;

public class DataLoader {
    public Object listener;
    public boolean started;
    public boolean contentChanged;
    public boolean abandoned;
    public boolean reset = true;
    public Object task;
    public Object cancellingTask;
}
