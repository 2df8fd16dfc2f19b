/*
 * Builds an MP4 media header ("mdhd") box that carries a track's timescale, duration, creation
 * time and modification time, and writes them as a version-0 body of 32-bit fields followed by two
 * zero shorts.
 */
package app.session;

import java.nio.ByteBuffer;

import mp4.BoxHeader;

public final class MediaHeaderBox extends SampleEntryBox {
   public final long modificationTime;
   public final long creationTime;
   public final long duration;
   public final int timescale;

   public MediaHeaderBox(long duration, int timescale, long creationTime, long modificationTime) {
      super(new BoxHeader("mdhd"));
      this.timescale = timescale;
      this.duration = duration;
      this.creationTime = creationTime;
      this.modificationTime = modificationTime;
   }

   @Override
   public final void appendDescription(StringBuilder builder) {
      super.appendDescription(builder);
      builder.append(": ");
      BoxDescriber.describe(this, builder, "created", "modified", "timescale", "duration", "language", "quality");
   }

   @Override
   public final void writeBody(ByteBuffer buffer) {
      // Masking flags to the low 24 bits leaves the top byte, the box version, at 0, and version 0
      // is the layout with 32-bit time and duration fields.
      buffer.putInt(this.flags & 16777215);
      buffer.putInt(UnsignedUtil.toUnsigned(this.creationTime));
      buffer.putInt(UnsignedUtil.toUnsigned(this.modificationTime));
      buffer.putInt(this.timescale);
      long duration = this.duration;
      // The duration must fit in 32 bits, because the cast keeps only its low 32 bits.
      buffer.putInt((int)duration);
      // language and quality are written as zero
      short zero = 0;
      buffer.putShort(zero);
      buffer.putShort(zero);
   }
}
