/*
 * Shows an image cell with two optional tag labels, using the same layout and binding steps as
 * SingleImageView. The constructors inflate the layout, and cellInited routes clicks to the cell.
 * postBindView loads the url image and matches each tags entry to a label by its type.
 * postUnBindView leaves the view as it is.
 */
package com.syvevan.mvp.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.syvevan.R;
import com.syvevan.widget.RatioImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 多标签
 */
public class TagImageView extends FrameLayout implements ITangramViewLifeCycle {
    private RatioImageView imageView;

    private TextView tagType1View;
    private TextView tagType2View;

    public TagImageView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Child lookups must follow inflate. Running this from every constructor keeps the fields set
     * whichever way the view is created.
     */
    private void initViews() {
        inflate(getContext(), R.layout.item_mall_image_layout, this);
        imageView = findViewById(R.id.iv_mall_image);
        tagType1View = findViewById(R.id.tv_tag_type1);
        tagType2View = findViewById(R.id.tv_tag_type2);

    }

    @Override
    public void cellInited(BaseCell cell) {
        // Passing the cell as the listener lets it react to taps anywhere on the frame.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        ImageUtils.doLoadImageUrl(imageView, cell.optStringParam("url"));

        // Holds the type of each entry in order, including types with no label, for the hide
        // checks after the loop. With no tags array the list stays empty and both labels end up
        // GONE. With [{type:TAG_TYPE2,text:Sale}] only label 2 shows, reading Sale.
        ArrayList<String> tags = new ArrayList<>();
        JSONArray jsonArray = cell.optJsonArrayParam("tags");
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String type = jsonObject.optString("type");
                switch (type) {
                    case "TAG_TYPE1":
                        tagType1View.setVisibility(VISIBLE);
                        tagType1View.setText(jsonObject.optString("text"));
                        break;
                    case "TAG_TYPE2":
                        tagType2View.setVisibility(VISIBLE);
                        tagType2View.setText(jsonObject.optString("text"));
                        break;
                }
                tags.add(type);
            }
        }

        // A label is visible only if its type appeared in this bind. This undoes a VISIBLE left
        // over from binding an earlier cell.
        if (!tags.contains("TAG_TYPE1")) {
            tagType1View.setVisibility(GONE);
        }

        if (!tags.contains("TAG_TYPE2")) {
            tagType2View.setVisibility(GONE);
        }


    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    public TagImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TagImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }
}
