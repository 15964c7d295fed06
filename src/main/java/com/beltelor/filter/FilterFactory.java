/*
 * Maps each FilterEnum value to a freshly built GlFilter subclass through a single switch, so
 * callers pick an effect by enum and get their own instance. Some filters are constructed with the
 * Android context and others take no arguments. Constants without a case fall back to a plain
 * GlFilter.
 */
package com.beltelor.filter;

import android.content.Context;

import com.beltelor.qiwei.FilterEnum;

public class FilterFactory {
    /**
     * Returns a new object on every call, so instances are never shared between callers. A null
     * filterEnum makes the switch on an enum throw NullPointerException before any case runs.
     */
    public static GlFilter createFilter(Context context, FilterEnum filterEnum) {
        GlFilter filter;
        switch (filterEnum) {
            // The cases from AMARO through IF1977, plus LOOK_UP, pass the context to their
            // constructors; no other case uses it.
            case AMARO:
                filter = new AmaroFilter(context);
                break;
            case EARLY:
                filter = new EarlyFilter(context);
                break;
            case INKWELL:
                filter = new InkwellFilter(context);
                break;
            case LOMO:
                filter = new LomoFilter(context);
                break;
            case LORD:
                filter = new LordFilter(context);
                break;
            case SUTRO:
                filter = new SutroFilter(context);
                break;
            case TOAST:
                filter = new ToastFilter(context);
                break;
            case BRANNAN:
                filter = new BrannanFilter(context);
                break;
            case HEFE:
                filter = new HefeFilter(context);
                break;
            case HUDSON:
                filter = new HudsonFilter(context);
                break;
            case IF1977:
                filter = new If1977Filter(context);
                break;
            case HUE:
                filter = new HueFilter();
                break;
            case LEVELS:
                filter = new LevelsFilter();
                break;
            case MONO:
                filter = new MonoFilter();
                break;
            case INVERT:
                filter = new InvertFilter();
                break;
            case BRIGHT:
                filter = new BrightFilter();
                break;
            case GAMMA:
                filter = new GammaFilter();
                break;
            case GRAY_SCALE:
                filter = new GrayScaleFilter();
                break;
            case SEPIA:
                filter = new SepiaFilter();
                break;
            case WHITE_BALANCE:
                filter = new WhiteBalanceFilter();
                break;
            case BILATERAL:
                filter = new BilateralFilter();
                break;
            case RGB:
                filter = new RgbFilter();
                break;
            // RGB_1 to RGB_8 select fixed-gain tint classes, e.g. RGB_1 gives CyanTintFilter (red
            // × 0.7) and RGB_5 gives BrightBoostFilter (1.14, 1.24, 1.41), whereas RGB builds
            // RgbFilter, whose gains come from uniforms.
            case RGB_1:
                filter = new CyanTintFilter();
                break;
            case RGB_2:
                filter = new MagentaTintFilter();
                break;
            case RGB_3:
                filter = new SoftMagentaFilter();
                break;
            case RGB_4:
                filter = new YellowTintFilter();
                break;
            case RGB_5:
                filter = new BrightBoostFilter();
                break;
            case RGB_6:
                filter = new GreenBoostFilter();
                break;
            case RGB_7:
                filter = new WarmBoostFilter();
                break;
            case RGB_8:
                filter = new PinkBoostFilter();
                break;
            case FALSE_COLOR:
                filter = new FalseColorFilter();
                break;
            case LOOK_UP:
                filter = new LookUpFilter(context);
                break;
            case VIGNETTE:
                filter = new VignetteFilter();
                break;
            // Any enum constant not listed above yields an unmodified base GlFilter, and every
            // case assigns a new object, so the method never returns null.
            default:
                filter = new GlFilter();
                break;
        }
        return filter;
    }
}
