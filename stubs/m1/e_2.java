// Stand-in for ConstraintLayout's layout params under their shrunk name.
package m1;

import android.widget.FrameLayout;

public class e_2 extends FrameLayout.LayoutParams {
    public e_2(int width, int height) {
        super(width, height);
    }
}
