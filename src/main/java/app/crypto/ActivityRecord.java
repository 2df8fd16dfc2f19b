package app.crypto;

import android.util.Base64;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES cipher a session's data artifact is written with (SessionUtils.writeZipArtifact): a
 * fresh random 256-bit key and 128-bit IV per instance, AES/CBC/PKCS5Padding. The key and the IV
 * go Base64-encoded into the artifact's metadata.json (getKey, getIv), which is how the reader of
 * the artifact decrypts it. Kind 7 is the data artifact's cipher.
 */
public final class ActivityRecord {
    public final int kind;
    private final byte[] key = new byte[32];
    private final byte[] iv = new byte[16];

    public ActivityRecord(int kind) {
        this.kind = kind;
        SecureRandom random = new SecureRandom();
        random.nextBytes(key);
        random.nextBytes(iv);
    }

    /** A stream that encrypts what is written to it into out; closing it closes out. */
    public OutputStream encrypt(OutputStream out) throws IOException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return new CipherOutputStream(out, cipher);
        } catch (GeneralSecurityException e) {
            throw new IOException("AES cipher unavailable", e);
        }
    }

    /** The key, Base64-encoded. */
    public String getKey() {
        return Base64.encodeToString(key, Base64.NO_WRAP);
    }

    /** The IV, Base64-encoded. */
    public String getIv() {
        return Base64.encodeToString(iv, Base64.NO_WRAP);
    }
}
