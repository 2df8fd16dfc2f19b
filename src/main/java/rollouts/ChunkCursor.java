/*
 * Tracks a read position over a list; hasNext is true while position is below the list size.
 */
package rollouts;

import java.util.ArrayList;

public final class ChunkCursor {
  public final ArrayList items;
  public int position;

  public ChunkCursor() {
    items = new ArrayList<>();
    position = 0;
  }

  public boolean hasNext() {
    return position < this.items.size();
  }

  public ChunkCursor(ArrayList items) {
    this.items = items;
  }
}
