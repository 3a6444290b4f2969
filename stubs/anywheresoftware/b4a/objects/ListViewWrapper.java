// Replacement of the tool's list view: rows of one line, or two lines and a bitmap, drawn after the row looks
// that the caller set; a row click raises eventName_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
    private final ArrayList<Object[]> rows = new ArrayList<>();
    private SingleLineLayout single;
    private TwoLinesAndBitmapLayout twoLines;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        /** The row's value. */
        @Override
        public Object getItem(int position) {
            return rows.get(position)[4];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object[] row = rows.get(position);
            SingleLineLayout look = (SingleLineLayout) row[0];
            BALayout v = new BALayout(parent.getContext());
            v.setLayoutParams(new AbsListView.LayoutParams(-1, look.itemHeight));
            v.setBackground(look.Background);
            v.addView(copy(look.Label, (CharSequence) row[1]), look.Label.getObject().getLayoutParams());
            if (look instanceof TwoLinesAndBitmapLayout) {
                TwoLinesAndBitmapLayout two = (TwoLinesAndBitmapLayout) look;
                v.addView(copy(two.SecondLabel, (CharSequence) row[2]), two.SecondLabel.getObject().getLayoutParams());
                ImageView image = new ImageView(parent.getContext());
                image.setImageBitmap((Bitmap) row[3]);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                v.addView(image, two.ImageView.getObject().getLayoutParams());
            }
            return v;
        }
    };

    private static TextView copy(LabelWrapper look, CharSequence text) {
        TextView t = new TextView(look.getObject().getContext());
        t.setText(text);
        t.setTextSize(0, look.getObject().getTextSize());
        t.setTextColor(look.getObject().getTextColors());
        t.setGravity(look.getObject().getGravity());
        return t;
    }

    /** How a one-line row looks: the same for every such row. */
    public static class SingleLineLayout {
        public Drawable Background;
        public LabelWrapper Label;
        int itemHeight;

        SingleLineLayout(Context context) {
            Label = label(context, 0, 0, -1, -1, 0xFFFFFFFF);
            setItemHeight(Common.DipToCurrent(50));
        }

        public void setItemHeight(int height) {
            itemHeight = height;
        }

        static LabelWrapper label(Context context, int left, int top, int width, int height, int color) {
            LabelWrapper l = new LabelWrapper();
            l.setObject(new TextView(context));
            l.getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
            l.getObject().setGravity(android.view.Gravity.CENTER_VERTICAL);
            l.setTextColor(color);
            return l;
        }
    }

    /** How a row of two lines and a bitmap looks. */
    public static class TwoLinesAndBitmapLayout extends SingleLineLayout {
        public LabelWrapper SecondLabel;
        public ImageViewWrapper ImageView = new ImageViewWrapper();

        TwoLinesAndBitmapLayout(Context context) {
            super(context);
            Label = label(context, 0, 0, -1, Common.DipToCurrent(35), 0xFF000000);
            SecondLabel = label(context, 0, Common.DipToCurrent(30), -1, Common.DipToCurrent(20), 0xFF808080);
            ImageView.setObject(new ImageView(context));
            ImageView.getObject().setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(4), 0,
                    Common.DipToCurrent(40), Common.DipToCurrent(40)));
        }
    }

    @Override
    protected ListView create(Context context) {
        ListView v = new ListView(context);
        v.setAdapter(adapter);
        // Only a click is reported here, and a long press raises no _itemlongclick, unlike the
        // tool's ListView.
        v.setOnItemClickListener((parent, view, position, id) ->
                ba.raiseEvent(this, eventName + "_itemclick", position, rows.get(position)[4]));
        single = new SingleLineLayout(context);
        twoLines = new TwoLinesAndBitmapLayout(context);
        return v;
    }

    public SingleLineLayout getSingleLineLayout() {
        return single;
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLines;
    }

    public void AddSingleLine2(CharSequence text, Object value) {
        rows.add(new Object[] {single, text, null, null, value});
        adapter.notifyDataSetChanged();
    }

    public void AddTwoLinesAndBitmap2(CharSequence text, CharSequence text2, Bitmap bitmap, Object value) {
        rows.add(new Object[] {twoLines, text, text2, bitmap, value});
        adapter.notifyDataSetChanged();
    }

    public void Clear() {
        rows.clear();
        adapter.notifyDataSetChanged();
    }
}
