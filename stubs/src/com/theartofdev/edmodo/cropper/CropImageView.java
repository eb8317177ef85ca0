package com.theartofdev.edmodo.cropper;

// Stand-in for Android-Image-Cropper: only the crop setting the app names. No crop view is drawn.

public class CropImageView {
    public enum Guidelines {
        OFF
    }
}
