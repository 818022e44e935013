// Stand-in for Glide 4 com.bumptech.glide.load.DecodeFormat (Central's Glide .aar files cannot be used here: see Glide.java): the bitmap format to decode to.
package com.bumptech.glide.load;

public enum DecodeFormat {
    PREFER_ARGB_8888,
    PREFER_RGB_565
}
