/*
 * Builds a 20-entry color palette from the chosen base color, blending toward black for negative
 * levels and toward white for positive ones, and tints icons with it.
 */
package com.telmedex.utilityfunction;

import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class Clr {
    
    /**
     * Index is level + 9, covering levels -9 to 10; entries stay 0 until init runs, and getColor
     * throws outside that range.
     */
    public static int[] clrs = new int[20];
    
    public static void init() {
        Clr clr = new Clr();
        clr.setClr(GlobalConstants.ColorPicker_int);
        for(int i=-9; i<=10; i++) {
            clrs[i+9] = clr.getClrWithAlpha(i,255);
        }
    }
    
    public static int getColor(int level) {
        return clrs[level+9];
    }
    
    public static void icon(ImageView imageview,Drawable myIcon,int level){
        int color = Clr.getColor(level);
        ColorFilter filter = new LightingColorFilter(color,color);
        myIcon.setColorFilter(filter);
        imageview.setImageDrawable(myIcon);
    }

    /**
     * These are static, so every Clr instance shares the base last set by any of them.
     */
    static int base,  baseRed,   baseGreen,   baseBlue;
    static int steps = 10;

    public Clr(){
    }

    public Clr(int baseClr){
        setClr(baseClr);
    }

    public void setClr(int baseClr){
        base = baseClr;
        baseRed = getR(base);
        baseGreen = getG(base);
        baseBlue = getB(base);
    }

    public int getClr(int degree){
        int r2=255, g2=255, b2=255;
        if(degree<0){
            degree*=-1;
            r2=0; g2=0; b2=0;
        }

        int r = interpolate(baseRed,r2,degree,steps)*65536;
        int g = interpolate(baseGreen,g2,degree,steps)*256;
        int b = interpolate(baseBlue,b2,degree,steps);
        int clr = r+g+b;
        return clr;
    }

    public int getClrWithAlpha(int degree, int alpha){
        // Alpha 255 times 2^24 overflows int, giving the same bit pattern as an alpha byte of
        // 0xFF.
        int clr = getClr(degree) + alpha * 16777216;
        return clr;
    }

    private int getR(int clr){
        return (clr >> 16) & 0xFF ;
    }

    private int getG(int clr){
        return (clr >> 8) & 0xFF ;
    }

    private int getB(int clr){
        return clr & 0xFF ;
    }

    /**
     * Moves pStep/pMax of the way from pBegin to pEnd; e.g. red 100 at degree 5 gives 177 toward
     * white and 50 toward black, and degree 10 reaches the target fully.
     */
    private int interpolate(final int pBegin, final int pEnd, final int pStep, final int pMax){
        if (pBegin < pEnd){
            return (int) (pBegin + (pEnd - pBegin) * ((pStep * 1.0) / pMax) * 1.0);
        } else {
            return (int) (pEnd + (pBegin - pEnd) * (1.0 - ((pStep * 1.0) / pMax)) * 1.0);
        }
    }

}
