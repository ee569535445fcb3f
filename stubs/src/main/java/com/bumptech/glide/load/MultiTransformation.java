// Stand-in for Glide's MultiTransformation: several transformations applied in order.
package com.bumptech.glide.load;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultiTransformation<T> implements Transformation<T> {
    private final List<Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        this.transformations = Collections.unmodifiableList(Arrays.asList(transformations));
    }

    public List<Transformation<T>> getTransformations() {
        return transformations;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (Transformation<T> t : transformations) {
            t.updateDiskCacheKey(messageDigest);
        }
    }
}
