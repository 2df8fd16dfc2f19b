// Stand-in: SlidingPercentile of media3 (an AAR no registry here puts on a class path) under the
// invented package bandwidth: weighted samples of which a percentile is taken; reset by clearing
// the samples and the counters.
package bandwidth;

import java.util.ArrayList;

public final class SlidingPercentile {

    public final ArrayList<float[]> samples = new ArrayList<>();
    public int sortOrder = -1;
    public int nextIndex;
    public int totalWeight;
    public final int maxWeight;

    public SlidingPercentile(int maxWeight) {
        this.maxWeight = maxWeight;
    }

    /** Adds a sample of the given weight, dropping the oldest ones past maxWeight. */
    public void addSample(int weight, float value) {
        samples.add(new float[] {nextIndex++, weight, value});
        totalWeight += weight;
        while (totalWeight > maxWeight && !samples.isEmpty()) {
            totalWeight -= (int) samples.remove(0)[1];
        }
        sortOrder = -1;
    }
}
