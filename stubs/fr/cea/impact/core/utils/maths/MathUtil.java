// Stand-in for fr.cea.impact.core, a library that can't be had here: only what this project calls.
package fr.cea.impact.core.utils.maths;

public class MathUtil {

    /** Gives 0, 1, ..., n - 1. */
    public static int[] count(int n) {
        int[] values = new int[n];
        for (int i = 0; i < n; i++) {
            values[i] = i;
        }
        return values;
    }
}
