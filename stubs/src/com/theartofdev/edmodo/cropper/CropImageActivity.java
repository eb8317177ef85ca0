package com.theartofdev.edmodo.cropper;

// Stand-in for Android-Image-Cropper's crop screen: it copies the picked image uncropped into the
// app's cache and returns that file's uri at once, or CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
// Declare it in the manifest as the real one is.

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE_URI);
        Intent result = new Intent();
        try {
            // The bytes are copied unchanged, so the file may not hold JPEG data despite its name.
            // The real cropper encodes its output as JPEG by default.
            File output = File.createTempFile("cropped", ".jpg", getCacheDir());
            copy(source, output);
            result.putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(output));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }

    private void copy(Uri source, File output) throws IOException {
        if (source == null) {
            throw new IOException("No image to crop");
        }
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot read " + source);
        }
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
