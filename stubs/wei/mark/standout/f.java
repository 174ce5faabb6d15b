package wei.mark.standout;

/**
 * Replacement for the floating-window library (stubs/): the window flag bits that
 * StandOutWindow.e() combines.
 */
public final class f {
    public static final int a = 1;
    public static final int e = 1 << 4;
    public static final int f = 1 << 5;
    public static final int h = 1 << 7;
    public static final int i = 1 << 8;
    public static final int j = 1 << 9;
    public static final int l = 1 << 11;
    public static final int r = 1 << 17;
}
