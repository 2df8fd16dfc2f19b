package app.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encrypts a session's video for upload (VideoPostProcessor's encryption step): n() writes J,
 * video.zip beside the video, with the video AES-encrypted in its first entry (the video's name
 * plus ".aes") and the Base64 key and IV in metadata.json, the same layout as the session's data
 * artifact. The video itself is left as it is.
 */
public final class VideoEncryptor {
    public final File source;
    /** the encrypted archive, video.zip in the video's folder */
    public final File J;

    public VideoEncryptor(File source) {
        this.source = source;
        this.J = new File(source.getParentFile(), "video.zip");
    }

    /** Writes J; a failure to read the video or write the archive is an UncheckedIOException. */
    public final void n() {
        try {
            write();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write() throws IOException {
        ActivityRecord key = new ActivityRecord(7);
        try (ZipOutputStream bundle = new ZipOutputStream(new FileOutputStream(J))) {
            bundle.putNextEntry(new ZipEntry(source.getName() + ".aes"));
            // The cipher stream would close the zip with it, so only the entry is closed here.
            OutputStream cipher = key.encrypt(new EntryStream(bundle));
            try (InputStream in = new FileInputStream(source)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    cipher.write(buffer, 0, read);
                }
            }
            cipher.close();
            bundle.closeEntry();
            bundle.putNextEntry(new ZipEntry("metadata.json"));
            JSONObject metadata = new JSONObject();
            try {
                metadata.put("decryptKey", key.getKey());
                metadata.put("decryptiv", key.getIv());
            } catch (JSONException e) {
                throw new IOException(e);
            }
            bundle.write(metadata.toString().getBytes(StandardCharsets.UTF_8));
            bundle.closeEntry();
        }
    }

    /** Writes to the zip's current entry; closing it leaves the zip open. */
    private static final class EntryStream extends OutputStream {
        private final ZipOutputStream zip;

        EntryStream(ZipOutputStream zip) {
            this.zip = zip;
        }

        @Override
        public void write(int b) throws IOException {
            zip.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            zip.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            zip.flush();
        }

        @Override
        public void close() {
        }
    }
}
