// Stand-in for ConstraintLayout's constraint set under its shrunk name. It holds connections to the
// parent only, and applies them as gravity: both sides of an axis centre on it, one side pins to it;
// margins stay those of the layout params.
package m1;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;
import java.util.Map;

public final class n_2 {
    // View id to the sides connected (1 left, 2 right, 3 top, 4 bottom), one bit each.
    public final HashMap<Integer, Integer> sides = new HashMap<>();

    /** Clones the layout's constraints: its children carry none but their gravity, which stays. */
    public void c(ConstraintLayout layout) {
        sides.clear();
    }

    public void e(int startId, int startSide, int endId, int endSide, int margin) {
        sides.merge(startId, 1 << startSide, (a, b) -> a | b);
    }

    public void a(ConstraintLayout layout) {
        for (Map.Entry<Integer, Integer> entry : sides.entrySet()) {
            View child = layout.findViewById(entry.getKey());
            int s = entry.getValue();
            int horizontal = axis(s, 1 << 1, 1 << 2, Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL);
            int vertical = axis(s, 1 << 3, 1 << 4, Gravity.TOP, Gravity.BOTTOM, Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
            params.gravity = horizontal | vertical;
            child.setLayoutParams(params);
        }
    }

    private static int axis(int s, int start, int end, int startGravity, int endGravity, int centre) {
        if ((s & start) != 0 && (s & end) != 0) {
            return centre;
        }
        return (s & start) != 0 ? startGravity : (s & end) != 0 ? endGravity : 0;
    }
}
