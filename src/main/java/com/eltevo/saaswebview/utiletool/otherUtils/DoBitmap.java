/*
 * Crops a bitmap from its top-left corner so that its height-to-width ratio matches the screen's.
 * zoomBitmap compares the two ratios. It keeps the image's full width when the image is relatively
 * taller, or its full height when it is relatively wider, and derives the other side from a
 * two-decimal scale factor. The region is copied at scale 1. The original is returned when the
 * computed side would exceed the image or the copy throws.
 */
package com.eltevo.saaswebview.utiletool.otherUtils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DoBitmap
{
    /**
     * 按屏幕高宽比从左上角裁剪图片
     * @param image 原图
     * @return 裁剪后的图片，无需或无法裁剪时返回原图
     */
    public static Bitmap zoomBitmap( Bitmap image,float screenHeight, float screenWidth) {
        float newWidth;
        float newHeigth;

        float width = image.getWidth();
        float height = image.getHeight();
        Log.i("jerryTest", "zoomBitmap---width:"+width+"---height:"+height+"-----screenWid"+screenWidth+"------screenHeight"+screenHeight);
        Matrix matrix = new Matrix();// 产生矩阵
        Log.i("jerryTest", "zoomBitmap: "+height/width+"----"+screenHeight/screenWidth);

        // Example: a 1080x2400 image on a 1080x1920 screen gives 2.22 >= 1.78, so the width stays
        // 1080 and the height becomes 1920.
        if( (height/width) >= (screenHeight/screenWidth)) {//图片高宽比大于屏幕高宽比 //图片过高 以图片宽度按平屏幕的倍数关系 设置屏幕高度 刚好与屏幕高宽比相同 宽度以图片正常宽度不变
            // The ratio is rounded to two decimals. Locale.US forces a '.' separator so
            // parseDouble can read the formatted text.
            double reducePic = Double.parseDouble(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((width/screenWidth)));   //图片宽度比上屏幕宽度  为缩小的倍数reducePic
            Log.i("jerryTest", "reducePic: "+reducePic);
            newHeigth = (int) (screenHeight * reducePic);
            Log.i("jerryTest", "newBitmapHeigth: "+newHeigth);
            newWidth = width;
            Log.i("jerryTest", "newBitmapWidth: "+newWidth);
            // Rounding the factor up can push the derived height past the image's real height,
            // which createBitmap would reject.
            if (newHeigth > height) return image;//如果设置的新图片高度新属性大 则缩小倍数大于1 以图片原始大小为主
        } else {
            double reducePic = Double.parseDouble(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format((height/screenHeight))); //图片高度比上屏幕高度  为缩小的倍数reducePic //图片高度过宽，比例还是以图片高度相对于屏幕高度相等 从而计算新图片的新宽度 新高度以图片原始高度
            Log.i("jerryTest", "zoomBitmap: "+reducePic);
            newWidth = (int) (reducePic*screenWidth);
            Log.i("jerryTest", "zoomBitmap: "+(screenHeight*reducePic));
            newHeigth = height;
            if (newWidth > width) return image;//如果设置的新图片宽度属性大 则缩小倍数大于1 以图片原始大小为主
            Log.i("jerryTest", "zoomBitmap: "+"newWith"+newWidth+"---newHeight"+newHeigth);
        }

        // The identity scale means createBitmap only cuts the region out and never resizes it.
        matrix.postScale(1, 1);
        // 创建新的图片，失败时保留原图
        Bitmap resizedBitmap = image;
        // The copy starts at (0,0), so the bottom or right part of the image is the part dropped.
        try {
            resizedBitmap = Bitmap.createBitmap(image, 0, 0,
                    (int)newWidth, (int)newHeigth, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resizedBitmap;
    }

}
