// Stand-in for Tangram's TangramBuilder: global image setup and the builder that registers cell views.
package com.tmall.wireless.tangram;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.tmall.wireless.tangram.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

public class TangramBuilder {
    private TangramBuilder() {
    }

    public static <IMAGE extends ImageView> void init(Context context, IInnerImageSetter innerImageSetter,
                                                      Class<IMAGE> imageClazz) {
        ImageUtils.setImageSetter(innerImageSetter);
    }

    public static InnerBuilder newInnerBuilder(Context context) {
        return new InnerBuilder(context);
    }

    public static final class InnerBuilder {
        private final Context context;
        private final Map<String, Class<? extends View>> cells = new HashMap<>();

        InnerBuilder(Context context) {
            this.context = context;
        }

        public <V extends View> void registerCell(String type, Class<V> viewClz) {
            cells.put(type, viewClz);
        }

        public TangramEngine build() {
            return new TangramEngine(context, new HashMap<>(cells));
        }
    }
}
