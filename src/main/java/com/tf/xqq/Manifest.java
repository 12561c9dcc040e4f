/*
 * Holds one permission name constant, nested in a permission class.
 */
package com.tf.xqq;

public final class Manifest {

    public static final class permission {
        public static final String TT_PANGOLIN = "com.tf.xqq.openadsdk.permission.TT_PANGOLIN";
    }
}
