// Stand-in: RtspMessageUtil of media3's RTSP support (an AAR no registry here puts on a class
// path) under the invented package rtsp: the patterns, names and header parsers of RTSP messages.
// Methods are numbered as media3 numbers them (1 ANNOUNCE to 12 TEARDOWN); auth type 1 is Basic and
// 2 Digest.
package rtsp;

import android.net.Uri;

import auth.Credentials;

import com.google.common.collect.ImmutableList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import parsing.ParserException;

public final class RtspMessageUtil {

    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    public static final String CRLF = "\r\n";

    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
        "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};
    private static final Pattern SESSION_HEADER = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern AUTH_HEADER = Pattern.compile("(\\w+) (.+)");

    private RtspMessageUtil() {
    }

    public static String methodName(int method) {
        if (method <= 0 || method >= METHODS.length) {
            throw new IllegalStateException();
        }
        return METHODS[method];
    }

    public static int parseMethod(String name) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** The user name and password in the uri's user info, or null when it has none. */
    public static Credentials parseCredentials(Uri uri) {
        String userInfo = uri.getUserInfo();
        if (userInfo == null || !userInfo.contains(":")) {
            return null;
        }
        String[] parts = userInfo.split(":", 2);
        return new Credentials(parts[0], parts[1]);
    }

    /** The methods a "Public" header lists; none when it is absent. */
    public static ImmutableList<Integer> parsePublicHeader(String header) {
        if (header == null) {
            return ImmutableList.of();
        }
        ImmutableList.Builder<Integer> methods = ImmutableList.builder();
        for (String name : header.split(",\\s?")) {
            methods.add(parseMethod(name.trim()));
        }
        return methods.build();
    }

    public static SessionHeader parseSessionHeader(String header) throws ParserException {
        Matcher matcher = SESSION_HEADER.matcher(header);
        if (!matcher.matches()) {
            throw ParserException.malformed(header, null);
        }
        String timeout = matcher.group(2);
        try {
            return new SessionHeader(matcher.group(1), timeout == null ? 60_000L : Integer.parseInt(timeout) * 1000L);
        } catch (NumberFormatException e) {
            throw ParserException.malformed(header, e);
        }
    }

    public static RtspSession.AuthInfo parseAuthHeader(String header) throws ParserException {
        Matcher matcher = AUTH_HEADER.matcher(header);
        if (!matcher.matches()) {
            throw ParserException.malformed("Invalid WWW-Authenticate header " + header, null);
        }
        String scheme = matcher.group(1);
        int type;
        if ("Basic".equalsIgnoreCase(scheme)) {
            type = 1;
        } else if ("Digest".equalsIgnoreCase(scheme)) {
            type = 2;
        } else {
            throw ParserException.malformed("Invalid WWW-Authenticate header " + header, null);
        }
        return new RtspSession.AuthInfo(type, param(matcher.group(2), "realm"), param(matcher.group(2), "nonce"));
    }

    private static String param(String params, String name) {
        Matcher m = Pattern.compile(name + "=\"([^\"]*)\"").matcher(params);
        return m.find() ? m.group(1) : "";
    }
}
