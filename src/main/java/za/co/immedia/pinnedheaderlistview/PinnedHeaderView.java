/*
 * RelativeLayout with no behaviour of its own, used as a distinct view type for pinned headers.
 */
package za.co.immedia.pinnedheaderlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PinnedHeaderView
        extends RelativeLayout
{

    public PinnedHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public PinnedHeaderView(Context context, AttributeSet attrs)
    {
        // Passes -1 as the default style attribute.
        this(context, attrs, -1);
    }

    public PinnedHeaderView(Context context)
    {
        // Passes null attributes, so no XML attributes are applied.
        this(context, null);
    }
}
