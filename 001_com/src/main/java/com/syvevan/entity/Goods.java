package com.syvevan.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Goods of the mall with their specs, pictures and detail items.
 */
@SuppressWarnings("unused")
public class Goods implements Serializable {
    private String id;
    private String name;
    private String brief;
    private String thumbnail;
    private float price;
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

    public String getThumbnail() {
        return thumbnail;
    }

    public float getPrice() {
        return price;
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

    public static class GoodsImage implements Serializable {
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
     * One spec (variant) of the goods with its own price and picture.
     */
    public static class GoodsSpec implements Serializable {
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

    /**
     * One item of the goods' detail page: type 1 a picture, type 2 a text.
     */
    public static class GoodsDetailItem implements MultiItemEntity, Serializable {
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
