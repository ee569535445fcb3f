// Stand-in for Glide's Transformation: a change applied to a loaded resource.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public interface Transformation<T> {
    void updateDiskCacheKey(MessageDigest messageDigest);
}
