/*
 * Serves two uses. The no-argument form is a growable ring buffer of objects with parallel long
 * timestamps: add appends, and poll and pollUntil take from the head. createBuckets reuses the
 * same fields for plane buffers: width in head, height in size, per-plane int arrays in elements
 * and the PixelFormat in timestamps. verticalShift and horizontalShift read that form, and each
 * method expects the form it belongs to.
 */
package uxcam.playback;

import app.session.PixelFormat;
import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Arrays;

public final class TimedQueue {

  public Object elements;
  public Serializable timestamps;
  public int head;
  public int size;

  public TimedQueue() {
    timestamps = new long[10];
    elements = new Object[10];
  }

  // Leaves the storage unset; createBuckets fills in the fields itself.
  public TimedQueue(int unused) {}

  /**
   * Makes one bucket per plane that receives any component, each component adding its subsampled
   * size to its plane's count. Example: at 4x4, a plane-0 component with shift 0 and two plane-1
   * components with shift 1 give counts 16 and 8, so buckets int[16] and int[8]. Plane indices
   * must be 0 to 3.
   */
  public static TimedQueue createBuckets(int width, int height, PixelFormat pixelFormat) {
    int[] elementCounts = new int[4];

    for(int i = 0 ; i < pixelFormat.componentCount ; i++) {
      elementCounts[pixelFormat.planeIndices[i]] += (width >> pixelFormat.widthShifts[i]) * (height >> pixelFormat.heightShifts[i]);
    }

    int count = 0;
    for (int i = 0; i < 4; i++) {
      count += elementCounts[i] != 0 ? 1 : 0;
    }

    int[][] buckets = new int[count][];

    int index = 0;
    for(int i = 0; i < 4 ; i++) {
      if(elementCounts[i] != 0) {
        buckets[index] = new int[elementCounts[i]];
        index++;
      }
    }

    TimedQueue container = new TimedQueue(0);
    container.head = width;
    container.size = height;
    container.elements = buckets;
    container.timestamps = pixelFormat;

    return container;
  }

  public int verticalShift(int planeIndex) {
    return size >> ((PixelFormat) timestamps).heightShifts[planeIndex];
  }

  public void add(long presentationTimeUs, Object plane) {
    synchronized (this) {
      if (size > 0) {
        int tailIndex = (head + size - 1) % ((Object[]) elements).length;
        // An exact duplicate of the newest timestamp also clears the queue, and the new entry then
        // becomes the only element.
        if (presentationTimeUs <= ((long[]) timestamps)[tailIndex]) {
          // Timestamps went backwards: drop everything queued so far.
          head = 0;
          size = 0;
          Arrays.fill((Object[]) elements, null);
        }
      }
      grow();
      int tail = (head + size) % ((Object[]) elements).length;
      ((long[]) timestamps)[tail] = presentationTimeUs;
      ((Object[]) elements)[tail] = plane;
      size++;
    }
  }

  public int horizontalShift(int planeIndex) {
    return head >> ((PixelFormat) timestamps).widthShifts[planeIndex];
  }

  /**
   * Doubles capacity only when the ring is full, unrolling it so head becomes 0. Example: with
   * capacity 10 and head 4, slots 4 to 9 move to 0 to 5 and slots 0 to 3 move to 6 to 9. Callers
   * must hold the lock, as add does.
   */
  public void grow() {
    int capacity = ((Object[]) elements).length;
    if (size < capacity) {
      return;
    }
    int newCapacity = capacity * 2;
    long[] newTimestamps = new long[newCapacity];
    Object[] newPlanes = new Object[newCapacity];
    int length = capacity - head;
    System.arraycopy(((long[]) timestamps), head, newTimestamps, 0, length);
    System.arraycopy(((Object[]) elements), head, newPlanes, 0, length);
    if (head > 0) {
      System.arraycopy(((long[]) timestamps), 0, newTimestamps, length, head);
      System.arraycopy(((Object[]) elements), 0, newPlanes, length, head);
    }
    timestamps = newTimestamps;
    elements = newPlanes;
    head = 0;
  }

  public synchronized Object poll() {
    return size == 0 ? null : removeHead();
  }

  /**
   * Removes every entry at or before presentationTimeUs and returns only the newest of them,
   * dropping the older ones. Returns null when none qualify.
   */
  public synchronized Object pollUntil(long presentationTimeUs) {
    Object plane = null;
    while (size > 0 && presentationTimeUs - ((long[]) timestamps)[head] >= 0) {
      plane = removeHead();
    }
    return plane;
  }

  /**
   * Not synchronized itself; poll and pollUntil call it under the lock. The element slot is nulled
   * so the queue keeps no reference, while the timestamp slot is left as it is.
   */
  public Object removeHead() {
    Preconditions.checkState(size > 0);
    Object plane = ((Object[]) elements)[head];
    ((Object[]) elements)[head] = null;
    head = (head + 1) % ((Object[]) elements).length;
    size--;
    return plane;
  }

  public synchronized int getSize() {
    return size;
  }
}
