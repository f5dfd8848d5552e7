// Stand-in for the xCustomListView library (not served by any registry): a vertical list of
// panels in a scroll view, each item placed below the last one and a divider.
package b4a.example3;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.util.ArrayList;

/**
 * Callback and event name are ignored; xCustomListView raises events through them.
 */
public class customlistview {
    public B4XViewWrapper _sv;
    private B4XViewWrapper base;
    private BALayout content;
    private final ArrayList<_clvitem> items = new ArrayList<>();
    private BA ba;
    private float dividerSize;

    public static class _clvitem {
        public B4XViewWrapper Panel;
        public int Offset;
    }

    public String _initialize(BA ba, Object callBack, String eventName) {
        this.ba = ba;
        dividerSize = Common.DipToCurrent(2);
        return "";
    }

    /**
     * Designer props are ignored; the divider stays 2 dip, unlike xCustomListView, which reads it
     * from them.
     */
    public String _designercreateview(Object base, LabelWrapper label, Map props) {
        this.base = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
        ScrollView scrollView = new ScrollView(ba.context);
        content = new BALayout(ba.context);
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        this.base.AddView(scrollView, 0, 0, this.base.getWidth(), this.base.getHeight());
        _sv = AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), scrollView);
        return "";
    }

    /** Adds the panel below the last item; the content grows by its height and a divider. */
    public String _add(B4XViewWrapper panel, Object value) {
        // Value is dropped, unlike xCustomListView, which stores it with the item.
        _clvitem item = new _clvitem();
        item.Panel = panel;
        item.Offset = _sv.getScrollViewContentHeight();
        int height = panel.getHeight();
        content.addView(panel.getObject(), new BALayout.LayoutParams(0, item.Offset, base.getWidth(), height));
        items.add(item);
        _sv.setScrollViewContentHeight((int) (item.Offset + height + dividerSize));
        return "";
    }

    public int _getsize() {
        return items.size();
    }

    public _clvitem _getrawlistitem(int index) {
        return items.get(index);
    }

    public B4XViewWrapper _asview() {
        return base;
    }

    public float _getdividersize() {
        return dividerSize;
    }
}
