package com.synevik.photoeditor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for decoding an image file at a bounded size and turning it upright.
 */
public final class BitmapUtils
{
  /**
   * Upper bound, in pixels, that the longer side of the decoded bitmap is brought toward by
   * subsampling.
   */
  private static int maxSize = 1290;

  /**
   * Reads the file twice: once for its dimensions, then once for pixels with a power-of-two sample
   * size. Rotation is in degrees; 90 and 270 swap the sides.
   */
  public static Bitmap loadBitmap(String path, int rotation) throws IOException
  {
    InputStream stream = new FileInputStream(path);
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(stream, null, options);
    stream.close();
    int height;
    int width;
    int sampleSize;
    if ((rotation == 90) || (rotation == 270)) {
      // a quarter turn swaps width and height
      width = options.outHeight;
      height = options.outWidth;
    }
    else {
      width = options.outWidth;
      height = options.outHeight;
    }

    // The first pass consumed the stream, so the file is opened again for the real decode.
    stream = new FileInputStream(path);
    sampleSize = 1;
    // Example: longer side 4000 gives 1290/4000 = 0.3225; log base 0.5 of that is 1.63, rounded up
    // to 2, so sampleSize 4 and the result is about 1000 px.
    if ((height > maxSize) || (width > maxSize)) {
      // power of two that brings the longer side down to maxSize
      sampleSize = (int)Math.pow(2.0D, (int)Math.ceil(Math.log((double)maxSize / Math.max(width, height)) / Math.log(0.5D)));
    }
    BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
    sampleOptions.inSampleSize = sampleSize;
    Bitmap bitmap = BitmapFactory.decodeStream(stream, null, sampleOptions);
    stream.close();
    // Zero or negative rotation, or a file that does not decode (null), returns the decoded bitmap
    // as is; otherwise a rotated copy is built with filtering.
    if (rotation > 0 && bitmap != null)
    {
      Matrix matrix = new Matrix();
      matrix.postRotate(rotation);
      return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    else
    {
      return bitmap;
    }
  }
}
