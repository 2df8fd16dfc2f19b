/*
 * Builds an MP4 sample-to-chunk ("stsc") box whose body is a version-0 header, the entry count,
 * and then three 32-bit values for each ChunkInfo in array order.
 */
package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

public final class SampleToChunkBox extends SampleEntryBox {
   public final ChunkInfo[] entries;

   public SampleToChunkBox(ChunkInfo[] entries) {
      super(new BoxHeader("stsc"));
      this.entries = entries;
   }

   @Override
   public final void writeBody(ByteBuffer buffer) {
      buffer.putInt(this.flags & 16777215);
      ChunkInfo[] entries = this.entries;
      buffer.putInt(entries.length);

      for (ChunkInfo entry : entries) {
         // firstChunk is narrowed to an int, so its value must fit in 32 bits.
         buffer.putInt((int)entry.firstChunk);
         buffer.putInt(entry.samplesPerChunk);
         buffer.putInt(entry.sampleDescriptionIndex);
      }

   }
}
