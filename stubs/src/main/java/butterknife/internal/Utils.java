// Stand-in for butterknife.internal.Utils: the lookups and casts that the _ViewBinding classes call; a missing required view or a wrong type throws IllegalStateException.
package butterknife.internal;

import android.content.res.Resources;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        String name = resourceName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional'"
                + " (methods) annotation.");
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        View view = findRequiredView(source, id, who);
        return castView(view, id, who, cls);
    }

    public static <T> T findOptionalViewAsType(View source, int id, String who, Class<T> cls) {
        View view = source.findViewById(id);
        return view == null ? null : castView(view, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = resourceName(view, id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    public static <T> T castParam(Object value, String from, int fromPos, String to, int toPos, Class<T> cls) {
        try {
            return cls.cast(value);
        } catch (ClassCastException e) {
            throw new IllegalStateException("Parameter #" + (fromPos + 1) + " of method '" + from
                    + "' was of the wrong type for parameter #" + (toPos + 1) + " of method '" + to
                    + "'. See cause for more info.", e);
        }
    }

    @SafeVarargs
    public static <T> T[] arrayFilteringNull(T... views) {
        List<T> kept = new ArrayList<>();
        for (T v : views) {
            if (v != null) {
                kept.add(v);
            }
        }
        return kept.size() == views.length ? views : kept.toArray(Arrays.copyOf(views, 0));
    }

    @SafeVarargs
    public static <T> List<T> listFilteringNull(T... views) {
        List<T> kept = new ArrayList<>();
        for (T v : views) {
            if (v != null) {
                kept.add(v);
            }
        }
        return Collections.unmodifiableList(kept);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... views) {
        return listFilteringNull(views);
    }

    private static String resourceName(View view, int id) {
        if (view.isInEditMode()) {
            return "<unavailable while editing>";
        }
        try {
            return view.getContext().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            return String.valueOf(id);
        }
    }
}
