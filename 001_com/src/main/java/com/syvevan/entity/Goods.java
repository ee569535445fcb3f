package com.syvevan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods of the mall, with specs, pictures and detail items.
 */
public class Goods {
    private String id;
    private String name;
    private String brief;
    private float price;
    private String thumbnail;
    private List<GoodsImage> images;
    private List<GoodsSpec> spec;
    private ArrayList<GoodsDetailItem> detail;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBrief() {
        return brief;
    }

    public float getPrice() {
        return price;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public List<GoodsImage> getImages() {
        return images;
    }

    public List<GoodsSpec> getSpec() {
        return spec;
    }

    public ArrayList<GoodsDetailItem> getDetail() {
        return detail;
    }

    public static class GoodsSpec {
        private String id;
        private String name;
        private float price;
        private String thumbnail;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public float getPrice() {
            return price;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }

    public static class GoodsImage {
        private String src;
        private int width;
        private int height;

        public String getSrc() {
            return src;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * A detail item: type 1 an image, 2 a text.
     */
    public static class GoodsDetailItem implements MultiItemEntity {
        private int type;
        private GoodsImage image;
        private String content;

        @Override
        public int getItemType() {
            return type;
        }

        public GoodsImage getImage() {
            return image;
        }

        public String getContent() {
            return content;
        }
    }
}
