// Stand-in: the BrimeLio SDK's file queue (a QueueFile, an outside SDK the first commit bundles, no
// registry here serves it) under the invented name app.push.registration.QueueFile: byte entries
// kept in one file, each as a 4-byte length and the bytes, oldest first.
package app.push.registration;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

public final class QueueFile {

    public final File file;
    final List<byte[]> entries = new ArrayList<>();
    /** number of entries */
    public int size;

    QueueFile(File file) throws IOException {
        this.file = file;
        if (file.exists()) {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                while (true) {
                    int length;
                    try {
                        length = in.readInt();
                    } catch (EOFException end) {
                        break;
                    }
                    byte[] data = new byte[length];
                    in.readFully(data);
                    entries.add(data);
                }
            }
        }
        size = entries.size();
    }

    public void add(byte[] data) throws IOException {
        entries.add(data);
        size = entries.size();
        write();
    }

    /** Removes the oldest entry; an empty queue throws NoSuchElementException. */
    public void remove() throws IOException {
        if (entries.isEmpty()) {
            throw new NoSuchElementException();
        }
        entries.remove(0);
        size = entries.size();
        write();
    }

    public void close() {
    }

    private void write() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (byte[] entry : entries) {
            out.writeInt(entry.length);
            out.write(entry);
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(bytes.toByteArray());
        }
    }
}
