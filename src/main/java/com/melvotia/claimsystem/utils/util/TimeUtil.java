package com.melvotia.claimsystem.utils.util;

import com.melvotia.claimsystem.ClaimPlugin;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.math.NumberUtils;

/**
 * An useful class has been created for
 * usage time.
 *
 */
public class TimeUtil {

    /**
     * Read once when the class loads, so later config changes are not seen here. The plugin's
     * config must be loaded before first use.
     */
    private static final String TIME_FORMAT = ClaimUtil.getText(ClaimPlugin.getInstance().getConfigManager().getFileConfiguration(), "settings.time-format");

    /**
     * Gets date from format and date
     *
     * @return date
     *
     * @see SimpleDateFormat
     * @see Date
     */
    public static String getDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Gets date from format and date
     *
     * @return date
     *
     * @see SimpleDateFormat
     * @see Date
     */
    public static String getDate(String pattern, long date) {
        return getDate(pattern, new Date(date));
    }

    /**
     * Convert string to time
     *
     * @return long
     */
    public static long getTime(String time) {
        // Digits build up until a unit letter. For example, "1d2h30m" gives 86400 + 7200 + 1800 =
        // 95400 seconds. An empty string gives 0.
        StringBuilder timeBuilder = new StringBuilder();
        long returned = 0L;

        if (!time.equals("")) {
            for (String character : time.split("")) {

                if (NumberUtils.isNumber(character)) {
                    timeBuilder.append(character);
                    continue;
                }

                // A character with no digits before it, such as a separator after a unit or a
                // leading letter, is skipped.
                if (timeBuilder.length() == 0) continue;

                int amount = Integer.parseInt(timeBuilder.toString());

                // An unknown character is skipped without clearing the digits, so they join the
                // next number. For example, "1x2s" gives 12 seconds.
                if (character.equalsIgnoreCase("d")) {
                    returned += amount * 86400L;
                } else if (character.equalsIgnoreCase("h")) {
                    returned += amount * 3600L;
                } else if (character.equalsIgnoreCase("m")) {
                    returned += amount * 60L;
                } else if (character.equalsIgnoreCase("s")) {
                    returned += amount;
                } else continue;

                timeBuilder = new StringBuilder();
            }
        }

        return returned;
    }

    /**
     * Gets time from long, and from configuration.
     *
     * @return time.
     */
    public static String getTime(long finishTime) {
        long now = System.currentTimeMillis();

        // A finish time that is now or already past shows every field as 00.
        if (now >= finishTime)
            return TIME_FORMAT
                    .replace("%day%", "00")
                    .replace("%hour%", "00")
                    .replace("%minute%", "00")
                    .replace("%second%", "00");

        // Whole seconds, truncated. For example, 93784000 ms left gives 1 day, 2 hours, 3 minutes
        // and 4 seconds.
        long time = (finishTime - now) / 1000;
        int days = (int) Math.floor(time / 86400D);
        int hours = (int) Math.floor((time % 86400D) / 3600D);
        int minutes = (int) Math.floor((time % 3600D) / 60D);
        int seconds = (int) Math.floor(time % 60L);

        // Values below 10 get a leading zero. Days are not capped, so 100 days shows as 100.
        return TIME_FORMAT
                .replace("%day%", days < 10 ? "0" + days : days + "")
                .replace("%hour%", hours < 10 ? "0" + hours : hours + "")
                .replace("%minute%", minutes < 10 ? "0" + minutes : minutes + "")
                .replace("%second%", seconds < 10 ? "0" + seconds : seconds + "");
    }
}
