// Stand-in for AndroidX's colour blend under its shrunk name.
package t1;

public final class c_2 {
    /** Moves each ARGB channel of color toward other by ratio. */
    public static int b(float ratio, int color, int other) {
        int blended = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int from = (color >>> shift) & 0xFF;
            int to = (other >>> shift) & 0xFF;
            blended |= (int) (from + (to - from) * ratio) << shift;
        }
        return blended;
    }
}
