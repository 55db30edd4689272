package com.cepheuen.progresspageindicator;

public final class R {
	public static final class attr {
public static final  int fillColor=0x7f0101fb;
public static final  int strokeColor=0x7f0101fc;
public static final  int radius=0x7f0101fd;
public static final  int strokeRadius=0x7f0101fe;
public static final  int dotGap=0x7f0101ff;
}
public static final class styleable {
		public static final  int[] ProgressPageIndicator={
		0x7f0101fb, 0x7f0101fc,
		0x7f0101fd, 0x7f0101fe,
		0x7f0101ff
		};
		/**
		  * <p>This symbol is the offset where the {@link com.cepheuen.progresspageindicator.R.attr#dotGap}
		  * attribute's value can be found in the {@link #ProgressPageIndicator} array.
		  */
public static final  int ProgressPageIndicator_dotGap=0x00000004;
		/**
		  * <p>This symbol is the offset where the {@link com.cepheuen.progresspageindicator.R.attr#fillColor}
		  * attribute's value can be found in the {@link #ProgressPageIndicator} array.
		  */
public static final  int ProgressPageIndicator_fillColor=0x00000000;
		/**
		  * <p>This symbol is the offset where the {@link com.cepheuen.progresspageindicator.R.attr#radius}
		  * attribute's value can be found in the {@link #ProgressPageIndicator} array.
		  */
public static final  int ProgressPageIndicator_radius=0x00000002;
		/**
		  * <p>This symbol is the offset where the {@link com.cepheuen.progresspageindicator.R.attr#strokeColor}
		  * attribute's value can be found in the {@link #ProgressPageIndicator} array.
		  */
public static final  int ProgressPageIndicator_strokeColor=0x00000001;
		/**
		  * <p>This symbol is the offset where the {@link com.cepheuen.progresspageindicator.R.attr#strokeRadius}
		  * attribute's value can be found in the {@link #ProgressPageIndicator} array.
		  */
public static final  int ProgressPageIndicator_strokeRadius=0x00000003;
}
public static final class string {
		public static final  int app_name=0x7f08020e;
}
}
