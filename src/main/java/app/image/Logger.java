/*
 * Joins arguments into one line of text for a tagged logger, gated by a static level and a static
 * listener list that every Logger shares. The static block sets these defaults before any instance
 * exists. log returns the text instead of writing it anywhere, and each listener is only told that
 * a log happened.
 */
package app.image;

import java.util.ArrayList;

public final class Logger
{
    /**
     * Shared by all instances. Emptying it makes log and debug return null.
     */
    public static ArrayList<LogListener> listeners = new ArrayList<LogListener>();

    public String tag;

    /**
     * Lower values are more verbose: debug needs 0, and log needs at most 3.
     */
    public static int level;

    public static interface LogListener
    {
        void onLog();
    }

    public static LogListener noOpListener = new LogListener()
    {
        @Override
        public final void onLog()
        {
        }
    };

    static
    {
        // Level 3 passes the check in log, and the no-op listener keeps the listener list
        // non-empty, so by default log builds its text.
        level = 3;
        listeners.add(noOpListener);
    }

    public Logger(final String tag)
    {
        this.tag = tag;
    }

    /**
     * A debug message: built and passed on as log does, but only when level is 0 (verbose), so by
     * default it returns null.
     */
    public final String debug(Object... argv)
    {
        return level <= 0 ? log(argv) : null;
    }

    /**
     * Returns the arguments' string forms joined by single spaces. It returns null when level is
     * above 3 or no listener is registered. Listeners are notified but receive no text.
     */
    public final String log(Object... argv)
    {
        String string = null;
        if ((level <= 3) && (listeners.size() > 0))
        {
            Throwable[] captureWtf = new Throwable[1];
            StringBuilder sb = new StringBuilder();
            for (Object argu : argv)
            {
                if (argu instanceof Throwable)
                {
                    captureWtf[0] = (Throwable) argu;
                }
                // Example: log("saved", 3, null) gives "saved 3 null", because trim drops the last
                // space.
                sb.append(String.valueOf(argu)).append(" ");
            }
            string = sb.toString().trim();
            for (LogListener listener : listeners)
            {
                listener.onLog();
            }
        }
        return string;
    }
}
