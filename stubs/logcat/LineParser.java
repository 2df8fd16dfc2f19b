// Stand-in: the logcat line parser of the BrimeLio SDK's console capture (an outside SDK the first
// commit bundles, no registry here serves it) under the invented package logcat. Reads the
// "threadtime" format ("MM-dd HH:mm:ss.SSS  pid  tid L tag: message"); other lines give null.
package logcat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logs.SessionFailure;

public final class LineParser {

    private static final Pattern LINE = Pattern.compile(
            "^(\\d\\d)-(\\d\\d)\\s+(\\d\\d):(\\d\\d):(\\d\\d)\\.(\\d{3})\\s+\\d+\\s+\\d+\\s+([VDIWEFA])\\s+(.*?):\\s(.*)$");

    public SessionFailure parse(String line) {
        Matcher m = LINE.matcher(line);
        if (!m.matches()) {
            return null;
        }
        GregorianCalendar time = new GregorianCalendar();
        time.set(Calendar.MONTH, Integer.parseInt(m.group(1)) - 1);
        time.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(2)));
        time.set(Calendar.HOUR_OF_DAY, Integer.parseInt(m.group(3)));
        time.set(Calendar.MINUTE, Integer.parseInt(m.group(4)));
        time.set(Calendar.SECOND, Integer.parseInt(m.group(5)));
        time.set(Calendar.MILLISECOND, Integer.parseInt(m.group(6)));
        return new SessionFailure(level(m.group(7).charAt(0)), m.group(8), m.group(9), time);
    }

    private static String level(char priority) {
        switch (priority) {
            case 'W':
                return "warn";
            case 'E':
            case 'F':
            case 'A':
                return "error";
            case 'D':
            case 'V':
                return "debug";
            default:
                return "info";
        }
    }
}
