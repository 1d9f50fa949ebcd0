/*
 * Stand-in piece shared by the ad SDK stand-ins (ad services are not rebuilt): the view an ad
 * shows in, one solid amber block with the word 广告 in dark text.
 */
package adstub;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class AdPlaceholder extends TextView {
    public AdPlaceholder(Context context) {
        super(context);
        setBackgroundColor(0xFFFFC107);
        setTextColor(0xFF212121);
        setGravity(Gravity.CENTER);
        setText("广告");
    }
}
