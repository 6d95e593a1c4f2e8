// Stand-in for fr.cea.impact.core, a library that can't be had here: only what this project calls.
package fr.cea.impact.core;

public class LogSettings {

    /** Measures the time between start() and stop(); start() may be called again to reuse it. */
    public static class Chrono {
        private long startNanos;
        private long stopNanos;

        public void start() {
            startNanos = System.nanoTime();
        }

        public void stop() {
            stopNanos = System.nanoTime();
        }

        public double getDeltaMs() {
            return (stopNanos - startNanos) / 1e6;
        }
    }
}
