// Stand-in for Tangram's TangramEngine: turns card JSON (banner and n-column containers) into rows of registered cell views in a RecyclerView.
package com.tmall.wireless.tangram;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TangramEngine {
    private static final int SPANS = 60;
    private static final int TYPE_BANNER = 1;

    private final Context context;
    private final Map<String, Class<? extends View>> cellClasses;
    private final Map<String, Integer> viewTypes = new HashMap<>();
    private final List<String> typeNames = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Adapter adapter = new Adapter();
    private RecyclerView recyclerView;
    private SimpleClickSupport clickSupport;
    private boolean autoLoadMore = true;

    TangramEngine(Context context, Map<String, Class<? extends View>> cellClasses) {
        this.context = context;
        this.cellClasses = cellClasses;
    }

    public void bindView(RecyclerView view) {
        recyclerView = view;
        GridLayoutManager manager = new GridLayoutManager(view.getContext(), SPANS);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < rows.size() ? rows.get(position).span : SPANS;
            }
        });
        view.setLayoutManager(manager);
        view.setAdapter(adapter);
    }

    public void addSimpleClickSupport(SimpleClickSupport support) {
        clickSupport = support;
        for (Row row : rows) {
            for (BaseCell cell : row.cells) {
                cell.clickSupport = support;
            }
        }
    }

    public void enableAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
    }

    /** Scroll notifications feed load-more and exposure in Tangram; this stand-in has neither. */
    public void onScrolled() {
    }

    public void setData(JSONArray cards) {
        handler.removeCallbacksAndMessages(null);
        rows.clear();
        for (int i = 0; cards != null && i < cards.length(); i++) {
            JSONObject card = cards.optJSONObject(i);
            if (card != null) {
                parseCard(card);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        rows.clear();
    }

    private BaseCell cell(JSONObject json, int pos) {
        BaseCell cell = new BaseCell();
        cell.stringType = json.optString("type");
        cell.extras = json;
        JSONObject style = json.optJSONObject("style");
        cell.style = style == null ? new JSONObject() : style;
        cell.pos = pos;
        cell.clickSupport = clickSupport;
        return cell;
    }

    private void parseCard(JSONObject card) {
        String type = card.optString("type");
        JSONObject style = card.optJSONObject("style");
        if (style == null) {
            style = new JSONObject();
        }
        JSONArray items = card.optJSONArray("items");
        List<BaseCell> cells = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && cellClasses.containsKey(item.optString("type"))) {
                cells.add(cell(item, i));
            }
        }
        if ("container-banner".equals(type)) {
            if (!cells.isEmpty()) {
                Row row = new Row(style, SPANS);
                row.cells.addAll(cells);
                row.banner = true;
                row.ratio = (float) style.optDouble("itemRatio", 0);
                rows.add(row);
            }
            return;
        }
        int columns = 1;
        if (type.endsWith("twoColumn")) {
            columns = 2;
        } else if (type.endsWith("threeColumn")) {
            columns = 3;
        } else if (type.endsWith("fourColumn")) {
            columns = 4;
        } else if (type.endsWith("fiveColumn")) {
            columns = 5;
        }
        JSONObject header = card.optJSONObject("header");
        boolean hasHeader = header != null && cellClasses.containsKey(header.optString("type"));
        int[] padding = padding(style.optJSONArray("padding"));
        int vGap = dp(style.optDouble("vGap", 0));
        int hGap = dp(style.optDouble("hGap", 0));
        if (hasHeader) {
            Row row = new Row(style, SPANS);
            row.cells.add(cell(header, 0));
            JSONObject headerStyle = header.optJSONObject("style");
            row.ratio = headerStyle == null ? 0 : (float) headerStyle.optDouble("aspectRatio", 0);
            row.padding = new int[]{padding[0], padding[1], padding[2], cells.isEmpty() ? padding[3] : 0};
            rows.add(row);
        }
        int rowCount = (cells.size() + columns - 1) / columns;
        for (int i = 0; i < cells.size(); i++) {
            Row row = new Row(style, SPANS / columns);
            row.cells.add(cells.get(i));
            row.ratio = (float) style.optDouble("aspectRatio", 0);
            int r = i / columns;
            int c = i % columns;
            row.padding = new int[]{
                    c == 0 ? padding[0] : hGap / 2,
                    r == 0 ? (hasHeader ? 0 : padding[1]) : vGap,
                    c == columns - 1 || i == cells.size() - 1 ? padding[2] : hGap - hGap / 2,
                    r == rowCount - 1 ? padding[3] : 0};
            rows.add(row);
        }
    }

    /** Tangram padding is [top, right, bottom, left]; returns {left, top, right, bottom} in pixels. */
    private int[] padding(JSONArray array) {
        int[] out = new int[4];
        if (array == null) {
            return out;
        }
        int top = dp(array.optDouble(0, 0));
        int right = dp(array.optDouble(1, top));
        int bottom = dp(array.optDouble(2, top));
        int left = dp(array.optDouble(3, right));
        out[0] = left;
        out[1] = top;
        out[2] = right;
        out[3] = bottom;
        return out;
    }

    private int dp(double value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5);
    }

    private View createCellView(Context ctx, String type) {
        try {
            return cellClasses.get(type).getConstructor(Context.class).newInstance(ctx);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create cell view for " + type, e);
        }
    }

    private static void bindCell(View view, BaseCell cell) {
        if (view instanceof ITangramViewLifeCycle) {
            ITangramViewLifeCycle lifeCycle = (ITangramViewLifeCycle) view;
            lifeCycle.cellInited(cell);
            lifeCycle.postBindView(cell);
        }
    }

    private int viewType(Row row) {
        if (row.banner) {
            return TYPE_BANNER;
        }
        String name = row.cells.get(0).stringType;
        Integer type = viewTypes.get(name);
        if (type == null) {
            typeNames.add(name);
            type = typeNames.size() + 1;
            viewTypes.put(name, type);
        }
        return type;
    }

    private static final class Row {
        final JSONObject style;
        final int span;
        final List<BaseCell> cells = new ArrayList<>();
        boolean banner;
        float ratio;
        int[] padding = new int[4];

        Row(JSONObject style, int span) {
            this.style = style;
            this.span = span;
        }
    }

    /** Holds one row's view and keeps width / height = ratio when a ratio is set. */
    private static final class RatioFrame extends FrameLayout {
        float ratio;

        RatioFrame(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            if (ratio > 0 && width > 0) {
                int inner = width - getPaddingLeft() - getPaddingRight();
                int height = (int) (inner / ratio) + getPaddingTop() + getPaddingBottom();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static final class Holder extends RecyclerView.ViewHolder {
        final RatioFrame frame;
        View cellView;
        ViewPager pager;

        Holder(RatioFrame frame) {
            super(frame);
            this.frame = frame;
        }
    }

    private final class Adapter extends RecyclerView.Adapter<Holder> {
        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return viewType(rows.get(position));
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            RatioFrame frame = new RatioFrame(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Holder holder = new Holder(frame);
            if (viewType == TYPE_BANNER) {
                holder.pager = new ViewPager(parent.getContext());
                frame.addView(holder.pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                holder.cellView = createCellView(parent.getContext(), typeNames.get(viewType - 2));
                frame.addView(holder.cellView);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final Holder holder, int position) {
            final Row row = rows.get(position);
            holder.frame.ratio = row.ratio;
            holder.frame.setPadding(row.padding[0], row.padding[1], row.padding[2], row.padding[3]);
            String bg = row.style.optString("bgColor");
            int color = Color.TRANSPARENT;
            try {
                if (!bg.isEmpty()) {
                    color = Color.parseColor(bg);
                }
            } catch (IllegalArgumentException ignored) {
            }
            holder.frame.setBackgroundColor(color);
            if (!row.banner) {
                bindCell(holder.cellView, row.cells.get(0));
                return;
            }
            holder.pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return row.cells.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int index) {
                    BaseCell cell = row.cells.get(index);
                    View view = createCellView(container.getContext(), cell.stringType);
                    bindCell(view, cell);
                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int index, Object object) {
                    View view = (View) object;
                    if (view instanceof ITangramViewLifeCycle) {
                        ((ITangramViewLifeCycle) view).postUnBindView(row.cells.get(index));
                    }
                    container.removeView(view);
                }
            });
            final int interval = row.style.optInt("autoScroll", 0);
            final boolean infinite = row.style.optBoolean("infinite", false);
            if (interval > 0 && row.cells.size() > 1) {
                final ViewPager pager = holder.pager;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (pager.getAdapter() == null || recyclerView == null) {
                            return;
                        }
                        int next = pager.getCurrentItem() + 1;
                        if (next < row.cells.size() || infinite) {
                            pager.setCurrentItem(next % row.cells.size(), true);
                            handler.postDelayed(this, interval);
                        }
                    }
                }, interval);
            }
        }

        @Override
        public void onViewRecycled(Holder holder) {
            int position = holder.getAdapterPosition();
            if (holder.cellView instanceof ITangramViewLifeCycle && position >= 0 && position < rows.size()) {
                ((ITangramViewLifeCycle) holder.cellView).postUnBindView(rows.get(position).cells.get(0));
            }
        }
    }
}
