package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the floating-window library (stubs/), under the short names its users call.
 * Asked to show a window, the service makes a FrameLayout, has a(FrameLayout) fill it and adds it
 * to the WindowManager, in a window of its own, as an overlay of the size a(int id) gives.
 */
public abstract class StandOutWindow extends Service {
    static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    private final Map<Integer, FrameLayout> windows = new HashMap<Integer, FrameLayout>();

    /** Shows the default window of the given service. */
    public static void a(Context context, Class<? extends StandOutWindow> cls) {
        context.startService(a(context, cls, 0));
    }

    /** The intent that shows the window with this id. */
    public static Intent a(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).setAction(ACTION_SHOW).putExtra("id", id);
    }

    protected abstract String a();

    protected abstract LayoutParams a(int id);

    protected abstract void a(FrameLayout frame);

    protected abstract int b();

    protected abstract Intent b(int id);

    protected abstract int c();

    /** The animation a window shows with. */
    protected Animation c(int id) {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    }

    protected abstract String d();

    protected abstract int e();

    protected abstract String f();

    protected abstract String g();

    protected abstract Intent h();

    protected abstract int i();

    protected abstract String j();

    protected abstract String k();

    protected abstract Animation l();

    protected abstract List m();

    protected abstract void n();

    /** Whether the window with this id is open. */
    protected final boolean g(int id) {
        return windows.containsKey(id);
    }

    /** An id that no open window has. */
    protected final int t() {
        int id = 0;
        while (windows.containsKey(id)) {
            id++;
        }
        return id;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SHOW.equals(intent.getAction())) {
            int id = intent.getIntExtra("id", 0);
            if (!g(id)) {
                FrameLayout window = new FrameLayout(this);
                FrameLayout frame = new FrameLayout(this);
                a(frame);
                window.addView(frame);
                ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, a(id));
                frame.startAnimation(c(id));
                windows.put(id, window);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Overlay window parameters of the given size. */
    public static class LayoutParams extends WindowManager.LayoutParams {

        public LayoutParams(StandOutWindow window, int id, int width, int height, int minWidth,
                int minHeight) {
            super(Math.max(width, minWidth), Math.max(height, minHeight),
                    TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        }
    }
}
