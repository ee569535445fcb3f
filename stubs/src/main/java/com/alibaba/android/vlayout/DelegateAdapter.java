// Stand-in for vlayout's DelegateAdapter: joins several section adapters, each with its LayoutHelper, into one RecyclerView adapter.
package com.alibaba.android.vlayout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final VirtualLayoutManager layoutManager;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    private final Map<Pair<Adapter, Integer>, Integer> typeIds = new HashMap<>();
    private final Map<Integer, Pair<Adapter, Integer>> types = new HashMap<>();
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };
    private final RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {
        private final Paint paint = new Paint();

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int[] local = find(parent.getChildAdapterPosition(view));
            if (local == null) {
                return;
            }
            int[] offsets = new int[4];
            helpers.get(local[0]).getItemOffsets(local[1], offsets);
            outRect.set(offsets[0], offsets[1], offsets[2], offsets[3]);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            Rect offsets = new Rect();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int[] local = find(parent.getChildAdapterPosition(child));
                if (local == null || helpers.get(local[0]).getBgColor() == 0) {
                    continue;
                }
                getItemOffsets(offsets, child, parent, state);
                paint.setColor(helpers.get(local[0]).getBgColor());
                c.drawRect(child.getLeft() - offsets.left, child.getTop() - offsets.top,
                        child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            }
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.layoutManager = layoutManager;
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int[] local = find(position);
                if (local == null) {
                    return VirtualLayoutManager.TOTAL_SPANS;
                }
                int span = helpers.get(local[0]).getSpanSize(local[1], VirtualLayoutManager.TOTAL_SPANS);
                return Math.max(1, Math.min(VirtualLayoutManager.TOTAL_SPANS, span));
            }
        });
    }

    public void addAdapter(Adapter adapter) {
        addAdapter(adapters.size(), adapter);
    }

    public void addAdapter(int index, Adapter adapter) {
        LayoutHelper helper = adapter.onCreateLayoutHelper();
        adapters.add(index, adapter);
        helpers.add(index, helper);
        adapter.registerAdapterDataObserver(observer);
        notifyDataSetChanged();
    }

    public void addAdapters(List<Adapter> list) {
        for (Adapter adapter : list) {
            addAdapter(adapter);
        }
    }

    public void setAdapters(List<Adapter> list) {
        clear();
        addAdapters(list);
    }

    public void removeAdapter(Adapter adapter) {
        int index = adapters.indexOf(adapter);
        if (index >= 0) {
            adapters.remove(index);
            helpers.remove(index);
            adapter.unregisterAdapterDataObserver(observer);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapters.clear();
        helpers.clear();
        typeIds.clear();
        types.clear();
        notifyDataSetChanged();
    }

    public int getAdaptersCount() {
        return adapters.size();
    }

    /** {section index, position within the section}, or null. */
    private int[] find(int position) {
        if (position < 0) {
            return null;
        }
        int start = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            helpers.get(i).setItemCount(count);
            if (position < start + count) {
                return new int[]{i, position - start};
            }
            start += count;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < adapters.size(); i++) {
            int c = adapters.get(i).getItemCount();
            helpers.get(i).setItemCount(c);
            count += c;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] local = find(position);
        Adapter adapter = adapters.get(local[0]);
        Pair<Adapter, Integer> key = Pair.create(adapter, adapter.getItemViewType(local[1]));
        Integer id = typeIds.get(key);
        if (id == null) {
            id = typeIds.size() + 1;
            typeIds.put(key, id);
            types.put(id, key);
        }
        return id;
    }

    @Override
    public long getItemId(int position) {
        int[] local = find(position);
        return local == null ? RecyclerView.NO_ID : adapters.get(local[0]).getItemId(local[1]);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Pair<Adapter, Integer> key = types.get(viewType);
        return key.first.onCreateViewHolder(parent, key.second);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] local = find(position);
        adapters.get(local[0]).onBindViewHolder(holder, local[1]);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int[] local = find(position);
        adapters.get(local[0]).onBindViewHolder(holder, local[1], payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(decoration);
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(decoration);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /** A section adapter; its LayoutHelper says how the section is laid out. */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
