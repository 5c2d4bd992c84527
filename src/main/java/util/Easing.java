/*
 * Names the curve each screen animation uses. Several names share one libGDX curve (slide and
 * easeOut are both pow2Out), yet each is a separate field, so changing one leaves the other as it
 * is.
 */
package util;

import com.badlogic.gdx.math.Interpolation;

/**
 * The interpolations the screens animate with, each one of libGDX's own.
 */
public class Easing {
	public static final Interpolation slide = Interpolation.pow2Out;
	public static final Interpolation easeIn = Interpolation.pow2In;
	public static final Interpolation easeOut = Interpolation.pow2Out;
	public static final Interpolation stretch = Interpolation.elasticOut;
	public static final Interpolation spin = Interpolation.linear;
	public static final Interpolation dialogSlide = Interpolation.swingOut;
	public static final Interpolation boardSlide = Interpolation.bounceOut;
	public static final Interpolation shrink = Interpolation.pow2In;
}
