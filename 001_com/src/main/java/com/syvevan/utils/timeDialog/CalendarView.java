package com.syvevan.utils.timeDialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A month calendar for picking a date range: the first tap picks the start day, the second the end
 * day (a day before the start swaps them), a third starts over. Arrows change the month. Each pick
 * is reported to the start/end listeners (null when cleared), and selectStatus tells whether a
 * whole range is picked.
 */
public class CalendarView extends LinearLayout {

    public interface STimeSelListener {
        void onSTimeSelect(Date d);
    }

    public interface ETimeSelListener {
        void onETimeSelect(Date d);
    }

    public interface CalendaSelListener {
        void selectStatus(boolean ok);
    }

    private static final int SELECTED = Color.parseColor("#3F88F8");

    private final Calendar month = Calendar.getInstance();
    private final TextView title;
    private final LinearLayout grid;
    private Date start;
    private Date end;
    private STimeSelListener sListener;
    private ETimeSelListener eListener;
    private CalendaSelListener selListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Each day is its midnight, as the range's users take it.
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        month.set(Calendar.MILLISECOND, 0);
        LinearLayout header = new LinearLayout(context);
        TextView prev = cell("<");
        TextView next = cell(">");
        title = cell("");
        header.addView(prev);
        header.addView(title);
        header.addView(next);
        addView(header);
        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        prev.setOnClickListener(v -> {
            month.add(Calendar.MONTH, -1);
            draw();
        });
        next.setOnClickListener(v -> {
            month.add(Calendar.MONTH, 1);
            draw();
        });
        draw();
    }

    public void setSTimeSelListener(STimeSelListener listener) {
        this.sListener = listener;
    }

    public void setETimeSelListener(ETimeSelListener listener) {
        this.eListener = listener;
    }

    public void setCalendaSelListener(CalendaSelListener listener) {
        this.selListener = listener;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 12, 0, 12);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    private void draw() {
        title.setText(month.get(Calendar.YEAR) + "-" + (month.get(Calendar.MONTH) + 1));
        grid.removeAllViews();
        Calendar day = (Calendar) month.clone();
        int lead = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < lead + days; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            if (i < lead) {
                row.addView(cell(""));
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, i - lead + 1);
            final Date date = day.getTime();
            TextView view = cell(String.valueOf(i - lead + 1));
            if (inRange(date)) {
                view.setBackgroundColor(SELECTED);
                view.setTextColor(Color.WHITE);
            }
            view.setOnClickListener(v -> pick(date));
            row.addView(view);
        }
        while (row != null && row.getChildCount() < 7) {
            row.addView(cell(""));
        }
    }

    private boolean inRange(Date date) {
        if (start == null) {
            return false;
        }
        if (end == null) {
            return !date.before(start) && !date.after(start);
        }
        return !date.before(start) && !date.after(end);
    }

    private void pick(Date date) {
        if (start == null || end != null) {
            boolean hadEnd = end != null;
            start = date;
            end = null;
            if (hadEnd && eListener != null) {
                eListener.onETimeSelect(null);
            }
            if (sListener != null) {
                sListener.onSTimeSelect(start);
            }
        } else {
            if (date.before(start)) {
                end = start;
                start = date;
                if (sListener != null) {
                    sListener.onSTimeSelect(start);
                }
            } else {
                end = date;
            }
            if (eListener != null) {
                eListener.onETimeSelect(end);
            }
        }
        if (selListener != null) {
            selListener.selectStatus(start != null && end != null);
        }
        draw();
    }
}
